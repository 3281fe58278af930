/*
 * Base screen made of a title row, a content area filled by the subclass, a bottom bar of count
 * and action views, and a comment input row with an emoticon panel. onCreate inflates the shared
 * layout, binds the views, adds the view from initContent to mContent and asks the subclass hooks
 * for the title and which optional parts to show. All click listeners set here point at this
 * activity, and onClick checks the stored "gid" preference or network availability before calling
 * overridable hooks such as onBtnClicked or onZanClicked. refresh runs getDataInBackground on a
 * new thread and posts the result back to switch between the loader, the failure layout and the
 * content. A comment goes from the send button through executeComment to whichever
 * onSendCommentListener was installed last, and that listener calls sendCommentInActivity.
 */
package com.prisano.lxm.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.progress.AdhesionHorizontalLoader;

import java.lang.ref.WeakReference;

/**
 * Subclasses must supply initContent, setTitle, setBtnVisible and getDataInBackground; every other
 * hook here does nothing or returns false unless overridden.
 */
abstract public class BaseTitledActivity extends NewBaseActivity implements View.OnClickListener
{
    // 外部类名加冒号，作为日志标签
    private static final String LOG_TAG = new Object() {
        // The anonymous class is named "Outer$1", so cutting at the last '$' leaves the outer
        // name. For example "com.prisano.lxm.base.BaseTitledActivity$1" becomes
        // "com.prisano.lxm.base.BaseTitledActivity", and the tag adds ":".
        public String getClassName() {
            String clazzName = getClass().getName();
            return clazzName.substring(0, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";

    /**
     * Created on the first emoticon-button click that passes the login check, then reused;
     * mOnEmoticonOprateListener is attached to it only at that moment.
     */
    private EmoticonUtil emoticonUtil = null;

    /**
     * Made visible at the start of refresh and hidden again only when a SUCCESS or ERRO result
     * arrives.
     */
    @Bind(R.id.base_loading)
    AdhesionHorizontalLoader mLoading;
    @Bind(R.id.order_now)
    protected CardView mBtn;
    @Bind(R.id.iv_common_title)
    protected ImageView mIvReturn;
    @Bind(R.id.tv_common_title)
    protected TextView mTvTitle;

    @Bind(R.id.base_activity_content)
    protected FrameLayout mContent;

    /**
     * Shown or hidden once in onCreate from setBottomVisible; showCommentInput and showComment
     * hide it so the comment row can take its place.
     */
    @Bind(R.id.base_titled_bottom)
    protected LinearLayout mBottom;
    @Bind(R.id.topic_detail_zan_count)
    protected TextView mTvZan;
    @Bind(R.id.topic_detail_comment_count)
    protected TextView mTvComment;
    @Bind(R.id.topic_detail_share)
    protected TextView mTvShare;
    @Bind(R.id.topic_detail_shoucang)
    protected TextView mTvShouCang;

    /**
     * These four containers are what setZanGone, setCommentGone, setShareGone and setShoucangGone
     * hide, rather than the text views they hold.
     */
    @Bind(R.id.topic_detail_zan_rl)
    protected RelativeLayout mRlZan;

    @Bind(R.id.topic_detail_comment_rl)
    protected RelativeLayout mRlComment;

    @Bind(R.id.topic_detail_share_rl)
    protected RelativeLayout mRlShare;

    @Bind(R.id.topic_detail_shoucang_rl)
    protected RelativeLayout mRlShouCang;
    @Bind(R.id.thread_expression_ImageView)
    protected ImageView mIvShowEmoji;
    @Bind(R.id.base_title_content_et)
    protected EditText mEtContent;
    @Bind(R.id.thread_comments_Button)
    protected Button mBtnSend;
    @Bind(R.id.comment_ll)
    protected LinearLayout mCommentContainer;
    /**
     * Panel toggled by the emoticon button; while it is visible, the first touch on mEtContent
     * only hides it and is consumed.
     */
    @Bind(R.id.face_Panel_View)
    protected View mEmoji;
    @Bind(R.id.help)
    protected ImageView mIvHelp;
    /**
     * Stays in its layout state until setRightIvAndEvent gives it an image and its own listener;
     * iniEvent does not wire it.
     */
    @Bind(R.id.writeIv)
    public ImageView writeIv;

    @Bind(R.id.totalView)
    protected RelativeLayout totalView;
    /**
     * Kept so refresh can hide or show the subclass content independently of the loader and
     * failure views inside the same layout.
     */
    private View successView;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters: setContentView has to precede ButterKnife.bind, and every bound field has
        // to exist before content is added and listeners are attached below.
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(UIUtils.getContext(), R.layout.activity_base_titled, null);
        setContentView(rootView);
        ButterKnife.bind(this);

        // initContent runs after binding, so a subclass may already use the inherited view fields
        // inside it.
        successView = initContent();
        mContent.addView(successView);
        mTvTitle.setText(setTitle());
        // A tap on the failure layout reaches onClick, which retries through refresh.
        failLayout.setOnClickListener(this);
        if (setBtnVisible())
            mBtn.setVisibility(View.VISIBLE);
        else
            mBtn.setVisibility(View.GONE);

        if (setBottomVisible())
            mBottom.setVisibility(View.VISIBLE);
        else
            mBottom.setVisibility(View.GONE);

        if (setHelpVisible())
            //帮助iv
            mIvHelp.setVisibility(View.VISIBLE);
        else
            mIvHelp.setVisibility(View.GONE);

        iniEvent();

        // Returning true swallows the touch so the field neither takes focus nor opens the
        // keyboard: with a null or "6" "gid" the login screen opens instead, and with the emoticon
        // panel visible the tap only closes it. Returning false lets the EditText handle the touch
        // as usual.
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                        || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    // Starting an activity from a non-activity context needs
                    // FLAG_ACTIVITY_NEW_TASK, and this flag keeps the call valid whatever context
                    // UIUtils.getContext() returns.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter",true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                    return true;
                }else if(mEmoji.getVisibility() == View.VISIBLE){
                    mEmoji.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });

        // Built on every onCreate, but handed to emoticonUtil only when the panel is first opened
        // in onClick.
        mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener() {
            @Override
            public void onEmoticonSelected(SpannableString spanEmojiStr) {
                if (spanEmojiStr != null) {
                    mEtContent.append(spanEmojiStr);
                }
            }

            @Override
            public void onEmoticonDeleted() {
                // Deletes one character before the cursor, or a whole bracketed token when that
                // character is ']'. Example: text "hi[smile]" with the cursor at 9 finds ']' at
                // index 8 and '[' at 2, deletes 2 to 9 and leaves "hi"; text "ab" with the cursor
                // at 2 loses only 'b'.
                int curPosition = mEtContent.getSelectionStart();
                String strContent = mEtContent.getText().toString();

                // A cursor at 0, or getSelectionStart returning -1 when there is no selection,
                // deletes nothing.
                if (curPosition > 0) {
                    String str = strContent.substring(curPosition - 1, curPosition);
                    // A ']' with no '[' anywhere before it falls through to deleting just that one
                    // character.
                    if ("]".equals(str) && strContent.lastIndexOf("[", curPosition - 1) >= 0) {
                        int start = strContent.lastIndexOf("[", curPosition - 1);
                        mEtContent.getText().delete(start, curPosition);
                    } else {
                        mEtContent.getText().delete(curPosition - 1, curPosition);
                    }
                }
            }
        };
    }

