/*
 * Activity base that puts a LoadDataUI inside the SwipeRefreshLayout of activity_base_load and
 * starts loading as soon as it is created. LoadDataUI gets its data from doInBackGround and its
 * content view from initSuccessView, and loadData can be called again later to reload.
 */
package com.prisano.lxm.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.BaseActivity;
import com.prisano.lxm.view.LoadDataUI;

/**
 * 带状态切换的基类
 */
public abstract class BaseLoadActivity extends BaseActivity {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadDataUI mUI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.activity_base_load, null);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        // Anonymous subclass that forwards LoadDataUI's two hooks to this activity's abstract
        // methods.
        mUI = new LoadDataUI(this) {
            @Override
            protected View loadSuccessview() {
                return initSuccessView();
            }

            @Override
            protected Result loadData() {

                return doInBackGround();
            }
        };
        mSwipeRefreshLayout.addView(mUI);
        setContentView(view);
        loadData();

    }

    /**
     * Does nothing until onCreate has built mUI.
     */
    public void loadData() {
        if (mUI != null) {
            mUI.refreshData();
        }
    }

    protected abstract LoadDataUI.Result doInBackGround();


    protected abstract View initSuccessView();
}
