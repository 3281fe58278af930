/*
 * Shows one activity's detail screen: a list of the activity and its comments, a sign-up button,
 * and a bottom comment bar with an emoji panel. onCreate reads the activity id, an optional
 * comment id and a user name from the intent, shows cached detail through showCache, then calls
 * refresh, whose getDataInBackground fetches from the server and posts the result to the UI to
 * rebind the adapter, restyle the sign-up button and, when a comment id was given, scroll to it
 * and open a reply input. Sending a comment posts on a pool thread and then refreshes; the
 * commentSent flag set on success changes how later refreshes scroll. Share, like, comment and
 * sign-up also report a statistic through submit, which may first ask for the phone-state
 * permission and resend from onRequestPermissionsResult.
 */
package com.prisano.lxm.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.ActivityDetailAdapter;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.ActivityDetailBean;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.ActivityDetailNewProtocol;
import com.prisano.lxm.protocol.ActivityZanNewPtotocol;
import com.prisano.lxm.protocol.AddActivityPostProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.WindowSoftManager;
import com.prisano.lxm.view.SharePopWindow;
import com.prisano.lxm.view.WriteInfoDialog;

import java.util.List;

public class ActivityDetailActivity extends BaseTitledActivity implements
        BaseTitledActivity.onSendCommentListener {


    /**
     * Activity id from the "aid" extra; every detail protocol and the adapter are built from it.
     */
    private String aid;
    private ActivityDetailAdapter adapter;
    /**
     * Comment id from the "location" extra; when non-null each refresh scrolls to that comment,
     * and a reply is posted under this id instead of the activity's own acid.
     */
    private String mLocaztion;
    /**
     * Becomes true after the first successful send and is not reset here; from then on refreshes
     * jump to the comment area and hide the keyboard instead of reopening the reply input.
     */
    private boolean commentSent;
    /**
     * Name from the "userName" extra, used in the reply hint; a send only becomes a reply when it
     * is non-null.
     */
    private String mUserName;
    private ProgressDialog progressDialog;
    LinearLayout tool_layout;
    LinearLayout edit_layout;
    Button btn_comment;
    Button comments_btn;
    ImageView emojiIv;
    protected View mEmoji;
    LinearLayout comment_ll;
    /**
     * Set when a refresh opens the reply input; the next send consumes it.
     */
    private boolean replyPending;
    /**
     * Receiver of the send button; both the comment and send buttons set it to this activity, so a
     * send ends in sendCommentInActivity.
     */
    BaseTitledActivity.onSendCommentListener listener;
    /**
     * Optional callback for keyboard visibility and hint text; stays null until setmControl is
     * called, and both users check for null.
     */
    private Control mControl;
    private WindowSoftManager windowSoftManager;
    private ListView mListView; // 列表view
    private TextView btnSignUp;
    private int currentSelection = 0;
    public EditText content_et;
    private EmoticonUtil emoticonUtil = null;
    /**
     * Detail data for the screen; null until the cache or the server answers, and the sign-up,
     * share, like and send handlers skip their main work while it is null.
     */
    private ActivityDetailBean.ActivityDetailItem mDatas;// 数据集合

    public void setSendCommentListener(onSendCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSendComment(String content) {
        // Routes the listener callback into the send logic below.
        sendCommentInActivity(content);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read first; location and userName are optional and together decide the
        // reply flow in getDataInBackground and sendCommentInActivity.
        aid = getIntent().getStringExtra("aid");
        mLocaztion = getIntent().getStringExtra("location");
        mUserName = getIntent().getStringExtra("userName");

        super.onCreate(savedInstanceState);
        // When there is no network the share button only shows a toast; otherwise it opens the
        // share window through onShareClicked.
        setRightIvAndEvent(R.mipmap.icon_share,
                new View.OnClickListener() {// 分享
                    @Override
                    public void onClick(View v) {
                        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                            Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                        } else {
                            onShareClicked();
                        }
                    }
                });
        showComment(false, false);
        setShoucangGone();

        // Built once and reused for every send; it cannot be cancelled by back or an outside
        // touch, so only the success and failure runnables in sendCommentInActivity dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("评论发送中请稍候～");
        progressDialog.setTitle("正在发送中");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        type("2");
        // The cache is read synchronously before refresh, so stored data is on screen before the
        // server answers; the server result then replaces mDatas.
        showCache();//先加载本地缓存
        refresh();//子线程加载网络数据
    }

    /**
     * On a missing bean, a code other than "S_OK", a null var or any exception, the success view
     * is still made visible, but mDatas and the adapter stay untouched so the screen waits for the
     * server result.
     */
    private void showCache() {
        ActivityDetailNewProtocol protocol = new ActivityDetailNewProtocol(aid);
        try {
            ActivityDetailBean activityDetailBean = protocol.getDataFromLocal();
            if (activityDetailBean == null ||
                    !"S_OK".equals(activityDetailBean.code) ||
                    activityDetailBean.var == null) {
                getSuccessView().setVisibility(View.VISIBLE);
                return;
            }
            mDatas = activityDetailBean.var.obj_activity;
            onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            getSuccessView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The first call creates the adapter and binds it to the list; later calls only swap the data
     * and notify, so the list keeps its adapter. mListView must already exist, which initContent
     * ensures.
     */
    private void onSuccess() {
        getSuccessView().setVisibility(View.VISIBLE);
        if (adapter == null) {
            adapter = new ActivityDetailAdapter(ActivityDetailActivity.this, aid);//初始化adapter
            adapter.setDatas(mDatas);
            mListView.setAdapter(adapter);
        } else {
            adapter.setDatas(mDatas);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected boolean setBtnVisible() {
        return false;
    }

    @Override
    protected String setTitle() {
        return "活动详情";
    }

    @Override
    protected BaseTitledActivity.Result getDataInBackground() {
        // The position is saved before the request so it reflects what the user saw before this
        // refresh.
        currentSelection = mListView.getFirstVisiblePosition();// 刷新前保存刷新之前的位置
        ActivityDetailNewProtocol protocol = new ActivityDetailNewProtocol(aid);
        try {
            // The network call happens here, and every view change below is handed to UIUtils.post
            // rather than done in this method. A null bean, a code other than "S_OK", a null var
            // or an exception all give ERRO; SUCCESS is returned once the two runnables are
            // posted.
            final ActivityDetailBean activityDetailBean = protocol.postToServer();
            if (activityDetailBean == null ||
                    !"S_OK".equals(activityDetailBean.code) ||
                    activityDetailBean.var == null) {
                return Result.ERRO;
            }
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    // mDatas is replaced inside the posted runnable, not on this thread, so the UI
                    // reads and writes it from one place.
                    mDatas = activityDetailBean.var.obj_activity;
                    onSuccess();
                    initSignUp();
                    if (commentSent) {
                        // After a send the list moves to the hot-comment count plus 3; with 2 hot
                        // comments that is position 5.
                        int selection = mDatas.lst_activity_hot_comm.size() + 3;
                        mListView.setSelection(selection);//在发布评论后跳到刚刚评论的的主评论位置
                    }
                }
            });
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    // Only acts when a comment id was passed in. Example: 2 hot comments and the
                    // id found in a reply under the second regular comment give
                    // getcommendSelection 3, so the list moves to 6.
                    if (mLocaztion != null) {
                        mListView.setSelection(getcommendSelection(mLocaztion) + 3);//jump to who i comment after i click
                        if (commentSent) {
                            UIUtils.hideKeyBorad(UIUtils.getContext(), mContent);
                            setHint("");
                        } else {
                            // Before any send, the reply is armed so the next send goes to this
                            // comment as type "2", and the hint names the user when known.
                            replyPending = true;
                            showCommentInput();
                            if (mUserName != null) {
                                setHint("回复" + mUserName);
                            }
                        }
                        // This statistic is submitted on every refresh that has a location, not
                        // just once.
                        submit(3, "99bf798b-5c74-45ba-a0ea-74968d838916");
                    }
                }
            });
            return Result.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Result.ERRO;
    }

    private void initSignUp() {
        // join_process "1" and "2" both gray the button and stop clicks, with different texts; any
        // other value, null included, restores the active style and text.
        if ("1".equals(mDatas.join_process)) {
            btnSignUp.setBackgroundResource(R.drawable.activity_sign_up_shape_gray);
            btnSignUp.setText(getString(R.string.activity_already_sign_up_tip));
            btnSignUp.setClickable(false);
        } else {
            if ("2".equals(mDatas.join_process)) {
                btnSignUp.setBackgroundResource(R.drawable.activity_sign_up_shape_gray);
                btnSignUp.setText(getString(R.string.activity_already_join_tip));
                btnSignUp.setClickable(false);
            } else {
                btnSignUp.setBackgroundResource(R.drawable.activity_sign_up_shape);
                btnSignUp.setText(getString(R.string.activity_sign_up_tip));
                // Only this branch calls setEnabled(true); the gray branches leave the enabled
                // state alone and rely on setClickable(false).
                btnSignUp.setEnabled(true);
                btnSignUp.setClickable(true);
            }
        }

        // end_time is read as milliseconds since the epoch, the same unit as currentTimeMillis; a
        // past end date overrides any of the three states above with the cut-off text.
        if (Long.parseLong(mDatas.end_time) < System.currentTimeMillis()) {//超过活动截止日期,禁止报名！
            btnSignUp.setBackgroundResource(R.drawable.activity_sign_up_shape_gray);
            btnSignUp.setText(getString(R.string.activity_already_cut_off_tip));
            btnSignUp.setClickable(false);
        }

    }


    public void setmControl(Control control) {
        mControl = control;
    }

    /**
     * Callback installed through setmControl: control receives keyboard show or hide from the
     * WindowSoftManager set up in initContent, and hint receives text from setActivityHint.
     */
    public interface Control {
        void control(boolean isShow);

        void hint(String method);

        void clear();
    }

    @Override
    protected View initContent() {
        // The ListView is created only once and reused if initContent runs again.
        if (mListView == null) {
            mListView = new ListView(UIUtils.getContext());
            mListView.setDivider(null);// 去除listview的分隔线
        }
        // Height 0 with weight 1 lets the list take all vertical space left over by the divider
        // and bottom bar.
        mListView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));

        LinearLayout container = createContainer();

        // Index 0 puts the list above the divider and bottom bar that createContainer already
        // added.
        container.addView(mListView, 0);
        // Keyboard show and hide on totalView are forwarded to mControl only when one is set.
        windowSoftManager = new WindowSoftManager(this,
                new WindowSoftManager.OnOperate() {
                    @Override
                    public void operate(boolean isShow) {
                        if (mControl != null) {
                            mControl.control(isShow);
                        }
                    }
                });
        windowSoftManager.attachView(totalView);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the start of a finger drag closes the keyboard and emoji panel; flings and
                // the idle state leave them as they are.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    UIUtils.hideKeyBorad(UIUtils.getContext(), mContent);
                    mEmoji.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        return container;
    }


    /**
     * Builds the vertical bottom area, a 1dp divider and then the inflated bar with the sign-up
     * button, comment row, tool row and emoji panel, and wires their listeners. Fields such as
     * content_et, mEmoji, tool_layout and comment_ll are assigned only here, so any method that
     * touches them needs initContent to have run first.
     */
    private LinearLayout createContainer() {
        LinearLayout llContainer = new LinearLayout(UIUtils.getContext());
        llContainer.setOrientation(LinearLayout.VERTICAL);

        View divider = new View(UIUtils.getContext()); //分割线
        divider.setBackgroundColor(getResources().getColor(R.color.color_cccccc));
        divider.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) UIUtils
                .dp2px(1)));

        View signUpView = LayoutInflater.from(UIUtils.getContext()).inflate(
                R.layout.activity_detail_container, llContainer, false);

        btnSignUp = (TextView) signUpView.findViewById(R.id.btn_sign_up);
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before any data has loaded are ignored; the dialog gets the activity id,
                // its price and the "OFFICAL_ACTIVITY" tag.
                if (mDatas == null) {
                    return;
                }
                WriteInfoDialog dialog = new WriteInfoDialog(ActivityDetailActivity.this,
                        mDatas.aid, mDatas.price, "OFFICAL_ACTIVITY");
                dialog.show();
                submit(8, "1411aa46-d6f8-44bb-a1af-cbbe04e39387");
            }
        });


        comment_ll = (LinearLayout) signUpView
                .findViewById(R.id.comment_ll);
        content_et = (EditText) signUpView
                .findViewById(R.id.base_title_content_et);
        comments_btn = (Button) signUpView
                .findViewById(R.id.thread_comments_Button);
        tool_layout = (LinearLayout) signUpView
                .findViewById(R.id.tool_layout);
        edit_layout = (LinearLayout) signUpView
                .findViewById(R.id.edit_layout);
        emojiIv = (ImageView) signUpView
                .findViewById(R.id.thread_expression_ImageView);
        mEmoji = signUpView
                .findViewById(R.id.face_Panel_View);
        btn_comment = (Button) signUpView
                .findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(new View.OnClickListener() {//评论按钮

            @Override
            public void onClick(View v) {
                // Opens the editable input with the keyboard and makes this activity the send
                // receiver.
                showCommentInput(true);
                setSendCommentListener(ActivityDetailActivity.this);
            }
        });
        content_et.addTextChangedListener(mTextWatcher);
        comments_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Emoji spans in the text are turned into the message string before sending.
                String s = ParseEmoticonMsgUtil.convertToMsg(
                        content_et.getText(),
                        ActivityDetailActivity.this);
                if (listener == null) {
                    setSendCommentListener(ActivityDetailActivity.this);
                }
                listener.onSendComment(s);
            }
        });
        emojiIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The panel only opens when a stored "gid" exists and is not "6"; otherwise
                // LoginActivity starts with "isEnter" set. FLAG_ACTIVITY_NEW_TASK is needed
                // because the start goes through the application context, not an Activity.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null
                        && !PreferenceUtils.getString(UIUtils.getContext(), "gid")
                        .equals("6")) {
                    // EmoticonUtil is created on the first open and then reused, with
                    // mOnEmoticonOprateListener inserting into and deleting from content_et.
                    if (emoticonUtil == null) {
                        emoticonUtil = new EmoticonUtil(UIUtils.getContext(),
                                mEmoji);
                        emoticonUtil
                                .setFaceOpreateListener(mOnEmoticonOprateListener);
                    }
                    showCommentInput(false);
                } else {
                    Intent intent = new Intent(UIUtils.getContext(),
                            LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                }
            }
        });


        llContainer.addView(divider);
        llContainer.addView(signUpView);
        return llContainer;
    }

    @Override
    protected boolean setBottomVisible() {
        return true;
    }

    public void setActivityHint(String content) {
        // Does nothing when no Control has been set.
        if (mControl != null)
            mControl.hint(content);
    }

    @Override
    protected void sendCommentInActivity(String content) {

        // Whitespace-only text counts as empty and only shows a toast. When mDatas is still null
        // no request is made, but the statistic at the end is still submitted.
        if (StringUtils.isEmpty(content.trim())) {
            Toast.makeText(UIUtils.getContext(), "亲,说点什么吧", Toast.LENGTH_SHORT).show();
        } else {
            if (mDatas != null) {
                progressDialog.show();
                ThreadManager.getNormalPool().execute(
                        new Runnable() {

                            @Override
                            public void run() {
                                // toUid is sent empty in both branches; only acid and type differ
                                // between a reply and a top-level comment.
                                String toUid = "";
                                String type = "";
                                // A top-level comment is posted under the activity's own acid from
                                // the detail data.
                                String acid = mDatas.acid;
                                // A comment becomes a reply (type "2", to the comment mLocaztion)
                                // only once, after the reply input was opened. replyPending is
                                // cleared so the next send is a top-level comment (type "1") again.
                                if (replyPending && mUserName != null) {// 评论由哪条id而来
                                    acid = mLocaztion;
                                    type = "2";// 子评论
                                    replyPending = false;
                                } else {
                                    toUid = "";
                                    type = "1";
                                }
                                final AddActivityPostProtocol protocol = new AddActivityPostProtocol(acid, mDatas.aid, content, toUid, type);
                                try {
                                    AddBean addBean = protocol.postToServer();
                                    // A null bean or a code other than "S_OK" counts as failure:
                                    // the dialog closes, a toast shows, and the typed text stays
                                    // in the input for another try.
                                    if (addBean == null || !"S_OK".equals(addBean.code)) {
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressDialog.dismiss();
                                                Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        return;
                                    }
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On success the dialog closes, the detail reloads,
                                            // and the input collapses back to the tool row with
                                            // keyboard and emoji panel hidden.
                                            progressDialog.dismiss();
                                            refresh();
                                            content_et.setText("");
                                            UIUtils.hideKeyBorad(
                                                    UIUtils.getContext(), content_et);
                                            mEmoji.setVisibility(View.GONE);
                                            comment_ll.setVisibility(View.GONE);
                                            tool_layout.setVisibility(View.VISIBLE);
                                            // commentSent is set after refresh has been started;
                                            // getDataInBackground reads it inside its own posted
                                            // runnables.
                                            commentSent = true;
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            Toast.makeText(UIUtils.getContext(), "网络不佳", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
            }
            // Submitted for every non-blank send attempt, before and regardless of the server
            // result.
            submit(3, "99bf798b-5c74-45ba-a0ea-74968d838916");
        }
    }

    @Override
    protected void onShareClicked() {
        if (mDatas != null) {

            String title = mDatas.title;
            String content;
            // The share text is cut to 55 characters plus "..."; an 80-character content becomes
            // its first 55 characters and "...", while 55 or fewer pass unchanged.
            if (mDatas.content.length() > 55) {
                content = mDatas.content.substring(0, 55) + "...";
            } else {
                content = mDatas.content;
            }
            String url = "http://w.example/share/activity_detail.html?aid=" + mDatas.aid;

            String imageUrl = null;
            // The first image, if any, becomes the share image; with no images it stays null.
            if (mDatas.lst_image != null && mDatas.lst_image.size() != 0) {
                imageUrl = mDatas.lst_image.get(0);
            }

            SharePopWindow sharePopWindow = new SharePopWindow(this);
            sharePopWindow.setShareContent(title, content, url, imageUrl);
            sharePopWindow.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
            sharePopWindow.setDiamondUtil("0", "2");
        }
        // The share statistic is submitted even when mDatas is null and no window opened.
        submit(4, "1659afa5-db40-43b8-8182-695905aaa4ca");

    }

    @Override
    protected void onZanClicked() {
        // The like request runs on a pool thread; a null response, a code other than "S_OK" or an
        // exception leave the screen unchanged.
        if (mDatas != null)
            ThreadManager.getNormalPool().execute(new Runnable() {

                @Override
                public void run() {
                    ActivityZanNewPtotocol protocol = new ActivityZanNewPtotocol(mDatas.aid);
                    try {
                        ZanBean zanBean = protocol.postToServer();
                        if (zanBean == null || !"S_OK".equals(zanBean.code)) {
                            return;
                        }

                        UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                        // The local state is flipped rather than reloaded: is_like "1" with likes
                        // "10" becomes "0" and "9", while "0" with "10" becomes "1" and "11", and
                        // the icon on mTvZan changes to match.
                        if ("1".equals(mDatas.is_like)) {

                            mDatas.is_like = "0";

                            Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_zan);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvZan.setCompoundDrawables(drawable, null, null, null);
                            int i = Integer.parseInt(mDatas.likes)-1;
                            mDatas.likes = String.valueOf(i);
                            mTvZan.setText(mDatas.likes);
                        }else {
                            mDatas.is_like = "1";
                            Drawable drawable = UIUtils.getResources().getDrawable(R.mipmap.icon_zan_h);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            mTvZan.setCompoundDrawables(drawable, null, null, null);
                            int i = Integer.parseInt(mDatas.likes)+1;
                            mDatas.likes = String.valueOf(i);
                            mTvZan.setText(mDatas.likes);
                        }
                        }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        // Submitted on every tap, even when mDatas is null and nothing was posted.
        submit(5, "5ae3588f-a0fd-47ad-836d-fc628c50a8bd");

    }

    /**
     * Without READ_PHONE_STATE the statistic is not sent now; the permission is requested with num
     * as the request code, and onRequestPermissionsResult maps that code back to the same
     * identifier. With the permission it is sent at once. This class passes the codes 3, 4, 5 and
     * 8.
     */
    private void submit(int num, String number) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, num);
        } else {
            SubmitStatistical submit = new SubmitStatistical(number);
            submit.submit();
        }
    }

    //没有权限申请之后再调用这个方法
    private void submit(String code) {
        // A new SubmitStatistical is built for each event reported.
        SubmitStatistical submit = new SubmitStatistical(code);
        submit.submit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array returns before any branch runs, and the super call is skipped too.
        if (grantResults.length == 0) return;
        // Each request code maps to one fixed identifier string, and only the first grant result
        // is checked because submit asks for a single permission.
        if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submit("6d8aa316-19d9-45e8-a4ba-873a489b2b1d");
            }
        } else if (requestCode == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submit("99bf798b-5c74-45ba-a0ea-74968d838916");
            }
        } else if (requestCode == 4) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submit("1659afa5-db40-43b8-8182-695905aaa4ca");
            }
        } else if (requestCode == 5) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submit("5ae3588f-a0fd-47ad-836d-fc628c50a8bd");
            }
        } else if (requestCode == 6) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submit("43514e4a-7345-483c-a6e1-1f924f67b2db");
            }
        } else if (requestCode == 7) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submit("34794c15-3146-43d4-a4e2-395e325374c5");
            }
        } else if (requestCode == 8) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                submit("1411aa46-d6f8-44bb-a1af-cbbe04e39387");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Searches the hot comments first, then the regular ones, matching either a top-level
     * comment's acid or the acid of one of its replies, and returns the index of the top-level row
     * that holds it. Regular indexes are shifted by the hot count: with 2 hot comments a match
     * under regular comment 1 returns 3. No match returns 0, the same as the first hot comment.
     */
    public int getcommendSelection(String acid) {
        List<ActivityDetailBean.ActivityDetailComment> hotComments = mDatas.lst_activity_hot_comm;
        List<ActivityDetailBean.ActivityDetailComment> comments = mDatas.lst_activity_comm;
        for (int i = 0; i < hotComments.size(); i++) {
            if (acid.equals(hotComments.get(i).acid)) {
                return i;
            } else {
                for (int j = 0; j < hotComments.get(i).lst_activity_comm.size(); j++) {
                    if (acid.equals(hotComments.get(i).lst_activity_comm.get(j).acid)) {
                        return i;
                    }
                }
            }
        }

        for (int i = 0; i < comments.size(); i++) {
            if (acid.equals(comments.get(i).acid)) {
                return i + hotComments.size();
            } else {
                for (int j = 0; j < comments.get(i).lst_activity_comm.size(); j++) {
                    if (acid.equals(comments.get(i).lst_activity_comm.get(j).acid)) {
                        return i + hotComments.size();
                    }
                }
            }
        }

        return 0;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each move event the input collapses: the hint resets, the tool row returns and the
        // keyboard hides. While the emoji panel is shown this only happens when
        // isShouldHideKeyboard says so; the event is always passed on afterwards, so scrolling
        // keeps working.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev) || !mEmoji.isShown()) {
                content_et.setHint("随便说一下吧");
                tool_layout.setVisibility(View.VISIBLE);
                comment_ll.setVisibility(View.GONE);
                UIUtils.hideKeyBorad(UIUtils.getContext(), tool_layout);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * true shows the comment row with the keyboard and hides the emoji panel; false also shows the
     * comment row but hides the keyboard and toggles the emoji panel, so pressing the emoji button
     * twice closes the panel.
     */
    public void showCommentInput(boolean isEdit){
        if(isEdit){
            tool_layout.setVisibility(View.GONE);
            comment_ll.setVisibility(View.VISIBLE);
            mEmoji.setVisibility(View.GONE);
            UIUtils.showKeyBoard(UIUtils.getContext(), content_et);
        }else {
            content_et.setHint(content_et.getHint());
            tool_layout.setVisibility(View.GONE);
            comment_ll.setVisibility(View.VISIBLE);
            UIUtils.hideKeyBorad(UIUtils.getContext(), content_et);
            if (mEmoji.isShown()) {
                mEmoji.setVisibility(View.GONE);
            } else {
                mEmoji.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Keeps the send button in step with the input: empty text makes it gray and not clickable,
     * any text makes it clickable in the main color.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isEmpty(s.toString())) {
                comments_btn.setClickable(false);
                comments_btn.setBackgroundColor(Color.parseColor("#cccccc"));
            } else {
                comments_btn.setClickable(true);
                comments_btn.setBackgroundColor(getResources().getColor(R.color.color_main));
            }
        }

    };


    /**
     * Links the emoji panel to content_et.
     */
    EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener() {
        @Override
        public void onEmoticonSelected(SpannableString spanEmojiStr) {
            if (spanEmojiStr != null) {
                // A selected emoji is appended to the end of the text, not inserted at the cursor;
                // a null selection is ignored.
                content_et.append(spanEmojiStr);
            }
        }


        @Override
        public void onEmoticonDeleted() {
            // The emoji delete key removes a whole "[...]" token when the character before the
            // cursor is "]" and a "[" comes before it. Example: "hi[smile]" with the cursor at 9
            // deletes 2..9 and leaves "hi". Anywhere else it removes the single character before
            // the cursor, and at position 0 it does nothing.
            int location = content_et.getSelectionStart();// 获取光标所在位置
            String body = content_et.getText().toString();
            if (location > 0) {
                String tmp = body.substring(location - 1, location);
                // lastIndexOf searches backwards from location - 1, so the "[" it finds is the
                // nearest one before the "]"; with no "[" before it, only the "]" itself is
                // deleted.
                if ("]".equals(tmp) && body.lastIndexOf("[", location - 1) >= 0) {
                    int i = body.lastIndexOf("[", location - 1);// 获取最后一个表情的位置
                    content_et.getText().delete(i, location);
                } else {
                    content_et.getText().delete(location - 1, location);// 删除光标前一个位置
                }
            }
        }
    };

}
