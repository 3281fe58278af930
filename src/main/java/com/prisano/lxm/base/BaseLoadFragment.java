/*
 * Fragment base where each onCreateView inflates activity_base_load and adds one long-lived
 * LoadDataUI to it. That LoadDataUI's hooks call doInBackGround and initSuccessView. The fragment
 * never starts loading itself, so callers must call loadData after the view exists.
 */
package com.prisano.lxm.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.LoadDataUI;

public abstract class BaseLoadFragment extends BaseFragment {

    private LoadDataUI mUI;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = View.inflate(UIUtils.getContext(), R.layout.activity_base_load, null);
        if(mUI == null){
            mUI = new LoadDataUI(getActivity()) {
                @Override
                protected View loadSuccessview() {
                    return initSuccessView();
                }

                @Override
                protected Result loadData() {

                    return doInBackGround();
                }
            };
        }else{
            // A recreated view reuses mUI, so it is first removed from its old parent; addView
            // throws IllegalStateException for a view that already has a parent.
            ViewParent parent = mUI.getParent();
            if(parent != null && parent instanceof ViewGroup){
                ((ViewGroup)parent).removeView(mUI);
            }
        }
        ((ViewGroup) inflate).addView(mUI);

        return inflate;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        if (mUI != null) {
            mUI.refreshData();
        }
    }

    protected abstract LoadDataUI.Result doInBackGround();


    protected abstract View initSuccessView();
}
