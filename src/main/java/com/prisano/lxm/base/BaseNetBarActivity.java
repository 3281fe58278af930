/*
 * Activity base built on activity_base_net_bar, with a title bar, a loading indicator, a content
 * area from createView, and a retry layout. onCreate builds the views and synchronously delivers
 * any cached result via getCache. The first onResume calls refresh, which fetches on a
 * ThreadManager pool thread and posts onSuccess or onFail through UIUtils.post. getProtocol takes
 * precedence over getPostProtocol, and results are serialized with Gson and judged by their "code"
 * field. setTranslucentStatus gives the window a translucent, transparently tinted status bar on
 * KitKat and later.
 */
package com.prisano.lxm.base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.progress.AdhesionHorizontalLoader;

import org.json.JSONObject;

public abstract class BaseNetBarActivity extends NewBaseActivity {
    /**
     * Shown by initView, then hidden after a cache hit or after every refresh, whatever its
     * outcome.
     */
    protected AdhesionHorizontalLoader base_loading;
    private LinearLayout content_layout;
    private View childView;
    protected LinearLayout failLayout;
    public View titleBar;
    /**
     * Refresh runs only on the first onResume. setRefresh(true) arms it again for the next resume.
     */
    boolean isRefresh = true;

    /**
     * 返回默认界面
     */
    protected abstract View createView();

    /**
     * BaseProtocol和BasePostProtocol只能用其中一个
     * 否则会覆盖
     */
    public abstract BaseProtocol getProtocol();

    /**
     * Consulted only when getProtocol returns null. onSuccess may run twice: once from the cache
     * during onCreate, once with the network result.
     */
    public abstract BasePostProtocol getPostProtocol();

    /**
     * 请求数据后回调
     */
    public abstract void onSuccess(String json);


