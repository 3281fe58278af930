/*
 * Base activity that puts a subclass's view inside a swipe-to-refresh layout under a title bar,
 * and fills it from a BaseProtocol or, when that is null, a BasePostProtocol. onCreate shows
 * cached data synchronously, the first onResume starts a network load on a pooled thread, and each
 * pull gesture repeats that load through onRefresh. Outcomes are posted to the UI thread: success
 * goes to the subclass's onSuccess, a failure code or exception shows the failure panel, and a
 * login code opens LoginActivity.
 */
package com.prisano.lxm.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.SmartSwipeRefreshLayout;

import org.json.JSONObject;

public abstract class BaseRefreshActivity extends NewBaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    protected SmartSwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView backIv;
    private TextView titleTv;
    private View titleBar;
    protected LinearLayout failLayout;
    /**
     * One-shot flag consumed by onResume; isRefresh(true) re-arms it so the next resume loads
     * again.
     */
    private boolean isNet = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refresh_base);
        initTitleBar();
        initView();
        // Order matters: getCache uses mSwipeRefreshLayout, so initView must run before it.
        getCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNet) {
            refresh();
            isNet = false;
        }
    }

    public void isRefresh(boolean isNet) {
        this.isNet = isNet;
    }

    protected abstract View createView();

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        backIv = (ImageView) findViewById(R.id.iv_common_title);
        titleTv = (TextView) findViewById(R.id.tv_common_title);
        backIv.setOnClickListener(new View.OnClickListener() {//后退按钮
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initView() {//初始化界面
        mSwipeRefreshLayout = (SmartSwipeRefreshLayout) findViewById(R.id.base_swipe);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main), getResources().getColor(R.color.color_ba4c77));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.addView(createView());
        // The spinner starts here, and getCache turns it off again at its end before the first
        // onResume load. The exception is when both protocols are null: it then keeps spinning
        // until a refresh finishes.
        mSwipeRefreshLayout.setRefreshing(true);
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
    }

    /**
     * Unlike refresh, this runs on the calling thread, the UI thread from onCreate; onSuccess is
     * called directly while the spinner stop is posted. Cached data counts only with code "1" or
     * "S_OK"; anything else, including a null read that Gson turns into "null", is skipped.
     */
    private void getCache() {
        BaseProtocol protocol = getProtocol();
        BasePostProtocol postProtocol = getPostProtocol();
        if (protocol != null) {
            try {
                String json = new Gson().toJson(protocol.getDataFromLocal());
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null && "1".equals(jsonObject.getString("code"))) {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                    onSuccess(json );//先加载本地
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // With both protocols null it returns here, before the final setRefreshing(false).
            if (postProtocol == null) {
                return;
            }
            try {
                String json = new Gson().toJson(postProtocol.getDataFromLocal());
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject != null && "S_OK".equals(jsonObject.getString("code"))) {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    });
                    onSuccess(json );//先加载本地
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Shared by onResume, the pull gesture and the failure panel's retry. The login branch calls
     * toLogin from the worker thread and posts nothing except the final spinner stop.
     */
    protected void refresh() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                if (getProtocol() != null) {
                    BaseProtocol protocol = getProtocol();
                    try {
                        final String json = new Gson().toJson(protocol.loadData());
                        JSONObject jsonObject = new JSONObject(json);
                        // getString throws when code is missing, sending the reply to the catch
                        // and to onFail.
                        final String code = jsonObject.getString("code");
                        if (jsonObject != null && "1".equals(code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(json );//加载网络数据
                                    createView().setVisibility(View.VISIBLE);
                                }
                            });
                        } else if ("9002".equals(code) || "9003".equals(code) || "9004".equals(code)) {//未登录
                            toLogin();
                        } else {
                            UIUtils.post(new Runnable() {//网络数据失败
                                @Override
                                public void run() {
                                    onFail();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                onFail();
                            }
                        });
                    }
                } else {
                    BasePostProtocol postProtocol = getPostProtocol();
                    try {
                        final String json = new Gson().toJson(postProtocol.postToServer());
                        JSONObject jsonObject = new JSONObject(json);
                        // get returns the raw value, so only the string "S_OK" counts as success;
                        // a numeric code goes to onFail.
                        if (jsonObject != null && "S_OK".equals(jsonObject.get("code"))) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(json  );//加载网络数据
                                    createView().setVisibility(View.VISIBLE);
                                }
                            });
                        } else if ("FA_FAILED_LOGINKEY".equals(jsonObject.get("code")) || "FA_FAILED".equals(jsonObject.get("code"))) {//未登录
                            toLogin();
                        } else {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onFail();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                onFail();
                            }
                        });
                    }
                }
                // Reached on every path, including login and exceptions, so the spinner from a
                // pull gesture stops once the load ends.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * A non-null getProtocol() takes precedence; with both null, refresh fails into onFail.
     */
    public abstract BaseProtocol getProtocol();

    public abstract BasePostProtocol getPostProtocol();

    public abstract void onSuccess(String json);//加载数据

    public void setTitle(String title) {//设置标题内容
        titleTv.setText(title);
    }

    public void setTitleBarVisiable(int isVisiable) {
        if (isVisiable == View.GONE) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping the failure panel hides it and reloads through refresh(); the pull spinner is not
     * restarted for that retry.
     */
    protected void onFail() {
        createView().setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
                failLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * Same login route as in BaseNetFragment: starts LoginActivity with isEnter set to true.
     */
    private void toLogin() {
        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
        intent.putExtra("isEnter", true);
        startActivity(intent);
    }
}
