/*
 * Offers registration, password login or entry as a guest. Guest entry asks GuestProtocol for
 * credentials, stores uid, loginkey, gid and status "0" in preferences and opens HomeActivity. It
 * runs in getDataInBackground when no gid is stored yet, and in postData when the guest text is
 * tapped. The layout is inflated in initContent and its children are found in onCreate. The static
 * flag lets other code make this screen close on its next resume.
 */
package com.prisano.lxm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.R;
import com.prisano.lxm.base.SuperBaseActivity;
import com.prisano.lxm.bean.GuestBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.GuestProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class SelectLoginActivity extends SuperBaseActivity {
    //忽略登录
    private TextView noRegisterToLoginTextView;
    //注册
    private Button registerButton;
    //password登录
    private Button loginButton;
    //返回
    private ImageView returnImageView;
    //主页面
    private View view;
    //游客协议bean
    private GuestBean guestBean;
    /**
     * Checked in onResume: when it is set, the screen finishes and clears it, so later instances
     * are not closed as well.
     */
    public static boolean flag = false;
    private FrameLayout mLoading;
    /**
     * Read from the "isEnter" extra, default false, and only passed on to LoginActivity.
     */
    private boolean isEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(R.color.white);
        isEnter = getIntent().getBooleanExtra("isEnter", false);
        // These lookups go through view, which only initContent assigns, so initContent must
        // already have run at this point.
        noRegisterToLoginTextView = (TextView) view.findViewById(R.id.no_register_to_login_TextView);
        registerButton = (Button) view.findViewById(R.id.select_register_Button);
        loginButton = (Button) view.findViewById(R.id.select_login_Button);
        returnImageView = (ImageView) view.findViewById(R.id.title_bar_return_ImageView);
        mLoading = (FrameLayout) view.findViewById(R.id.base_loading);
        noRegisterToLoginTextView.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        returnImageView.setOnClickListener(this);
    }

    @Override
    protected SuperBaseActivity.Result getDataInBackground() {
        Result result;
        // A stored non-empty gid means guest credentials exist, so SUCCESS is returned without any
        // request.
        if (!(PreferenceUtils.getString(this, "gid") == null) && !PreferenceUtils.getString(this, "gid").equals("")) {
            result = Result.SUCCESS;

        } else {
            GuestProtocol protocol = new GuestProtocol();
            try {
                guestBean = protocol.loadData();
                // On code "1" the credentials and status "0" are saved before any screen change.
                if (guestBean.code.trim().equals("1")) {
                    PreferenceUtils.putString(UIUtils.getContext(), "uid", guestBean.data.uid);
                    PreferenceUtils.putString(UIUtils.getContext(), "loginkey", guestBean.data.loginkey);
                    PreferenceUtils.putString(UIUtils.getContext(), "gid", guestBean.data.gid);
                    PreferenceUtils.putString(UIUtils.getContext(), "status", "0");
                    Intent intent = new Intent(UIUtils.getContext(), HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Finishes every activity in the application's list, then starts HomeActivity
                    // with CLEAR_TOP, so the user lands on home with the earlier screens finished.
                    List<Activity> activityList = BaseApplication.getInstance().getActivityList();
                    if (activityList != null && activityList.size() > 0) {
                        for (Activity activity : activityList) {
                            activity.finish();
                        }
                    }
                    startActivity(intent);
                    return Result.SUCCESS;
                } else {
                    //重新加载数据
                    refresh();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A non-"1" code (after refresh()) and any exception both end here with ERRO.
            result = Result.ERRO;
        }
        return result;
    }

    @Override
    protected View initContent() {
        if (view == null) {
            view = View.inflate(this, R.layout.activity_select_login_back, null);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.select_register_Button:
                Intent registerIntent = new Intent(this, RegisterActivity.class);
                startActivity(registerIntent);
                break;
            case R.id.select_login_Button:
                Intent loginIntent = new Intent(this, LoginActivity.class);
                loginIntent.putExtra("isEnter", isEnter);
                startActivity(loginIntent);
                break;
            case R.id.no_register_to_login_TextView:
                // A stored gid of "6" (after trimming) just closes this screen; any other or
                // missing gid starts the guest request in postData.
                if (PreferenceUtils.getString(this, "gid") != null && PreferenceUtils.getString(this, "gid").trim().equals("6")) {
                    finish();
                } else {
                    postData();
                }
                break;
        }
    }

    public void postData() {
        // The loading overlay is shown before the work starts; each branch below posts a runnable
        // that hides it again.
        mLoading.setVisibility(View.VISIBLE);
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // The gid is checked again on the pool thread; when one is already stored, no
                // request is made and only the overlay is hidden.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("")) {
                    GuestProtocol protocol = new GuestProtocol();
                    try {
                        guestBean = protocol.loadData();
                        if (guestBean.code.trim().equals("1")) {
                            PreferenceUtils.putString(UIUtils.getContext(), "uid", guestBean.data.uid);
                            PreferenceUtils.putString(UIUtils.getContext(), "loginkey", guestBean.data.loginkey);
                            PreferenceUtils.putString(UIUtils.getContext(), "gid", guestBean.data.gid);
                            PreferenceUtils.putString(UIUtils.getContext(), "status", "0");
                            // Screen changes are posted because this code runs on a pool thread;
                            // the statistic is submitted after finish().
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(SelectLoginActivity.this, HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    mLoading.setVisibility(View.GONE);
                                    finish();
                                    SubmitStatistical statistical = new SubmitStatistical("9946e26a031b47cda942f0f344942e58");
                                    WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
                                    weakReference.get().submit();
                                }
                            });
                        } else {
                            // A non-"1" code asks the user to retry and leaves stored preferences
                            // as they were.
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(UIUtils.getContext(), "操作失败，请重试");
                                    mLoading.setVisibility(View.GONE);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception, such as a failed connection, shows the network hint
                        // instead.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(UIUtils.getContext(), "请打开网络后重试哦...");
                                mLoading.setVisibility(View.GONE);
                            }
                        });
                    }
                } else {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoading.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (flag) {
            finish();
            flag = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed is followed by an explicit finish().
        finish();
    }

    private void setTranslucentStatus(int color) {
        // Only on KitKat and above: the status bar is made translucent and tinted with the given
        // color resource, and fitsSystemWindows keeps the content out from under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager statusManager = new SystemStatusManager(this);
            statusManager.setStatusBarTintEnabled(true);
            statusManager.setStatusBarTintResource(color);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