    /**
     * 标题
     */
    private TextView titleTv;
    protected ImageView backIv;
    private ImageView writeIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups, and initView must run before getCache, since
        // a cache hit hides base_loading and calls onSuccess, which may use childView.
        setContentView(R.layout.activity_base_net_bar);
        initTitleBar();
        initView();
        getCache();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only on the first resume unless setRefresh(true) re-arms it.
        if (isRefresh) {
            refresh();
            isRefresh = false;
        }
    }

    protected void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        writeIv = (ImageView) findViewById(R.id.writeIv);
        backIv = (ImageView) findViewById(R.id.iv_common_title);
        titleTv = (TextView) findViewById(R.id.tv_common_title);

        backIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


    /**
     * childView is created once and kept so that refresh and onFail can toggle it; the loader
     * starts out visible.
     */
    private void initView() {
        base_loading = (AdhesionHorizontalLoader) findViewById(R.id.base_loading);
        content_layout = (LinearLayout) findViewById(R.id.content_layout);
        childView = createView();
        content_layout.addView(childView);
        base_loading.setVisibility(View.VISIBLE);
        failLayout = (LinearLayout) findViewById(R.id.fail_layout);
    }


    /**
     * 从缓存中获取数据
     */
    private void getCache() {
        BaseProtocol mBaseProtocol = getProtocol();
        BasePostProtocol mBasePostProtocol = getPostProtocol();
        if (mBaseProtocol != null) {

            try {
                String json = new Gson().toJson(mBaseProtocol.getDataFromLocal());
                JSONObject jsonObject = new JSONObject(json);
                // Trace: "1" fails the outer test and proceeds, "S_OK" enters it but fails the
                // inner test and proceeds, and "0" passes both tests and returns.
                if (jsonObject == null || !"1".equals(jsonObject.getString("code"))) {
                    if (!"S_OK".equals(jsonObject.getString("code"))) {
                        return;
                    }
                }
                base_loading.setVisibility(View.GONE);
                onSuccess(json);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            if (mBasePostProtocol != null) {
                try {
                    String json = new Gson().toJson(mBasePostProtocol.getDataFromLocal());
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject == null) {
                        return;
                    }
                    if (!"S_OK".equals(jsonObject.getString("code"))) {
                        return;
                    }
                    base_loading.setVisibility(View.GONE);
                    onSuccess(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Both protocols are read on the calling thread before the task is queued, then captured
        // as final locals for the worker. If both are null, postToServer throws
        // NullPointerException and the catch posts onFail.
        final BaseProtocol mBaseProtocol = getProtocol();
        final BasePostProtocol mBasePostProtocol = getPostProtocol();


        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                if (mBaseProtocol != null) {
                    try {
                        final String json = new Gson().toJson(mBaseProtocol.loadData());

                        final JSONObject jsonObject = new JSONObject(json);
                        // getString throws JSONException when "code" is missing, which the catch
                        // turns into onFail.
                        String code = jsonObject.getString("code");
                        // For "1" or "S_OK", the posted runnable calls onSuccess and shows
                        // childView without touching failLayout; a retry tap has already hidden
                        // that layout. Codes 9002, 9003 and 9004 call toLogin directly on the
                        // worker thread and post no onFail.
                        if (jsonObject != null && "1".equals(code) || "S_OK".equals(jsonObject.getString("code"))) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {

                                    onSuccess(json);

                                    childView.setVisibility(View.VISIBLE);
                                }
                            });
                        } else if ("9002".equals(code) || "9003".equals(code) || "9004".equals(code)) {
                            //登录超时
                            toLogin();
                        } else {
                            // Any other code shows the retry layout.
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

                } else {


                    try {
                        final String json = new Gson().toJson(mBasePostProtocol.postToServer());
                        final JSONObject jsonObject = new JSONObject(json);

                        // On the POST path only "S_OK" succeeds, and "FA_FAILED_LOGINKEY" or
                        // "FA_FAILED" lead to toLogin. get("code") returns the raw value, so a
                        // numeric code matches none of these strings and falls to onFail.
                        if (jsonObject != null && "S_OK".equals(jsonObject.get("code"))) {//成功
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(json);

                                    childView.setVisibility(View.VISIBLE);
                                }
                            });
                        } else {
                            if ("FA_FAILED_LOGINKEY".equals(jsonObject.get("code")) || "FA_FAILED".equals(jsonObject.get("code"))) {//登录错误
                                //登录超时
                                toLogin();
                            } else {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        onFail();
                                    }
                                });
                            }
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

                // Posted on every path after the outcome's own post, a login redirect included, so
                // the loader goes away when the request finishes.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        base_loading.setVisibility(View.GONE);
                    }
                });
            }

        });
    }


    public void setTitle(String titleString) {
        titleTv.setText(titleString);
    }

    /**
     * Any value other than View.GONE, including View.INVISIBLE, makes the bar visible.
     */
    public void setTitleBarVisiable(int visibility) {
        if (visibility == View.GONE) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks writeIv up again only if it is still null.
     */
    public ImageView getTitileImageView() {
        if (writeIv == null) {
            writeIv = (ImageView) findViewById(R.id.writeIv);
        }
        return writeIv;
    }

    /**
     * Returns the back icon, looking it up only if initTitleBar has not set it.
     */
    public ImageView getBackImageView() {
        if (backIv == null) {
            backIv = (ImageView) findViewById(R.id.iv_common_title);
        }
        return backIv;
    }

    /**
     * 请求失败
     */
    protected void onFail() {
        childView.setVisibility(View.GONE);
        failLayout.setVisibility(View.VISIBLE);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击重新获取数据
                refresh();
                failLayout.setVisibility(View.GONE);
                base_loading.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Runs on the refresh worker thread for login-expiry codes; LoginActivity receives "isEnter"
     * set to true.
     */
    public void toLogin() {
        //登录超时
        Intent it = new Intent(UIUtils.getContext(), LoginActivity.class);
        it.putExtra("isEnter", true);
        startActivity(it);
    }

    @Override
    public void setTranslucentStatus() {
        // Applies only on API 19 (KitKat) and later. The window gets a translucent status bar,
        // SystemStatusManager tints it with R.color.transparent, and fitsSystemWindows on the
        // decor view keeps content below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.transparent);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }


}