    /**
     * Hook read once in onCreate; a subclass returns true to show mIvHelp.
     */
    protected boolean setHelpVisible()
    {
        return false;
    }

    /**
     * Returns the view produced by initContent, or null before onCreate has run.
     */
    public View getSuccessView()
    {
        return successView;
    }

    /**
     * Each view here dispatches into onClick by id; failLayout is wired separately in onCreate.
     */
    private void iniEvent()
    {
        mBtn.setOnClickListener(this);
        mTvZan.setOnClickListener(this);
        mTvShare.setOnClickListener(this);
        mTvShouCang.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mTvComment.setOnClickListener(this);
        mIvShowEmoji.setOnClickListener(this);
        mIvReturn.setOnClickListener(this);
        mIvHelp.setOnClickListener(this);
    }


    /**
     * Hook read once in onCreate; a subclass returns true to show the bottom bar.
     */
    protected boolean setBottomVisible()
    {
        return false;
    }

    /**
     * Shows writeIv with the given drawable resource and listener; the listener is called directly
     * and does not pass through onClick.
     */
    protected void setRightIvAndEvent(int resId,View.OnClickListener listener)
    {
        writeIv.setVisibility(View.VISIBLE);
        writeIv.setImageResource(resId);
        writeIv.setOnClickListener(listener);
    }

