/*
 * Runs a password reset screen: the user enters a phone number, requests a verification code, then
 * submits the code with a new password typed twice. Clicks on the code and submit buttons validate
 * input on the UI thread, then hand a protocol request to ThreadManager's normal pool. Each result
 * is posted back with UIUtils.post to show a toast, make the code button clickable again or
 * dismiss the progress dialog. A successful code request starts CountingTask, which reposts itself
 * every second to show a countdown on the code button. MyWatcher restyles both buttons on every
 * edit, and onDestroy stops any pending countdown.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.ResetPwdBean;
import com.prisano.lxm.bean.VCodeBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.FindPwdCodeProtocol;
import com.prisano.lxm.protocol.ResetPwdNewProtocol;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FindPwdActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Reads the name of this anonymous class, e.g. "com.prisano.lxm.activity.FindPwdActivity$1",
     * and keeps the part between the last '.' and the last '$'. The tag becomes
     * "FindPwdActivity:".
     */
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = getClass().getName();
            return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";
    @Bind(R.id.title_bar_return_ImageView)
    protected ImageView mIvReturn;
    @Bind(R.id.find_passwd_vcode_Button)
    protected TextView mBtnGetVCode;
    @Bind(R.id.find_passwd_phone_EditText)
    protected EditText mEtPhone;
    @Bind(R.id.find_passwd_vcode_EditText)
    protected EditText mEtVCode;
    @Bind(R.id.find_passwd__EditText)
    protected EditText mEtNewPwd;
    @Bind(R.id.find_passwd_submit_Button)
    protected TextView mBtnReset;
    @Bind(R.id.find_passwd__again_EditText)
    protected EditText mEtNewPwdAgain;

    private String phone;
    private String vcode;
    private String newPwd;
    private int count;
    private volatile CountingTask countingTask;
    private MyWatcher myWatcher;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The translucent status flags are set on the window before super.onCreate and
        // setContentView run.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        // Binding has to follow setContentView, and initEvent has to follow binding, because the
        // listeners are attached to the bound fields, which are null until then.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        // Neither the back key nor a touch outside can cancel the dialog, so only the result
        // callbacks of the reset request close it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("重置密码ING..");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void initEvent() {
        mIvReturn.setOnClickListener(this);
        mBtnGetVCode.setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
        // One watcher serves all four inputs, so any edit re-evaluates the styles of both buttons.
        myWatcher = new MyWatcher(this);
        mEtPhone.addTextChangedListener(myWatcher);
        mEtVCode.addTextChangedListener(myWatcher);
        mEtNewPwd.addTextChangedListener(myWatcher);
        mEtNewPwdAgain.addTextChangedListener(myWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:
                finish();
                break;
            case R.id.find_passwd_vcode_Button:
                phone = mEtPhone.getText().toString().trim();
                if (!checkPhone(phone)) {
                    Toast.makeText(this, "请先填写正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The code button stays unclickable while the request runs. Every failure path in
                // getVCode makes it clickable again, and after a success CountingTask does so once
                // the countdown ends.
                mBtnGetVCode.setClickable(false);
                getVCode();
                break;
            case R.id.find_passwd_submit_Button:
                // As in the code request, the phone is trimmed here. The checks run in order, and
                // the first failure shows its toast and stops.
                phone = mEtPhone.getText().toString().trim();
                vcode = mEtVCode.getText().toString().trim();
                // Passwords are not trimmed, so spaces count in the non-empty check and in the
                // comparison with the repeated entry; "abc" and "abc " differ and stop the submit.
                newPwd = mEtNewPwd.getText().toString();
                String newPwdAgain = mEtNewPwdAgain.getText().toString();
                if (!checkPhone(phone)) {
                    Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!checkVcode(vcode)) {
                    Toast.makeText(this, "请填写验证码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!checkPwd(newPwd)) {
                    Toast.makeText(this, "请填写新密码", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!newPwdAgain.equals(newPwd)) {
                    Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The dialog is shown before the request starts, and every branch below dismisses
                // it, including the exception branch.
                dialog.show();
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The worker reads the phone, vcode and newPwd fields when it runs, not
                        // copies taken at click time.
                        ResetPwdNewProtocol protocol = new ResetPwdNewProtocol(phone, vcode, newPwd);
                        try {
                            ResetPwdBean resetPwdBean = protocol.postToServer();
                            // A null result, an exception and an unrecognised code all lead to the
                            // same retry message.
                            if (resetPwdBean == null) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(FindPwdActivity.this, "重置失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } else if ("S_OK".equals(resetPwdBean.code)) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        finish();
                                        Toast.makeText(FindPwdActivity.this, "重置成功", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if ("1002".equals(resetPwdBean.code) || "1001".equals(resetPwdBean.code)) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(FindPwdActivity.this, "对不起，该号码暂未注册", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if ("2001".equals(resetPwdBean.code) || "2002".equals(resetPwdBean.code)) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(FindPwdActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else if ("2003".equals(resetPwdBean.code)) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(FindPwdActivity.this, "验证码已过期，请重新获取", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(FindPwdActivity.this, "重置失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(FindPwdActivity.this, "重置失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * When checked, the new-password field switches to visible-password input; unchecked, it goes
     * back to masked text. Only mEtNewPwd changes, and the repeated entry keeps its own input
     * type.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            mEtNewPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            mEtNewPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    /**
     * Holds the activity only through a WeakReference, so afterTextChanged does nothing once the
     * activity has been collected.
     */
    static class MyWatcher implements TextWatcher {
        WeakReference<FindPwdActivity> weakRef;

        public MyWatcher(FindPwdActivity findPwd) {
            this.weakRef = new WeakReference<FindPwdActivity>(findPwd);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            FindPwdActivity findPwd = weakRef.get();
            if (findPwd == null) {
                return;
            }
            // The code button looks active only when the phone is non-empty and passes checkPhone.
            // The check runs on the untrimmed text, while onClick sends the trimmed value.
            if (isEmpty(findPwd.mEtPhone) || !findPwd.checkPhone(findPwd.mEtPhone.getText().toString())) {
                findPwd.mBtnGetVCode.setBackgroundResource(R.drawable.btn_shape_code_press);
            } else {
                findPwd.mBtnGetVCode.setBackgroundResource(R.drawable.btn_shape_code_normal);
            }
            // The reset button looks active only when all four fields are non-empty and the phone
            // is valid; the two passwords are not compared. These calls change backgrounds only,
            // not clickability, so onClick still runs its own checks.
            if (isEmpty(findPwd.mEtPhone) || isEmpty(findPwd.mEtVCode) || !findPwd.checkPhone(findPwd.mEtPhone.getText().toString())
                    || isEmpty(findPwd.mEtNewPwd) || isEmpty(findPwd.mEtNewPwdAgain)) {
                findPwd.mBtnReset.setBackgroundResource(R.drawable.login_btn_shape1);
            } else {
                findPwd.mBtnReset.setBackgroundResource(R.drawable.login_btn_shape2);
            }
        }

        private boolean isEmpty(EditText et) {
            return StringUtils.isEmpty(et.getText().toString());
        }
    }

    private boolean checkPhone(String phone) {
        // matches() needs the whole string to fit: a three-digit prefix from the listed ranges
        // followed by exactly eight digits, eleven in all. In 15[^4,\\D] the class excludes 4,
        // commas and non-digits, so 150-153 and 155-159 pass. Example: "13812345678" matches,
        // "15412345678" fails on its prefix and "1381234567" fails with ten digits. The pattern is
        // compiled again on each call.
        Pattern pattern = Pattern.compile("((13[0-9])|(14[57])|(15[^4,\\D])|(17[678])|(18[0-9])|(19[9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * This method and checkVcode only test for null or empty; length and content are not checked.
     */
    private boolean checkPwd(String pwd) {
        return !(pwd == null || TextUtils.isEmpty(pwd));
    }

    private boolean checkVcode(String vCode) {
        if (vCode == null || TextUtils.isEmpty(vCode)) {
            return false;
        }
        return true;
    }

    private void getVCode() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread and reads the phone field, which onClick sets just before.
                FindPwdCodeProtocol protocol = new FindPwdCodeProtocol(phone);
                try {
                    final VCodeBean vCodeBean = protocol.postToServer();
                    if (vCodeBean != null) {
                        // Only S_OK starts the countdown. Every other code, a null bean or an
                        // exception posts a toast and makes the code button clickable again on the
                        // UI thread.
                        if ("S_OK".equals(vCodeBean.code)) {
                            startConunting();
                        } else if ("1001".equals(vCodeBean.code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FindPwdActivity.this, "对不起，该号段暂不支持", Toast.LENGTH_SHORT).show();
                                    mBtnGetVCode.setClickable(true);
                                }
                            });
                        } else if ("1002".equals(vCodeBean.code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FindPwdActivity.this, "该号码暂未注册", Toast.LENGTH_SHORT).show();
                                    mBtnGetVCode.setClickable(true);
                                }
                            });

                        } else {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FindPwdActivity.this, "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    mBtnGetVCode.setClickable(true);
                                }
                            });
                        }
                    } else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FindPwdActivity.this, "网络好像有点问题哟", Toast.LENGTH_SHORT).show();
                                mBtnGetVCode.setClickable(true);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(FindPwdActivity.this, "网络好像有点问题哟", Toast.LENGTH_SHORT).show();
                            mBtnGetVCode.setClickable(true);
                        }
                    });
                }
            }
        });
    }

    private void startConunting() {
        // Example: count starts at 60, so the button shows 60 down to 0, sixty-one ticks one
        // second apart, and the run after the 0 tick restores it.
        count = 60;
        // This is called from the pool thread. Posting the task runs the first tick on the UI
        // thread, and countingTask is kept so onDestroy can cancel it.
        countingTask = new CountingTask();
        UIUtils.post(countingTask);
    }

    private class CountingTask implements Runnable {
        @Override
        public void run() {
            // Once count drops below zero, the button goes back to its clickable normal state and
            // the task is not posted again.
            if (count < 0) {
                mBtnGetVCode.setClickable(true);
                mBtnGetVCode.setBackgroundResource(R.drawable.btn_shape_code_normal);
                mBtnGetVCode.setText("获取验证码");
                UIUtils.removeCallbacks(this);
            } else {
                mBtnGetVCode.setBackgroundResource(R.drawable.btn_shape_code_press);
                mBtnGetVCode.setClickable(false);
                mBtnGetVCode.setText("重新获取(" + count + ")");
                count--;
                // Removing before reposting leaves at most one pending copy of this instance in
                // the queue, even if a run was already scheduled.
                UIUtils.removeCallbacks(this);
                UIUtils.postDelayed(this, 1000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts and ends under LOG_TAG, paired with the session calls in onResume
        // and onPause.
        MobclickAgent.onPageStart(LOG_TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending countdown stops it from touching the button after the activity is
        // gone. countingTask stays null until a code request has succeeded.
        if (countingTask != null) {
            UIUtils.removeCallbacks(countingTask);
        }
        super.onDestroy();
    }

    /**
     * Applies only from KitKat on: the status bar turns translucent and gets the main colour tint,
     * and setFitsSystemWindows pads the content so it is not drawn under the bar.
     */
    private void setTranslucentStatus() {
        // 透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 创建状态栏的管理实例
            SystemStatusManager tintManager = new SystemStatusManager(this);
            // 激活状态栏设置
            tintManager.setStatusBarTintEnabled(true);
            // 定制颜色
            tintManager.setStatusBarTintResource(R.color.color_main);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
