/*
 * Base fragment that only reports page views and session resume and pause to MobclickAgent. It
 * pairs each onPageStart with an onPageEnd under the same runtime class name.
 */
package com.prisano.lxm.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

public class NewBaseFragment extends Fragment {

    /**
     * Always "com.prisano.lxm.base.NewBaseFragment:"; page tracking uses the runtime class name
     * instead, so each subclass reports its own page.
     */
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = this.getClass().getName();
            return clazzName.substring(0, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Because getClass() is the subclass, each concrete fragment is tracked as its own page,
        // for example "com.example.HomeFragment:".
        MobclickAgent.onPageStart(getClass().getName() + ":");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName() + ":");
        MobclickAgent.onPause(getActivity());
    }
}
