/*
 * Lets a user link a phone number: a verification code is requested for the typed number, then the
 * number and code are sent to be bound, and the number is returned to the caller on success. Click
 * handling checks the number against a regex before either network call. Each call runs on
 * ThreadManager's normal pool, and its outcome is handed back through UIUtils.post to dismiss a
 * progress dialog and then show a toast or finish. The "order" intent extra picks which pair of
 * protocols both steps use, and after a code is sent CountingTask disables the code button and
 * counts down once a second.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.ThirdWayBindBean;
import com.prisano.lxm.bean.VCodeBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.GetOrderVCodeProtocol;
import com.prisano.lxm.protocol.GetVCodeProtocol;
import com.prisano.lxm.protocol.OrderBineProtocol;
import com.prisano.lxm.protocol.ThirdWayBindPhoneProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    //绑定
    @Bind(R.id.find_passwd_submit_Button)
    protected TextView mBtnGetVCode;

    //手机号码编辑框
    @Bind(R.id.find_passwd_phone_EditText)
    protected EditText mEtPhone;

    //验证码编辑框
    @Bind(R.id.find_passwd_vcode_EditText)
    protected EditText mEtVCode;


    //获取验证码
    @Bind(R.id.find_passwd_submit_tv)
    protected TextView mTvBond;

    @Bind(R.id.title_bar_return_ImageView)
    protected ImageView mIvReturn;


    /**
     * Last number read from the edit text; each click sets it before validation, and getVCode's
     * background task reads this field, so it must be assigned before getVCode runs.
     */
    private String phone;
    /**
     * Seconds left on the countdown; startConunting sets it to 60 and each CountingTask run shows
     * it and then decrements it.
     */
    private int count;
    /**
     * Holds the "order" string extra; only the exact value "order" switches both requests to the
     * order protocols, and a missing extra leaves it null, which selects the third-party binding
     * protocols.
     */
    private String type;
    private ProgressDialog vCodeDialog;
    private ProgressDialog bindDialog;
    /**
     * A single shared instance, so removeCallbacks in CountingTask and onDestroy can cancel
     * whichever tick is queued.
     */
    private final CountingTask countingTask = new CountingTask();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bind_phone);
        // Fills the @Bind fields; initEvent dereferences them, so this must come first.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("order");
        initView();
        initEvent();
    }

    private void initView() {
        // Both dialogs can be dismissed with back but not by tapping outside; each background
        // request dismisses its own dialog on every outcome.
        vCodeDialog = new ProgressDialog(BindPhoneActivity.this);
        vCodeDialog.setMessage("验证码发送中...");
        vCodeDialog.setCancelable(true);
        vCodeDialog.setCanceledOnTouchOutside(false);
        bindDialog = new ProgressDialog(BindPhoneActivity.this);
        bindDialog.setMessage("正在绑定请稍候...");
        bindDialog.setCancelable(true);
        bindDialog.setCanceledOnTouchOutside(false);

    }

    private void initEvent() {
        mIvReturn.setOnClickListener(this);
        mTvBond.setOnClickListener(this);
        mBtnGetVCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:
                finish();
                break;
            // This button (mBtnGetVCode) starts the binding, and only the phone is validated; the
            // code is sent as typed, even if it is empty.
            case R.id.find_passwd_submit_Button:
                final String vCode = mEtVCode.getText().toString().trim();
                phone = mEtPhone.getText().toString().trim();
                if (!checkPhone(phone)) {
                    Toast.makeText(BindPhoneActivity.this, "请先填写正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                startBind(vCode,phone);
                break;
            // This view (mTvBond) requests the code; it is also the view CountingTask disables
            // during the countdown.
            case R.id.find_passwd_submit_tv:
                phone = mEtPhone.getText().toString().trim();
                if (checkPhone(phone)){
                    vCodeDialog.show();
                    getVCode();
                }else {
                    Toast.makeText(BindPhoneActivity.this, "请先填写正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }
    private void startBind(String vCode,String phone){
        bindDialog.show();
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ThirdWayBindBean thirdWayBindBean;
                    // "order" chooses OrderBineProtocol and anything else
                    // ThirdWayBindPhoneProtocol; both return a ThirdWayBindBean judged by the same
                    // code check.
                    if (type != null && type.equals("order")){
                        thirdWayBindBean = new OrderBineProtocol(phone,vCode).postToServer();
                    }else {
                        thirdWayBindBean = new ThirdWayBindPhoneProtocol(phone,vCode).postToServer();
                    }
                    final ThirdWayBindBean bean = thirdWayBindBean;
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only a non-null bean with code "S_OK" counts as success; the number
                            // is saved under the "phone" preference key and returned with result
                            // code 1 under "phoneNumber" before the activity closes.
                            if (bean != null && "S_OK".equals(bean.code)) {
                                Toast.makeText(UIUtils.getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
                                bindDialog.dismiss();
                                PreferenceUtils.putString(UIUtils.getContext(),"phone",phone);
                                Intent intent = new Intent();
                                intent.putExtra("phoneNumber",phone);
                                setResult(1,intent);
                                finish();
                            }else {
                                bindDialog.dismiss();
                                Toast.makeText(UIUtils.getContext(), "绑定失败,请检查验证码和网络是否可用哟", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            bindDialog.dismiss();
                            Toast.makeText(UIUtils.getContext(), "绑定失败,请检查验证码和网络是否可用哟", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    //检查手机格式
    private boolean checkPhone(String phone) {
        // Requires the whole string to be 11 digits starting with 13x, 145, 147, 15x except 154,
        // 176 to 178, 18x or 199; for example 13812345678 passes, while 15412345678 fails, and a
        // 12-digit number fails because matches() must consume all input.
        Pattern pattern = Pattern.compile("((13[0-9])|(14[57])|(15[^4,\\D])|(17[678])|(18[0-9])|(19[9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    private void getVCode() {
        vCodeDialog.show();
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    VCodeBean bean;
                    if (type != null && type.equals("order")){
                        bean = new GetOrderVCodeProtocol(phone).postToServer();
                    }else {
                        bean = new GetVCodeProtocol(phone).postToServer();
                    }
                    final VCodeBean vCodeBean = bean;
                    // A null bean is treated like a network failure, the same as a thrown
                    // exception below.
                    if (vCodeBean != null) {
                        // Only "S_OK" starts the countdown; "1002" and "1003" each get their own
                        // toast and every other code a generic failure toast, and all of these
                        // paths dismiss the dialog.
                        if ("S_OK".equals(vCodeBean.code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    vCodeDialog.dismiss();
                                }
                            });
                            // Called from the worker thread; it only sets count and posts the
                            // task, so the view changes happen in CountingTask.run.
                            startConunting();
                        }else if ("1002".equals(vCodeBean.code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BindPhoneActivity.this, "对不起，该号段暂不支持注册", Toast.LENGTH_SHORT).show();
                                    vCodeDialog.dismiss();
                                }
                            });
                        }else if ("1003".equals(vCodeBean.code)){
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BindPhoneActivity.this, "该号码已经注册", Toast.LENGTH_SHORT).show();
                                    vCodeDialog.dismiss();
                                }
                            });
                        } else{
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BindPhoneActivity.this, "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    vCodeDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BindPhoneActivity.this, "网络好像有点问题哟", Toast.LENGTH_SHORT).show();
                                vCodeDialog.dismiss();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BindPhoneActivity.this, "网络好像有点问题哟", Toast.LENGTH_SHORT).show();
                            vCodeDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    private void startConunting() {
        // 60 gives 61 visible ticks: the runs show 60 down to 0, and the run after count reaches
        // -1 restores the button, about 61 seconds in all.
        count = 60;
        UIUtils.post(countingTask);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending tick so CountingTask does not touch the views after the activity is
        // destroyed.
        UIUtils.removeCallbacks(countingTask);
        super.onDestroy();
    }

    private class CountingTask implements Runnable {

        @Override
        public void run() {
            // Once count has gone below zero, the button gets back its clickable state, background
            // and label, and no further tick is queued.
            if (count < 0) {
                mTvBond.setClickable(true);
                mTvBond.setBackgroundResource(R.drawable.bind_phone_code_shape);
                mTvBond.setText("验证码");
                UIUtils.removeCallbacks(this);
            } else {
                mTvBond.setBackgroundResource(R.drawable.bind_phone_press_shape);
                if (mTvBond.isClickable()) {
                    mTvBond.setClickable(false);
                }
                mTvBond.setText("重新获取(" + count + ")");
                count--;
                // Removing first keeps a single pending tick even if startConunting posts the task
                // again mid-countdown, so the count does not speed up.
                UIUtils.removeCallbacks(this);
                UIUtils.postDelayed(this, 1000);
            }
        }
    }
    private void setTranslucentStatus() {

        // The translucent-bar flags and tint are applied only from KITKAT on; older versions keep
        // the default bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION); // 透明导航栏
            // 创建状态栏的管理实例
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.color_main);
            // Makes the content leave room for the now-translucent status and navigation bars
            // instead of drawing under them.
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

}
