/*
 * Drives a phone-number sign-up screen: the user requests an SMS code, fills in number, code,
 * password and an optional invite code, then submits. onClick validates input on the main thread
 * and hands each server call to ThreadManager's normal pool. Results come back through
 * UIUtils.post, which shows toasts, dismisses the progress dialog or re-enables buttons. After a
 * successful sign-up the returned account data is stored in preferences, any cached visitor
 * profile is uploaded (with its photo through UploadManager when one is named), and HomeActivity
 * opens. The fields phone, pwd, vcode, count and fileName are written on one thread and read on
 * another.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.GuestBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.bean.RegisterBean;
import com.prisano.lxm.bean.VCodeBean;
import com.prisano.lxm.bean.VisitorInfoBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.GetVCodeProtocol;
import com.prisano.lxm.protocol.LoginByGuestProtocol;
import com.prisano.lxm.protocol.MyselfRelationAddPostProtocol;
import com.prisano.lxm.protocol.QiniuPostProtocol;
import com.prisano.lxm.protocol.RegisterInviteCodeProtocol;
import com.prisano.lxm.protocol.RegisterNewProtocol;
import com.prisano.lxm.protocol.UpdataUserPtotocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Input is copied here in onClick just before a request. The pooled Runnables read phone, pwd
     * and vcode from these fields rather than from the EditTexts.
     */
    private String phone;
    private String vcode;
    private String pwd;
    private ProgressDialog dialog;
    /**
     * Seconds left on the resend countdown. startConunting sets it to 60, and each CountingTask
     * run shows the value and then decrements it. A value below 0 ends the countdown.
     */
    private int count;

    @Bind(R.id.title_bar_return_ImageView)
    protected ImageView mIvReturn;

    @Bind(R.id.register_phone_EditText)
    protected EditText mEtPhone;

    @Bind(R.id.regster_input_code_EditText)
    protected EditText mEtVCode;

    @Bind(R.id.register_get_vcode_Button)
    protected TextView mBtnGetVCode;

    @Bind(R.id.register_passwd_EditText)
    protected EditText mEtPwd;

    @Bind(R.id.password_visibility)
    protected CheckBox mCbPwd;

    @Bind(R.id.rl_register_invite_code)
    protected RelativeLayout mRlInvite;

    @Bind(R.id.register_invite_code_EditText)
    protected EditText mEtInvite;

    @Bind(R.id.register_submit_Button)
    protected TextView mBtnRegister;

    @Bind(R.id.tv_register_tongyi)
    protected TextView mTvTongyi;

    private final String inviteUrl = "http://pay.example-service.example/user/invite_code.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the translucent flag and the tint are
        // in place before any content is laid out.
        setTranslucentStatus(R.color.transparent);
        super.onCreate(savedInstanceState);
        BaseApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_register);
        // Fills the @Bind fields through RegisterActivity$$ViewBinder. initView and iniEvent both
        // use those fields, so they must run after this call.
        ButterKnife.bind(this);
        initView();
        iniEvent();
    }

    private void initView() {
        // The agreement line is built as HTML with two font colors and parsed by Html.fromHtml.
        // The whole TextView is clickable and opens the policy page in onClick.
        String str = "<font color='#F9CA59'>点击注册即代表同意</font>"
                + "<font color='#A0E7DA'>《用户使用协议》</font>";
        mTvTongyi.setText(Html.fromHtml(str));
        dialog = new ProgressDialog(this);
        dialog.setMessage("网速可能有点慢，请稍等～");
        dialog.setTitle("正在注册");
        // Back presses and outside touches cannot dismiss the dialog. Every submit outcome below
        // therefore dismisses it in a posted Runnable; a path that skipped this would leave the
        // screen blocked.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Created lazily, either on the first successful sign-up or on a granted permission result.
     * Both paths then reuse the same object.
     */
    private SubmitStatistical statistical;

    private void iniEvent() {
        mIvReturn.setOnClickListener(this);
        mBtnGetVCode.setOnClickListener(this);
        mBtnRegister.setOnClickListener(this);
        mTvTongyi.setOnClickListener(this);
        mCbPwd.setOnCheckedChangeListener(this);
        // A single watcher on all four fields recomputes whether the register button is enabled.
        // The invite field is watched too, although its content never changes the result.
        myWatcher = new MyWatcher(this);
        mEtPhone.addTextChangedListener(myWatcher);
        mEtVCode.addTextChangedListener(myWatcher);
        mEtPwd.addTextChangedListener(myWatcher);
        mEtInvite.addTextChangedListener(myWatcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:
                onBackPressed();
                break;
            case R.id.register_get_vcode_Button:
                if (!NetWorkUtils.isNetWorkAvailable(this)) {
                    Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The number is trimmed before validation, so spaces around it are ignored. The
                // same value is later read by getVCode on the pool thread.
                phone = mEtPhone.getText().toString().trim();
                if (checkPhone(phone)) {
                    Log.d("RegisterActivity", "发送请求");
                    UIUtils.hideKeyBorad(this, mEtVCode);
                    // The button is disabled before the request is sent. getVCode re-enables it on
                    // every failure path; on success the countdown keeps it disabled until it runs
                    // out.
                    mBtnGetVCode.setClickable(false);
                    getVCode();
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register_submit_Button:
                if (!NetWorkUtils.isNetWorkAvailable(this)) {
                    Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                    return;
                }
                phone = mEtPhone.getText().toString().trim();
                // pwd and vcode are read untrimmed, so spaces count toward the 8 to 16 character
                // password check.
                pwd = mEtPwd.getText().toString();
                vcode = mEtVCode.getText().toString();
                if (checkPhone(phone)) {
                    if (checkPwd(pwd)) {
                        dialog.show();
                        // The server call runs on a pool thread, and every step that touches views
                        // is posted back through UIUtils.post. Fields such as mEtInvite are also
                        // read from this thread.
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                RegisterNewProtocol p = new RegisterNewProtocol(phone, pwd, vcode);
                                try {
                                    final RegisterBean bean = p.postToServer(RegisterNewProtocol.NO_CACHE);
                                    if (bean != null) {
                                        // S_OK means success. 1002 and 1003 match the codes
                                        // getVCode handles, 3001 or 3002 means a wrong code, and
                                        // any other code shows a generic failure.
                                        if ("S_OK".equals(bean.code)) {
                                            //注册成功
                                            //设置推送标签别名
                                            JPushInterface.setAlias(UIUtils.getContext(), "", null);
                                            // After the alias is first set to an empty string, the
                                            // push alias becomes the uid returned by the server.
                                            JPushInterface.setAlias(UIUtils.getContext(), bean.var.uid, null);
                                            // 保存信息
                                            PreferenceUtils.putString(RegisterActivity.this, "uid", bean.var.uid);
                                            // loginkey, gid and status join uid as the stored
                                            // session. The phone value comes from the field
                                            // captured in onClick, not from the server response.
                                            PreferenceUtils.putString(RegisterActivity.this, "loginkey", bean.var.loginkey);
                                            PreferenceUtils.putString(RegisterActivity.this, "gid", bean.var.gid);
                                            PreferenceUtils.putString(RegisterActivity.this, "status", bean.var.status);
                                            PreferenceUtils.putString(RegisterActivity.this, "phone", phone);
                                            PreferenceUtils.putBoolean(UIUtils.getContext(), "coupon", true);
                                            //向服务器上传登录者信息
                                            PreferenceUtils.putInt(UIUtils.getContext(),"self_relation",0);
                                            //提交邀请码
                                            String invite = mEtInvite.getText().toString().trim();
                                            // A blank invite code is skipped. The invite request's
                                            // result is not inspected, so a failure there does not
                                            // change the sign-up outcome.
                                            if (!TextUtils.isEmpty(invite)) {
                                                new RegisterInviteCodeProtocol(invite).loadData(RegisterInviteCodeProtocol.NO_CACHE);
                                            }
                                            // A visitor profile cached under the key
                                            // VisitorInfoBean is parsed back into a bean. When
                                            // parsing yields an object, it is sent both as a
                                            // relation record (upInfoToServer) and as the user's
                                            // own profile (upMyinfo), and the group view is
                                            // flagged for refresh.
                                            String infos = ACache.get(UIUtils.getContext()).getAsString("VisitorInfoBean");
                                            VisitorInfoBean visitorInfoBean = Utils.getObject(infos, VisitorInfoBean.class);
                                            if (!(visitorInfoBean == null)){
                                                // 上传给服务器
                                                upInfoToServer(visitorInfoBean);
                                                // 上传给用户个人信息
                                                upMyinfo(visitorInfoBean);

                                                NewGroupFragment.isRefreshView=true;
                                            }

                                            //提交统计信息
                                            if (statistical==null){
                                                statistical=new SubmitStatistical("YOUR_STATISTICS_ID");
                                            }
                                            WeakReference<SubmitStatistical> ref = new WeakReference<>(statistical);
                                            // ref.get() returns the object here because the
                                            // statistical field still holds a strong reference to
                                            // it.
                                            ref.get().submit();

                                            //跳转至主界面
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.dismiss();
                                                    // This runs after all the preference writes above,
                                                    // so the new HomeActivity starts with the new
                                                    // session stored. LoginActivity and any existing
                                                    // HomeActivity are finished first, so only the
                                                    // freshly started HomeActivity remains.
                                                    BaseApplication.getInstance().finishActivity(LoginActivity.class);
                                                    BaseApplication.getInstance().finishActivity(HomeActivity.class);
                                                    PersonalFragment.isRefreshView = true;
                                                    NewGroupFragment.isRefreshView = true;
                                                    Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                                                    startActivity(intent);
                                                    finish();
                                                }
                                            });
                                        } else if ("1002".equals(bean.code)) {
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(RegisterActivity.this, "对不起，该号段暂不支持注册", Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                    mBtnGetVCode.setClickable(true);
                                                }
                                            });
                                        } else if ("1003".equals(bean.code)) {
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(RegisterActivity.this, "该号码已经注册", Toast.LENGTH_SHORT).show();
                                                    dialog.dismiss();
                                                    mBtnGetVCode.setClickable(true);
                                                }
                                            });
                                        } else if ("3001".equals(bean.code) || "3002".equals(bean.code)) {
                                            //验证码错误
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(RegisterActivity.this, "验证码错误,请重新获取验证码", Toast.LENGTH_SHORT).show();
                                                    // Only the dialog is closed here. The code button
                                                    // keeps whatever state the countdown left it in.
                                                    dialog.dismiss();
                                                }
                                            });
                                        } else {
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dialog.dismiss();
                                                    Toast.makeText(RegisterActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    } else {
                                        //网络错误
                                        UIUtils.post(new Runnable() {
                                            // A null bean is reported the same way as a thrown
                                            // exception below: the dialog is dismissed and a
                                            // network error toast is shown.
                                            @Override
                                            public void run() {
                                                dialog.dismiss();
                                                Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                                            }
                                        });

                                    }
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            Toast.makeText(RegisterActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        // Reached when checkPwd rejects the password, meaning it has fewer than 8
                        // or more than 16 characters.
                        Toast.makeText(this, "密码长度必须不小于8位,不大于16位", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_register_tongyi:
                // Opens WebActivity and passes the policy page address in the "url" extra.
                String url = "http://w.example-service.example/privacy_policy/privacy_policy.html";
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * 用户注册后将用户信息更新
     */
    private void upMyinfo(final VisitorInfoBean visitorInfoBean) {
        // Only sex, birth time and the two cities are sent; the other arguments are null. The call
        // is synchronous on the caller's thread, here the submit pool thread. The result is
        // ignored and exceptions are only printed.
        UpdataUserPtotocol p = new UpdataUserPtotocol(null, visitorInfoBean.sex,
                null, visitorInfoBean.time_born, visitorInfoBean.city_live, visitorInfoBean.city_born, null);
        try {
            ZanBean bean = p.postToServer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remote key for the avatar. It is copied from imName in upInfoToServer and read later by
     * upinfoWithIm and its upload, so it must be set before upinfoWithIm runs.
     */
    private String fileName;
    private void upInfoToServer(final VisitorInfoBean visitorInfoBean) {
        fileName = visitorInfoBean.imName;
        // With no photo name, the relation record is posted directly on the calling thread, with
        // an empty string as the picture argument. With a photo name, the whole upload chain moves
        // to a new pool task.
        if (fileName == null || TextUtils.isEmpty(fileName)){
            MyselfRelationAddPostProtocol p = new MyselfRelationAddPostProtocol(visitorInfoBean.time_born
                    , visitorInfoBean.city_born, visitorInfoBean.city_live
                    , visitorInfoBean.sex, "", visitorInfoBean.name, visitorInfoBean.relation);
            try {
                VoteDetailCommentBean bean = p.postToServer();
                if (bean!=null){
                    if (bean.code.equals("S_OK")){
                        // Marks the profile as uploaded; the submit path stored 0 under this key
                        // just before calling here. The photo path sets the same flag after its
                        // own post succeeds.
                        PreferenceUtils.putInt(UIUtils.getContext(),"self_relation",1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            // 有照片
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    upinfoWithIm(visitorInfoBean);
                }
            });
        }
    }
    private File avatarFile;
    private void upinfoWithIm(final VisitorInfoBean visitorInfoBean) {

        // The local image path comes from visitorInfoBean.fileName, while the upload key is the
        // separate imName held in the fileName field. Missing parent directories of that path are
        // created, but the image file itself is not.
        avatarFile = new File(visitorInfoBean.fileName);
        if (!avatarFile.getParentFile().exists()){
            avatarFile.getParentFile().mkdirs();
        }
        // 上传图片
        QiniuPostProtocol qiniuPostProtocol = new QiniuPostProtocol(fileName, "0", "0");
        try {
            // Requests a token for uploading under key fileName. A null bean, a missing var, an
            // empty code or any code other than S_OK counts as failure and only shows a toast.
            final QiNiuBean qiNiuBean = qiniuPostProtocol.postToServer();
            if (qiNiuBean==null|| qiNiuBean.var==null|| StringUtils.isEmpty(qiNiuBean.code)
                    || !"S_OK".equals(qiNiuBean.code)){
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(RegisterActivity.this, "图片上传失败,请重试", R.mipmap.icon_top_hint);
                    }
                });

            }else {
                String token = qiNiuBean.var.token;
                UploadManager uploadManager = new UploadManager();
                // put sends avatarFile under key fileName using the token, then calls complete
                // with the result. The trailing null is the options argument.
                uploadManager.put(avatarFile, fileName, token,
                        new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // On success, the public address is the token response's domain
                                // with the returned key appended directly, with no separator
                                // added. For example, domain "d/" and key "k.jpg" give "d/k.jpg".
                                if (info.isOK()) {
                                    //上传头像
                                    final String url = qiNiuBean.var.domain + key;
                                    // The relation post runs on another pool task rather than
                                    // inside the completion callback. It uses postToServer(2),
                                    // unlike the no-argument call on the path without a photo.
                                    ThreadManager.getNormalPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            //最后传上服务器
                                            MyselfRelationAddPostProtocol p = new MyselfRelationAddPostProtocol(
                                                    visitorInfoBean.time_born, visitorInfoBean.city_born, visitorInfoBean.city_live,
                                                    visitorInfoBean.sex,url,visitorInfoBean.name,visitorInfoBean.relation);
                                            try {
                                                VoteDetailCommentBean bean = p.postToServer(2);
                                                if (bean!=null){
                                                    if (bean.code.equals("S_OK")){
                                                        PreferenceUtils.putInt(UIUtils.getContext(),"self_relation",1);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                } else {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(UIUtils.getContext(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getVCode() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // Uses the phone field set in onClick before this task was submitted. Every
                // outcome except S_OK re-enables the code button from a posted Runnable.
                GetVCodeProtocol p = new GetVCodeProtocol(phone);
                try {
                    final VCodeBean bean = p.postToServer();
                    if (bean != null) {
                        if ("S_OK".equals(bean.code)) {
                            // Success starts the countdown and leaves the button disabled.
                            // startConunting is called from this pool thread and posts the first
                            // CountingTask run.
                            startConunting();
                        } else if ("1002".equals(bean.code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterActivity.this, "对不起，该号段暂不支持注册", Toast.LENGTH_SHORT).show();
                                    mBtnGetVCode.setClickable(true);
                                }
                            });
                        } else if ("1003".equals(bean.code)) {

                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterActivity.this, "该号码已经注册", Toast.LENGTH_SHORT).show();
                                    mBtnGetVCode.setClickable(true);
                                }
                            });
                        } else {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterActivity.this, "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    mBtnGetVCode.setClickable(true);
                                }
                            });
                        }
                    } else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegisterActivity.this, "网络好像有点问题哟", Toast.LENGTH_SHORT).show();
                                mBtnGetVCode.setClickable(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(RegisterActivity.this, "网络好像有点问题哟", Toast.LENGTH_SHORT).show();
                            mBtnGetVCode.setClickable(true);
                        }
                    });

                }
            }
        });
    }

    private void startConunting() {
        // Resets count to 60 and posts a new CountingTask. The new task replaces countingTask,
        // which onDestroy uses to cancel pending runs.
        count = 60;
        countingTask = new CountingTask();
        UIUtils.post(countingTask);
    }

    private CountingTask countingTask;

    private boolean checkPhone(String phone) {
        // Requires a full match of 11 digits: a listed three-digit prefix followed by eight
        // digits. For example, 13812345678 matches through 13[0-9], while 15412345678 fails
        // because 15[^4,\D] excludes 4, the comma and non-digits. 1381234567 fails with only seven
        // trailing digits, and 199 is the only accepted 19x prefix.
        String regex = "((13[0-9])|(14[57])|(15[^4,\\D])|(17[0678])|(18[0-9])|(19[9]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    private boolean checkPwd(String pwd) {
        // Both bounds are inclusive. An 8-character password and a 16-character one pass, while
        // "abcdefg" (7 characters), a 17-character password and an empty string fail.
        return pwd.length() <= 16 && pwd.length() >= 8;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text through HideReturnsTransformationMethod;
        // unchecked masks it again. In both cases the cursor is then placed again, at the end of
        // the trimmed text when the text is not blank.
        if (isChecked) {
            mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtPwd.setSelection(mEtPwd.getSelectionEnd());

            if (!TextUtils.isEmpty(mEtPwd.getText().toString().trim())) {
                mEtPwd.setSelection(mEtPwd.getText().toString().trim().length());
            }
        } else {
            mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtPwd.setSelection(mEtPwd.getSelectionEnd());

            if (!TextUtils.isEmpty(mEtPwd.getText().toString().trim())) {
                mEtPwd.setSelection(mEtPwd.getText().toString().trim().length());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by a child view reach here. ACTION_DOWN closes the soft
        // keyboard; the button's window token serves because all views share the activity window.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBtnGetVCode.getWindowToken(), 0);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end are reported under LOG_TAG, which evaluates to
        // "RegisterActivity:", and onPause closes the pair.
        MobclickAgent.onPageStart(LOG_TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
        MobclickAgent.onPause(this);
    }

    private MyWatcher myWatcher;

    /**
     * Holds the activity only through a WeakReference, so the watcher does not keep a finished
     * activity reachable. Once the reference is cleared, afterTextChanged does nothing.
     */
    static class MyWatcher implements TextWatcher {
        WeakReference<RegisterActivity> weakRef;

        public MyWatcher(RegisterActivity registerActivity) {
            weakRef = new WeakReference<RegisterActivity>(registerActivity);
        }

        /**
         * Only afterTextChanged does any work; this callback and onTextChanged are left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            RegisterActivity activity = weakRef.get();
            if (null != activity) {
                // The button is enabled, with the active background, only when phone, code and
                // password are all non-blank after trimming and the trimmed phone passes
                // checkPhone. Any other state disables it and restores the inactive background.
                if (!isEmpty(activity.mEtPhone) && !isEmpty(activity.mEtVCode) && !isEmpty(activity.mEtPwd)
                        && activity.checkPhone(activity.mEtPhone.getText().toString().trim())) {
                    activity.mBtnRegister.setClickable(true);
                    activity.mBtnRegister.setBackgroundResource(R.drawable.login_btn_shape2);
                } else {
                    activity.mBtnRegister.setClickable(false);
                    activity.mBtnRegister.setBackgroundResource(R.drawable.login_btn_shape1);
                }
            }
        }

        private boolean isEmpty(EditText editText) {
            return StringUtils.isEmpty(editText.getText().toString().trim());
        }
    }

    /**
     * 验证码倒计时
     */
    private class CountingTask implements Runnable {

        /**
         * Each run shows the remaining seconds, decrements count and schedules itself again after
         * 1000 ms. Starting from 60 it shows 60 down to 0; the run that then sees -1 restores the
         * button's text, background and clickability, so the countdown lasts about 61 seconds.
         */
        @Override
        public void run() {
            if (count < 0) {
                mBtnGetVCode.setClickable(true);
                mBtnGetVCode.setBackgroundResource(R.drawable.btn_shape_code_normal);
                mBtnGetVCode.setText("获取验证码");
                UIUtils.removeCallbacks(this);
            } else {
                mBtnGetVCode.setBackgroundResource(R.drawable.btn_shape_code_press);

                // If the button has become clickable during the countdown, a separate post
                // disables it again, keeping it blocked until count drops below 0.
                if (mBtnGetVCode.isClickable()) {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mBtnGetVCode.setClickable(false);
                        }
                    });
                }
                mBtnGetVCode.setText("重新获取(" + count + ")");
                count--;
                // Clears pending runs of this task before scheduling the next one, one second
                // later.
                UIUtils.removeCallbacks(this);
                UIUtils.postDelayed(this, 1000);
            }
        }
    }

    /**
     * The name is taken from the anonymous class, such as
     * "com.prisano.lxm.activity.RegisterActivity$1". The text between the last '.' and the last '$'
     * gives "RegisterActivity", and with ":" added the result is "RegisterActivity:".
     */
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = getClass().getName();
            return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";

    private void setTranslucentStatus(int id) {
        // Only on KitKat and above: the status bar is tinted with the given color resource and the
        // decor view fits system windows. Below that API level the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent status bar
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(id);

            // turn on android:fitsSystemWindows, in order to change the color of the status bar
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending countdown so CountingTask does not touch views after destruction.
        // countingTask stays null when no code was ever sent successfully.
        if (countingTask != null) {
            UIUtils.removeCallbacks(countingTask);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The "flag" extra decides the exit path: true logs in as a guest through postData, which
        // then opens HomeActivity, and false just finishes. super.onBackPressed has already run
        // before either branch.
        boolean flag = getIntent().getBooleanExtra("flag", false);
        if (flag) {
            postData();
        } else {
            finish();
        }
    }
    public void postData() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                LoginByGuestProtocol p = new LoginByGuestProtocol();
                try {
                    final GuestBean bean = p.postToServer();
                    // A guest login stores uid, loginkey and gid, with status fixed to "0", then
                    // opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP. Any exception, including
                    // one raised while reading the result, ends in the network hint toast.
                    if (bean.code.trim().equals("S_OK")) {
                        // 保存信息
                        PreferenceUtils.putString(UIUtils.getContext(), "uid", bean.var.uid);
                        PreferenceUtils.putString(UIUtils.getContext(), "loginkey", bean.var.loginkey);
                        PreferenceUtils.putString(UIUtils.getContext(), "gid", bean.var.gid);
                        PreferenceUtils.putString(UIUtils.getContext(), "status", "0");
                        NewGroupFragment.isRefreshView = true;
                        //跳转至主界面
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(UIUtils.getContext(), "操作失败，请重试");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(UIUtils.getContext(), "请打开网络后重试哦...");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Statistics are submitted only for request code 0 when the first permission in the result
        // is granted. The same lazily created object is used as on a successful sign-up.
        if (requestCode == 0) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (statistical==null){
                    statistical=new SubmitStatistical("YOUR_STATISTICS_ID");
                }
                WeakReference<SubmitStatistical> ref = new WeakReference<>(statistical);
                ref.get().submit();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
