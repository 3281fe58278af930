/*
 * Shows the comments of one activity, whose id comes from the intent extra "acid", and lets the
 * user post a new comment made of text and emoticons. initData fetches the list on a pool thread
 * and posts the result to the UI thread. There it fills or refreshes the list adapter or, on
 * failure, shows a tappable error image that retries the load. Sending turns the input box into a
 * string, shows a blocking dialog, and on success clears the input and reloads the list through
 * initData. An emoticon panel toggles under the input, and the listener that inserts and deletes
 * emoticon text is handed to EmoticonUtil on the first panel tap.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.ActivityCommentListAdapter;
import com.prisano.lxm.bean.ActivityCommentListBean;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.ActivityCommentListNewProtocol;
import com.prisano.lxm.protocol.CommentProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动评论列表
 */

public class ActivityCommentListActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Error image shown when a load fails; tapping it retries the load.
     */
    @Bind(R.id.comment_list_erro)
    protected ImageView mTvErro;
    @Bind(R.id.comment_list_listview)
    protected ListView mListView;
    @Bind(R.id.comment_list_loading)
    protected ProgressBar mLoading;
    /**
     * Comments from the last successful load. It stays null until a load succeeds, and
     * sendCommentInActivity sends nothing while it is null.
     */
    private List<ActivityCommentListBean.CommentListItem> mDatas;
    private ActivityCommentListAdapter mCommentListAdapter;
    @Bind(R.id.title_bar_return_ImageView)
    protected ImageView title_bar_return_ImageView;
    /**
     * Read from the intent in onCreate and passed to both the list request and the comment
     * request.
     */
    private String acid;// 活动id

    @Bind(R.id.thread_comments_content_EditText)
    protected EditText mEtContent;
    @Bind(R.id.thread_expression_ImageView)
    protected ImageView mIvShowEmoji;
    /**
     * Emoticon panel; its visibility decides whether a tap on the input box only closes it.
     */
    @Bind(R.id.face_Panel_View)
    protected View mEmoji;
    /**
     * Created on the first tap of the emoticon button, not in onCreate.
     */
    private EmoticonUtil emoticonUtil=null;
    @Bind(R.id.thread_comments_Button)
    protected Button thread_comments_Button;
    private ActivityCommentListBean commentListBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window flags are in place before any content is set
        // up.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // Binding must follow setContentView, because it looks the views up in that layout.
        ButterKnife.bind(this);
        acid=getIntent().getStringExtra("acid");
        // The load runs asynchronously, and its results reach the views only through posts to the
        // UI thread.
        initData();
        initEvent();
        /**
         * 自定义对话框
         */
        progressDialog =new ProgressDialog(this);
        progressDialog.setMessage("评论发送中请稍候～");
        progressDialog.setTitle("心急发不出好评论");
        progressDialog.setCanceledOnTouchOutside(false);
        // Users cannot dismiss the dialog; only the comment callbacks close it, so the screen is
        // blocked while a comment is in flight.
        progressDialog.setCancelable(false);


        mEtContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the panel is open, a tap on the box only hides the panel and the touch is
                // consumed, so the box neither takes focus nor opens the keyboard on that tap. The
                // next tap goes through normally.
                if (mEmoji.getVisibility()==View.VISIBLE) {
                    mEmoji.setVisibility(View.GONE);
                    return true;
                }else {
                    return false;
                }


            }


        });




        // Handed to EmoticonUtil when the panel is first opened. A selected emoticon is appended
        // at the end of the text, not at the cursor.
        mOnEmoticonOprateListener=new EmoticonUtil.OnEmoticonOprateListener() {
            @Override
            public void onEmoticonSelected(SpannableString EmoticonMsg) {
                if (EmoticonMsg != null) {
                    //嵌入自定义表情图片
                    mEtContent.append(EmoticonMsg);
                }

            }

            @Override
            public void onEmoticonDeleted() {
                // Acts like backspace at the cursor. When the character before it is ']', it
                // deletes back to the nearest '[' so a whole tag goes at once. For "ab[x]" with
                // the cursor at 5, lastIndexOf('[', 4) is 2 and delete(2, 5) leaves "ab". With no
                // '[' only the ']' is removed, and at cursor 0 nothing is deleted.
                int iCursorStart = mEtContent.getSelectionStart();
                String strEditTextText = mEtContent.getText().toString();
                if (iCursorStart > 0) {
                    String strTemp = strEditTextText.substring(iCursorStart-1, iCursorStart);

                    if ("]".equals(strTemp)) {
                        // 删除光标前的整个表情标记
                        int iTempStart = strEditTextText.lastIndexOf("[", iCursorStart-1);
                        int iTempEnd = iCursorStart;
                        if (iTempStart >= 0) {
                            mEtContent.getText().delete(iTempStart, iTempEnd);
                        } else {
                            mEtContent.getText().delete(iCursorStart-1, iCursorStart);
                        }
                    } else {
                        mEtContent.getText().delete(iCursorStart-1, iCursorStart);
                    }
                }
            }
        };

    }

    private void initEvent() {
        title_bar_return_ImageView.setOnClickListener(this);
        mTvErro.setOnClickListener(this);
        mIvShowEmoji.setOnClickListener(this);
        thread_comments_Button.setOnClickListener(this);
    }

    private void initData() {

        // The request runs on the pool thread; every view change is posted back to the UI thread.
        ThreadManager.getNormalPool().execute(new Runnable() {

            @Override
            public void run() {
                final ActivityCommentListNewProtocol protocol = new ActivityCommentListNewProtocol(acid);
                try {
                    final ActivityCommentListBean commentListBean = protocol.postToServer();//返回实体类

                    // Success needs a non-null bean, the code S_OK and a non-null var. Any other
                    // result, and any thrown exception, shows the error image instead.
                    if (commentListBean != null && "S_OK".equals(commentListBean.code) && commentListBean.var!=null) {
                        UIUtils.post(new Runnable() {

                            @Override
                            public void run() {
                                mDatas = commentListBean.var.lst_activity_comm;
                                mListView.setDivider(null);
                                // The adapter is built once, on the first successful load. Every
                                // successful load hides the spinner; later reloads, such as after
                                // posting a comment, swap the adapter's data.
                                if (mCommentListAdapter == null) {
                                    mCommentListAdapter = new ActivityCommentListAdapter(mDatas);
                                    mListView.setAdapter(mCommentListAdapter);
                                    mListView.setVisibility(View.VISIBLE);
                                    mLoading.setVisibility(View.GONE);

                                }else
                                {
                                    mCommentListAdapter.setDatas(mDatas);
                                    mCommentListAdapter.notifyDataSetChanged();
                                    mLoading.setVisibility(View.GONE);
                                }
                            }

                        });


                    } else {
                        UIUtils.post(new Runnable() {

                            @Override
                            public void run() {
                                mTvErro.setVisibility(View.VISIBLE);
                                mLoading.setVisibility(View.GONE);
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {

                        @Override
                        public void run() {
                            mTvErro.setVisibility(View.VISIBLE);
                            mLoading.setVisibility(View.GONE);
                        }
                    });
                }

            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:
                onBackPressed();
                break;
            case R.id.thread_comments_Button:
                // The box content, which may hold emoticon spans, is turned into the string sent
                // to the server before the empty check in sendCommentInActivity.
                String content = ParseEmoticonMsgUtil.convertToMsg(mEtContent.getText(), UIUtils
                        .getContext());
               sendCommentInActivity(content);
                break;
            case R.id.thread_expression_ImageView:
                // EmoticonUtil is made once and tied to the panel view. The keyboard is hidden
                // before the panel toggles so the panel does not appear alongside it.
                if (emoticonUtil==null) {
                    emoticonUtil = new EmoticonUtil(UIUtils.getContext(), mEmoji);
                    emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
                }
                UIUtils.hideKeyBorad(UIUtils.getContext(), mEtContent);
                if (mEmoji.isShown()) {
                    mEmoji.setVisibility(View.GONE);
                }else
                {
                    mEmoji.setVisibility(View.VISIBLE);

                }
                break;
            // Retry path: hides the error image and shows the spinner before reloading, since the
            // load callbacks only hide the spinner.
            case R.id.comment_list_erro:
                mTvErro.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                initData();
                break;

        }

    }
    /**
     * 沉浸状态栏
     */
    private void setTranslucentStatus() {
        // Applies only from KitKat on. The status bar becomes translucent and is tinted with
        // color_main, and the decor view fits system windows so content is not drawn under the
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            win.getDecorView().setFitsSystemWindows(true);
        }
    }
    /**
     * 发表活动评论的逻辑
     *
     * @param content
     *            评论内容
     */
    protected void sendCommentInActivity(final String content) {
        // TextUtils.isEmpty already covers null, so an empty comment only shows a toast and
        // nothing is sent.
        if (null == content || TextUtils.isEmpty(content)) {
            Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sending waits for a successful list load; before that, tapping send does nothing.
        if (mDatas!=null) {
            CommentProtocol commentProtocol = new CommentProtocol(){
                @Override
                protected Map<String, String> getParameters() {
                    // Request fields: action add, the stored uid and loginkey, the comment text
                    // and the activity id.
                    Map<String, String>  params = new HashMap<String, String>();
                    params.put("a", "add");
                    params.put("uid",PreferenceUtils.getString(ActivityCommentListActivity.this,"uid"));
                    params.put("loginkey",PreferenceUtils.getString(ActivityCommentListActivity.this, "loginkey"));
                    params.put("content", content);
                    params.put("acid", acid);
                    return params;
                }

                @Override
                protected String getUrl() {
                    return "https://app.commentservice.example/activity/comm";
                }

                @Override
                protected void onFailed() {
                    // Both callbacks dismiss the dialog first, since the user cannot cancel it.
                    progressDialog.dismiss();
                    Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
                }

                @Override
                protected void onSuccess() {
                    progressDialog.dismiss();
                    cleanEt();
                    // Reloads the list so the new comment appears. Because the adapter already
                    // exists, the reload swaps its data instead of creating a new one.
                    initData();
                }
            };
            // 添加阻塞 提交后台
            progressDialog.show();
            // The dialog is shown before the request starts, so the callbacks have a showing
            // dialog to dismiss.
            commentProtocol.sendComment();
        }

    }

    /**
     * 评论成功后清除内容
     */
    public void cleanEt() {
        // Besides emptying the box, it closes the emoticon panel and the keyboard so the screen
        // returns to its plain state.
        mEtContent.setText("");
        mEmoji.setVisibility(View.GONE);
        UIUtils.hideKeyBorad(UIUtils.getContext(), mEtContent);

    }
    /**
     * Assigned in onCreate and read when EmoticonUtil is first created in onClick.
     */
    private EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener;
    /**
     * Created and configured in onCreate; shown only while a comment request is running.
     */
    private ProgressDialog progressDialog;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
