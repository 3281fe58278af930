/*
 * Shows the comments of one topic and lets the user post a reply to it. The topic id comes from
 * the launching intent's "tpid" extra. initData fetches the list on a background pool and posts
 * the view updates through UIUtils.post, showing either the list or a tappable error image that
 * retries the load. Typing happens in mEtContent, with an emoji panel (mEmoji) driven by
 * EmoticonUtil through mOnEmoticonOprateListener. The send button converts the text and posts it
 * with CommentProtocol behind a progress dialog; on success it clears the input and reloads the
 * list.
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
import com.prisano.lxm.adapter.CommentListAdapter;
import com.prisano.lxm.bean.CommentListBean;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.CommentListNewProtocol;
import com.prisano.lxm.protocol.CommentProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.comment_list_erro)
    protected ImageView mTvErro;
    @Bind(R.id.comment_list_listview)
    protected ListView mListView;
    @Bind(R.id.comment_list_loading)
    protected ProgressBar mLoading;
    @Bind(R.id.title_bar_return_ImageView)
    protected ImageView title_bar_return_ImageView;
    /**
     * Holds the comments from the latest successful load; it stays null until one arrives, and
     * sending a comment needs it to be non-null.
     */
    private List<CommentListBean.CommentListItem> mDatas;
    private CommentListAdapter mCommentListAdapter;
    private CommentListBean commentListBean;
    /**
     * Topic id read from the intent; it is sent with both the list request and each new comment.
     */
    private String tpid;
    /**
     * Shown while a comment is being posted and dismissed in onSuccess or onFailed; the user
     * cannot cancel it by touch or back key.
     */
    private ProgressDialog progressDialog;

    @Bind(R.id.thread_comments_content_EditText)
    protected EditText mEtContent;
    @Bind(R.id.thread_expression_ImageView)
    protected ImageView mIvShowEmoji;
    @Bind(R.id.face_Panel_View)
    protected View mEmoji;
    @Bind(R.id.thread_comments_Button)
    protected Button thread_comments_Button;

    // 小表情
    private EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener;
    /**
     * Created on the first tap of the emoji button, not in onCreate.
     */
    private EmoticonUtil emoticonUtil = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate and setContentView, so the translucent status
        // bar is in place when the layout is inflated.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ButterKnife.bind(this);
        tpid = getIntent().getStringExtra("tpid");
        initData();
        initEvent();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("评论发送中请稍候～");
        progressDialog.setTitle("心急发不出好评论");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the emoji panel is open, the first touch on the input only closes it:
                // returning true consumes the event, so the EditText does not handle that touch
                // itself.
                if (mEmoji.getVisibility() == View.VISIBLE) {
                    mEmoji.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });

        // Must exist before the emoji button is first tapped, because that tap hands it to the new
        // EmoticonUtil.
        mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener() {

            @Override
            public void onEmoticonSelected(SpannableString spanEmojiStr) {
                if (spanEmojiStr != null) {
                    // Appends at the end of the text, not at the cursor position.
                    mEtContent.append(spanEmojiStr);
                }
            }

            @Override
            public void onEmoticonDeleted() {
                // Acts as a backspace for the emoji panel: an emoticon written as a bracketed code
                // is removed whole, and anything else one character at a time. Nothing happens
                // when the cursor is at position 0.
                int selection = mEtContent.getSelectionStart();
                String text = mEtContent.getText().toString();
                if (selection > 0) {
                    // text2 is the single character just before the cursor. So it equals
                    // "]" only when the cursor is right after a "]".
                    String text2 = text.substring(selection - 1, selection);
                    // Example: with text "ab[xy]" and the cursor at 6, text2 is "]" and the last
                    // "[" at or before index 5 is at 2, so characters 2 to 6 are deleted, leaving
                    // "ab".
                    if ("]".equals(text2) && text.lastIndexOf("[", selection - 1) >= 0) {
                        int start = text.lastIndexOf("[", selection - 1);
                        int end = selection;
                        mEtContent.getText().delete(start, end);
                        return;
                    }
                    // Plain case: only the single character before the cursor is removed.
                    mEtContent.getText().delete(selection - 1, selection);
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
        // The request runs off the UI thread, and every view change is wrapped in UIUtils.post.
        ThreadManager.getNormalPool().execute(new Runnable() {

            @Override
            public void run() {
                CommentListNewProtocol commentListNewProtocol = new CommentListNewProtocol(tpid);
                try {
                    final CommentListBean commentListBean = commentListNewProtocol.postToServer();
                    // A load counts as good only with a non-null bean, code "S_OK" and a non-null
                    // var. Anything else, including an exception, shows the error image instead.
                    if (commentListBean != null && "S_OK".equals(commentListBean.code) && commentListBean.var != null) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces the data each time rather than appending, so the reload
                                // after posting shows the list exactly as the server returns it.
                                mDatas = commentListBean.var.lst_topic_post;
                                // The first successful load creates the adapter and swaps the
                                // spinner for the list. Later loads reuse the adapter, replace
                                // its data and hide the spinner.
                                if (mCommentListAdapter == null) {
                                    mCommentListAdapter = new CommentListAdapter(mDatas);
                                    mListView.setAdapter(mCommentListAdapter);
                                    mListView.setVisibility(View.VISIBLE);
                                    mLoading.setVisibility(View.GONE);
                                } else {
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
                                // Hiding the spinner and showing mTvErro lets the user tap the
                                // image to retry.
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
                // ParseEmoticonMsgUtil.convertToMsg builds the outgoing string from the input's
                // text; the emptiness check is made in sendCommentInActivity on that result.
                String content = ParseEmoticonMsgUtil.convertToMsg(mEtContent.getText(), UIUtils.getContext());
                sendCommentInActivity(content);
                break;
            case R.id.thread_expression_ImageView:
                if (emoticonUtil == null) {
                    // EmoticonUtil is built once, bound to the mEmoji panel and the listener from
                    // onCreate, and then reused for later taps.
                    emoticonUtil = new EmoticonUtil(UIUtils.getContext(), mEmoji);
                    emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
                }
                // The keyboard is hidden on every tap, whether the panel is opening or closing.
                UIUtils.hideKeyBorad(UIUtils.getContext(), mEtContent);
                // isShown is true only when mEmoji and all its ancestors are visible.
                if (mEmoji.isShown()) {
                    mEmoji.setVisibility(View.GONE);
                } else {
                    mEmoji.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.comment_list_erro:
                // Retry: swaps the error image for the spinner and starts a fresh load.
                mTvErro.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                initData();
                break;
        }
    }

    private void setTranslucentStatus() {
        // KITKAT is API 19; older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            // Makes the content fit the system windows, so it is not laid out under the
            // translucent status bar.
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * 只考虑对主题的回复
     */
    protected void sendCommentInActivity(final String content) {
        // Null or empty content never reaches the network; the user sees a prompt toast instead.
        if (content != null && !TextUtils.isEmpty(content)) {
            // With no list loaded yet (mDatas null), the click does nothing: no dialog, no request
            // and no toast.
            if (mDatas != null) {
                CommentProtocol commentProtocol = new CommentProtocol() {
                    @Override
                    protected Map<String, String> getParameters() {
                        // Form fields for the post: action "add", the stored uid and loginkey from
                        // preferences, the comment text and the topic id.
                        Map<String, String> parameters = new HashMap<>();
                        parameters.put("a", "add");
                        parameters.put("uid", PreferenceUtils.getString(CommentListActivity.this, "uid"));
                        parameters.put("loginkey", PreferenceUtils.getString(CommentListActivity.this, "loginkey"));
                        parameters.put("content", content);
                        parameters.put("tpid", tpid);
                        return parameters;
                    }

                    @Override
                    protected String getUrl() {
                        return "https://api.starapp.example/topic/post";
                    }

                    @Override
                    protected void onFailed() {
                        // Both outcome callbacks dismiss the dialog, which the user cannot close
                        // on their own.
                        progressDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess() {
                        progressDialog.dismiss();
                        // On success, the input and emoji panel are cleared and the list is loaded
                        // again from the server.
                        cleanEt();
                        initData();
                    }
                };
                // The dialog is shown before sendComment, so it covers the whole request.
                progressDialog.show();
                commentProtocol.sendComment();
            }
        } else {
            Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发送成功之后
     */
    public void cleanEt() {
        // Resets the compose area: the text, the emoji panel and the keyboard.
        mEtContent.setText("");
        mEmoji.setVisibility(View.GONE);
        UIUtils.hideKeyBorad(UIUtils.getContext(),mEtContent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
