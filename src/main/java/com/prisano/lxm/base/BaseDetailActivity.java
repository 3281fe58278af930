/*
 * Base screen for a detail page that loads content in the background and offers a collapsible
 * comment bar with an emoticon panel. onCreate inflates the layout, binds views, then runs
 * handleIntent, initView, initData, initEvent and initEmoji in that order. initData calls the
 * subclass's loadData on a pool thread and posts the result back to switch between the loading,
 * error and list views. The bar has a collapsed form (mInput1, mEt1) and an expanded form
 * (mInput2, mEt2). Focus, emoji clicks and showInput expand it, while touches on the content or
 * the list collapse it. Send converts mEt2's text and passes it to the onSendCommentListener on a
 * pool thread while a blocking dialog shows, and refreshData later reloads and closes that dialog.
 */
package com.prisano.lxm.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public abstract class BaseDetailActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, TextWatcher{

    /**
     * Integer states carried by Result; the posted runnables switch on these values rather than on
     * the enum.
     */
    private static final int STATE_LOADING = 0;
    private static final int STATE_ERROR  = 1;
    private static final int STATE_SUCCESS = 2;

    /**
     * Returned by loadData. ERRO maps to STATE_ERROR. LOADING has no case in initData's switch, so
     * returning it leaves the loading view up and the list hidden.
     */
    public enum Result{
        LOADING(STATE_LOADING),SUCCESS(STATE_SUCCESS),ERRO(STATE_ERROR);
        private final int mState;

        Result(int state) {
            mState = state;
        }

        public int getState(){
            return mState;
        }
    }

    /**
     * Filled by ButterKnife.bind in onCreate, so every view field is null until that call has run.
     */
    @Bind(R.id.input_1)
    protected LinearLayout mInput1;
    @Bind(R.id.input_2)
    protected LinearLayout mInput2;
    @Bind(R.id.et_input1)
    protected EditText mEt1;
    @Bind(R.id.et_input2)
    protected EditText mEt2;
    @Bind(R.id.tv_title)
    protected TextView mTvTitle;
    @Bind(R.id.base_detail_content)
    protected RelativeLayout mContent;

    @Bind(R.id.base_detail_listview)
    protected ListView mListView;
    @Bind(R.id.base_detail_loading)
    protected FrameLayout mLoading;
    @Bind(R.id.base_detail_erro)
    protected ImageView mErro;

    @Bind(R.id.face_Panel_View)
    protected View mEmoji;

    @Bind(R.id.base_detail_input1_emoji)
    protected ImageView mIvEmoji1;
    @Bind(R.id.base_detail_input2_emoji)
    protected ImageView mIvEmoji2;

    @Bind(R.id.base_detail_send)
    protected Button mBtnSend;

    @Bind(R.id.base_detail_iv_pinglun)
    protected ImageView mIvComment;
    @Bind(R.id.base_detail_iv_share)
    protected ImageView mIvShare;
    @Bind(R.id.iv_back)
    protected RelativeLayout mIvReturn;
    /**
     * Built lazily on the first emoji-button click, with mEmoji as its panel, and dropped in
     * onDestroy.
     */
    private EmoticonUtil emoticonUtil = null;
    /**
     * Set in onFocusChange or by a subclass; pressing send shows no dialog and sends nothing while
     * this is null.
     */
    private onSendCommentListener listener;
    /**
     * Built once in initView and made non-cancelable, so it stays up until dismissCommentDialog or
     * refreshData closes it.
     */
    private ProgressDialog commentDialog;
    /**
     * initEvent resets this to null and initEmoji then creates it. Because onCreate runs them in
     * that order, it is set before any emoji click can hand it to emoticonUtil.
     */
    private EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener;
    private SubmitStatistical statistical;

    /**
     * ButterKnife.bind must come before the init methods because they all use bound views.
     * handleIntent runs before initData so a subclass can read its extras before loadData starts
     * on the pool thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        handleIntent(intent);
        initView();
        initData();
        initEvent();
        initEmoji();
        setTranslucentStatus();
    }

    /**
     * Hook for subclasses; the default reads nothing.
     */
    protected void handleIntent(Intent intent){

    }

    /**
     * The title comes from the "title" extra. The send-progress dialog is configured so neither
     * outside touches nor back can close it.
     */
    private void initView() {
        String title = getIntent().getStringExtra("title");
        mTvTitle.setText(title);
        mEt2.setHint("说点什么呢...");
        mEt1.setHint("说点什么呢...");
        commentDialog = new ProgressDialog(this);
        commentDialog.setMessage("评论发送中,请稍候...");
        commentDialog.setCanceledOnTouchOutside(false);
        commentDialog.setCancelable(false);
    }

    /**
     * Also used as the retry action when the error image is clicked. It first hides the list,
     * error image and mEt1 and shows the loading view.
     */
    private void initData() {
        mListView.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mErro.setVisibility(View.GONE);
        mEt1.setVisibility(View.GONE);
        // loadData runs off the main thread here, so it may block on network work.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final Result result = loadData();
                // The view changes go through UIUtils.post instead of running on the pool thread.
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        switch (result.getState()) {
                            case STATE_ERROR:
                                // A toast appears only if the list is already on screen when the
                                // error arrives. Otherwise the error image replaces the loading
                                // view and the collapsed bar is hidden, which leaves nothing to
                                // comment on.
                                if (mListView.isShown()){
                                    Toast.makeText(BaseDetailActivity.this,"网络不好,请稍后再试",Toast.LENGTH_SHORT).show();
                                }else {
                                    mInput1.setVisibility(View.GONE);
                                    mLoading.setVisibility(View.GONE);
                                    mErro.setVisibility(View.VISIBLE);
                                }
                                break;
                            // Success reveals the list together with the collapsed comment bar
                            // that initData hid before loading.
                            case STATE_SUCCESS:
                                mListView.setVisibility(View.VISIBLE);
                                mErro.setVisibility(View.GONE);
                                mLoading.setVisibility(View.GONE);
                                mEt1.setVisibility(View.VISIBLE);
                                mInput1.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化事件
     */
    private void initEvent() {

        // The activity itself is the listener for every view; onClick, onFocusChange and onTouch
        // tell the sources apart by view id.
        mEt1.setOnFocusChangeListener(this);
        mContent.setOnTouchListener(this);
        mListView.setOnTouchListener(this);

        mIvEmoji2.setOnClickListener(this);
        mIvEmoji1.setOnClickListener(this);
        mEt2.setOnClickListener(this);

        mIvShare.setOnClickListener(this);
        mIvComment.setOnClickListener(this);

        mBtnSend.setOnClickListener(this);

        mErro.setOnClickListener(this);
        mIvReturn.setOnClickListener(this);

        mEt2.addTextChangedListener(this);
        // initEmoji runs next in onCreate and replaces this null with the real listener.
        mOnEmoticonOprateListener = null;
    }

    /**
     * Detaches every listener set in initEvent and drops the emoticon helper, send listener and
     * dialog references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEt1.setOnFocusChangeListener(null);
        mContent.setOnTouchListener(null);
        mListView.setOnTouchListener(null);

        mIvEmoji2.setOnClickListener(null);
        mIvEmoji1.setOnClickListener(null);
        mEt2.setOnClickListener(null);

        mIvShare.setOnClickListener(null);
        mIvComment.setOnClickListener(null);

        mBtnSend.setOnClickListener(null);

        mErro.setOnClickListener(null);
        mIvReturn.setOnClickListener(null);

        mEt2.removeTextChangedListener(this);
        emoticonUtil = null;
        listener = null;
        commentDialog = null;
        System.gc();
    }

    /**
     * Emoticon picks append their span at the end of mEt2, and a null span is ignored.
     */
    private void initEmoji() {
        mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener(){
            @Override
            public void onEmoticonSelected(SpannableString spanEmojiStr) {
                if(spanEmojiStr != null){
                    mEt2.append(spanEmojiStr);
                }
            }

            @Override
            public void onEmoticonDeleted() {
                int selection = mEt2.getSelectionStart();
                String text = mEt2.getText().toString();
                // Nothing is deleted when the cursor is at position 0. prevChar is the single
                // character before the cursor, so it equals "]" only when the cursor sits right
                // after a "]". For example, in "hi[smile]" with the cursor at 9, the last "["
                // before it is at 2 and delete(2, 9) leaves "hi". Otherwise one character
                // before the cursor is removed.
                if (selection > 0) {
                    String prevChar = text.substring(selection - 1, selection);
                    // The "[" check makes a lone "]" with no earlier "[" fall through to a
                    // single-character delete.
                    if ("]".equals(prevChar) && text.lastIndexOf("[", selection - 1) >= 0) {
                        int start = text.lastIndexOf("[", selection - 1);
                        int end = selection;
                        mEt2.getText().delete(start, end);
                        return;
                    }
                    mEt2.getText().delete(selection - 1, selection);
                }
            }
        };
    }

    /**
     * Single dispatcher for every view that initEvent registered for clicks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.base_detail_erro://错误界面，重新加载数据点击事件
                initData();
                break;
            // The bar expands and the panel opens only once the list is visible, after a
            // successful load. The statistics submit below runs either way.
            case R.id.base_detail_input1_emoji:
                if (mListView.isShown()) {
                    if (emoticonUtil == null) {
                        emoticonUtil = new EmoticonUtil(UIUtils.getContext(), mEmoji);
                        emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
                    }
                    mInput1.setVisibility(View.GONE);
                    mInput2.setVisibility(View.VISIBLE);
                    mEmoji.setVisibility(View.VISIBLE);
                    mEt2.requestFocus();
                }
                submit(36,"9a545ace-0cc3-4650-875e-b5e53f9ddd98");
                break;
            case R.id.base_detail_iv_pinglun:
                onSelectComment();
                break;
            case R.id.base_detail_iv_share:
                onShareClicked();
                break;
            // Tapping mEt2 closes the emoticon panel so only the keyboard remains.
            case R.id.et_input2://输入框点击事件
                if (mEmoji.isShown()){
                    mEmoji.setVisibility(View.GONE);
                }
                submit(37,"f5ab0b7b-1a70-4978-848f-5d013179eeeb");
                break;
            // The keyboard is hidden first and the panel is then toggled. Closing the panel
            // reopens the keyboard, so the two are not shown together.
            case R.id.base_detail_input2_emoji://表情点击事件
                if (emoticonUtil == null) {
                    emoticonUtil = new EmoticonUtil(UIUtils.getContext(), mEmoji);
                    emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
                }
                UIUtils.hideKeyBorad(UIUtils.getContext(),mEt2);
                if (mEmoji.isShown()) {
                    mEmoji.setVisibility(View.GONE);
                    UIUtils.showKeyBoard(this,mEt2);
                } else {
                    mEmoji.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.base_detail_send:
                // An absent stored "gid", or one equal to "6", counts as not logged in. The user
                // is sent to LoginActivity with "isEnter" set, and nothing is sent.
                if (PreferenceUtils.getString(UIUtils.getContext(),"gid") == null || PreferenceUtils.getString(UIUtils.getContext(),"gid").equals("6")){//如果未登录,跳转到登录界面登陆
                    Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter",true);
                    UIUtils.getContext().startActivity(intent);
                    ToastUtil.show(UIUtils.getContext(), "亲，请先登录");
                    UIUtils.hideKeyBorad(UIUtils.getContext(),mEt2);
                    return;
                }
                final String s;
                // Sending requires the list to be visible. The text is read and converted on this
                // thread, and only the resulting string goes to the pool thread, where the
                // listener runs.
                if (mListView.isShown()){//如果评论列表已经显示
                    s = ParseEmoticonMsgUtil.convertToMsg(mEt2.getText(), UIUtils.getContext());
                    if(listener != null){//调用回调方法发送评论
                        commentDialog.show();
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                listener.onSendComment(s);
                            }
                        });
                    }
                }
                break;
        }
    }

    protected void onSelectComment() {

    }

    protected void onShareClicked() {

    }

    /**
     * Only mEt1 is registered. When it gains focus, it opens the expanded bar, moves focus and the
     * keyboard to mEt2, and installs a listener that forwards sends to sendCommentInActivity. It
     * does this again each time mEt1 gains focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()){
            case R.id.et_input1://聚焦事件
                if (hasFocus){
                    mInput1.setVisibility(View.GONE);
                    mInput2.setVisibility(View.VISIBLE);
                    mEt2.setHint("说点什么呢...");
                    mEt2.requestFocus();
                    UIUtils.showKeyBoard(this,mEt2);
                    //写回调,发送评论时调用
                    setOnSendCommentListener(new onSendCommentListener() {
                        @Override
                        public void onSendComment(String s) {
                            sendCommentInActivity(s);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Both the content area and the list collapse the bar, hide the keyboard and close the panel.
     * Returning false lets the touch continue to the view, so the list still scrolls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.base_detail_content://点击阅读区域，隐藏评论输入框
                UIUtils.hideKeyBorad(this,mEt2);
                mInput2.setVisibility(View.GONE);
                mInput1.setVisibility(View.VISIBLE);
                mEmoji.setVisibility(View.GONE);
                break;
            case R.id.base_detail_listview://点击listview,隐藏评论输入框
                UIUtils.hideKeyBorad(this,mEt2);
                mInput2.setVisibility(View.GONE);
                mInput1.setVisibility(View.VISIBLE);
                mEmoji.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The send button ends up enabled exactly when mEt2 is non-empty. The early returns only skip
     * redundant setEnabled calls.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0){
            if (!mBtnSend.isEnabled()){
                mBtnSend.setEnabled(true);
            }else {
                return;
            }
        }else if (s.toString().length() == 0){
            mBtnSend.setEnabled(false);
            return;
        }
    }

    /**
     * Called on a pool thread from initData, and on whatever thread calls refreshData.
     */
    protected abstract Result loadData();

    /**
     * Called from the listener installed in onFocusChange, so it runs on the pool thread started
     * by send.
     */
    protected void sendCommentInActivity(String s) {

    }

    /**
     * Description: 写回调
     */
    public interface onSendCommentListener{
        void onSendComment(String s);
    }

    public void setOnSendCommentListener(onSendCommentListener listener){
        this.listener = listener;
    }

    public void setHint(String s){
        this.mEt2.setHint(s);
    }
    public void clearEt(){
        this.mEt2.setText("");
    }

    /**
     * Collapses the bar and clears mEt2. Clearing the text also disables send through
     * afterTextChanged.
     */
    public void getBckToOriginalState(){
        UIUtils.hideKeyBorad(this,mEt2);
        mInput2.setVisibility(View.GONE);
        mInput1.setVisibility(View.VISIBLE);
        mEt2.setText("");
        mEmoji.setVisibility(View.GONE);
    }

    public void showCommentDialog() {
        commentDialog.show();
    }

    public void dismissCommentDialog(){
        commentDialog.dismiss();
    }

    /**
     * loadData runs synchronously on the calling thread, so this suits the pool thread a send runs
     * on. Only the UI part is posted, and the dialog is dismissed on both error and success.
     */
    public void refreshData(){
        final Result result = loadData();
        final int state = result.getState();
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                if (STATE_ERROR == state) {
                    Toast.makeText(UIUtils.getContext(),"网络不佳,数据刷新失败",Toast.LENGTH_SHORT).show();
                }else {
                    getBckToOriginalState();
                }
                if (commentDialog != null) {
                    commentDialog.dismiss();
                }
            }
        });
    }

    /**
     * Opens the expanded bar with a caller-supplied hint and brings up the keyboard on mEt2.
     */
    public void showInput(String answer){
        mInput1.setVisibility(View.GONE);
        mInput2.setVisibility(View.VISIBLE);
        mEt2.setHint(answer);
        mEt2.requestFocus();
        UIUtils.showKeyBoard(this,mEt2);
    }

    /**
     * Only on API 19 and up: the status bar becomes translucent and is tinted with
     * R.color.titlebar. fitsSystemWindows keeps the layout below that bar.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.titlebar);//通知栏所需颜色
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * Keeps the new SubmitStatistical in the statistical field, then submits it for function_id.
     */
    private void submit(int code , String function_id) {
        statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
        weakReference.get().submit();
    }

    /**
     * For request codes 36 and 37, a granted first result submits the same statistics ids as the
     * matching clicks. An empty grantResults array submits nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //动态权限申请结果回调,回调中提交统计数据
        if (requestCode == 36) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("9a545ace-0cc3-4650-875e-b5e53f9ddd98");
                WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
                weakReference.get().submit();
            }
        } else if (requestCode == 37) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                statistical = new SubmitStatistical("f5ab0b7b-1a70-4978-848f-5d013179eeeb");
                WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
                weakReference.get().submit();
            }
        }
    }
}
