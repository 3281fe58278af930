/*
 * Shows the details of one service, identified by the "sid" intent extra, and lets the user order
 * it or ask for help. On creation a pool thread fetches the details and posts the result back to
 * the UI thread, which switches between a loading panel, an error panel, and the list with the
 * order button. The order button opens a dialog built from the loaded details. The help button
 * either opens the login screen or fetches a contact and opens a chat, and a flag lets only one
 * help request run at a time. Analytics page tracking starts in onResume and ends in onPause.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.ServiceDetailAdapter;
import com.prisano.lxm.bean.HelpBean;
import com.prisano.lxm.bean.ServiceDetailBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.HelpPostProtocol;
import com.prisano.lxm.protocol.ServiceDetailNewProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.WriteInfoDialog;

import java.lang.ref.WeakReference;

public class ServiceDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Builds the simple class name from an anonymous inner class. For
     * "com.prisano.lxm.activity.ServiceDetailActivity$1" it keeps the text between the last '.' and
     * the last '$', giving "ServiceDetailActivity", then appends ":". This is the page name sent
     * to analytics.
     */
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = getClass().getName();
            return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";
    @Bind(R.id.title_bar_return_ImageView)
    protected ImageView mIvReturn;
    @Bind(R.id.service_detail_erro)
    protected RelativeLayout mErro;
    @Bind(R.id.services_detail_loading)
    protected RelativeLayout mLoading;
    @Bind(R.id.service_detail_info)
    protected ListView mListView;
    @Bind(R.id.service_detail_try_again)
    protected TextView mTvTry;
    @Bind(R.id.success)
    protected RelativeLayout mSuccess;
    @Bind(R.id.help)
    protected ImageView mIvHelp;
    @Bind(R.id.order_now)
    protected CardView mOrderNow;
    /**
     * Service id read from the launching intent; it is null if the extra was not supplied, and it
     * is passed unchanged to the detail request.
     */
    private String sid;
    /**
     * Set only on the UI thread in the success path of initData, in the same step that makes the
     * order button visible; onClick reads it to build the order dialog.
     */
    private ServiceDetailBean.ServiceDetail mDatas;
    /**
     * True while a help request is in flight. onClick sets and tests it on the UI thread, so
     * repeated taps start at most one request, and it is cleared when that request finishes or
     * throws.
     */
    private boolean isRunningProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the translucent status flag and tint
        // are in place before the layout is attached.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ButterKnife.bind(this);
        // Read before initData, because the background task in initData captures sid.
        sid = getIntent().getStringExtra("sid");
        initData();
        initEvent();
    }

    private void initEvent() {
        mTvTry.setOnClickListener(this);
        mIvReturn.setOnClickListener(this);
        mOrderNow.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);
    }

    /**
     * Performs the blocking postToServer call off the UI thread and hands every outcome back
     * through UIUtils.post, so views are only touched on the UI thread.
     */
    private void initData() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                ServiceDetailNewProtocol protocol = new ServiceDetailNewProtocol(sid);
                WeakReference<ServiceDetailNewProtocol> reference = new WeakReference<>(protocol);
                try {
                    final ServiceDetailBean serviceDetailBean = protocol.postToServer();
                    // Success requires a non-null response, the code "S_OK" and a non-null var.
                    // Any other combination, including a null response, falls through to the error
                    // panel.
                    if (serviceDetailBean != null && "S_OK".equals(serviceDetailBean.code) && serviceDetailBean.var != null) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mDatas = serviceDetailBean.var.obj_service;
                                mErro.setVisibility(View.GONE);
                                mLoading.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                mOrderNow.setVisibility(View.VISIBLE);
                                // A new adapter is built on each successful load, so a retry
                                // replaces the list contents instead of appending to them.
                                mListView.setAdapter(new ServiceDetailAdapter(mDatas));
                            }
                        });
                    } else {
                        // Called from the worker thread; showErro posts its view changes to the UI
                        // thread itself.
                        showErro();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showErro();
                }
            }
        });
    }

    /**
     * 显示错误页面
     */
    private void showErro() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                mErro.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
                mOrderNow.setVisibility(View.GONE);
                mListView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:
                finish();
                break;
            case R.id.order_now:
                // Passes the loaded service id, price and uid, together with a fixed type string,
                // to the order dialog.
                WriteInfoDialog dialog = new WriteInfoDialog(this, mDatas.sid, mDatas.price, "ASTROLOGER_LEARN", mDatas.uid);
                dialog.show();
                break;
            case R.id.help:
                // The preference is read twice. A missing "gid" or the value "6" sends the user to
                // login with "isEnter" set; any other value goes on to the help request.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid")
                        .equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    // NEW_TASK is set because the intent is started from the context returned by
                    // UIUtils, not from this activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                } else {
                    if (!isRunningProtocol) {
                        isRunningProtocol = true;
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                HelpPostProtocol protocol = new HelpPostProtocol();
                                try {
                                    final HelpBean helpBean = protocol.postToServer();
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Cleared before the result is checked, so both a
                                            // failed and a successful response allow the next tap.
                                            isRunningProtocol = false;
                                            if (helpBean != null && "S_OK".equals(helpBean.code)) {
                                                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // helpBean.var is read only after the null and code
                                                // checks above; the contact's uid and username are
                                                // passed to the chat screen.
                                                intent.putExtra("fuid", helpBean.var.uid);
                                                intent.putExtra("username", helpBean.var.username);
                                                intent.putExtra("request_type", "messages");
                                                UIUtils.getContext().startActivity(intent);
                                            } else {
                                                Toast.makeText(UIUtils.getContext(), "网络不给力,请稍后再试", Toast.LENGTH_SHORT)
                                                        .show();
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // In this path the flag is cleared on the worker thread rather
                                    // than in a posted runner, so it is reset even when no
                                    // response arrives.
                                    isRunningProtocol = false;
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(UIUtils.getContext(), "网络不给力,请稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.service_detail_try_again:
                // Puts the screen back into the loading state before reissuing the request;
                // initData then moves it to either the list or the error panel.
                mLoading.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mErro.setVisibility(View.GONE);
                mOrderNow.setVisibility(View.GONE);
                initData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd are paired across onResume and onPause under the LOG_TAG name,
        // so each visible period is counted once.
        MobclickAgent.onPageStart(LOG_TAG); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Applies only on KitKat and newer. The translucent flag lets content draw under the status
     * bar, the tint manager colors that area with color_main, and setFitsSystemWindows pads the
     * decor view so content stays below the bar.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
