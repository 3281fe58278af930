/*
 * Runs a one-to-one chat with the user whose id comes in the "fuid" intent extra, together with an
 * order bar for a consultation order between the two. onCreate starts a Timer that fires every 2
 * seconds; each tick calls the inherited refresh() and queryConsult(), and onDestroy cancels both
 * the task and the timer. onSuccess parses chat JSON into mChats, the list shown by
 * SingleChatAdapter; sendMsg appends to that list and onRefresh prepends to it. Text and emoticons
 * go straight to sendMsg. Voice recordings and photos first go through sendFileMessage, which gets
 * an upload token, uploads the file to Qiniu storage and then sends a message that carries the
 * file's URL. Network work runs on ThreadManager's pool, and views are changed only from runnables
 * posted back with UIUtils.post.
 */
package com.prisano.lxm.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.czt.mp3recorder.MP3Recorder;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.SingleChatAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.AddNoticeBean;
import com.prisano.lxm.bean.BasicInfoBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.bean.QueryConsultBean;
import com.prisano.lxm.bean.SendDirectMessageBean;
import com.prisano.lxm.bean.SingleChatBean;
import com.prisano.lxm.bean.UpdateConsultBean;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddNoticeProtocol;
import com.prisano.lxm.protocol.QiniuPostProtocol;
import com.prisano.lxm.protocol.QueryConsultProtocol;
import com.prisano.lxm.protocol.QueryUserInfoProtocol;
import com.prisano.lxm.protocol.SendDirectMessageNewProtocol;
import com.prisano.lxm.protocol.SingleChatNewProtocol;
import com.prisano.lxm.protocol.UpdateConsultProtocol;
import com.prisano.lxm.util.AudioPlayer;
import com.prisano.lxm.util.DisplayUtils;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.ChatPhotoPopupWindow;
import com.prisano.lxm.view.CurtainView;
import com.prisano.lxm.view.MessageRecordDialog;
import com.prisano.lxm.view.MessageRecordDialog.OnDismissListener;
import com.prisano.lxm.view.SmartSwipeRefreshLayout;
import com.prisano.lxm.view.photo.Bimp;
import com.prisano.lxm.view.photo.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 聊天详情activity
 *
 */
