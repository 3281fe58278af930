/*
 * Lets the user edit a personal signature of up to 36 characters and submit it with the rest of
 * their profile. The current profile arrives as a serialized UserInfoBean under the "signture"
 * extra. initData fills the editor from it, and a text watcher keeps a remaining-character counter
 * and the submit button's state in step with the text. Submitting posts the profile on a pool
 * thread and, when the profile carries a wurid, updates a related "自己" record. Results are posted
 * to the UI thread, which dismisses a progress dialog and then either raises refresh flags on two
 * fragments or shows a toast explaining the failure.
 */
package com.prisano.lxm.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.bean.UserInfoBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MyselfRelationEditPostProtocol;
import com.prisano.lxm.protocol.UpdataUserPtotocol;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class SignatureActivity extends AppCompatActivity {
    private TextView mSendName;
    private EditText mSign;
    private ImageView mReturnBack;
    private TextView mCount;
    private MyTextWatcher myTextWatcher;
    /**
     * Supplied by the launching intent. initView reads it before initData and the text watcher
     * run, and both of those dereference userInfoBean.var.
     */
    private UserInfoBean userInfoBean;
    /**
     * Non-cancelable progress dialog shown while the update runs; onDestroy also dismisses it.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucentStatus(R.color.color_main);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signatrue);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        mSendName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitData only queues the background work and returns, so finish runs right
                // after the request is queued. Results still arrive through UIUtils.post, and the
                // toasts use the application context.
                submitData();
                finish();
            }
        });
        mReturnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myTextWatcher = new MyTextWatcher();
        mSign.addTextChangedListener(myTextWatcher);
    }

    private void initView() {
        mSign = (EditText) findViewById(R.id.sign);
        mSendName = (TextView) findViewById(R.id.title_bar_submit_TextView);
        mCount = (TextView) findViewById(R.id.text_count);
        mReturnBack = (ImageView) findViewById(R.id.title_bar_return_ImageView);
        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("signture");
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在努力更新资料中...");
        // Neither the back key nor an outside touch can close the dialog; only the posted result
        // runners or onDestroy dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        mSign.setText(userInfoBean.var.signatrue);
        if (!userInfoBean.var.signatrue.equals("")) {
            try {
                // The remaining count is 36 minus the current length; for example, a 10-character
                // signature shows "26/36".
                mCount.setText((36 - mSign.getText().length()) + "/36");
                // Places the cursor after the existing text.
                mSign.setSelection(mSign.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mCount.setText("36/36");
        }
    }

    private void submitData() {
        final String signatrue = mSign.getText().toString();
        // An empty signature gets a toast, and neither the dialog nor the request is started.
        if (signatrue != null && !TextUtils.isEmpty(signatrue)) {
            if (dialog != null) {
                dialog.show();
            }
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    // Resends the stored profile fields from userInfoBean with the new signature;
                    // the third argument is passed as null.
                    UpdataUserPtotocol protocol = new UpdataUserPtotocol(userInfoBean.var.username, userInfoBean.var.sex, null, userInfoBean.var.birth, userInfoBean.var.address, userInfoBean.var.bornAddress, signatrue);
                    try {
                        final ZanBean zanBean = protocol.postToServer();
                        // zanBean is dereferenced directly, so a null response lands in the catch
                        // block and shows the network toast.
                        if ("S_OK".equals(zanBean.code)) {
                            // The follow-up update runs only when the originally loaded profile
                            // was itself "S_OK" and carries a wurid. It runs synchronously on this
                            // worker thread, before the success runner is posted.
                            if (userInfoBean != null && "S_OK".equals
                                    (userInfoBean.code) && userInfoBean.var.wurid != null) {
                                updateMyselfInfo(userInfoBean.var
                                        .username, userInfoBean.var.birth, userInfoBean.var.bornAddress, userInfoBean.var.address, userInfoBean.var.sex);
                            }
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) dialog.dismiss();
                                    // Static flags read by the two fragments, so each one knows to
                                    // reload its view.
                                    PersonalFragment.isRefreshView = true;
                                    NewGroupFragment.isRefreshView = true;
                                }
                            });

                        } else if ("1002".equals(zanBean.code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) dialog.dismiss();
                                    Toast.makeText(UIUtils.getContext(), "签名含有非法字符", Toast.LENGTH_SHORT).show();
                                }
                            });

                        } else if ("1002".equals(zanBean.code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) dialog.dismiss();
                                    Toast.makeText(UIUtils.getContext(), "签名含有非法字符", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Any other code is reported as a network problem, the same message an
                            // exception produces.
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) dialog.dismiss();
                                    Toast.makeText(UIUtils.getContext(), "网络好像有点问题,请稍后再试~", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) dialog.dismiss();
                                Toast.makeText(UIUtils.getContext(), "网络好像有点问题,请稍后再试~", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });

        } else {
            Toast.makeText(UIUtils.getContext(), "签名不能为空", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Updates the counter on every edit, and enables the submit text only when the trimmed text is
     * non-empty and passes checkSign.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!userInfoBean.var.username.equals("")) {
                // For "hello" the counter reads "31/36"; a 40-character text would read "-4/36",
                // and checkSign would then disable submission in afterTextChanged.
                mCount.setText((36 - s.length()) + "/36");
            } else {
                mCount.setText((36 - s.length()) + "/36");
            }

            if (mCount.getText().toString().equals("0")) {
                mCount.setText("0/36");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming makes whitespace-only input count as empty, which disables submission. The
            // 999999 color marks the disabled state and 333333 the enabled state.
            if (TextUtils.isEmpty(mSign.getText().toString().trim()) || !checkSign(mSign.getText().toString().trim())) {
                mSendName.setTextColor(getResources().getColor(R.color.color_999999));
                mSendName.setClickable(false);
            } else {
                mSendName.setClickable(true);
                mSendName.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    private void updateMyselfInfo(String username, String born_time, String
            born_city, String live_city, String sex) {
        // Sends the birth time, birth city, live city and sex with the fixed relation label "自己"
        // and the profile's wurid; failures are only printed.
        MyselfRelationEditPostProtocol protocol = new MyselfRelationEditPostProtocol(born_time, born_city, live_city, sex, null, null, "自己", userInfoBean.var.wurid);
        try {
            VoteDetailCommentBean voteDetailCommentBean = protocol.postToServer();
            if ("S_OK".equals(voteDetailCommentBean.code)) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(int color) {
        // Applies only on KitKat and newer. Content may draw under the status bar, the tint
        // manager paints that area with the given color, and setFitsSystemWindows adds padding so
        // the layout stays below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WeakReference<SystemStatusManager> reference = new WeakReference<SystemStatusManager>
                    (new SystemStatusManager(this));
            reference.get().setStatusBarTintEnabled(true);
            reference.get().setStatusBarTintResource(color);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * Accepts up to 36 characters; for example, length 36 returns true and length 37 returns
     * false.
     */
    private boolean checkSign(String sign) {
        if (sign.length() < 37) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Covers the case where the submit button finishes the activity while the dialog is still
        // showing.
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
