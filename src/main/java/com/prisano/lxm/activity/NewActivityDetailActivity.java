/*
 * Detail screen for one activity entry, identified by the "aid" intent extra. getPostProtocol
 * builds an ActivityDetailNewProtocol from that id, and onSuccess parses the reply into an
 * ActivityDetailBean. The layout is inflated once with the application context from UIUtils, bound
 * with ButterKnife and cached in the view field. shareContent and comment are empty overrides.
 */
package com.prisano.lxm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.ActivityDetailAdapter;
import com.prisano.lxm.base.BaseNewDetailActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ActivityDetailBean;
import com.prisano.lxm.protocol.ActivityDetailNewProtocol;
import com.prisano.lxm.util.UIUtils;

public class NewActivityDetailActivity extends BaseNewDetailActivity {
    View  view;
    ActivityDetailAdapter adapter;
    @Override
    protected View createView() {
        // The layout is inflated and bound only on the first call. Later calls return the cached
        // view.
        if (view==null){
            view=View.inflate(UIUtils.getContext(), R.layout.activity_new_activity_detail,null);
            ButterKnife.bind(this,view);
        }

        return view;
    }

    @Override
    public void onSuccess(String result) {
        Gson gson=new Gson();
        ActivityDetailBean   activityDetailBean= gson.fromJson(result,ActivityDetailBean.class);
        if (adapter==null){
            getIntent().getStringExtra("aid");
        }
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // If the intent has no "aid" extra, null is passed to the protocol as is.
        String aid = getIntent().getStringExtra("aid");
        return new ActivityDetailNewProtocol(aid);
    }
    @Override
    public void shareContent() {

    }

    @Override
    public void comment(String comment) {

    }
}
