/*
 * Logs in with phone and password through a server protocol on the worker pool, then stores the
 * session. The third-party path chains several steps: the social SDK's authorisation, the
 * platform's profile, the server's third-party login, the app's own profile to get gid and phone,
 * and phone binding when no phone is on record. Worker results reach the main thread through
 * UIUtils.post. They end in fail, which dismisses the dialog and shows a toast, or done, which
 * flags fragments to refresh, may open Home, and finishes the activity.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.LoginDataBean;
import com.prisano.lxm.bean.ThirdWayLoginBean;
import com.prisano.lxm.bean.UserInfoBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.GetUserInfoProtocol;
import com.prisano.lxm.protocol.LoginByPhoneProtocol;
import com.prisano.lxm.protocol.ThirdWayLoginProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.Utils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * Log in with phone and password, or through WeChat, QQ or Weibo (then bind a phone). Opened with
 * "isEnter" true from a gated action, it returns there after login; otherwise it opens Home.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for BindPhoneActivity, matched in onActivityResult.
     */
    private static final int BIND_PHONE = 1;
    private EditText mEtPhone;
    private EditText mEtPwd;
    private ProgressDialog dialog;
    /**
     * Social SDK controller used by thirdLogin for both the authorisation and the platform profile
     * request.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEtPhone = (EditText) findViewById(R.id.login_phone_EditText);
        mEtPwd = (EditText) findViewById(R.id.login_passwd_EditText);
        // A single listener serves all seven views, and onClick dispatches on the view id.
        for (int id : new int[]{R.id.title_bar_return_ImageView, R.id.login_submit_Button, R.id.login_register_TextView,
                R.id.login_find_pwd_TextView, R.id.login_wx_TextView, R.id.login_qq_TextView, R.id.login_sina_TextView}) {
            findViewById(id).setOnClickListener(this);
        }
        // Not cancellable, so the user cannot close it while a worker runs; it closes only in
        // fail, done or the bind-phone branch.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在登录...");
        dialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:
                finish();
                break;
            case R.id.login_submit_Button:
                // The phone number is trimmed but the password is not, so spaces in a password are
                // sent as typed.
                String phone = mEtPhone.getText().toString().trim();
                String pwd = mEtPwd.getText().toString();
                // The phone format is checked before the password, so a bad phone number is
                // reported even when the password is also empty.
                if (!Utils.checkPhone(phone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(pwd)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    login(phone, pwd);
                }
                break;
            case R.id.login_register_TextView:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.login_find_pwd_TextView:
                startActivity(new Intent(this, FindPwdActivity.class));
                break;
            case R.id.login_wx_TextView:
                thirdLogin(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.login_qq_TextView:
                thirdLogin(SHARE_MEDIA.QQ);
                break;
            case R.id.login_sina_TextView:
                thirdLogin(SHARE_MEDIA.SINA);
                break;
        }
    }

    private void login(final String phone, final String pwd) {
        // Shown on the main thread before the job is queued, so it covers the whole request.
        dialog.show();
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginDataBean bean = new LoginByPhoneProtocol(phone, pwd).postToServer(LoginByPhoneProtocol.NO_CACHE);
                    // A null bean, a code other than "S_OK" or a missing var all count as failure.
                    // A null bean is reported as a network error, and the other cases show the
                    // server's msg.
                    if (bean == null || !"S_OK".equals(bean.code) || bean.var == null) {
                        fail(bean == null ? "网络错误" : bean.msg);
                        return;
                    }
                    // The session is stored on the worker thread before the UI step is posted, so
                    // done runs after the preferences are updated.
                    save(bean.var.uid, bean.var.loginkey, bean.var.gid, phone);
                    // A missing self_relation object is stored as 0.
                    PreferenceUtils.putInt(UIUtils.getContext(), "self_relation",
                            bean.var.self_relation == null ? 0 : bean.var.self_relation.self_relation);
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            done();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    fail("网络错误");
                }
            }
        });
    }

    /** Stores the account as RegisterActivity does; "2" is the registered status SplashActivity sends to Home. */
    private void save(String uid, String loginkey, String gid, String phone) {
        // Runs on worker threads in both login paths, right after a server login succeeds.
        JPushInterface.setAlias(UIUtils.getContext(), "", null);
        JPushInterface.setAlias(UIUtils.getContext(), uid, null);
        PreferenceUtils.putString(UIUtils.getContext(), "uid", uid);
        PreferenceUtils.putString(UIUtils.getContext(), "loginkey", loginkey);
        PreferenceUtils.putString(UIUtils.getContext(), "gid", gid);
        PreferenceUtils.putString(UIUtils.getContext(), "status", "2");
        PreferenceUtils.putString(UIUtils.getContext(), "phone", phone);
    }

    /**
     * Callers run on the worker pool, so the dismiss and the Toast are posted to the main thread.
     */
    private void fail(final String msg) {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void done() {
        dialog.dismiss();
        // Static flags that tell these fragments to reload for the account that just logged in.
        PersonalFragment.isRefreshView = true;
        NewGroupFragment.isRefreshView = true;
        // With isEnter true, the screen that opened login is shown again. Otherwise Home starts
        // with CLEAR_TOP, which finishes any activities above an existing Home in the task.
        if (!getIntent().getBooleanExtra("isEnter", false)) {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        // Runs on every path, so login leaves the back stack in both cases.
        finish();
    }

    /** Platform authorisation, then its user info, then the server's third-party login. */
    private void thirdLogin(SHARE_MEDIA platform) {
        mController.doOauthVerify(this, platform, new SocializeListeners.UMAuthListener() {
            public void onStart(SHARE_MEDIA p) {
            }

            // The authorisation Bundle holds the platform's user id, which the profile callback
            // reads through its captured value.
            public void onComplete(final Bundle value, final SHARE_MEDIA p) {
                mController.getPlatformInfo(LoginActivity.this, p, new SocializeListeners.UMDataListener() {
                    public void onStart() {
                    }

                    // status is ignored and only a null info map stops the flow; no dialog has
                    // been shown yet, so there is nothing to dismiss.
                    public void onComplete(int status, Map<String, Object> info) {
                        if (info != null) {
                            // The "uid" key is tried first and "openid" second; a Bundle that has
                            // only "openid" sends that value.
                            String openid = value.getString("uid");
                            thirdWayLogin(openid != null ? openid : value.getString("openid"), p.toString(), info);
                        }
                    }
                });
            }
        });
    }

    private void thirdWayLogin(final String openid, final String type, final Map<String, Object> info) {
        dialog.show();
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each field takes the first of two keys that the info map contains; a map
                    // with only "nickname" sends that value as the name. The last two arguments
                    // are sent empty.
                    ThirdWayLoginBean bean = new ThirdWayLoginProtocol(openid, type, get(info, "profile_image_url", "headimgurl"),
                            get(info, "screen_name", "nickname"), get(info, "gender", "sex"), "", "").postToServer(ThirdWayLoginProtocol.NO_CACHE);
                    if (bean == null || !"S_OK".equals(bean.code) || bean.var == null) {
                        fail("登录失败");
                        return;
                    }
                    // The reply has no gid or phone: the profile of the new session gives them.
                    final String oldUid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
                    // The current session is saved first so that the finally block can put it
                    // back.
                    final String oldLoginkey = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
                    // The new uid and loginkey are written before the profile request so that it
                    // is made as the new account.
                    PreferenceUtils.putString(UIUtils.getContext(), "uid", bean.var.uid);
                    PreferenceUtils.putString(UIUtils.getContext(), "loginkey", bean.var.loginkey);
                    UserInfoBean user = null;
                    // If the profile request throws or returns no var, the finally block restores
                    // the old session. A thrown exception then reaches the outer catch and shows
                    // "网络错误".
                    try {
                        user = new GetUserInfoProtocol().postToServer(2);
                    } finally {
                        if (user == null || user.var == null) {
                            PreferenceUtils.putString(UIUtils.getContext(), "uid", oldUid);
                            PreferenceUtils.putString(UIUtils.getContext(), "loginkey", oldLoginkey);
                        }
                    }
                    if (user == null || user.var == null) {
                        fail("登录失败");
                        return;
                    }
                    final String phone = user.var.phone;
                    // Rewrites the same uid and loginkey and adds gid, phone and status "2"; phone
                    // may be null or empty here.
                    save(bean.var.uid, bean.var.loginkey, user.var.gid, phone);
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // An empty phone dismisses the dialog and opens binding; the session
                            // is already saved, so the login stands whatever binding does.
                            if (TextUtils.isEmpty(phone)) {
                                dialog.dismiss();
                                startActivityForResult(new Intent(LoginActivity.this, BindPhoneActivity.class), BIND_PHONE);
                            } else {
                                done();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    fail("网络错误");
                }
            }
        });
    }

    /**
     * containsKey decides which key is used, not the value: a map where key is present but null
     * returns null and never falls back to otherKey.
     */
    private static String get(Map<String, Object> info, String key, String otherKey) {
        Object value = info.containsKey(key) ? info.get(key) : info.get(otherKey);
        return value == null ? null : value.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The account is logged in already; binding the phone (result 1) is its follow-up.
        if (requestCode == BIND_PHONE) {
            // resultCode is not checked, so leaving the binding screen any way at all still ends
            // in done.
            done();
        }
    }
}
