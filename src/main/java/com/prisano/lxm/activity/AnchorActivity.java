/*
 * Runs the anchor's side of a live broadcast: a video push player on a surface view, a chat room
 * overlay, and periodic status polling. Startup has two paths: a countdown dialog whose finish
 * starts the LivePlayer and posts status "0", and the loadData/onSucceed pair, which fetches chat
 * credentials, logs in and enters the room whose id is stored in preferences under "roomid". A
 * Timer polls every five seconds for the member count and the channel status, and the status reply
 * fills the header views or closes the activity. Chat room observers feed text and gift messages
 * into the shared messageList through addMessage, and onDestroy unwinds player, timer, observers,
 * room and status in turn.
 */
package com.prisano.lxm.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.lanmenex.library.util.LogUtil;
import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.LiveChatRoomgAdapter;
import com.prisano.lxm.base.BaseSwipeActivity;
import com.prisano.lxm.bean.ChatChannelStatusBean;
import com.prisano.lxm.bean.GiftVo;
import com.prisano.lxm.bean.NimLoginBean;
import com.prisano.lxm.bean.NimMessage;
import com.prisano.lxm.bean.OpenOrCloseBean;
import com.prisano.lxm.live.Gift;
import com.prisano.lxm.live.ParserGiftBean;
import com.prisano.lxm.live.astrologer.LivePlayer;
import com.prisano.lxm.live.astrologer.LiveSurfaceView;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.ChatChannelStatusProtocol;
import com.prisano.lxm.protocol.NimLoginProtocol;
import com.prisano.lxm.protocol.OpenOrCloseProtocol;
import com.prisano.lxm.util.GiftShowManager;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.UriUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.LiveCountDownDialog;
import com.prisano.lxm.view.LiveExitDialog;
import com.prisano.lxm.view.LiveSharePopWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AnchorActivity extends BaseSwipeActivity implements View.OnClickListener {

    /**
     * Request code for the album picker; onActivityResult matches on it to resolve the chosen
     * image's path.
     */
    public static final int PHOTOZOOM = 0;
    /**
     * Request code used when UploadCoursewareActivity is started with the resolved path; no branch
     * in onActivityResult handles results for it.
     */
    public static final int IMAGE_COMPLETE = 2;

    /**
     * Request code that ties the storage permission request in onClick to the branch in
     * onRequestPermissionsResult that opens the album.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    protected View view;
    protected LiveSurfaceView mLiveSurfaceView;
    protected CircleImageView astrologer_avatar;
    protected TextView send_tv;
    protected ListView chatListView;
    protected LinearLayout mInputLayout;
    protected RelativeLayout mToolLayout;
    protected EditText live_input_et;
    protected Button send_btn;
    protected Button exitBtn;
    protected TextView shareTv;
    private LinearLayout giftCon;
    private GiftShowManager giftManger;

    protected CircleImageView headImg, anchor_avatar;
    protected TextView onlineTv, popularityNumberTv, anchorNameTv, anchorMsgTv, classTv;
    protected ImageView courseIv;
    protected LiveCountDownDialog liveCountDownDialog;
    protected LiveExitDialog liveExitDialog;
    protected Animation mAnchorMsgAnimation;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    private LivePlayer livePlayer;
    private Animation animation;
    protected LiveSharePopWindow sharePopWindow;

    protected LinearLayout mAnchorMsgLayout;

    /**
     * Set to true when the room connection reports UNLOGIN or NET_BROKEN, at the same moment the
     * live player is stopped.
     */
    private boolean disconnected = false;
    /**
     * Backing list shared with mLiveChatRoomgAdapter; addMessage appends to it through the
     * adapter, so the list and the ListView stay in step.
     */
    private List<NimMessage> messageList = new ArrayList<>();
    private LiveChatRoomgAdapter mLiveChatRoomgAdapter;
    /**
     * Member count from the last successful fetchRoomMembers callback; getChatChannelStatus sends
     * it as a string, starting from 0 before any fetch has returned.
     */
    private int chatmember = 0;
    /**
     * Passed as the time argument of every member fetch and never changed, so each poll queries
     * with 0.
     */
    private long updateTime = 0L;
    private NimLoginBean nimLoginBean;
    private Timer mTimer;
    /**
     * Height of the visible frame at the first layout pass, taken as the height with no keyboard;
     * 0 means not yet measured.
     */
    private int screenHeight = 0;
    /**
     * -1 means no layout pass has been measured yet, so the first pass can never count as a
     * keyboard change.
     */
    private int keyboardOldHeight = -1;
    private int keyboardNowHeight = -1;

    /**
     * Runs on the Timer's own thread, not the UI thread; both calls it makes return at once and
     * finish asynchronously. Because fetchRoomMembers updates chatmember only in its callback, the
     * count sent to getChatChannelStatus is whatever an earlier fetch left, so it can lag by one
     * tick.
     */
    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            String roomId = PreferenceUtils.getString(UIUtils.getContext(), "roomid");
            fetchRoomMembers(roomId, MemberQueryType.GUEST, updateTime, 0);
            getChatChannelStatus(Integer.toString(chatmember));
        }
    };

    /**
     * FLAG_ACTIVITY_SINGLE_TOP makes a launch reuse an instance already on top of the task instead
     * of stacking a second broadcast screen.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AnchorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor);
        // Observers are registered before any room is entered, so status, kick-out and message
        // events are caught from the first login onward; onDestroy removes them with the same
        // method.
        registerObservers(true);
        initView();
        setInputListener();

        // The countdown dialog gates the stream: mListener calls initLive only when the countdown
        // ends, so no push starts before then.
        liveCountDownDialog = new LiveCountDownDialog(this);
        liveCountDownDialog.setListtener(mListener);
        WeakReference<LiveCountDownDialog> reference = new WeakReference<>(liveCountDownDialog);
        reference.get().show();
        // Created here and started at once; the gift observer also rebuilds it if the field is
        // ever null.
        giftManger = new GiftShowManager(this, giftCon);
        giftManger.showGift();
        // The rotation animation loaded here is applied to astrologer_avatar in initLive, and it
        // is cleared in getChatChannelStatus once a course image appears.
        animation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.rotate);
        animation.setInterpolator(new LinearInterpolator());
        mAnchorMsgAnimation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.test_out_to_left);
        mTimer = new Timer();
        // The first poll runs one second after creation and then every five seconds until
        // onDestroy cancels the timer.
        mTimer.schedule(mTimerTask, 1000, 5000);
    }

    private void initView() {
        view = findViewById(R.id.root_layout);
        mLiveSurfaceView = findViewById(R.id.live_view);
        astrologer_avatar = findViewById(R.id.astrologer_avatar);
        send_tv = findViewById(R.id.send_tv);
        chatListView = findViewById(R.id.chat_room_lv);
        mInputLayout = findViewById(R.id.live_input_layout);
        mToolLayout = findViewById(R.id.tool_layout);
        live_input_et = findViewById(R.id.live_input_et);
        send_btn = findViewById(R.id.send_btn);
        exitBtn = findViewById(R.id.exitBtn);
        shareTv = findViewById(R.id.shareTv);
        giftCon = findViewById(R.id.gift_con);
        headImg = findViewById(R.id.headImg);
        onlineTv = findViewById(R.id.onlineTv);
        popularityNumberTv = findViewById(R.id.popularityNumberTv);
        anchorNameTv = findViewById(R.id.anchorNameTv);
        mAnchorMsgLayout = view.findViewById(R.id.message_layout);
        anchor_avatar = view.findViewById(R.id.anchor_avatar);
        anchorMsgTv = view.findViewById(R.id.anchorMsgTv);
        classTv = findViewById(R.id.classTv);
        courseIv = findViewById(R.id.courseIv);

        send_tv.setOnClickListener(this);
        send_btn.setOnClickListener(this);
        exitBtn.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        live_input_et.addTextChangedListener(mTextWatcher);
        classTv.setOnClickListener(this);

        // The adapter receives the room id read from preferences at this moment; a later change to
        // "roomid" does not reach it.
        mLiveChatRoomgAdapter = new LiveChatRoomgAdapter(messageList, PreferenceUtils.getString(UIUtils.getContext(), "roomid"));
        chatListView.setAdapter(mLiveChatRoomgAdapter);
        // Adds the fixed type-0 notice as the first chat line, before any received or sent
        // message.
        addMessage(0, "温馨提示", "我们提倡绿色直播，禁止直播有关反动、色情及暴力的相关内容！", true);

        liveExitDialog = new LiveExitDialog(this);
        // The exit dialog is the one place that stops the stream on purpose: exit calls tryStop
        // and then finishes, while cancel leaves everything running.
        liveExitDialog.setListener(new LiveExitDialog.LiveExitListener() {
            @Override
            public void cancel() {

            }

            @Override
            public void exit() {
                if (livePlayer != null)
                    livePlayer.tryStop();
                finish();
            }
        });

    }

    /**
     * Lets the player resume its own work after the activity returns to the foreground; before the
     * countdown ends livePlayer is null and nothing happens.
     */
    public void onResume() {
        super.onResume();
        if (livePlayer != null) {
            livePlayer.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (livePlayer != null)
            livePlayer.resetLive();
        if (mTimer != null) {
            mTimer.cancel();
        }
        registerObservers(false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(PreferenceUtils.getString(UIUtils.getContext(), "roomid"));
        changeStatu("1");
        super.onDestroy();
    }

    @Override
    protected void onSucceed() {
        doLogin(nimLoginBean.var.accid, nimLoginBean.var.token);
    }

    @Override
    protected Result loadData() {

        NimLoginProtocol nimLoginProtocol = new NimLoginProtocol();
        BaseSwipeActivity.Result result;
        try {
            nimLoginBean = nimLoginProtocol.postToServer();
            if (nimLoginBean != null && nimLoginBean.code.equals("S_OK")) {
                PreferenceUtils.putString(UIUtils.getContext(), "accid", nimLoginBean.var.accid);
                PreferenceUtils.putString(UIUtils.getContext(), "token", nimLoginBean.var.token);
                result = BaseSwipeActivity.Result.SUCCESS;
            } else {
                result = BaseSwipeActivity.Result.ERRO;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = BaseSwipeActivity.Result.ERRO;
        }
        return result;
    }

    /**
     * Called only from the countdown listener. It builds the player on the surface view with the
     * push address stored under "pushUrl", starts it, posts status "0" to the server, and starts
     * the avatar rotation.
     */
    private void initLive() {
        livePlayer = new LivePlayer(mLiveSurfaceView, PreferenceUtils.getString(UIUtils.getContext(), "pushUrl"), this);
        livePlayer.startStopLive();
        changeStatu("0");
        astrologer_avatar.startAnimation(animation);
    }

    /**
     * On success the first channel status request goes out at once, without waiting for the timer.
     * On failure 13003 and 404 each get their own toast text and any other code shows the raw
     * number; failure and exception both finish the activity, ending the broadcast screen.
     */
    private void enterRoom() {
        EnterChatRoomData data = new EnterChatRoomData(PreferenceUtils.getString(UIUtils.getContext(), "roomid"));
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                getChatChannelStatus(Integer.toString(chatmember));
                Log.e("进入聊天室成功", new Gson().toJson(param));

            }

            @Override
            public void onFailed(int code) {
                Log.e("onFailed", "进入聊天室失败 = " + Integer.toString(code));
                if (code == 13003) {
                    Toast.makeText(AnchorActivity.this, "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                } else if (code == 404) {
                    Toast.makeText(AnchorActivity.this, "该聊天室不存在", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AnchorActivity.this, "enter chat room failed, code=" + code, Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                Toast.makeText(AnchorActivity.this, "enter chat room exception, e=" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * One switch for all three room observers: true registers them in onCreate and false removes
     * them in onDestroy, so the same observer instances must be passed both times.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * Only UNLOGIN and NET_BROKEN act: both stop the live player if it exists and set
     * disconnected, and UNLOGIN also shows a toast. CONNECTING, LOGINING, LOGINED and any status
     * whose wontAutoLogin is true fall into empty branches.
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {

            } else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                if (livePlayer != null)
                    livePlayer.stopLive();
                disconnected = true;
                Toast.makeText(AnchorActivity.this, "未登录", Toast.LENGTH_SHORT).show();
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINED) {
            } else if (chatRoomStatusChangeData.status.wontAutoLogin()) {
            } else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
                if (livePlayer != null)
                    livePlayer.stopLive();
                disconnected = true;
            }
        }
    };

    /**
     * Only shows a toast with the SDK's reason; the player keeps running and the activity stays
     * open.
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            Toast.makeText(AnchorActivity.this, "被踢出聊天室，原因:" + chatRoomKickOutEvent.getReason(), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Handles exactly one message per call. Gift content, recognised by StringUtils.isGiftMessage,
     * is parsed and, if parsing succeeds, queued for the gift animation and echoed as a type-2
     * chat line; any other content becomes a type-1 line. A null list, an empty list, a null first
     * message or null content is ignored.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(final List<ChatRoomMessage> messages) {
            // Each message of a delivered batch is handled on its own, as a batch of one.
            if (messages != null && messages.size() > 1) {
                for (ChatRoomMessage m : messages) {
                    // Each recursive call receives a list of size one, so it skips this branch and
                    // falls through to the single-message path below.
                    onEvent(Collections.singletonList(m));
                }
                return;
            }
            if (messages != null && !messages.isEmpty() && messages.get(0) != null && messages.get(0).getContent() != null) {
                if (StringUtils.isGiftMessage(messages.get(0).getContent())) {
                    final ParserGiftBean bean = Gift.parserGift(messages.get(0).getContent());
                    if (bean != null) {
                        // The gift animation is queued on a pool thread, and any exception there,
                        // such as a non-numeric id or an index outside the gift list, is only
                        // printed.
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    GiftVo vo = new GiftVo();
                                    vo.setUserId(messages.get(0).getFromAccount());
                                    vo.setNum(1);
                                    vo.setGiftId(bean.id);
                                    vo.setHeadUrl(bean.imageUrl);
                                    // bean.id is parsed as an int and used as an index into
                                    // Gift.getGiftList(); for example an id of "3" takes the
                                    // fourth entry's name.
                                    vo.setGiftName(Gift.getGiftList().get(Integer.parseInt(bean.id)).name);
                                    if (giftManger == null) {
                                        giftManger = new GiftShowManager(AnchorActivity.this, AnchorActivity.this.giftCon);
                                        giftManger.showGift();
                                    }
                                    giftManger.addGift(vo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // The sender shown is the nickname when one is set, else the account id;
                        // the same fallback is used for plain text below.
                        String nick;
                        if (messages.get(0).getFromNick() != null) {
                            nick = messages.get(0).getFromNick();
                        } else {
                            nick = messages.get(0).getFromAccount();
                        }
                        // Chat line type 2 marks a gift; this runs on the observer's thread right
                        // after the animation is queued, not after it finishes.
                        addMessage(2, nick, "我送了一个" + Gift.getGiftList().get(Integer.parseInt(bean.id)).name, true);
                    }
                } else {
                    String nick = null;
                    if (messages.get(0).getFromNick() != null) {
                        nick = messages.get(0).getFromNick();
                    } else {
                        nick = messages.get(0).getFromAccount();
                    }
                    addMessage(1, nick, messages.get(0).getContent(), true);
                }
            }
        }
    };

    /**
     * Logs in with the credentials loadData fetched; success goes on to enterRoom, while failure
     * is only logged and an exception is ignored, so the room is never entered in those cases.
     */
    public void doLogin(String accid, String token) {
        LoginInfo info = new LoginInfo(accid, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        enterRoom();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("登录失败", code + "");
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Routes the five clickable views registered in initView; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exitBtn:
                if (!liveExitDialog.isShowing())
                    liveExitDialog.show();
                break;
            case R.id.send_tv:
                // Swaps the tool bar for the input bar and opens the keyboard; the layout listener
                // in setInputListener swaps them back when the keyboard closes.
                mInputLayout.setVisibility(View.VISIBLE);
                mToolLayout.setVisibility(View.GONE);
                UIUtils.showKeyBoard(this, live_input_et);
                break;
            case R.id.classTv:
                // The album opens only once write access to external storage is granted; otherwise
                // permission is asked for and onRequestPermissionsResult opens the same picker if
                // it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(openAlbumIntent, PHOTOZOOM);
                }
                break;
            case R.id.shareTv:
                String url = "http://share.example/share/topic_thread_detail.html";
                String imageUrl = "";
                if (sharePopWindow == null)
                    sharePopWindow = new LiveSharePopWindow(this);
                sharePopWindow.setShareContent("", "", url, imageUrl);
                sharePopWindow.showAtLocation(shareTv, Gravity.BOTTOM, 0, 0);
                break;
            // Empty input does nothing. Otherwise the text is shown locally as a type-1 line with
            // isReceive false, under the stored user name or a fixed fallback; clearing the field
            // then triggers mTextWatcher, which returns the send button to its idle drawable.
            case R.id.send_btn:
                final String content = live_input_et.getText().toString();
                if (!StringUtil.isEmpty(content)) {
                    String nick = PreferenceUtils.getString(UIUtils.getContext(), "username", "游客");
                    addMessage(1, nick, content, false);
                    UIUtils.hideKeyBorad(this, live_input_et);
                    live_input_et.setText("");
                    // The overlay update is posted so it runs after the keyboard hide and text
                    // clear; it shows the sent text in mAnchorMsgLayout and plays the slide-out
                    // animation on it.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mAnchorMsgLayout.setVisibility(View.VISIBLE);
                            anchorMsgTv.setText(content);
                            mAnchorMsgLayout.startAnimation(mAnchorMsgAnimation);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Bridges the countdown dialog to initLive, the only path that creates livePlayer.
     */
    LiveCountDownDialog.LiveCountDownFinishListener mListener = new LiveCountDownDialog.LiveCountDownFinishListener() {
        @Override
        public void countDownFinist() {
            initLive();
        }
    };

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (live_input_et.getText().length() > 0) {
                Drawable drawable = UIUtils.getDrawable(R.mipmap.fasong_h);
                send_btn.setBackgroundDrawable(drawable);
                send_btn.setTextColor(Color.WHITE);
            } else {
                Drawable drawable = UIUtils.getDrawable(R.mipmap.fasong);
                send_btn.setBackgroundDrawable(drawable);
                send_btn.setTextColor(Color.WHITE);
            }
        }
    };

    private void setInputListener() {
        // Keeps the listener in globalLayoutListener. It detects the keyboard closing from the
        // visible frame: with screenHeight 1920 and the keyboard open, r.bottom might be 1100,
        // giving 820; when it closes r.bottom returns to 1920, the height becomes 0, which differs
        // from 820, so the input bar hides and the tool bar returns.
        view.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();//存放软键盘弹起时的屏幕大小
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                // The first measured bottom is taken as the keyboard-free height, so this relies
                // on the keyboard being closed at the first layout pass.
                if (screenHeight == 0) {

                    screenHeight = r.bottom;
                }
                keyboardNowHeight = screenHeight - r.bottom;
                // Acts only on a change to zero or below after at least one earlier pass; a pass
                // with an unchanged height, such as an ordinary relayout, does nothing.
                if (keyboardOldHeight != -1 && keyboardNowHeight != keyboardOldHeight && keyboardNowHeight <= 0) {

                    mInputLayout.setVisibility(View.GONE);
                    mToolLayout.setVisibility(View.VISIBLE);
                }
                keyboardOldHeight = keyboardNowHeight;
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (!liveExitDialog.isShowing())
            liveExitDialog.show();
    }

    /**
     * Posts the given status through OpenOrCloseProtocol on a pool thread so the network call
     * stays off the UI thread; the reply is only logged, and the "S_OK" branch is empty, so
     * failure changes nothing on screen.
     */
    private void changeStatu(final String statu) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                OpenOrCloseProtocol protocol = new OpenOrCloseProtocol(statu);
                OpenOrCloseBean bean;
                try {
                    bean = protocol.postToServer(2);
                    Log.e("OpenOrCloseBean", new Gson().toJson(bean));
                    if ("S_OK".equals(bean.code)) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fetches channel data on a pool thread, then applies it on the UI thread through
     * UIUtils.post, since views may only be changed there; a null bean, a code other than "S_OK",
     * or any exception leaves the views as they were.
     */
    private void getChatChannelStatus(final String members) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                ChatChannelStatusProtocol protocol = new ChatChannelStatusProtocol(members);
                try {
                    final ChatChannelStatusBean bean = protocol.postToServer(2);
                    if (bean != null && "S_OK".equals(bean.code)) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // The same avatar image is loaded into both the header and the
                                // rotating centre avatar, and only when the address is not empty.
                                if (!StringUtil.isEmpty(bean.var.avatar)) {
                                    Picasso.with(UIUtils.getContext()).load(bean.var.avatar).into(headImg);
                                    Picasso.with(UIUtils.getContext()).load(bean.var.avatar).into(astrologer_avatar);
                                }
                                onlineTv.setText(bean.var.peopleNum + "在线");
                                popularityNumberTv.setText("人气:  " + bean.var.popularityNumber);
                                anchorNameTv.setText(bean.var.username);
                                // Once the server lists at least one course image, the rotating
                                // avatar is hidden and its animation cleared, and the first image
                                // fills courseIv.
                                if (bean.var.courseList.size() > 0 && courseIv != null) {
                                    astrologer_avatar.setVisibility(View.GONE);
                                    astrologer_avatar.clearAnimation();
                                    Picasso.with(UIUtils.getContext()).load(bean.var.courseList.get(0)).into(courseIv);
                                }
                                // A playStatus of "2" from the server ends the broadcast from this
                                // side: the player is stopped if it exists and the activity
                                // finishes.
                                if ("2".equals(bean.var.playStatus)) {
                                    if (livePlayer != null)
                                        livePlayer.tryStop();
                                    finish();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds one chat entry and appends it through the adapter, then scrolls to the last row.
     * Types used in this activity are 0 for the notice, 1 for text and 2 for gifts, and isReceive
     * is false only for the anchor's own sends.
     */
    private void addMessage(int type, String nick, String content, boolean isReceive) {
        NimMessage nimMessage = new NimMessage();
        nimMessage.type = type;
        nimMessage.fromAccount = nick;
        nimMessage.content = content;
        nimMessage.isReceive = isReceive;
        // If the adapter is missing, it is rebuilt and the recursive call adds the notice first,
        // since the adapter is then set; the new message follows it, so the notice stays on top.
        if (mLiveChatRoomgAdapter == null) {
            String roomId = PreferenceUtils.getString(UIUtils.getContext(), "roomid");
            mLiveChatRoomgAdapter = new LiveChatRoomgAdapter(messageList, roomId);
            chatListView.setAdapter(mLiveChatRoomgAdapter);
            addMessage(0, "温馨提示", "我们提倡绿色直播，禁止直播有关反动、色情及暴力的相关内容！", true);
        }
        mLiveChatRoomgAdapter.addMessage(nimMessage);
        // Scrolling to count minus one keeps the newest line in view; for example with 5 rows the
        // list moves to row 4.
        if (mLiveChatRoomgAdapter.getCount() > 0)
            chatListView.setSelection(mLiveChatRoomgAdapter.getCount() - 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage request code is handled; granted access opens the same album picker as
        // onClick, and denial shows a toast.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent openAlbumIntent = new Intent(
                        Intent.ACTION_GET_CONTENT);
                openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(openAlbumIntent, PHOTOZOOM);
            } else {
                Toast.makeText(this, "没有权限，无法选择图片", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album pick is handled; a cancelled pick, other request codes, and
        // IMAGE_COMPLETE results fall through with no action.
        if (resultCode == RESULT_OK) {
            Uri originalUri = data != null ? data.getData() : null;
            if (requestCode == PHOTOZOOM) {
                //相册
                if (data != null) {
                    String path = null;
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The path comes from the MediaStore DATA column when the cursor has a first
                    // row and the value is not null; a null cursor, no rows or a null value fall
                    // back to UriUtils.getImageAbsolutePath.
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            if (cursor.getString(column_index) != null) {
                                path = cursor.getString(column_index);
                            } else {
                                path = UriUtils.getImageAbsolutePath(this, originalUri);
                            }
                        } else {
                            path = UriUtils.getImageAbsolutePath(this, originalUri);
                        }
                    } else {
                        path = UriUtils.getImageAbsolutePath(this, originalUri);
                    }
                    Log.e("path", String.valueOf(path));
                    // The resolved path, which may be null, is handed to the upload screen,
                    // started with IMAGE_COMPLETE as its request code.
                    Intent intent = new Intent(this, UploadCoursewareActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, IMAGE_COMPLETE);
                }
            }
        }
    }

    /**
     * An empty or null room id skips the request. The timer calls it with the GUEST type, time 0
     * and limit 0; only a result code of 200 updates chatmember, to the size of the returned list,
     * while other codes are only logged.
     */
    public void fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit) {
        if (!TextUtils.isEmpty(roomId)) {
            NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, memberQueryType, time, limit)
                    .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                        @Override
                        public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                            boolean success = false;
                            if (code == 200) {
                                success = true;
                            }
                            if (success) {
                                chatmember = result.size();
                            } else {
                                LogUtil.e("", "fetch members by page failed, code:" + code);
                            }
                        }
                    });
        }
    }

}
