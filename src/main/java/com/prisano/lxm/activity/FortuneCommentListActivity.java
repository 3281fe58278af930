/*
 * Shows the comments of one fortune post, identified by the "fpid" intent extra, and lets the user
 * write and send a new comment that can include emoticons. Loading runs on a pool thread and posts
 * its outcome back through UIUtils.post. That outcome replaces the spinner with either the list or
 * an error image, and tapping the error image retries. Sending converts the edited text, posts it
 * with the stored uid and loginkey, and shows a blocking progress dialog until a callback arrives;
 * on success it clears the input and reloads the list. The emoticon panel, its helper and the text
 * field are linked through the touch listener, the emoji button and the delete callback.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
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

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FortuneCommentListAdapter;
import com.prisano.lxm.bean.FortuneCommentListBean;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.CommentProtocol;
import com.prisano.lxm.protocol.FortuneCommentListProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FortuneCommentListActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.comment_list_erro)
    protected ImageView mTvErro;
    @Bind(R.id.comment_list_listview)
    protected ListView mListView;
    @Bind(R.id.comment_list_loading)
    protected ProgressBar mLoading;
    @Bind(R.id.title_bar_return_ImageView)
    protected ImageView return_ImageView;
    @Bind(R.id.thread_comments_content_EditText)
    protected EditText mEtContent;
    @Bind(R.id.thread_expression_ImageView)
    protected ImageView mIvShowEmoji;
    @Bind(R.id.face_Panel_View)
    protected View mEmoji;
    @Bind(R.id.thread_comments_Button)
    protected Button thread_comments_Button;
    private ProgressDialog progressDialog;
    /**
     * Set only by a successful load. While it is null, sendCommentInActivity does nothing, so a
     * comment can be sent only after the list has loaded once.
     */
    private List<FortuneCommentListBean.FortunePostItem> mDatas;
    /**
     * Read from the intent in onCreate before initData runs, because both the load and the comment
     * request send it.
     */
    private String fpid;
    private EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // Fields must be bound before initData, initEvent and the listeners below use them.
        ButterKnife.bind(this);

        fpid = getIntent().getStringExtra("fpid");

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
                // Returns true only when the emoticon panel was open. That first touch just hides
                // the panel and is consumed; later touches fall through, so the field can take
                // focus and bring up the keyboard.
                boolean flag = false;
                if (mEmoji.getVisibility() == View.VISIBLE) {
                    mEmoji.setVisibility(View.GONE);
                    flag = true;
                }
                return flag;
            }
        });
        // Receives the emoticon panel's events. It is handed to EmoticonUtil the first time the
        // emoji button is tapped.
        mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener() {

            @Override
            public void onEmoticonSelected(SpannableString spanEmojiStr) {
                if (spanEmojiStr != null)
                {
                    mEtContent.append(spanEmojiStr);
                }
            }

            @Override
            public void onEmoticonDeleted() {
                // Deletes backwards from the cursor and treats a trailing bracketed token as one
                // unit; with the cursor at 0 nothing is removed.
                int selection = mEtContent.getSelectionStart();
                String text = mEtContent.getText().toString();
                if (selection > 0) {
                    String text2 = text.substring(selection - 1, selection);
                    // Example: for text "hi[smile]" with the cursor at 9, the character before the
                    // cursor is "]", lastIndexOf("[", 8) gives 2, and delete(2, 9) removes
                    // "[smile]" in one step.
                    if ("]".equals(text2)) {
                        int start = text.lastIndexOf("[", selection - 1);
                        // no matching "[": remove just the "]"
                        if (start < 0) {
                            start = selection - 1;
                        }
                        int end = selection;
                        mEtContent.getText().delete(start, end);
                    } else {
                        // Any other character before the cursor is removed on its own.
                        mEtContent.getText().delete(selection - 1, selection);
                    }
                }
            }
        };

    }

    /**
     * Created lazily on the first emoji tap, because it needs the panel view and the listener; it
     * is then kept for later taps.
     */
    private EmoticonUtil emoticonUtil = null;

    private void initEvent() {
        mTvErro.setOnClickListener(this);
        return_ImageView.setOnClickListener(this);
        mIvShowEmoji.setOnClickListener(this);
        thread_comments_Button.setOnClickListener(this);
    }

    private void initData() {
        // Runs the request off the main thread. Every branch posts its view changes back through
        // UIUtils.post.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                FortuneCommentListProtocol protocol = new FortuneCommentListProtocol(fpid);
                try {
                    final FortuneCommentListBean commentListBean = protocol.loadData();

                    Log.e("运势列表", new Gson().toJson(commentListBean));

                    // A response counts as a success only when code is "1" and data is non-null.
                    // Any other response shows the error image, just as an exception does.
                    if (commentListBean != null && "1".equals(commentListBean.code) && commentListBean.data != null) {
                        // 数据解析出来之后填充界面, 必须在主线程中执行
                        UIUtils.post(new Runnable() {

                            @Override
                            public void run() {
                                mDatas = commentListBean.data.lst_fortune_post;

                                // Each load builds a fresh adapter over the new list, so a reload
                                // after sending replaces the old rows rather than appending to
                                // them.
                                mListView.setAdapter(new FortuneCommentListAdapter(mDatas));
                                mListView.setVisibility(View.VISIBLE);

                                mLoading.setVisibility(View.GONE);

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
            case R.id.comment_list_erro:
                // Tapping the error image retries: the error image is hidden, the spinner is shown
                // again and a new load starts.
                mTvErro.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                initData();
                break;
            case R.id.title_bar_return_ImageView:
                onBackPressed();
                break;
            case R.id.thread_expression_ImageView:

                // The helper is built once with the app context and the panel, then reused. The
                // keyboard is hidden on every tap, whether the panel opens or closes.
                if (emoticonUtil == null) {
                    emoticonUtil = new EmoticonUtil(UIUtils.getContext(), mEmoji);
                    emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
                }
                UIUtils.hideKeyBorad(UIUtils.getContext(), mEtContent);
                // isShown also requires every ancestor to be visible, so the panel is treated as
                // hidden whenever it is not on screen.
                if (mEmoji.isShown())
                    mEmoji.setVisibility(View.GONE);
                else
                    mEmoji.setVisibility(View.VISIBLE);
                break;
            case R.id.thread_comments_Button:
                // The editable text goes through ParseEmoticonMsgUtil.convertToMsg first, and its
                // result is what gets checked and sent.
                String content = ParseEmoticonMsgUtil.convertToMsg(mEtContent.getText(), UIUtils.getContext());
                sendCommentInActivity(content);
                break;
        }
    }

    @SuppressWarnings("deprecation")
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titlebar);
            getWindow().getDecorView().setFitsSystemWindows(true);

        }
    }

    @Override
    public void onBackPressed() {
        // Both the title-bar return image and the system back key end up here.
        super.onBackPressed();
        finish();
    }

    protected void sendCommentInActivity(final String content) {
        // Null and the empty string are both rejected with a toast; text made only of whitespace
        // passes and is sent.
        if (content == null || TextUtils.isEmpty(content)) {
            Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
        } else {
            if (mDatas != null) {
                // The anonymous subclass supplies the request parameters, the endpoint and both
                // outcome callbacks. The uid and loginkey are read from preferences when
                // getParameters is called.
                CommentProtocol protocol = new CommentProtocol() {
                    @Override
                    protected Map<String, String> getParameters() {
                        Map<String, String> map = new HashMap<>();
                        map.put("a", "add");
                        map.put("uid", PreferenceUtils.getString(FortuneCommentListActivity.this, "uid"));
                        map.put("loginkey", PreferenceUtils.getString(FortuneCommentListActivity.this, "loginkey"));
                        map.put("content", content);
                        map.put("fpid", fpid);
                        return map;
                    }

                    @Override
                    protected String getUrl() {
                        return "https://api.example/fortune/post";
                    }

                    @Override
                    protected void onFailed() {
                        progressDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onSuccess() {
                        // On success the input is cleared and the list is reloaded, so the list
                        // reflects the server's current comments; mDatas is replaced when that
                        // reload finishes.
                        progressDialog.dismiss();
                        cleanEt();
                        initData();

                    }
                };
                // The dialog is shown before sending and cannot be dismissed by the user, so it
                // stays up until onFailed or onSuccess dismisses it.
                progressDialog.show();
                protocol.sendComment();
            }
        }


    }


    /**
     * Resets the composer: empties the text, hides the emoticon panel and hides the keyboard.
     */
    public void cleanEt() {
        mEtContent.setText("");
        mEmoji.setVisibility(View.GONE);
        UIUtils.hideKeyBorad(UIUtils.getContext(), mEtContent);
    }

}