    /**
     * Made visible by refresh on an ERRO result; tapping it runs refresh again.
     */
    @Bind(R.id.fail_layout)
    LinearLayout failLayout;
    /**
     * The first two visibility changes touch views, so refresh has to be called on the UI thread.
     * Each call starts a new plain thread for the fetch and posts the visibility switch back
     * through UIUtils.post.
     */
    public void refresh()
    {
        mLoading.setVisibility(View.VISIBLE);

        failLayout.setVisibility(View.GONE);

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // getDataInBackground runs off the UI thread, so implementations must not touch
                // views and must return a non-null Result, since getState is called on it right
                // away.
                Result dataInBackground = getDataInBackground();
                // mState is written here on the worker thread and read inside the posted runnable.
                mState = dataInBackground.getState();

                UIUtils.post(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        // A LOADING result matches neither branch, so the loader stays visible and
                        // the failure layout stays hidden as set at the start of refresh.
                        if (mState == STATE_ERROR)
                        {
                            //加载失败
                            failLayout.setVisibility(View.VISIBLE);
                            mLoading.setVisibility(View.GONE);
                            successView.setVisibility(View.GONE);

                        } else if (mState == STATE_SUCCESS)
                        {
                            failLayout.setVisibility(View.GONE);
                            mLoading.setVisibility(View.GONE);
                            successView.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        }).start();
    }

    protected abstract Result getDataInBackground();

    /**
     * Int codes carried by Result; refresh compares mState against the error and success codes.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR = 1;
    private static final int STATE_SUCCESS = 2;

    /**
     * Each constant maps to one code: LOADING to 0, ERRO to 1 and SUCCESS to 2.
     */
    public enum Result
    {
        LOADING(STATE_LOADING), SUCCESS(STATE_SUCCESS), ERRO(STATE_ERROR);

        private final int mState;

        private Result(int state)
        {
            mState = state;
        }

        public int getState()
        {
            return mState;
        }
    }

    /**
     * Holds the last state code from getDataInBackground; its default of 0 equals the LOADING
     * code.
     */
    private int mState;

    @Override
    public void onClick(View v)
    {
        // The order_now, topic_detail_zan_count and thread_expression_ImageView cases open the
        // login screen with a toast when "gid" is null or "6", so onBtnClicked and onZanClicked
        // only run for other "gid" values.
        switch (v.getId())
        {
            case R.id.order_now:
                if(PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                        || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter",true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                }else {
                    onBtnClicked();
                }
                break;
            case R.id.iv_common_title:
                finish();
                break;
            case R.id.topic_detail_zan_count:
                if(PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                        || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter",true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                }else {
                    onZanClicked();
                }
                break;
            // comment() does its own login and network checks.
            case R.id.topic_detail_comment_count:
                //评论
                comment();
                break;
            case R.id.topic_detail_share:
                // Share checks only the network, not the login preference.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Toast.makeText(
                            UIUtils.getContext(),
                            "当前没有网络哟",
                            Toast.LENGTH_SHORT).show();
                } else {
                    onShareClicked();
                }
                break;
            // onShouCangClicked and onHelpClicked are called with no login or network check.
            case R.id.topic_detail_shoucang:
                onShouCangClicked();
                break;
            case R.id.help:
                onHelpClicked();
                break;
            case R.id.thread_expression_ImageView:
                if(PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                        || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter",true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                }else {
                    // The EmoticonUtil is built once, from the application context and the panel
                    // view, and gets the insert/delete listener at creation.
                    if (emoticonUtil == null) {
                        emoticonUtil = new EmoticonUtil(UIUtils.getContext(), mEmoji);
                        emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
                    }

                    // The keyboard is hidden whether the panel is about to open or close.
                    UIUtils.hideKeyBorad(UIUtils.getContext(), mEtContent);

                    // isShown also requires every ancestor to be visible, so a panel inside a
                    // hidden parent counts as hidden and is set to VISIBLE.
                    if (mEmoji.isShown()) {
                        mEmoji.setVisibility(View.GONE);
                    }else {
                        mEmoji.setVisibility(View.VISIBLE);
                    }
                    // The type field, set through type(), picks which fixed id submit sends: a
                    // value that trims to "1" picks the first, anything else, null included, picks
                    // the second.
                    if (type!=null&&type.trim().equals("1")) {
                        submit(14,"6c5211d4-4d46-41aa-933e-1422c95a8ac5");
                    } else {
                        submit(2,"6d8aa316-19d9-45e8-a4ba-873a489b2b1d");
                    }
                }
                break;