public class ChatActivity extends BaseNetActivity implements OnClickListener,OnTouchListener,OnDismissListener, ActivityCompat.OnRequestPermissionsResultCallback, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.usercenter_main_headRLayout)
    RelativeLayout mLayout;//整体
    @Bind(R.id.base_swipe)
    SmartSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.chat_frame_lv)
    ListView chatListView;//消息列表
    @Bind(R.id.thread_expression_ImageView)
    ImageView mIvShowEmoji;//显示表情框按钮
    @Bind(R.id.base_title_content_et)
    EditText mEtContent;//编辑内容
    @Bind(R.id.thread_comments_Button)
    Button mBtnSend;//发送按钮
    @Bind(R.id.face_Panel_View)
    View mEmoji;//输入法上面布局
    @Bind(R.id.photo_iv)
    ImageView photoIv;//照片选择
    /**
     * Switches between text input and the hold-to-record button. Its icon shows the mode that the
     * next tap switches to.
     */
    @Bind(R.id.voice_iv)
    ImageView voiceIv;
    /**
     * Hold-to-record button. Every touch event on it goes to this activity's onTouch.
     */
    @Bind(R.id.record_tv)
    TextView recordTv;
    /**
     * Order bar. setOrderData shows it, and queryConsult hides it when no matching order is
     * returned.
     */
    @Bind(R.id.chat_order_layout)
    View chatOrderLayout;
    @Bind(R.id.order_iv)
    ImageView orderIv;
    @Bind(R.id.msg_tv)
    TextView orderTv;
    @Bind(R.id.price_tv)
    TextView priceTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    /**
     * Action button that can mean pay, evaluate or view order, depending on the order state.
     * queryConsult replaces its text and click listener on each poll that hits one of those
     * states.
     */
    @Bind(R.id.bt_order_bt)
    TextView payTv;
    @Bind(R.id.have_pay_tv)
    TextView havePayTv;
    /**
     * Shown only on the gid "2" side while the order is unserviced. A long press on it starts the
     * service.
     */
    @Bind(R.id.start_service_tv)
    TextView startServiceTv;
    /**
     * Opens AstChatClockActivity with the current order while the service is running.
     */
    @Bind(R.id.clock_service_tv)
    TextView clockServiceTv;
    @Bind(R.id.servicing_tv)
    TextView servicingTv;
    /**
     * Built in onCreate, but attached to the panel only when the emoji button is first tapped and
     * EmoticonUtil is created.
     */
    private EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener;
    /**
     * Null until the first accepted poll result. onSuccess may replace the whole list with the
     * server's. sendMsg appends to it, and onRefresh inserts older messages at its front.
     */
    private List<SingleChatBean.DirectMessage> mChats;//消息列表
    private SingleChatAdapter chatAdapter;
    /**
     * Id of the other user. getPostProtocol is the only place it is assigned, from the intent. It
     * is sent with every chat, upload, consult and notice request, and compared with the stored
     * own uid to block sending to oneself.
     */
    private String fuid;
    /**
     * Root view, inflated once by createView. The photo popup is also anchored to it.
     */
    private View views;
    private MessageRecordDialog mRecordDialog;
    /**
     * A new recorder is made on each press that starts recording, and it stays assigned after
     * stop(). Null checks on it therefore only tell whether any recording has been started on this
     * screen.
     */
    private MP3Recorder mRecorder;
    /**
     * Short-lived player used only to read a recording's length. It is stopped, released and set
     * to null right after use.
     */
    private MediaPlayer player;
    /**
     * File name of the latest recording inside the cache dir. A random UUID keeps every press in
     * its own file, and the same name is used as the upload key.
     */
    private String audioName;
    /**
     * Message count at the last scroll decision. onSuccess scrolls to the bottom only when the
     * list has grown past this value, or when it is still 0.
     */
    private int msgCount = 0;
    /**
     * Request code for the microphone permission, checked in onRequestPermissionsResult.
     */
    public static final int RECORD_AUDIO = 10010;
    /**
     * Created on the first tap of the emoji button and then reused.
     */
    private EmoticonUtil emoticonUtil = null;
    /**
     * Polling timer, cancelled together with mTimerTask in onDestroy.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title from the intent's name, or fetches the name in the background.
        getUserName();
        timer = new Timer();
        // With a delay of 0, the first tick runs at once on the timer's own thread and then every
        // 2000 ms. queryConsult moves its work onto the pool, so the timer thread only triggers
        // the requests.
        timer.schedule(mTimerTask, 0, 2000);//延时0ms后执行，2000ms执行一次
        // Callbacks from the emoticon panel. A chosen emoticon arrives as a SpannableString and is
        // appended at the end of the text, not at the cursor.
        mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener() {
            @Override
            public void onEmoticonSelected(SpannableString spanEmojiStr) {
                if (spanEmojiStr != null) {
                    mEtContent.append(spanEmojiStr);
                }
            }

            @Override
            public void onEmoticonDeleted() {
                // Deleting while the cursor sits right after a closing bracket removes the whole
                // bracketed emoticon token up to the last "[" before it. Example: "hi[smile]" with
                // the cursor at 9 gives "]", so characters 2 to 9 go and "hi" remains.
                // Otherwise one character before the cursor is removed; at position 0 nothing
                // happens.
                int selection = mEtContent.getSelectionStart();
                String text = mEtContent.getText().toString();
                if (selection > 0) {
                    String text2 = text.substring(selection - 1, selection);
                    if ("]".equals(text2)) {
                        // lastIndexOf searches backwards from the closing bracket, so it finds the
                        // nearest "[" before it. With no "[" at all, the code falls through and
                        // deletes the single "]".
                        int start = text.lastIndexOf("[", selection - 1);
                        int end = selection;
                        if (start >= 0) {
                            mEtContent.getText().delete(start, end);
                            return;
                        }
                    }
                    mEtContent.getText().delete(selection - 1, selection);
                }
            }
        };

        // Two theme colours for the refresh spinner. This activity is the listener, so a pull-down
        // calls onRefresh.
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_main), getResources().getColor(R.color.color_ba4c77));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected View createView() {
        // The layout is inflated only on the first call. Binding runs on every call, so repeated
        // calls bind the fields to the same views again.
        if(views == null){
            views = getLayoutInflater().inflate(R.layout.chat_frame_list, null);
        }
        ButterKnife.bind(this, views);
        return views;
    }

    @Override
    public void onSuccess(String json) {
        // The poll result is parsed into a SingleChatBean, whose var.lst_user_message holds the
        // server's current page of messages.
        SingleChatBean singleChatBean = new Gson().fromJson(json, SingleChatBean.class);
        // Accept the poll result when nothing is loaded yet, when the local list is empty and the
        // server brings messages, or when both lists are non-empty and the last messages differ.
        // The last messages are compared
        // through their Gson JSON text, so any field change counts; an identical tail leaves the
        // list and scroll position untouched on the 2-second poll.
        if (mChats == null || mChats.isEmpty()&&singleChatBean.var.lst_user_message.size()>0 || (mChats.size()>0&&singleChatBean.var.lst_user_message.size()>0 &&!new Gson().toJson(mChats.get(mChats.size()-1)).equals(new Gson().toJson(singleChatBean.var.lst_user_message.get(singleChatBean.var.lst_user_message.size()-1))) )) {
            // With more than 50 messages on both sides and a local list at least as long as the
            // server's, the newest part of the existing list object is overwritten in place
            // instead of being replaced.
            if (mChats != null && mChats.size() > 50 && singleChatBean.var.lst_user_message.size() > 50 && mChats.size() >= singleChatBean.var.lst_user_message.size()) {
                // Example: 80 local messages and 60 from the server. Indexes 20 to 79 are
                // overwritten with server entries 0 to 59, and the 20 older messages loaded by
                // pull-to-refresh stay in front.
                for (int i = 0; i < singleChatBean.var.lst_user_message.size(); i++) {
                    mChats.set(mChats.size() - singleChatBean.var.lst_user_message.size() + i, singleChatBean.var.lst_user_message.get(i));
                }
            } else {
                // Otherwise the server list becomes mChats itself, and any older pages loaded
                // earlier are dropped.
                mChats = singleChatBean.var.lst_user_message;
            }
            // The first accepted result creates the adapter and only then calls iniEvent. Until
            // then the send, emoji, voice and photo buttons have no listeners.
            if (chatAdapter == null) {
                chatAdapter = new SingleChatAdapter();
                chatAdapter.setData(mChats);
                chatListView.setAdapter(chatAdapter);
                iniEvent();
            } else {
                chatAdapter.setData(mChats);
                chatAdapter.notifyDataSetChanged();
            }
            // Example: msgCount 10 and 11 messages now, so the list jumps to the last row. With
            // the same count but a changed last message, the scroll position is kept.
            if (mChats.size() > msgCount || msgCount == 0) {
                chatListView.setSelection(chatAdapter.getCount() - 1);
            }
            msgCount = mChats.size();
        }
    }

    @Override
    public BaseProtocol getProtocol() {
        // Returns no protocol; the chat request is supplied by getPostProtocol.
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // This is the only assignment of fuid. Code that reads fuid depends on this method having
        // run first.
        fuid = getIntent().getStringExtra("fuid");
        // The second argument is the update_time cursor. Here it is "0", while onRefresh passes
        // the update_time of the oldest loaded message.
        return new SingleChatNewProtocol(fuid,"0");
    }

    /**
     * 点击事件
     */
    private void iniEvent() {
        mBtnSend.setOnClickListener(this);
        mIvShowEmoji.setOnClickListener(this);
        // When the trimmed text is non-empty, the photo button is swapped for an enabled send
        // button. Text of only whitespace counts as empty. Clearing the field after a send runs
        // this watcher too and brings the photo button back.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    photoIv.setVisibility(View.GONE);
                    mBtnSend.setVisibility(View.VISIBLE);
                    mBtnSend.setClickable(true);
                    mBtnSend.setBackgroundResource(R.mipmap.btn_send_press);
                    photoIv.setVisibility(View.GONE);
                } else {
                    mBtnSend.setVisibility(View.GONE);
                    mBtnSend.setBackgroundResource(R.mipmap.btn_send_unpress);
                    mBtnSend.setClickable(false);
                    photoIv.setVisibility(View.VISIBLE);
                }
            }
        });
        // If the emoji panel is open, a touch on the text field hides it and returns true, which
        // consumes this touch. Otherwise it returns false and the field handles the touch as
        // usual.
        mEtContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isOpen = false;
                if (mEmoji.getVisibility() == View.VISIBLE) {
                    mEmoji.setVisibility(View.GONE);
                    isOpen = true;
                }
                return isOpen;
            }
        });

        // Any touch on the list closes the emoji panel, resets the emoji icon and hides the
        // keyboard. Returning false leaves scrolling and row taps working.
        chatListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mEmoji.isShown()) {
                    mEmoji.setVisibility(View.GONE);
                }
                mIvShowEmoji.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.expression_icon));
                UIUtils.hideKeyBorad(UIUtils.getContext(),chatListView);
                return false;
            }
        });

        voiceIv.setOnClickListener(this);
        // Record presses go through this activity's onTouch, and the taps below through onClick.
        recordTv.setOnTouchListener(this);
        photoIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A visible record button means voice mode is on, so this tap returns to text input;
            // otherwise it enters voice mode. In both cases the emoji panel and the keyboard are
            // closed.
            case R.id.voice_iv:
                if (recordTv.isShown()) {
                    mEtContent.setVisibility(View.VISIBLE);
                    recordTv.setVisibility(View.GONE);
                    voiceIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.msg_voice));
                    mIvShowEmoji.setVisibility(View.VISIBLE);
                } else {
                    mEtContent.setVisibility(View.GONE);
                    recordTv.setVisibility(View.VISIBLE);
                    mIvShowEmoji.setVisibility(View.GONE);
                    voiceIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.msg_keyboard));
                }
                if (mEmoji.isShown()) {
                    mEmoji.setVisibility(View.GONE);
                }
                UIUtils.hideKeyBorad(UIUtils.getContext(),mEtContent);
                break;
            // The emoji panel and keyboard are closed first so the popup is not covered. The popup
            // is created once, anchored at the bottom of the root view and reused. For camera
            // results, onActivityResult reads its path and file name.
            case R.id.photo_iv:
                if (mEmoji.isShown()) {
                    mEmoji.setVisibility(View.GONE);
                }
                UIUtils.hideKeyBorad(UIUtils.getContext(),mEtContent);
                if (mPopupWindow == null) {
                    mPopupWindow = new ChatPhotoPopupWindow(this);
                    mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                mPopupWindow.showAtLocation(views, Gravity.BOTTOM, 0, 0);

                break;
            case R.id.thread_comments_Button://发送消息
                // Disabled at once to stop double sends. It becomes clickable again when the send
                // succeeds or fails, or when the text watcher next sees non-empty text.
                mBtnSend.setClickable(false);
                // Emoticon spans are turned back into message text before the empty check, so a
                // field that holds only emoticons still counts as content.
                String content = ParseEmoticonMsgUtil.convertToMsg(mEtContent.getText(), UIUtils.getContext());
                if (StringUtils.isEmpty(content)) {
                    ToastUtil.show(UIUtils.getContext(), "发送内容不能为空");
                } else if(fuid.equals(PreferenceUtils.getString(UIUtils.getContext(),"uid",""))){
                    ToastUtil.show(UIUtils.getContext(), "亲,不能给自己发消息哦");
                }else {
                    if (chatAdapter == null) {
                        chatAdapter = new SingleChatAdapter();
                        chatAdapter.setData(mChats);
                        chatListView.setAdapter(chatAdapter);
                    }
                    // Plain text is sent with type "text" and length "0". Voice sends use "audio"
                    // with a duration in ms, and photos use "img".
                    sendMsg(content,"text","0");
                }
                break;
            case R.id.thread_expression_ImageView://表情按钮
                // EmoticonUtil is built over the panel view on first use and gets the listener
                // created in onCreate.
                if (emoticonUtil == null) {
                    emoticonUtil = new EmoticonUtil(UIUtils.getContext(), mEmoji);
                    emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
                }
                // If the panel is open, the keyboard comes back and the icon returns to the
                // emoticon icon. If it is closed, the keyboard hides and the panel opens, with a
                // keyboard icon for the way back.
                if (mEmoji.isShown()) {
                    UIUtils.showKeyBoard(UIUtils.getContext(),mEtContent);
                    mIvShowEmoji.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.expression_icon));
                    mEmoji.setVisibility(View.GONE);
                } else {
                    UIUtils.hideKeyBorad(UIUtils.getContext(),mEtContent);
                    mIvShowEmoji.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.msg_keyboard));
                    mEmoji.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any voice message still playing through the shared AudioPlayer is stopped when the
        // screen leaves the foreground.
        AudioPlayer.getIntance().stopAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the task and the timer are cancelled. Without this, the timer thread would keep
        // calling refresh and queryConsult after the screen is destroyed.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Set on ACTION_DOWN of a record press and read on its ACTION_UP, to measure how long and how
     * far the finger moved.
     */
    private long touchStart;
    private float y1 = 0;
    private float y2 = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the record button is handled here. Returning true for every event keeps the whole
        // gesture on the button, so the later UP and CANCEL events arrive.
        switch (v.getId()) {
            case R.id.record_tv:
                // Without a network connection a toast is shown and the event is otherwise
                // ignored.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.show(UIUtils.getContext(), "请检查网络");
                    break;
                }

                // The dialog is created once. This activity is its dismiss listener, so onDismiss
                // runs whenever it closes.
                if(mRecordDialog==null){
                    mRecordDialog = new MessageRecordDialog(this);
                    mRecordDialog.setOnDismissListener(this);
                }

                // DOWN stores the start point and time, stops any playback and starts recording.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    y1 = event.getY();
                    touchStart = System.currentTimeMillis();
                    AudioPlayer.getIntance().stopAudio();
                    record();
                    recordTv.setText("松开  结束");
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    y2 = event.getY();
                    recordTv.setText("按住  说话");
                    // Example: press at y=300 and release at y=200. 300-200=100 is more than 50,
                    // so the swipe up cancels; the recorder stops, and the dialog shows its cancel
                    // state and closes 1.2 s later.
                    if ((y1 - y2) > 50) {//手指上划取消
                        if (mRecordDialog.isShowing()) {
                            mRecordDialog.cancelSend();
                            if (mRecorder != null) {
                                mRecorder.stop();
                            }
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRecordDialog.dismiss();
                                }
                            }, 1200);
                        }
                    } else if (mRecordDialog.isShowing() && (System.currentTimeMillis() - touchStart) > 1000) {//判断时间
                        if (mRecorder != null) {
                            mRecorder.stop();
                            player = new MediaPlayer();
                            try {
                                File file = new File(UIUtils.getCacheDir().getPath() + "/" + audioName);
                                if (file.exists()) {
                                    player.setDataSource(UIUtils.getCacheDir().getPath() + "/" + audioName);
                                    player.prepare();
                                    int duration = player.getDuration();//毫秒
                                    // A file shorter than 1000 ms is not sent: the dialog shows
                                    // its too-short state and closes after 1.2 s.
                                    if (duration < (1000)) {
                                        mRecordDialog.timeDeficiency();
                                        UIUtils.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                mRecordDialog.dismiss();
                                            }
                                        }, 1200);
                                    } else {
                                        // Arguments are type "0", status "2", the file name as
                                        // upload key, the full cache path, type "audio" and the
                                        // duration in ms as text.
                                        sendFileMessage("0","2",audioName,UIUtils.getCacheDir().getPath() + "/" + audioName,"audio",Integer.toString(duration));
                                        mRecordDialog.dismiss();
                                    }
                                } else {
                                    // A missing file is treated like a too-short recording.
                                    mRecordDialog.timeDeficiency();
                                    UIUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mRecordDialog.dismiss();
                                        }
                                    }, 1200);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                mRecordDialog.dismiss();
                            }
                            // The player was only needed to measure the file, so it is released
                            // whether sending went ahead or not.
                            if (player != null) {
                                player.stop();
                                player.release();
                                player = null;
                            }
                        }
                    } else {//时间太短
                        // If the press lasted 1000 ms or less, the recording is stopped and the
                        // too-short state is shown, if the dialog is still open.
                        if (mRecorder != null) {
                            mRecorder.stop();
                        }
                        if(mRecordDialog!=null && mRecordDialog.isShowing()){
                            mRecordDialog.timeDeficiency();
                            UIUtils.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRecordDialog.dismiss();
                                }
                            }, 1200);
                        }
                    }

                }
                // CANCEL means the system took the gesture. Recording stops and the dialog closes
                // at once, with no 1.2 s delay.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mRecorder != null) {
                        mRecorder.stop();
                    }
                    if(mRecordDialog!=null && mRecordDialog.isShowing()){
                        mRecordDialog.timeDeficiency();
                        mRecordDialog.dismiss();
                    }
                    recordTv.setText("按住  说话");
                }
                break;
        }
        return true;
    }

    @Override
    public void onDismiss() {
        // Runs when the record dialog closes. If any recorder exists, it is stopped, the file at
        // audioName is measured and it is uploaded with that duration. A failure to read the file
        // is only logged.
        if (mRecorder != null) {
            mRecorder.stop();
            player = new MediaPlayer();
            try {
                player.setDataSource(UIUtils.getCacheDir().getPath() + "/" + audioName);
                player.prepare();
                int duration = player.getDuration();//毫秒
                sendFileMessage("0","2",audioName,UIUtils.getCacheDir().getPath() + "/" + audioName,"audio",Integer.toString(duration));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        }
    }

    /**
     * Shows the record dialog and starts an MP3 recording into a new UUID-named file in the cache
     * dir. On API 22 and above, the microphone permission is checked first; if it is missing it is
     * requested, and this press records nothing.
     */
    private void record() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {//动态申请权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_AUDIO);
            } else {
                mRecordDialog.show();
                // audioName must be set before recording starts, because onTouch and onDismiss
                // rebuild the file path from it.
                audioName = "audio" + UUID.randomUUID().toString() + ".mp3";
                mRecorder = new MP3Recorder(new File(UIUtils.getCacheDir(), audioName));
                try {
                    // A failed start is only logged, and the dialog stays open.
                    mRecorder.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            mRecordDialog.show();
            audioName = "audio" + UUID.randomUUID().toString() + ".mp3";
            mRecorder = new MP3Recorder(new File(UIUtils.getCacheDir(), audioName));
            try {
                mRecorder.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a grant, any dialog, recording or playback left from the refused press is closed,
        // so the next press starts from a clean state.
        switch (requestCode) {
            case RECORD_AUDIO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if(mRecordDialog != null && mRecordDialog.isShowing()){
                        mRecordDialog.dismiss();
                    }
                    if(mRecorder != null && mRecorder.isRecording()){
                        mRecorder.stop();
                    }
                    if(player != null && player.isPlaying()){
                        player.stop();
                    }
                }
                break;
        }
    }

    /********************************************* 图片选择 ***************************************************/
    private ChatPhotoPopupWindow mPopupWindow;
    /**
     * Request codes handled in onActivityResult: camera, album, and a return that only triggers a
     * new order query.
     */
    public static final int TAKE_PICTURE = 0x000000;
    public static final int PHOTO_ALBUM = 0x000001;
    public static final int SHAKE_DICE = 0x000002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_PICTURE:
                // Bimp.paths holds the selected image paths and is limited to 9 entries here. The
                // camera path comes from the popup that launched the camera.
                if (Bimp.paths.size() <= 9 && resultCode == RESULT_OK) {
                    // The camera file's path is appended, and then the entry at index Bimp.max is
                    // used as the image to process.
                    Bimp.paths.add(mPopupWindow.getPath());
                    String path = Bimp.paths.get(Bimp.max);
                    Bitmap bm = null;
                    try {
                        // The image is resized by Bimp.revitionImageSize and turned by the angle
                        // that DisplayUtils.readPictureDegree reports, if above 0. It is written
                        // back over the same file and then uploaded under the popup's file name.
                        bm = Bimp.revitionImageSize(path);
                        Bimp.bitmaps.add(bm);
                        int degree = DisplayUtils.readPictureDegree(path);
                        if (degree > 0) {
                            bm = DisplayUtils.toturn(bm, degree);
                        }
                        FileUtils.saveBitmap(bm, path);
                        sendFileMessage("0","2",mPopupWindow.getFileName(),path,"img","0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                break;
            case PHOTO_ALBUM:
                // Every path in Bimp.paths is processed, rotated and sent as its own image message,
                // each under a fresh "img" plus UUID key.
                if (Bimp.paths.size() > 0 && Bimp.paths.size() <= 9) {
                    Bitmap bm = null;
                    // Each path has its own try block, so one failing image does not stop the rest
                    // from being sent.
                    for (int i = 0; i < Bimp.paths.size(); i++) {
                        String path = Bimp.paths.get(i);
                        try {
                            bm = Bimp.revitionImageSize(path);
                            Bimp.bitmaps.add(bm);
                            int degree = DisplayUtils.readPictureDegree(path);
                            if (degree > 0) {
                                bm = DisplayUtils.toturn(bm, degree);
                            }
                            FileUtils.saveBitmap(bm, path);
                            sendFileMessage("0","2",("img" +UUID.randomUUID().toString()),path,"img","0");
                            // Recycling is done after the upload has started, because the upload
                            // reads the saved file, not this bitmap.
                            if (bm != null) {
                                bm.recycle();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case SHAKE_DICE:
                // Coming back from this screen re-queries the order, so the order bar shows the
                // new state at once instead of on the next tick.
                queryConsult();
                break;
        }
    }

    /********************************************* 发送文件消息 ***************************************************/
    private void sendFileMessage(final String type,final String status,final String fileName, final String path, final String content_type, final String content_length){
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                QiniuPostProtocol qiniuPostProtocol = new QiniuPostProtocol(fileName,type,status);
                try {
                    QiNiuBean qiNiuBean = qiniuPostProtocol.postToServer();
                    // The token is used only when the response, its var and its code are present
                    // and the code is "S_OK".
                    if(qiNiuBean != null && qiNiuBean.var != null && !StringUtils.isEmpty(qiNiuBean.code) && "S_OK".equals(qiNiuBean.code)) {
                        String token = qiNiuBean.var.token;
                        UploadManager uploadManager = new UploadManager();
                        File file = new File(path);
                        if(file.exists()) {
                            // The last argument null means no extra upload options.
                            uploadManager.put(file, fileName, token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {//上传成功
                                        // sendMsg checks the network again and starts its own pool
                                        // task, so the message request does not depend on the
                                        // thread this callback runs on.
                                        sendMsg("http://files.example/" + fileName, content_type, content_length);
                                    } else {
                                        Logger.e("图片上传失败");
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show(UIUtils.getContext(), "消息发生失败,请重试");
                                            }
                                        });
                                    }
                                }
                            }, null);
                        }else {
                            Logger.e("文件不存在");
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(UIUtils.getContext(), "消息发生失败,请重试");
                                }
                            });
                        }
                    }else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(UIUtils.getContext(), "消息发送失败,请重试");
                            }
                        });
                        Logger.e("上传失败");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Logger.e("上传文件出现异常");
                }
            }
        });
    }

    /********************************************* 发送消息 ***************************************************/
    private void sendMsg(final String content, final String content_type, final String content_length){
        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
            ToastUtil.show(UIUtils.getContext(), "亲,请检查网络");
        } else {
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    SendDirectMessageNewProtocol sendDirectMessageProtocol = new SendDirectMessageNewProtocol(fuid, content,content_type,content_length);
                    try {
                        SendDirectMessageBean sendDirectMessageBean = sendDirectMessageProtocol.postToServer();
                        Logger.e(new Gson().toJson(sendDirectMessageBean));
                        // Any other code, and any exception below, goes to postSendFailed.
                        if (sendDirectMessageBean.code.equals("S_OK")) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    // update chatadapter
                                    if (chatAdapter == null) {
                                        chatAdapter = new SingleChatAdapter();
                                        chatListView.setAdapter(chatAdapter);
                                    }
                                    mBtnSend.setClickable(true);
                                    // The local copy holds the content, type, length, own uid and
                                    // the peer's name. update_time is not set here.
                                    SingleChatBean newChatBean = new SingleChatBean();
                                    SingleChatBean.DirectMessage directMessage = newChatBean.new DirectMessage();
                                    directMessage.content = content;
                                    directMessage.receive_username = username;
                                    directMessage.send_uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
                                    directMessage.content_type = content_type;
                                    directMessage.content_length = content_length;
                                    // Example: 10 messages. msgCount becomes 10 and the list 11,
                                    // so when the next accepted poll brings 11 messages, 11 is
                                    // more than 10 and the list scrolls to the bottom.
                                    msgCount = mChats.size();
                                    mChats.add(directMessage);
                                    chatAdapter.setData(mChats);
                                    chatAdapter.notifyDataSetChanged();

                                    chatListView.setSelection(chatAdapter.getCount() - 1);
                                    // Clearing the field runs the text watcher, which hides the
                                    // send button and shows the photo button again.
                                    mEtContent.setText("");
                                }
                            });
                        } else {
                            postSendFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        postSendFailed();
                    }
                }
            });
        }
    }

    /**
     * Runs on the main thread. It makes the send button clickable again and shows a send-failed
     * toast.
     */
    private void postSendFailed() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                mBtnSend.setClickable(true);
                ToastUtil.show(UIUtils.getContext(), "消息发送失败,请重试");
            }
        });
    }

    /********************************************* 定时刷新 ***************************************************/
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            refresh();
            queryConsult();
        }
    };

    /********************************************* 下拉刷新 ***************************************************/
    @Override
    public void onRefresh() {
        // A pull loads older messages only when the list exists and the first message's
        // update_time differs from the cursor used last time, or the list has 50 or more messages,
        // or it is empty. Example: 30 messages whose first update_time equals the stored cursor,
        // so only the spinner is stopped.
        if (mChats != null && (mChats == null || mChats.size() >= 50 || mChats.size() <= 0 || !update_time.equals(mChats.get(0).update_time))) {
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (mChats.size() > 0) {
                        // The update_time of the first message becomes the cursor for this request
                        // and for the next check in onRefresh.
                        update_time = mChats.get(0).update_time;
                        Logger.e(new Gson().toJson(mChats.get(0)));
                        // A cursor of "0" makes no request and only stops the spinner.
                        if ("0".equals(update_time)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                        } else {
                            //获取新数据
                            final SingleChatNewProtocol singleChatProtocol = new SingleChatNewProtocol(fuid, update_time);
                            try {
                                final SingleChatBean singleChatBean = singleChatProtocol.postToServer();
                                if (singleChatBean != null && "S_OK".equals(singleChatBean.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            //显示数据
                                            mSwipeRefreshLayout.setRefreshing(false);
                                            // Older messages go in at index 0. Example: 20 arrive,
                                            // so the selection moves to row 19 and the message
                                            // that was at the top now sits just below it.
                                            mChats.addAll(0, singleChatBean.var.lst_user_message);
                                            chatAdapter.setData(mChats);
                                            chatAdapter.notifyDataSetChanged();
                                            chatListView.setSelection(singleChatBean.var.lst_user_message.size() - 1);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // The finally block stops the spinner even when the request fails
                                // or its code is not "S_OK".
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                            }
                        }
                    } else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);
                            }
                        });
                    }
                }
            });
        } else {
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }

    /**
     * Cursor of the last pull-to-refresh, starting at "0". It is written on a pool thread and read
     * on the main thread by onRefresh.
     */
    private String update_time = "0";

    /********************************************* 查询咨询订单 ***************************************************/
    private void queryConsult() {

        // Queries the consultation order between the two users on a pool thread and redraws the
        // order bar on the main thread. The timer calls it every 2 s, so each branch below runs
        // again on every tick.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // order_id and request_type are read from the intent on each call.
                final String order_id = getIntent().getStringExtra("order_id");
                String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
                String request_type = getIntent().getStringExtra("request_type");
                String user_type = "user";
                // A gid of "2" queries as "astrologers"; any other value, and an empty gid,
                // queries as "user".
                if (!StringUtils.isEmpty(gid)) {
                    if ("2".equals(gid)) {
                        user_type = "astrologers";
                    } else {
                        user_type = "user";
                    }
                }
                QueryConsultProtocol protocol = new QueryConsultProtocol(request_type, order_id, user_type,ChatActivity.this.fuid);
                try {
                    final QueryConsultBean bean = protocol.postToServer();
                    if (bean != null && "S_OK".equals(bean.code)) {
                        // First case: the peer is the order's aid. The bar offers pay, paid,
                        // service timing, evaluate and view-order actions, depending on pay_status
                        // and service_status.
                        if (bean.var.order.aid.equals(ChatActivity.this.fuid)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    setOrderData(bean);

                                    // INIT and READY both show the pay button, which opens
                                    // ChatPayActivity with the whole order bean.
                                    if ("INIT".equals(bean.var.order.pay_status) || "READY".equals(bean.var.order.pay_status)) {
                                        payTv.setVisibility(View.VISIBLE);
                                        havePayTv.setVisibility(View.GONE);
                                        clockServiceTv.setVisibility(View.GONE);
                                        payTv.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(ChatActivity.this, ChatPayActivity.class);
                                                intent.putExtra("QueryConsultBean", bean);
                                                startActivity(intent);
                                                submit(215,"4e3e9ccff2d645f9be4af3b721b207ac");
                                            }
                                        });
                                    } else if ("PAYED".equals(bean.var.order.pay_status)) {
                                        final String service_status = bean.var.order.service_status;
                                        String evaluation_status = bean.var.order.evaluation_status;
                                        if ("unservice".equals(service_status)) {
                                            payTv.setVisibility(View.GONE);
                                            havePayTv.setVisibility(View.VISIBLE);
                                            havePayTv.setText("已付款");
                                            clockServiceTv.setVisibility(View.GONE);
                                        } else if ("serviceing".equals(service_status)) {
                                            // In the "serviceing" state, the first poll that sees
                                            // it stores the current time under the order's poid in
                                            // preferences, and later polls measure elapsed time
                                            // from there. The display logic runs only for orders
                                            // of 5 minutes or more.
                                            long serviceStart = PreferenceUtils.getLong(UIUtils.getContext(), bean.var.order.poid, 0);
                                            if (serviceStart == 0) {
                                                PreferenceUtils.putLong(UIUtils.getContext(), bean.var.order.poid, System.currentTimeMillis());
                                            }else {
                                                int time = Integer.parseInt(bean.var.order.time);
                                                if(time >= 5){
                                                    long currentTime = System.currentTimeMillis() - serviceStart;
                                                    // Example: time "30". Between 1,500,000 ms (25 min)
                                                    // and 1,512,000 ms (25.2 min) after the start, the
                                                    // five-minutes-left notice shows. During the first
                                                    // 10,000 ms the started notice shows, and at all
                                                    // other times the clock button.
                                                    if (currentTime > 1000 * 60 * (time - 5) && currentTime < 1000 * 60 * (time - 5 + 0.2)) {
                                                        payTv.setVisibility(View.GONE);
                                                        havePayTv.setVisibility(View.GONE);
                                                        servicingTv.setText("预计5分钟后结束");
                                                        servicingTv.setVisibility(View.VISIBLE);
                                                        clockServiceTv.setVisibility(View.GONE);
                                                    } else if (currentTime < 1000 * 10) {
                                                        payTv.setVisibility(View.GONE);
                                                        havePayTv.setVisibility(View.GONE);
                                                        servicingTv.setText("服务已开始.开问吧");
                                                        servicingTv.setVisibility(View.VISIBLE);
                                                        clockServiceTv.setVisibility(View.GONE);
                                                    } else {
                                                        payTv.setVisibility(View.GONE);
                                                        havePayTv.setVisibility(View.GONE);
                                                        servicingTv.setVisibility(View.GONE);
                                                        clockServiceTv.setVisibility(View.VISIBLE);
                                                        clockServiceTv.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent intent = new Intent(ChatActivity.this, AstChatClockActivity.class);
                                                                intent.putExtra("QueryConsultBean", bean);
                                                                intent.putExtra("username", username);
                                                                intent.putExtra("user_type", 1);
                                                                startActivity(intent);
                                                                submit(214,"4b477f09bbbf4dc99867b02943b53985");
                                                            }
                                                        });
                                                    }
                                                }
                                            }
                                        } else if ("serviced".equals(service_status) && "unevaluation".equals(evaluation_status)) {
                                            // Once serviced and not yet evaluated, the stored
                                            // start time for this poid is removed and the button
                                            // becomes evaluate, which opens OrderCommentActivity.
                                            PreferenceUtils.clean(UIUtils.getContext(), bean.var.order.poid);
                                            payTv.setVisibility(View.VISIBLE);
                                            payTv.setText("评价");
                                            havePayTv.setVisibility(View.GONE);
                                            servicingTv.setVisibility(View.GONE);
                                            clockServiceTv.setVisibility(View.GONE);
                                            payTv.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(ChatActivity.this, OrderCommentActivity.class);
                                                    intent.putExtra("type", "user");
                                                    intent.putExtra("fuid", bean.var.order.aid);
                                                    intent.putExtra("queryConsultBean", bean);
                                                    startActivity(intent);
                                                    submit(236,"ba786bac-f297-11e6-817b-00163e02bee5");
                                                }
                                            });
                                        } else if ("serviced".equals(service_status) && "evaluationed".equals(evaluation_status)) {
                                            // Once serviced and evaluated, the button opens
                                            // OrderDetailActivity. The intent carries
                                            // FLAG_ACTIVITY_NEW_TASK because it is started from
                                            // the application context.
                                            payTv.setVisibility(View.VISIBLE);
                                            payTv.setText("查看订单");
                                            servicingTv.setVisibility(View.GONE);
                                            havePayTv.setVisibility(View.GONE);
                                            clockServiceTv.setVisibility(View.GONE);
                                            payTv.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(UIUtils
                                                            .getContext(), OrderDetailActivity.class);
                                                    intent.putExtra("order_id", String.valueOf(bean.var.order.poid));
                                                    intent.putExtra("fuid", bean.var.order.aid);
                                                    intent.putExtra("type", "user");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    UIUtils.getContext().startActivity(intent);
                                                    submit(239,"ba78709d-f297-11e6-817b-00163e02bee5");
                                                }
                                            });
                                        }
                                    } else if ("OUTDATE".equals(bean.var.order.pay_status)) {
                                        // OUTDATE shows only the expired label.
                                        payTv.setVisibility(View.GONE);
                                        havePayTv.setVisibility(View.VISIBLE);
                                        havePayTv.setText("已过期");
                                        servicingTv.setVisibility(View.GONE);
                                        clockServiceTv.setVisibility(View.GONE);
                                    } else if ("CANCEL".equals(bean.var.order.pay_status) || "REFUSED".equals(bean.var.order.pay_status)) {
                                        // CANCEL and REFUSED both lead to the order details.
                                        servicingTv.setVisibility(View.GONE);
                                        clockServiceTv.setVisibility(View.GONE);
                                        havePayTv.setVisibility(View.GONE);
                                        payTv.setVisibility(View.VISIBLE);
                                        payTv.setText("查看订单");
                                        payTv.setOnClickListener(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(UIUtils
                                                        .getContext(), OrderDetailActivity.class);
                                                intent.putExtra("order_id", String.valueOf(bean.var.order.poid));
                                                intent.putExtra("fuid", bean.var.order.aid);
                                                intent.putExtra("type", "user");
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                UIUtils.getContext().startActivity(intent);
                                                submit(239,"ba78709d-f297-11e6-817b-00163e02bee5");
                                            }
                                        });
                                    }
                                }
                            });
                        } else if (!StringUtils.isEmpty(gid) && "2".equals(gid)&&bean.var.order.uid.equals(ChatActivity.this.fuid)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    setOrderData(bean);
                                    if ("INIT".equals(bean.var.order.pay_status) || "READY".equals(bean.var.order.pay_status)) {
                                        payTv.setVisibility(View.GONE);
                                        havePayTv.setText("未付款");
                                        havePayTv.setVisibility(View.VISIBLE);
                                    } else if ("PAYED".equals(bean.var.order.pay_status)) {
                                        String service_status = bean.var.order.service_status;
                                        String evaluation_status = bean.var.order.evaluation_status;
                                        if ("unservice".equals(service_status)) {
                                            payTv.setVisibility(View.GONE);
                                            havePayTv.setVisibility(View.GONE);
                                            startServiceTv.setVisibility(View.VISIBLE);
                                            clockServiceTv.setVisibility(View.GONE);
                                            // A long press starts the service only when the peer's
                                            // craps.planet is present; otherwise a toast says it
                                            // is missing. Returning false leaves the long click
                                            // unconsumed.
                                            startServiceTv.setOnLongClickListener(new View.OnLongClickListener() {
                                                @Override
                                                public boolean onLongClick(View v) {
                                                    if(bean.var != null && bean.var.craps != null && !StringUtils.isEmpty(bean.var.craps.planet)) {
                                                        updata(bean, "service_start", "", "serviceing", "");
                                                    }else {
                                                        ToastUtil.show(UIUtils.getContext(),"对方还没掷骰子,请提示");
                                                    }
                                                    return false;
                                                }
                                            });
                                        } else if ("serviceing".equals(service_status)) {
                                            // While in service, this side gets the clock button,
                                            // which opens AstChatClockActivity with the order bean
                                            // and the peer's name.
                                            payTv.setVisibility(View.GONE);
                                            havePayTv.setVisibility(View.GONE);
                                            startServiceTv.setVisibility(View.GONE);
                                            clockServiceTv.setVisibility(View.VISIBLE);
                                            clockServiceTv.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(ChatActivity.this, AstChatClockActivity.class);
                                                    intent.putExtra("QueryConsultBean", bean);
                                                    intent.putExtra("username", username);
                                                    startActivity(intent);
                                                    submit(214,"4b477f09bbbf4dc99867b02943b53985");
                                                }
                                            });
                                        } else if ("serviced".equals(service_status) && "unevaluation".equals(evaluation_status)) {
                                            // Both serviced states lead to the order details with
                                            // the astrologers type and the order's uid as fuid.
                                            payTv.setVisibility(View.VISIBLE);
                                            payTv.setText("查看订单");
                                            havePayTv.setVisibility(View.GONE);
                                            clockServiceTv.setVisibility(View.GONE);
                                            payTv.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(UIUtils
                                                            .getContext(), OrderDetailActivity.class);
                                                    intent.putExtra("order_id", String.valueOf(bean.var.order.poid));
                                                    intent.putExtra("fuid", bean.var.order.uid);
                                                    intent.putExtra("type", "astrologers");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    UIUtils.getContext().startActivity(intent);
                                                }
                                            });
                                        } else if ("serviced".equals(service_status) && "evaluationed".equals(evaluation_status)) {
                                            payTv.setVisibility(View.VISIBLE);
                                            payTv.setText("查看订单");
                                            clockServiceTv.setVisibility(View.GONE);
                                            havePayTv.setVisibility(View.GONE);
                                            payTv.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(UIUtils
                                                            .getContext(), OrderDetailActivity.class);
                                                    intent.putExtra("order_id", String.valueOf(bean.var.order.poid));
                                                    intent.putExtra("fuid", bean.var.order.uid);
                                                    intent.putExtra("type", "astrologers");
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    UIUtils.getContext().startActivity(intent);
                                                }
                                            });
                                        }
                                    } else if ("OUTDATE".equals(bean.var.order.pay_status)) {
                                        // OUTDATE, CANCEL and REFUSED each show their own status
                                        // label and hide the pay button.
                                        payTv.setVisibility(View.GONE);
                                        havePayTv.setText("已过期");
                                        havePayTv.setVisibility(View.VISIBLE);
                                    } else if ("CANCEL".equals(bean.var.order.pay_status)) {
                                        payTv.setVisibility(View.GONE);
                                        havePayTv.setText("已取消");
                                        havePayTv.setVisibility(View.VISIBLE);
                                    } else if ("REFUSED".equals(bean.var.order.pay_status)) {
                                        payTv.setVisibility(View.GONE);
                                        havePayTv.setText("已打回");
                                        havePayTv.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }else {
                            // Neither side of the order is the peer, so the bar is hidden.
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    chatOrderLayout.setVisibility(View.GONE);
                                }
                            });
                        }
                    } else {
                        // A null response or a code other than "S_OK" hides the bar as well.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                chatOrderLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Exceptions are only logged, and the bar keeps whatever state the last
                    // successful poll left.
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Set on the first setOrderData call, so the curtain view is built and placed only once per
     * screen.
     */
    boolean curtainAdded ;
    CurtainView mCurtainView;
    private void setOrderData(QueryConsultBean bean) {
        // Fills the order bar on every poll; the curtain view and layout rules are added only
        // once, guarded by curtainAdded.
        chatOrderLayout.setVisibility(View.VISIBLE);
        if(!curtainAdded) {
            curtainAdded = true;
            mCurtainView = new CurtainView(this);
            mLayout.addView(mCurtainView);
            //把消息列表往下拉
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSwipeRefreshLayout.getLayoutParams();
            // Both the list and the curtain get a rule to sit below the order bar.
            layoutParams.addRule(RelativeLayout.BELOW, R.id.chat_order_layout);
            // addView without params lets the RelativeLayout create its own LayoutParams for the
            // curtain, so this cast holds.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mCurtainView.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.BELOW, R.id.chat_order_layout);

            // onRopeClick is called once now and once more 2 s later.
            mCurtainView.onRopeClick();
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCurtainView.onRopeClick();
                }
            },2000);
        }
        // The curtain gets the latest order and fuid on every poll.
        mCurtainView.setDatas(bean,fuid);

        orderTv.setText(bean.var.order.name);
        priceTv.setText(bean.var.order.price);
        StringBuffer buffer = new StringBuffer();
        // Example: time "30" gives "元/30分钟" after the price.
        buffer.append("元/").append(bean.var.order.time).append("分钟");
        timeTv.setText(buffer.toString());
        // The service image is loaded with Picasso only when a URL is present, so the image view
        // keeps whatever it showed before.
        if(! StringUtils.isEmpty(bean.var.order.service_img_url)) {
            Picasso.with(UIUtils.getContext()).load(bean.var.order.service_img_url).into(orderIv);
        }
    }

    /**
     * Posts a status change for the order named by sid and cid on a pool thread. On "S_OK", only a
     * service_start to "serviceing" change shows a toast and sends a service-start notice to fuid.
     * Failures and exceptions show a retry toast on the main thread.
     */
    private void updata(final QueryConsultBean bean,final String request_type,final String rcrid,final String service_status,final String evaluation_status) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                UpdateConsultProtocol updateConsultProtocol = new UpdateConsultProtocol(bean.var.order.sid,bean.var.order.cid,request_type,rcrid,"","",service_status,evaluation_status);
                try {
                    UpdateConsultBean updateConsultBean = updateConsultProtocol.postToServer();
                    Logger.e(new Gson().toJson(updateConsultBean));
                    if(updateConsultBean != null && "S_OK".equals(updateConsultBean.code)){
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if("service_start".equals(request_type) && "serviceing".equals(service_status)){
                                    ToastUtil.show(UIUtils.getContext(),"服务开始");
                                    addNotice(bean.var.order.poid,bean.var.order.cid,bean.var.order.sid,fuid,"notice","service_start_notice");
                                }
                            }
                        });

                    }else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(UIUtils.getContext(),"操作失败,请重试");
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(UIUtils.getContext(),"网络异常,请重试");
                        }
                    });

                }
            }
        });
    }

    /**
     * Posts a notice about the order to receive_id on a pool thread; exceptions are only logged.
     */
    private void addNotice(final String poid,final String cid,final String sid,final String receive_id,final String system_type,final String notice_type) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AddNoticeProtocol addNoticeProtocol = new AddNoticeProtocol(poid,cid,sid,receive_id,system_type,notice_type);
                try {
                    AddNoticeBean addNoticeBean = addNoticeProtocol.postToServer();
                    if(addNoticeBean != null) {
                        "S_OK".equals(addNoticeBean.code);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /********************************************* 获取对方的名字 ***************************************************/
    private String username;
    /**
     * The title is cut to 7 characters, while username keeps the full name. Example: "abcdefghij"
     * shows "abcdefg".
     */
    public void getUserName() {
        String name = getIntent().getStringExtra("username");
        //获取基本信息
        if (!StringUtils.isEmpty(name)) {
            this.username = name;
            if (name.length() > 7) {
                setTitle(name.substring(0, 7));
            } else {
                setTitle(name);
            }
        } else {
            // With no name in the intent, it is fetched with QueryUserInfoProtocol on a pool
            // thread. The title and username are then set on the main thread, and only for an
            // "S_OK" reply.
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    QueryUserInfoProtocol protocol = null;
                    try {
                        protocol = new QueryUserInfoProtocol(fuid);
                        final BasicInfoBean basicInfoBean = protocol.postToServer();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if(basicInfoBean != null && basicInfoBean.code.equals("S_OK")) {
                                    if (!StringUtils.isEmpty(basicInfoBean.var.username)) {
                                        if (basicInfoBean.var.username.length() > 7) {
                                            setTitle(basicInfoBean.var.username.substring(0, 7));
                                        } else {
                                            setTitle(basicInfoBean.var.username);
                                        }
                                        username = basicInfoBean.var.username;
                                    } else {
                                        // When the server name is empty, a fixed prefix plus the
                                        // first 7 characters of fuid is used for both the title
                                        // and username.
                                        setTitle("用户"+ fuid.substring(0, 7));
                                        username = "用户"+ fuid.substring(0, 7);
                                    }
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Sends a usage statistic for function_id through SubmitStatistical.
     */
    private void submit(int code,String function_id){
        SubmitStatistical submitStatistical = new SubmitStatistical(function_id);
        submitStatistical.submit();
    }
}
