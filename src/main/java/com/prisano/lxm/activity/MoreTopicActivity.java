/*
 * Shows the list of recommended topics fetched by MoreTopicProtocol. initData runs the request on
 * ThreadManager's normal pool and posts every view change to the UI thread through UIUtils.post.
 * Three panels (loading, error, list) are switched by showLoading, showErro and showSuccess, each
 * of which makes one visible and hides the other two. A tap on the error panel calls initData
 * again, and the title image closes the screen. onResume and onPause report the page to Umeng
 * under LOG_TAG.
 */
package com.prisano.lxm.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.MoreTopicAdapter;
import com.prisano.lxm.bean.MoreTopicBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MoreTopicProtocol;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

/**
 * 更多推荐主题
 */
public class MoreTopicActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Replaced with a new adapter on every successful load, including retries.
     */
    private MoreTopicAdapter adapter;
    @Bind(R.id.more_topic_listview)
    protected ListView mLv;
    @Bind(R.id.more_topic_loading)
    protected RelativeLayout mLoading;
    @Bind(R.id.more_topic_erro)
    protected RelativeLayout mErro;
    @Bind(R.id.iv_common_title)
    protected ImageView returnImageView;

    // Simple name of the enclosing class, taken from the anonymous class name
    private static final String LOG_TAG =  new Object() {
        // A name such as com.prisano.lxm.activity.MoreTopicActivity$1 is cut to MoreTopicActivity,
        // and the trailing ":" then gives "MoreTopicActivity:".
        public String getClassName() {
            String clazzName = getClass().getName();
            return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
        }
    }.getClassName()+":";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_topic);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initEvent() {
        mErro.setOnClickListener(this);
        returnImageView.setOnClickListener(this);
    }

    /**
     * Written on the pool thread, then read inside the runnable posted to the UI thread.
     */
    private MoreTopicBean mDatas;

    private void initData() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // Called first so that a retry from the error panel swaps it for the loading panel
                // before the request starts.
                showLoading();

                MoreTopicProtocol moreTopicProtocol = new MoreTopicProtocol();
                try {
                    mDatas = moreTopicProtocol.loadData();
                    // Only a non-null response whose code is "1" counts as success; anything else
                    // shows the error panel.
                    if (mDatas != null && "1".equals(mDatas.code)){
                        // The adapter and list are set inside the post because Android views may
                        // only be touched on the UI thread. showSuccess then posts a second
                        // runnable to switch panels.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter = new MoreTopicAdapter(mDatas.data.lst_recommend_topic);
                                mLv.setAdapter(adapter);
                                showSuccess();
                            }
                        });
                    } else {
                        showErro();
                    }
                } catch (Exception e) {
                    // An exception from loadData ends in the same error panel as a bad response
                    // code.
                    e.printStackTrace();
                    // 加载出错
                    showErro();
                }
            }
        });
    }

    private void showLoading(){
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                mLoading.setVisibility(View.VISIBLE);
                mErro.setVisibility(View.GONE);
                mLv.setVisibility(View.GONE);
            }
        });
    }

    private void showErro(){
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                mErro.setVisibility(View.VISIBLE);
                mLv.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    private void showSuccess(){
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                mLv.setVisibility(View.VISIBLE);
                mErro.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the two listeners registered in initEvent; other ids are ignored.
        switch (v.getId()){
            case R.id.more_topic_erro:
                // 点击错误重新加载数据
                initData();
                break;
            case R.id.iv_common_title:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only finish is called; the base onBackPressed is not.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause under the same LOG_TAG.
        MobclickAgent.onPageStart(LOG_TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * On API 19 and later this adds the translucent status and navigation bar flags. It also tints
     * the status bar with the titlebar color through SystemStatusManager and lets the decor view
     * fit system windows.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            final int navigationBar = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            winParams.flags |= navigationBar;
            win.setAttributes(winParams);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titlebar);
            win.getDecorView().setFitsSystemWindows(true);
        }
    }
}
