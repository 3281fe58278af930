/*
 * Shows the app name and version, loads update information from the server and offers an update
 * check. onCreate tints the status bar, inflates the layout and wires the views. loadData calls
 * postToServer(2), keeps the response in bean and returns SUCCESS only for code S_OK with an
 * android var, and onSucceed shows the release remark. The update button compares the server
 * version_number with the installed version code and shows QueryVersionDialog when the server's
 * number is higher, otherwise a toast. queryVersion runs the same check on a pool thread and only
 * ever shows the dialog.
 */
package com.prisano.lxm.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseSwipeActivity;
import com.prisano.lxm.bean.QueryVersionBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.QueryVersionProtocol;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.QueryVersionDialog;

import java.lang.ref.WeakReference;

/**
 * 版本信息界面
 */
public class AboutActivity extends BaseSwipeActivity {
    TextView versionTv;
    TextView updateTv;
    TextView updateBtn;
    TextView titleTv;
    ImageView backIv;//标题栏的返回键
    /**
     * Written by loadData off the main thread and read on the main thread by the click listener
     * and onSucceed. It stays null until a load has completed.
     */
    QueryVersionBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_about);
        initView();
    }

    /**
     * 初始化视图，和其它控件的点击监听
     */
    private void initView() {
        titleTv = (TextView) findViewById(R.id.tv_common_title);
        backIv = (ImageView) findViewById(R.id.iv_common_title);
        versionTv = (TextView) findViewById(R.id.version_tv);
        updateTv = (TextView) findViewById(R.id.update_tv);
        updateBtn = (TextView) findViewById(R.id.update_btn);

        titleTv.setText("关于蓝星漫");
        versionTv.setText("蓝星漫V" + UIUtils.getVersionName());

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any response that loadData would not report as SUCCESS counts as up to date,
                // including a click before loading finishes, when bean is still null.
                if (bean == null || !"S_OK".equals(bean.code) || bean.var == null
                        || !"android".equals(bean.var.app_type)) {
                    ToastUtil.show(UIUtils.getContext(), "当前已是最新版本");
                } else {
                    // Every failure here ends in the same up-to-date toast, such as a
                    // non-numeric version_number.
                    try {
                        int version_number = Integer.parseInt(bean.var.version_number);
                        int versionCode = UIUtils.getVersionCode();
                        Log.e("====>", "version_number = " + version_number
                                + ",versionCode = " + versionCode);
                        // The comparison is numeric: server 12 against installed 10 opens the
                        // dialog, while 10 against 10 shows the toast.
                        if (version_number > versionCode) {//判断版本号大小，如果当前的版本号小于服务端的版本号说明有更新，则显示版本更新的对话框
                            UIUtils.post(new Runnable() {
                                             @Override
                                             public void run() {
                                                 // The activity serves as the dialog's context, and
                                                 // setRemark receives the remark text and the
                                                 // version_url from the response.
                                                 QueryVersionDialog dialog = new QueryVersionDialog(AboutActivity.this);//显示弹出框
                                                 dialog.setRemark(bean.var.remark, bean.var.version_url);
                                                 dialog.show();
                                             }
                                         }
                            );
                        } else {
                            ToastUtil.show(UIUtils.getContext(), "当前已是最新版本");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(UIUtils.getContext(), "当前已是最新版本");
                    }
                }
            }
        });

    }

    /**
     * 请求网络数据成功之后的回调函数
     */
    @Override
    protected void onSucceed() {
        // Reads bean.var without a null check, because loadData returns SUCCESS only when bean and
        // bean.var are both non-null.
        updateTv.setText(bean.var.remark);
    }

    /**
     * 请求网络数据的联网方法，该方法是在子线程中执行
     * 如果有多个网络请求，则只返回其中一个网络请求的 result
     */
    @Override
    protected Result loadData() {
        QueryVersionProtocol protocol = new QueryVersionProtocol();
        try {
            // Overwrites bean even when the response fails the checks below, so the update button
            // then sees that failed response.
            bean = protocol
                    .postToServer(2);
            // Logs the whole response, serialized back to JSON with Gson.
            Log.e("QueryVersionProtocol", new Gson().toJson(bean));
            if (bean != null
                    && ("S_OK".equals(bean.code))
                    && (bean.var != null && "android"
                    .equals(bean.var.app_type))) {
                return Result.SUCCESS;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when any check fails or when the request throws.
        return Result.ERRO;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 查询版本信息
     */
    private void queryVersion() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                QueryVersionProtocol protocol = new QueryVersionProtocol();
                // The local protocol variable stays strongly reachable for the whole call, so
                // get() returns the object here.
                WeakReference<QueryVersionProtocol> weakReference = new WeakReference<QueryVersionProtocol>(protocol);
                try {
                    final QueryVersionBean bean = weakReference.get().postToServer(2);
                    if (bean != null
                            && ("S_OK".equals(bean.code))
                            && (bean.var != null && "android"
                            .equals(bean.var.app_type))) {
                        try {
                            int version_number = Integer.parseInt(bean.var.version_number);
                            int versionCode = UIUtils.getVersionCode();
                            // Unlike the button, an equal or older server version and any failure
                            // end silently, with no toast.
                            if (version_number > versionCode) {
                                UIUtils.post(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     QueryVersionDialog dialog = new QueryVersionDialog(AboutActivity.this);
                                                     dialog.setRemark(bean.var.remark, bean.var.version_url);
                                                     dialog.show();
                                                 }
                                             }
                                );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from KITKAT on, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            // fitsSystemWindows pads the content so it does not sit under the translucent status
            // bar and its tint.
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

}
