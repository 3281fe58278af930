/*
 * Edits the user's nickname. The launching intent supplies a serialized UserInfoBean under
 * "nickname". initView finds the views and prepares a non-cancellable progress dialog; initData
 * shows the current name and the remaining-character count; initEvent wires the submit button, the
 * back button and a text watcher. Submitting posts the new name, together with the other profile
 * fields from the bean, on the normal thread pool. UI work then returns through UIUtils.post,
 * either to dismiss the dialog with a toast or to raise refresh flags on two fragments. A
 * 10-character limit drives both the counter and the submit button's enabled state.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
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

//我的昵称
public class NickNameActivity extends AppCompatActivity {
    private EditText mNickname;//资料编辑栏
    private TextView mSendName;//提交发送
    private ImageView mReturnBack;//返回箭头
    private TextView mTv_count;  //计算文本剩余多少字符
    private MyTextWatcher myTextWatcher;
    private UserInfoBean userInfoBean;

    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate and setContentView, so the translucent flag and the tint
        // are set on the window before any content is attached.
        setTranslucentStatus(R.color.color_main);//沉浸式状态栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname);
        // initView must run first, because initData and the text watcher read userInfoBean and the
        // views that it assigns.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {

        //提交发送
        mSendName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submitData returns as soon as the request is queued on the thread pool. The
                // network result arrives later on a worker thread.
                submitData();
                    finish();
            }
        });
        //返回箭头（返回）
        mReturnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //文本监听

        myTextWatcher = new MyTextWatcher();
        // The watcher is added after initData's setText, so it runs only for later edits. Until
        // the first edit, the submit button's colour and clickability stay as the layout defines
        // them.
        mNickname.addTextChangedListener(myTextWatcher);

    }

    private void initView() {
        mNickname = (EditText) findViewById(R.id.nickname_name);
        mSendName = (TextView) findViewById(R.id.title_bar_submit_TextView);
        mReturnBack = (ImageView) findViewById(R.id.title_bar_return_ImageView);
        mTv_count = (TextView) findViewById(R.id.text_count);

        //获取填写过的资料信息数据
        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra("nickname");
        // One dialog is created per activity and reused for every submit. It is dismissed on the
        // error paths and in onDestroy.
        dialog=new ProgressDialog(this);
        dialog.setMessage("正在努力更新资料中...");
        // 使用ProgressDialog对象的setCancelable()方法设置按钮为不可用状态，即不可取消
        dialog.setCancelable(false);
        // 再使用setCanceledOnTouchOutside()方法设置除了dialog区域，点击其他区域dialog不消失
        dialog.setCanceledOnTouchOutside(false);
    }


    /*
        * 设置修改前的数据
        * */
    private void initData() {
        mNickname.setText(userInfoBean.var.username);


        // The remaining count is computed as the int 10 - length before "/10" is appended. For
        // example, a 4-character name shows "6/10". The cursor is then moved to the end of the
        // text.
        if (!userInfoBean.var.username.equals("")) {
            try {


                mTv_count.setText(10 - mNickname.getText().length() + "/10");
                mNickname.setSelection(mNickname.getText().length());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // An empty stored name shows the full allowance.
            mTv_count.setText("10/10");
        }

    }
    /*
     * 提交数据
     */
    private void submitData() {
        // The name is trimmed before the check, so a name of only spaces counts as empty and is
        // rejected with a toast.
        final String username = mNickname.getText().toString().trim();
        if (username == null || TextUtils.isEmpty(username)) {
            Toast.makeText(UIUtils.getContext(), "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (dialog!=null){
                dialog.show();
            }
                //开子线程进行网络连接
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                                // Only the nickname changes. Sex, birth, address, bornAddress and
                                // signatrue are resent from the loaded bean, and the third
                                // argument is passed as null.
                                UpdataUserPtotocol updataUserPtotocol=new UpdataUserPtotocol(username,userInfoBean.var.sex,null,userInfoBean.var.birth,userInfoBean.var.address,userInfoBean.var.bornAddress,userInfoBean.var.signatrue);
                                try {
                                    final ZanBean bean= updataUserPtotocol.postToServer();
                                    // On "S_OK" the relation record is also updated, but only when
                                    // the loaded bean was itself an "S_OK" reply with a non-null
                                    // wurid. That call runs synchronously on this worker thread
                                    // before the refresh flags are posted.
                                    if ("S_OK".equals(bean.code)) {
                                        if (userInfoBean!=null&& "S_OK".equals(userInfoBean.code)&&userInfoBean.var.wurid!=null){
                                            updateMyselfInfo(username,userInfoBean.var.birth,userInfoBean.var.bornAddress,userInfoBean.var.address,userInfoBean.var.sex);
                                        }
                                             UIUtils.post(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     // The static refresh flags on both fragments are
                                                     // written on the UI thread through UIUtils.post.
                                                     PersonalFragment.isRefreshView=true;
                                                     NewGroupFragment.isRefreshView=true;

                                                 }
                                             });
                                    }else if ("1002".equals(bean.code)){
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (dialog!=null){
                                                        dialog.dismiss();
                                                    }
                                                    Toast.makeText(UIUtils.getContext(),"昵称含有非法字符",Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                    }else if ("1002".equals(bean.code)){
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (dialog!=null){
                                                    dialog.dismiss();
                                                }
                                                Toast.makeText(UIUtils.getContext(),"昵称含有非法字符",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }else {
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (dialog!=null){
                                                        dialog.dismiss();
                                                    }
                                                    Toast.makeText(UIUtils.getContext(),"网络好像有点问题,请稍后再试~",Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                    }

                                } catch (Exception e) {
                                    // An exception from the request is handled like an unknown
                                    // code: the dialog is dismissed on the UI thread and the
                                    // network-problem toast is shown.
                                    e.printStackTrace();
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dialog!=null){
                                                dialog.dismiss();
                                            }
                                            Toast.makeText(UIUtils.getContext(),"网络好像有点问题,请稍后再试~",Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
            });

        }
    }

    /*
     * 修改自己信息
     */
    private void updateMyselfInfo(String username, String birth, String born,String now_address,String psex) {
        // This passes the fixed label "自己" ("self") together with the bean's wurid, and sends
        // birth, born, now_address and psex as given.
        MyselfRelationEditPostProtocol protocol=new MyselfRelationEditPostProtocol(birth,born,now_address,psex,null,null,"自己",userInfoBean.var.wurid);
        try {
            VoteDetailCommentBean bean= protocol.postToServer();
            // The result is not reported back. Success returns, and failures are only printed, so
            // the caller proceeds the same way either way.
            if ("S_OK".equals(bean.code)){
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

   /*-------------------------------------沉浸式状态栏---------------------------------*/
    /**
     * @param colorResId 传入一个color资源，修改顶部通知栏的颜色
     */
    private void setTranslucentStatus( int colorResId) {
        // The tint is applied only on API 19 (KITKAT) and above. Older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager=new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorResId);//通知栏所需颜色
            ViewGroup contentLayout = (ViewGroup)this. getWindow().getDecorView();
            // fitsSystemWindows on the decor view keeps content from drawing under the now
            // translucent status bar.
            contentLayout.setFitsSystemWindows(true);
        }
    }

    /**
     * 自定义文本监听TextWatcher
     */
    class MyTextWatcher implements TextWatcher {
        /**
         * 改变文本之前
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * 改变文本时
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!userInfoBean.var.username.equals("")) {
                // The counter uses the same 10 - length arithmetic as initData, so a name longer
                // than 10 gives a negative count. For example, 12 characters shows "-2/10".
                mTv_count.setText(10 - s.length() + "/10");
            } else {
                mTv_count.setText(10 - s.length() + "/10");

            }

            if (mTv_count.getText().toString().equals("0")) {
                mTv_count.setText("0/10");

            }
        }

        /**
         * 改变文本后
         */
        @Override
        public void afterTextChanged(Editable s) {
            //检测昵称
            if (!TextUtils.isEmpty(mNickname.getText().toString().trim()) && checkName(mNickname.getText().toString().trim())) {//昵称有效
                //提交按钮可点击,颜色深
                mSendName.setClickable(true);
                // The button is enabled only for a non-empty trimmed name that passes checkName.
                // For example, an 11-character name turns the button grey and unclickable.
                mSendName.setTextColor(getResources().getColor(R.color.color_333333));

            } else {
                //提交按钮不可点击,颜色浅
                mSendName.setTextColor(getResources().getColor(R.color.color_999999));
                mSendName.setClickable(false);
            }

        }

    }


    /*
     * 检测昵称长度
     */
    private boolean checkName(String username) {
        // A length under 11 means at most 10 characters, matching the counter's limit of 10.
        return username.length() < 11;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a still-showing dialog from outliving the activity when the screen
        // is destroyed.
        if (dialog!=null){
            dialog.dismiss();
        }
    }
}