            // The send button hands the current input field to executeComment.
            case R.id.thread_comments_Button:
                executeComment(mEtContent);
                break;

            case R.id.fail_layout:
                refresh();
                break;
            default:
                break;
        }
    }

    private EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener;

    /**
     * The parameter shadows the field of the same name, so the text comes from whatever EditText
     * the caller passes. The panel is closed, the text is converted by ParseEmoticonMsgUtil, and
     * the keyboard is hidden only when online with non-empty text. msg is then passed to the
     * installed listener in every case, so a listener must have been set through comment, cleanEt,
     * showComment or setOnSendCommentListener beforehand.
     */
    public void executeComment(EditText mEtContent)
    {
        if (mEmoji.isShown()) {
            mEmoji.setVisibility(View.GONE);
        }
        //点击了发送
        String msg = ParseEmoticonMsgUtil.convertToMsg(mEtContent.getText(), UIUtils.getContext());
        if (!NetWorkUtils.isNetWorkAvailable(this)) {
            Toast.makeText(
                    UIUtils.getContext(),
                    "当前没有网络哟",
                    Toast.LENGTH_SHORT).show();
        } else if (!StringUtils.isEmpty(mEtContent.getText().toString())) {
            //有网络
            //影藏键盘
            UIUtils.hideKeyBorad(UIUtils.getContext(), mEtContent);
        }
        listener.onSendComment(msg);

    }

    /**
     * Empty hook that onClick calls for the help view.
     */
    protected void onHelpClicked()
    {

    }

    public void setReturnVisibility(boolean isVisible)
    {
        if (isVisible)
            mIvReturn.setVisibility(View.VISIBLE);
        else
            mIvReturn.setVisibility(View.GONE);
    }

    /**
     * Empty hook, reached from onClick only after the login check passes.
     */
    protected void onBtnClicked()
    {

    }

    /**
     * Empty hook, reached from onClick only after the login check passes.
     */
    protected void onZanClicked()
    {

    }

    /**
     * Empty hook, reached from onClick only when NetWorkUtils reports a network.
     */
    protected void onShareClicked()
    {

    }

    protected void onShouCangClicked()
    {

    }

    /**
     * Each of these four setters hides a whole RelativeLayout container, not just the text view
     * inside it.
     */
    public void setZanGone()
    {
        mRlZan.setVisibility(View.GONE);
    }
    public void setCommentGone()
    {
        mRlComment.setVisibility(View.GONE);
    }
    public void setShareGone()
    {
        mRlShare.setVisibility(View.GONE);
    }
    public void setShoucangGone()
    {
        mRlShouCang.setVisibility(View.GONE);
    }

    /**
     * Sets the count text and swaps the left compound drawable between the two icons. setBounds to
     * the minimum size is needed because setCompoundDrawables draws with the bounds as given, and
     * a fresh drawable would otherwise have empty bounds.
     */
    public void setZanCount(int count, boolean isLike)
    {
        mTvZan.setText(String.valueOf(count));
        if (isLike)
        {

            Drawable drawable = getResources().getDrawable(R.mipmap.icon_zan_h);

            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvZan.setCompoundDrawables(drawable, null, null, null);
        } else
        {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_zan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvZan.setCompoundDrawables(drawable, null, null, null);
        }

    }

    public void setCommentCount(int count)
    {
        mTvComment.setText(String.valueOf(count));
    }

    /**
     * Uses the same two icons and bounds rule as setZanCount but changes only the drawable, not
     * any text.
     */
    public void setShouCangState(boolean isLike)
    {
        if (isLike)
        {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_zan_h);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvShouCang.setCompoundDrawables(drawable, null, null, null);

        } else
        {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_zan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvShouCang.setCompoundDrawables(drawable, null, null, null);
        }

    }

    public void setHint(String hint)
    {
        mEtContent.setHint(hint);
    }

    /**
     * Resets the input row: empty text, default hint, panel hidden, keyboard down, and a new
     * listener that checks the network again before sendCommentInActivity.
     */
    public void cleanEt()
    {
        mEtContent.setText("");
        mEtContent.setHint("随便说点什么吧");
        mEmoji.setVisibility(View.GONE);
        UIUtils.hideKeyBorad(UIUtils.getContext(), mEtContent);

        setOnSendCommentListener(new onSendCommentListener()
        {
            @Override
            public void onSendComment(String comment)
            {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext()))
                {
                    Toast.makeText(
                            UIUtils.getContext(),
                            "当前没有网络哟",
                            Toast.LENGTH_SHORT).show();
                } else
                {
                    sendCommentInActivity(comment);
                }
            }
        });

    }

    /**
     * Replaces the bottom bar with the comment row and pads mContent by 52dp at the bottom so the
     * row does not cover the end of the content.
     */
    public void showCommentInput()
    {
        mBottom.setVisibility(View.GONE);
        mCommentContainer.setVisibility(View.VISIBLE);
        mContent.setPadding(0, 0, 0, (int) UIUtils.dp2px(52));
        mEtContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // After every edit the send button turns grey for empty text and the main color
                // otherwise.
                if (StringUtils.isEmpty(s.toString()))
                {
                    mBtnSend.setBackgroundColor(Color.parseColor("#cccccc"));
                } else
                {
                    mBtnSend.setBackgroundColor(getResources().getColor(R.color.color_main));
                }
            }
        });
        //检测是否显示表情 面板
        if (mEmoji.getVisibility() != View.VISIBLE){
            UIUtils.showKeyBoard(UIUtils.getContext(), mEtContent);
        }

    }

    /**
     * Runs its work through UIUtils.post, the same route refresh uses to reach the views from its
     * worker thread. isShow true always shows the send button; false hides it only while the input
     * is empty.
     */
    public void toggleSend(final boolean isShow)
    {

        UIUtils.post(new Runnable()
        {
            @Override
            public void run()
            {
                if (isShow)
                {
                    mBtnSend.setVisibility(View.VISIBLE);
                } else
                {
                    if (StringUtils.isEmpty(mEtContent.getText().toString()))
                    {
                        mBtnSend.setVisibility(View.GONE);
                    } else
                    {
                        mBtnSend.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Only one listener is held; comment, cleanEt and showComment each replace it with a new one.
     */
    private onSendCommentListener listener;

    public void setOnSendCommentListener(onSendCommentListener listener)
    {
        this.listener = listener;
    }

    public interface onSendCommentListener
    {
        void onSendComment(String comment);
    }

    /**
     * Called once in onCreate after binding; the returned view is added to mContent and later
     * shown or hidden by refresh.
     */
    protected abstract View initContent();

    /**
     * Read once in onCreate for the title text.
     */
    protected abstract String setTitle();

    /**
     * Read once in onCreate to show or hide mBtn.
     */
    protected abstract boolean setBtnVisible();

    /**
     * Empty by default; the listeners installed by this class call it only when a network is
     * available at send time.
     */
    protected void sendCommentInActivity(String comment)
    {

    }

    /**
     * Null until type() is called; only the emoticon click reads it.
     */
    private String type;

    public void type(String type) {
        this.type = type;
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy, the content view is swapped for activity_empty, click listeners
        // are removed from most bound views and the emoticon listener reference is dropped.
        super.onDestroy();
        setContentView(R.layout.activity_empty);
        mBtn.setOnClickListener(null);
        mTvZan.setOnClickListener(null);
        mTvShare.setOnClickListener(null);
        mTvShouCang.setOnClickListener(null);
        mBtnSend.setOnClickListener(null);
        mTvComment.setOnClickListener(null);
        mIvShowEmoji.setOnClickListener(null);
        mIvReturn.setOnClickListener(null);
        mOnEmoticonOprateListener = null;
    }

    private SubmitStatistical statistical;
    /**
     * Creates a SubmitStatistical for the given id, keeps it in statistical and calls its submit.
     */
    private void submit(int requestCode,String function_id) {
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        weakReference.get().submit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 14 is handled, the same code the emoticon click passes to submit for
        // type "1". When the first result is granted, a new SubmitStatistical with that case's id
        // is submitted; empty or denied results and other codes do nothing.
        switch (requestCode) {
            case 14:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    statistical = new SubmitStatistical("6c5211d4-4d46-41aa-933e-1422c95a8ac5");
                    WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
                    weakReference.get().submit();
                }
                break;
        }
    }


    /**
     * Reached from the comment-count click. The login redirect here shows no toast, and when
     * online it opens the input row and installs a listener that checks the network again at send
     * time.
     */
    public void comment()
    {
        if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null
                || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isEnter",true);
            UIUtils.getContext().startActivity(intent);
        }else {
            if (!NetWorkUtils.isNetWorkAvailable(this))
            {
                Toast.makeText(
                        UIUtils.getContext(),
                        "当前没有网络哟",
                        Toast.LENGTH_SHORT).show();
            } else
            {
                //显示输入面板
                showCommentInput();
                mEtContent.setHint("随便说一下吧");
                setOnSendCommentListener(new onSendCommentListener()
                {
                    @Override
                    public void onSendComment(String comment)
                    {
                        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext()))
                        {
                            Toast.makeText(
                                    UIUtils.getContext(),
                                    "当前没有网络哟",
                                    Toast.LENGTH_SHORT).show();
                        } else
                        {
                            sendCommentInActivity(comment);
                        }
                    }
                });
            }
        }
    }

    /**
     * isComment decides whether the comment row shows and the EditText can take focus; isSend
     * shows the send button and opens the keyboard. In every case the bottom bar is hidden and a
     * new send listener is installed. This watcher also makes the send button visible once text is
     * entered.
     */
    public void showComment(boolean isComment, boolean isSend)
    {
        mBottom.setVisibility(View.GONE);
        if (isComment)
        {
            mCommentContainer.setVisibility(View.VISIBLE);
            mEtContent.setFocusable(true);
            mEtContent.setFocusableInTouchMode(true);
            mContent.setPadding(0, 0, 0, (int) UIUtils.dp2px(52));
            mEtContent.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after)
                {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    if (StringUtils.isEmpty(s.toString()))
                    {
                        mBtnSend.setBackgroundColor(Color.parseColor("#cccccc"));
                    } else
                    {
                        mBtnSend.setVisibility(View.VISIBLE);
                        mBtnSend.setBackgroundColor(getResources().getColor(R.color.color_main));
                    }
                }
            });
            mEtContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    Log.i("key","hasFocus:" + hasFocus);
                }
            });
            mEtContent.setHint("随便说一下吧");
        } else
        {
            mCommentContainer.setVisibility(View.GONE);
            mEtContent.setFocusable(false);
            mEtContent.setFocusableInTouchMode(false);
        }
        if (isSend)
        {
            mBtnSend.setVisibility(View.VISIBLE);
            UIUtils.showKeyBoard(UIUtils.getContext(), mEtContent);
        }

        setOnSendCommentListener(new onSendCommentListener()
        {
            @Override
            public void onSendComment(String comment)
            {
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext()))
                {
                    Toast.makeText(
                            UIUtils.getContext(),
                            "当前没有网络哟",
                            Toast.LENGTH_SHORT).show();
                } else
                {
                    sendCommentInActivity(comment);
                }
            }
        });


    }
    /**
     * Returns true only when v is an EditText and the touch lies outside both v and mBtnSend. isIn
     * compares with window coordinates, so the event's getX and getY must be in window space for
     * the answer to hold.
     */
    public boolean isShouldHideKeyboard(View v, MotionEvent event){

        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 点击EditText或发送按钮的事件，忽略它。
            return !(isIn(v,event.getX(),event.getY()) || isIn(mBtnSend,event.getX(),event.getY()));
        }
        return false;
    }

    private boolean netAndComment(float x, float y) {
        if(isIn(mBtnSend,x,y)){
            if (!NetWorkUtils.isNetWorkAvailable(this))
            {
                Toast.makeText(
                        UIUtils.getContext(),
                        "当前没有网络哟",
                        Toast.LENGTH_SHORT).show();
                return true;
            } else if(StringUtils.isEmpty(mEtContent.getText().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses strict comparisons, so a point exactly on an edge counts as outside. Example: a 100 by
     * 40 view at window position (20, 300) contains (50, 320) but not (20, 320).
     */
    private boolean isIn(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int left = location[0];
        int top = location[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        if(x > left && x < right
                && y > top && y < bottom){
            return true;
        }else {
            return false;
        }
    }
}
