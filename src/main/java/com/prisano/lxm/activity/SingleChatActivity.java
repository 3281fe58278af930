/*
 * Shows a one-to-one chat screen: it loads the message list for the user in the "fuid" extra,
 * shows it in a ListView, and sends new messages typed in the input box, which may include
 * emoticons. Network work runs off the UI thread, through the getDataInBackground hook or a
 * ThreadManager pool task. Results come back to the UI thread through UIUtils.post. The shared
 * mChats list backs the adapter, so the send path appends to it and calls notifyDataSetChanged
 * instead of reloading. An emoticon panel (mEmoji) is toggled by a button and hidden again by
 * sending, by touching the input box, or by onTouch.
 */
package com.prisano.lxm.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.SingleChatAdapter;
import com.prisano.lxm.base.SuperBaseActivity;
import com.prisano.lxm.bean.DirectMessage;
import com.prisano.lxm.bean.SendDirectMessageBean;
import com.prisano.lxm.bean.SingleChatBean;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.SendDirectMessageProtocol;
import com.prisano.lxm.protocol.SingleChatProtocol;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleChatActivity extends SuperBaseActivity implements View.OnClickListener, View.OnTouchListener{
    /**
     * Created on the first click of the emoji button and reused after that; it is bound to mEmoji
     * and to mOnEmoticonOprateListener at that moment only.
     */
    private EmoticonUtil emoticonUtil = null;

    private ImageView iv_common_title;// 标题
    private TextView tv_common_title;
    protected Button mBtnSend;// 发送按钮
    protected EditText mEtContent;// 输入框
    protected ImageView mIvShowEmoji;// 表情按钮
    protected LinearLayout mCommentContainer;// 评论区域容器
    protected View mEmoji;// 表情View

    LinearLayout views;
    /**
     * 聊天列表
     */
    ListView chatListView;

    /**
     * Read from the launching intent and passed to both SingleChatProtocol and
     * SendDirectMessageProtocol; it stays null if the extra is absent.
     */
    private String fuid;
    private String username;
    /**
     * Filled by the background load and appended to by the send handler on the UI thread; the
     * adapter wraps this same list, so an added entry shows after notifyDataSetChanged.
     */
    private List<SingleChatBean.DirectMessage> mChats;

    SingleChatAdapter chatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fuid = getIntent().getStringExtra("fuid");
        username = getIntent().getStringExtra("username");

        // initView must run before iniEvent and refresh, because both use the views it looks up.
        initView();
        iniEvent();
        refresh();

        // While the emoticon panel is open, the first tap on the input box only closes it;
        // returning true consumes that touch. Returning false otherwise lets the EditText handle
        // the touch normally.
        mEtContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEmoji.getVisibility() == View.VISIBLE) {
                    mEmoji.setVisibility(View.GONE);
                    return true;
                }
                return false;
            }
        });
        // Assigned here and handed to EmoticonUtil only when it is first created, so it must exist
        // before the emoji button can be clicked.
        mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener() {

            @Override
            public void onEmoticonSelected(SpannableString spanEmojiStr) {
                if (spanEmojiStr != null) {
                    mEtContent.append(spanEmojiStr);
                }
            }

            @Override
            public void onEmoticonDeleted() {
                // For example, with "hi[smile]" and the cursor at 9, the char before is "]",
                // lastIndexOf("[", 8) is 2, and delete(2, 9) leaves "hi". Any other char is
                // deleted alone, and a cursor at 0 deletes nothing.
                int start = mEtContent.getSelectionStart();
                String content = mEtContent.getText().toString();
                if (start > 0) {
                    String str = content.substring(start - 1, start);
                    // 光标前是表情结尾时整段删除表情
                    if ("]".equals(str) && content.lastIndexOf("[", start - 1) >= 0) {
                        int end = start;
                        start = content.lastIndexOf("[", start - 1);
                        mEtContent.getText().delete(start, end);
                    } else {
                        mEtContent.getText().delete(start - 1, start);
                    }
                }
            }
        };
    }

    private EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener;
    @Override
    protected Result getDataInBackground() {

        // Runs off the UI thread, so it only fetches data and leaves all view changes to the
        // posted runnable.
        SingleChatProtocol protocol = new SingleChatProtocol(fuid);
        Result result = null;

        try {

            SingleChatBean bean =
                    protocol.loadData();
            // mChats is set before the code check, so a later send appends to the loaded list even
            // when no adapter was built.
            mChats = bean.data.lst_user_message;
            Gson gson = new Gson();
            if (bean.code.equals("1")) {
                // The adapter is built on the UI thread, and the list jumps to its last row so the
                // newest message is visible.
                UIUtils.post(new Runnable() {

                    @Override
                    public void run() {
                        chatAdapter = new SingleChatAdapter(SingleChatActivity.this, mChats, username);
                        chatListView.setAdapter(chatAdapter);
                        chatListView.setSelection(chatAdapter.getCount() - 1);
                    }
                });
            }
            // SUCCESS is returned whenever no exception occurs, whatever the code value; only a
            // thrown exception, such as a null bean or null data, yields ERRO.
            result = Result.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            result = Result.ERRO;
        }

        return result;
    }

    /**
     * 初始化 View
     */
    private void initView() {

        // views must already hold the layout inflated by initContent, or each lookup here fails on
        // a null reference.
        iv_common_title = (ImageView) views.findViewById(R.id.iv_common_title);
        tv_common_title = (TextView) views.findViewById(R.id.tv_common_title);
        mBtnSend = (Button) views.findViewById(R.id.thread_comments_Button);
        mEtContent = (EditText) views.findViewById(R.id.base_title_content_et);
        mIvShowEmoji = (ImageView) views.findViewById(R.id.thread_expression_ImageView);
        mCommentContainer = (LinearLayout) views.findViewById(R.id.comment_ll);
        mEmoji = views.findViewById(R.id.face_Panel_View);
        chatListView = (ListView) views.findViewById(R.id.chat_frame_lv);

        tv_common_title.setText(username);
    }


    /**
     * 初始化 监听事件
     */
    private void iniEvent() {
        iv_common_title.setOnClickListener(this);
        mBtnSend.setOnClickListener(this);
        mIvShowEmoji.setOnClickListener(this);
    }

    /**
     * 加载页面布局
     */
    @Override
    protected View initContent() {
        // Inflated without a parent; the returned root is kept in views for the findViewById calls
        // in initView.
        views = (LinearLayout)getLayoutInflater().inflate(R.layout.chat_frame_list, null);
        return views;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.thread_comments_Button:
                // 发送网络数据
                if (mEmoji.isShown()) {
                    mEmoji.setVisibility(View.GONE);
                }

                // The text is converted on the UI thread and captured as a final value, so later
                // edits to the box do not change what the worker sends.
                final String content = ParseEmoticonMsgUtil.convertToMsg(mEtContent.getText(), UIUtils.getContext());
                ThreadManager.getNormalPool().execute(new Runnable() {

                    @Override
                    public void run() {
                        final SendDirectMessageProtocol sendDirectMessageProtocol = new SendDirectMessageProtocol(fuid, content);
                        try {
                            SendDirectMessageBean sendDirectMessageBean = sendDirectMessageProtocol.loadData();
                            Gson gson = new Gson();
                            if (sendDirectMessageBean.code.equals("1")) {
                                UIUtils.post(new Runnable() {

                                    @Override
                                    public void run() {
                                        // The first load may not have posted its adapter yet, so
                                        // one is built here from mChats. If no list was loaded,
                                        // an empty one is used instead.
                                        if (mChats == null) {
                                            mChats = new ArrayList<SingleChatBean.DirectMessage>();
                                            chatAdapter = null;
                                        }
                                        if (chatAdapter == null) {
                                            chatAdapter = new SingleChatAdapter(SingleChatActivity.this, mChats, username);
                                            chatListView.setAdapter(chatAdapter);
                                        }
                                        // DirectMessage is an inner class, so an outer
                                        // SingleChatBean instance is needed to create it.
                                        SingleChatBean.DirectMessage directMessage = new SingleChatBean().new DirectMessage();
                                        directMessage.content = content;
                                        directMessage.receive_username = username;
                                        mChats.add(directMessage);
                                        chatAdapter.notifyDataSetChanged();
                                        chatListView.setSelection(chatAdapter.getCount() - 1);
                                        // The box is cleared only after the server reports code
                                        // "1", so the text stays in place when a send fails.
                                        mEtContent.setText("");
                                    }
                                });

                            }
                        } catch (Exception e) {
                            // Failures are only printed; the user gets no message, and the typed
                            // text is kept.
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case R.id.thread_expression_ImageView:
                if (emoticonUtil == null) {
                    emoticonUtil = new EmoticonUtil(UIUtils.getContext(), mEmoji);
                    emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
                }
                // The keyboard is hidden first so it and the emoticon panel are not both on
                // screen; the panel then toggles between shown and gone.
                UIUtils.hideKeyBorad(UIUtils.getContext(), mEtContent);
                if (mEmoji.isShown()) {
                    System.out.println("-----1");
                    mEmoji.setVisibility(View.GONE);
                } else {
                    System.out.println("-----2");
                    mEmoji.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_common_title:
                // The title image acts as a back button and goes through the same path as the
                // system back key.
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    private void setTranslucentStatus() {
        // The translucent bar flags exist only from KitKat on, so older versions skip all of this.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            // 激活状态栏设置
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            // 设置一个颜色给系统栏
            tintManager.setStatusBarTintResource(R.color.titlebar);
            // Makes the content leave room for the now translucent system bars instead of drawing
            // under them.
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    // 触屏隐藏键盘
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides both the keyboard and the emoticon panel on any touch, then returns false so the
        // touch still reaches the view.
        UIUtils.hideKeyBorad(UIUtils.getContext(), mEtContent);
        if (mEmoji.getVisibility() == View.VISIBLE) {
            mEmoji.setVisibility(View.GONE);
        }
        return false;
    }
}
