/*
 * Runs the viewer side of a live room screen. It plays a video stream, lists chat-room messages,
 * animates gifts and polls the server for the room's status. Messages arrive through an SDK
 * observer that is registered in onCreateView and removed in onDestroy, and each one becomes a
 * NimMessage through addMessage. A Timer polls every five seconds, updating the member count and
 * the status bean. That bean drives the header views, the background music and the gold count read
 * by the send and gift buttons. initLiveVideo must run after onCreateView, because it uses the
 * views that are looked up there.
 */
package com.prisano.lxm.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.lanmenex.library.util.LogUtil;
import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.SelectLoginActivity;
import com.prisano.lxm.adapter.LiveChatRoomgAdapter;
import com.prisano.lxm.bean.ChatChannelStatusBean;
import com.prisano.lxm.bean.GiftBean;
import com.prisano.lxm.bean.GiftDataBean;
import com.prisano.lxm.bean.GiftVo;
import com.prisano.lxm.bean.NimMessage;
import com.prisano.lxm.live.Gift;
import com.prisano.lxm.live.InputActivity;
import com.prisano.lxm.live.InputActivityProxy;
import com.prisano.lxm.live.Mp3Player;
import com.prisano.lxm.live.ParserGiftBean;
import com.prisano.lxm.live.audience.NEVideoView;
import com.prisano.lxm.live.audience.VideoPlayer;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.permission.MPermission;
import com.prisano.lxm.permission.annotation.OnMPermissionDenied;
import com.prisano.lxm.permission.annotation.OnMPermissionGranted;
import com.prisano.lxm.permission.annotation.OnMPermissionNeverAskAgain;
import com.prisano.lxm.permission.util.MPermissionUtil;
import com.prisano.lxm.protocol.ChatChannelStatusProtocol;
import com.prisano.lxm.protocol.GiftPostProtocol;
import com.prisano.lxm.util.GiftAnimation;
import com.prisano.lxm.util.GiftShowManager;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.GiftPopWindow;
import com.prisano.lxm.view.LiveExitDialog;
import com.prisano.lxm.view.LiveSharePopWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the VideoPlayer and InputActivity proxies, so the player can ask for the connection
 * state and the input screen or gift window can hand back the text or gift the user chose.
 */
public class ChatRoomFragment extends Fragment implements View.OnClickListener, VideoPlayer.VideoPlayerProxy, InputActivityProxy {

    private ListView chatListView;
    protected LiveSharePopWindow sharePopWindow;
    protected TextView send_tv;
    protected TextView exitTv;
    protected TextView parentTv;
    protected TextView shareTv;
    protected ImageView giftImg;
    protected LiveExitDialog liveExitDialog;
    protected TextView onlineTv;
    protected TextView popularityNumberTv;
    protected TextView anchorNameTv;
    protected LinearLayout mAnchorMsgLayout;
    protected TextView anchorMsgTv;
    private LiveChatRoomgAdapter mLiveChatRoomgAdapter;
    protected Animation mAnchorMsgAnimation;
    protected CircleImageView anchor_avatar, astrologer_avatar;
    private LinearLayout giftCon;
    private GiftAnimation mGiftAnimation;
    private GiftShowManager giftManger;
    private CircleImageView headImg;
    /**
     * Given to Mp3Player.playUrl, always starting at index 0, when the polled status says music
     * should play.
     */
    protected String[] musicList;
    private Mp3Player mMp3Player;
    /**
     * At most one live Timer: onCreateView cancels the previous one before creating a new one, and
     * onDestroy cancels it.
     */
    private Timer mTimer;

    /**
     * Shown from initView until the first status response that carries an avatar hides it.
     */
    private FrameLayout base_detail_loading;
    protected RelativeLayout tool_layout;

    private String roomId;
    //是否直播
    private boolean liveMode;
    private View view;
    /**
     * Request code used when opening InputActivity for a result.
     */
    public static final int REQ_CODE = 20;

    private final int LIVE_PERMISSION_REQUEST_CODE = 100;
    private NEVideoView mNEVideoView;
    /**
     * All three permissions are requested together under LIVE_PERMISSION_REQUEST_CODE by
     * requestLivePermission.
     */
    private static final String[] LIVE_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a recreated view reuses the same layout and
        // initView runs only once, while every step below runs on each call.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_live, null);
            initView();
        }
        // Paired with registerObservers(false) in onDestroy; both must pass the same Observer
        // instance.
        registerObservers(true);
        giftManger = new GiftShowManager(getActivity(), giftCon);
        giftManger.showGift();
        mGiftAnimation = new GiftAnimation();
        mAnchorMsgAnimation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.test_out_to_left);
        mMp3Player = new Mp3Player();
        // Cancelling the old timer keeps repeated onCreateView calls from stacking several polling
        // loops.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // A TimerTask instance can be scheduled only once, so each call wraps mTimerTask in a
        // fresh task that just calls its run(). The first tick comes after 1 s and then every 5 s,
        // on the Timer's own thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mTimerTask.run();
            }
        }, 1000, 5000);
        // Rotation for astrologer_avatar, started once the first avatar is loaded in
        // getChatChannelStatus.
        animation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.rotate);
        animation.setInterpolator(new LinearInterpolator());
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // videoPlayer stays null until initVideo runs, which happens only in non-live mode, so
        // every lifecycle forward is guarded.
        if (videoPlayer != null) {
            videoPlayer.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onActivityPause();
        }
    }

    @Override
    public void onDestroy() {
        // Stops playback, music and both timer objects, then unregisters the message observer
        // before the fragment goes away.
        if (videoPlayer != null) {
            videoPlayer.resetVideo();
        }
        if (mMp3Player != null) {
            mMp3Player.stop();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        registerObservers(false);
        astrologer_avatar.clearAnimation();
        super.onDestroy();
    }

    private void initView() {
        exitTv = (TextView) view.findViewById(R.id.exitTv);
        astrologer_avatar = (CircleImageView) view.findViewById(R.id.astrologer_avatar);
        tool_layout = (RelativeLayout) view.findViewById(R.id.tool_layout);
        send_tv = (TextView) view.findViewById(R.id.send_tv);
        parentTv = (TextView) view.findViewById(R.id.parentTv);
        chatListView = (ListView) view.findViewById(R.id.chat_room_lv);
        shareTv = (TextView) view.findViewById(R.id.shareTv);
        giftCon = (LinearLayout) view.findViewById(R.id.gift_con);
        giftImg = (ImageView) view.findViewById(R.id.giftImg);
        headImg = (CircleImageView) view.findViewById(R.id.headImg);
        onlineTv = (TextView) view.findViewById(R.id.onlineTv);
        popularityNumberTv = (TextView) view.findViewById(R.id.popularityNumberTv);
        anchorNameTv = (TextView) view.findViewById(R.id.anchorNameTv);
        mAnchorMsgLayout = (LinearLayout) view.findViewById(R.id.message_layout);
        anchor_avatar = (CircleImageView) view.findViewById(R.id.anchor_avatar);
        anchorMsgTv = (TextView) view.findViewById(R.id.anchorMsgTv);
        base_detail_loading = (FrameLayout) view.findViewById(R.id.base_detail_loading);
        live_bg = (ImageView) view.findViewById(R.id.live_bg);
        // The loading overlay covers the screen until getChatChannelStatus loads the anchor
        // avatar.
        base_detail_loading.setVisibility(View.VISIBLE);
        liveExitDialog = new LiveExitDialog(getActivity());
        liveExitDialog.setListener(new LiveExitDialog.LiveExitListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void exit() {
                // Leaving the chat room by the stored roomId comes before finishing the host
                // activity; the cancel branch does nothing and just lets the dialog close.
                NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                getActivity().finish();
            }
        });

        exitTv.setOnClickListener(this);
        send_tv.setOnClickListener(this);
        parentTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
    }

    /**
     * Entry point called after the view exists. It stores the room data, opens video when needed
     * and attaches the chat adapter, seeding it with the fixed notice as message type 0.
     */
    public void initLiveVideo(String roomId, final String url, boolean isLive, String[] musicList, ImageView courseIv) {
        liveMode = isLive;
        this.roomId = roomId;
        this.url = url;
        this.musicList = musicList;
        this.courseIv = courseIv;
        // The granted handler is called directly here; it opens the video player only when isLive
        // is false.
        onLivePermissionGranted();
        mLiveChatRoomgAdapter = new LiveChatRoomgAdapter(messageList, roomId);
        chatListView.setAdapter(mLiveChatRoomgAdapter);
        addMessage(0, "温馨提示", "我们提倡绿色直播，禁止直播有关反动、色情及暴力的相关内容！", true);
    }

    private void initVideo(String url) {
        mNEVideoView = (NEVideoView) view.findViewById(R.id.chat_room_view);
        // Passing this as proxy lets the player call isDisconnected and the onError, onCompletion
        // and onPrepared callbacks below.
        videoPlayer = new VideoPlayer(UIUtils.getContext(), mNEVideoView, null, url, 0, this, 1);
        videoPlayer.openVideo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_tv:
                // Only a stored "gid" that is non-null and not "6" may open the input screen;
                // otherwise the login screen opens.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    // bean is null until the first status response, so a tap before then does
                    // nothing.
                    if (bean != null && bean.var != null) {
                        try {
                            // A non-numeric goldsNum throws, which is caught below, so the input
                            // screen is not opened and the toolbar stays visible.
                            int goldsNum = Integer.parseInt(bean.var.goldsNum);
                            startInputActivity(0, goldsNum);
                            // The toolbar stays hidden until setMessage is called, which makes it
                            // visible again.
                            tool_layout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Intent intent = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not
                    // an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(intent);
                }
                break;
            case R.id.exitTv:
                if (!liveExitDialog.isShowing()) {
                    liveExitDialog.show();
                }

                break;
            case R.id.parentTv:
                // The gift window is created once and reused. It receives the current gold count
                // and this fragment as callback, so a chosen gift comes back through
                // onSendMessage. Any exception, for example while bean is still null, is printed
                // and the window is not shown.
                try {
                    if (giftPopWindow == null) {
                        giftPopWindow = new GiftPopWindow(getActivity());
                    }
                    giftPopWindow.setDiamondData(bean.var.goldsNum);
                    giftPopWindow.showAtLocation(chatListView, Gravity.BOTTOM, 0, 0);
                    giftPopWindow.messageCallback(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.shareTv:
                try {
                    // The share link query carries the stored uid and ccid, the current time and
                    // the app version name; the share image is the anchor avatar from bean.
                    String url = "http://app.share-host.example/share/live/index.html?" + "uid=" + PreferenceUtils.getString(UIUtils.getContext(), "uid") + "&ts=" + System.currentTimeMillis() + "&app=android&seq=&ver=" + UIUtils.getVersionName() + "&ccid=" + PreferenceUtils.getString(UIUtils.getContext(), "ccid");
                    String imageUrl = bean.var.avatar;
                    if (sharePopWindow == null) {
                        sharePopWindow = new LiveSharePopWindow(getActivity());
                    }
                    sharePopWindow.setShareContent("终于了解自己的本命盘了,谢谢明远老师的免费解盘,快来找Ta吧", "蓝星漫,让你一秒爱上占星", url, imageUrl);
                    sharePopWindow.showAtLocation(shareTv, Gravity.BOTTOM, 0, 0);
                    sharePopWindow.setDiamondUtil("0", "0");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    /**
     * Handles text sent back from the input screen or gift window. Gift strings are posted to the
     * server, animated, listed as type 2, and trigger an immediate status refresh; any other
     * string is listed as plain type 1 chat.
     */
    @Override
    public void onSendMessage(String msg) {
        if (StringUtils.isGiftMessage(msg)) {
            ParserGiftBean bean = Gift.parserGift(msg);
            if (bean != null) {
                postGiftData(PreferenceUtils.getString(UIUtils.getContext(), "ccid"), PreferenceUtils.getString(UIUtils.getContext(), "csid"), bean.id);
                // The gift picture is found by parsing the gift id as an index into the gift list.
                Picasso.with(UIUtils.getContext()).load(Gift.getGiftList().get(Integer.parseInt(bean.id)).imageUrl).into(giftImg);
                if (mGiftAnimation == null) {
                    mGiftAnimation = new GiftAnimation();
                }
                mGiftAnimation.startAnimation(giftImg);
                addMessage(2, PreferenceUtils.getString(UIUtils.getContext(), "username", "我"), msg, false);
                // Refreshes the status at once, not on the next timer tick, and sends the member
                // count from the latest completed fetch.
                getChatChannelStatus(Integer.toString(chatmember));
            }
        } else {
            addMessage(1, PreferenceUtils.getString(UIUtils.getContext(), "username", "我"), msg, false);
        }
    }

    private void startInputActivity(int inputMode, int goldNum) {
        // The current draft in msg is handed to the input screen, along with this as proxy.
        InputActivity.startActivityForResult(getActivity(), REQ_CODE, msg, this);
    }

    private String msg = "";

    /**
     * Called with the draft text when input ends; it shows the toolbar that onClick hid and keeps
     * the draft for the next time the input screen opens.
     */
    public void setMessage(String msg) {
        tool_layout.setVisibility(View.VISIBLE);
        this.msg = msg;
    }

    /**
     * 视频播放相关代码
     */
    private VideoPlayer videoPlayer;
    /**
     * Set by onDisconnected and cleared by onConnected; VideoPlayer reads it through
     * isDisconnected.
     */
    private boolean disconnected = false;

    /**
     * Routes connection changes to the two handlers below.
     */
    public void onOnlineStatusChanged(boolean online) {
        if (online) {
            onConnected();
        } else {
            onDisconnected();
        }
    }

    private void onConnected() {
        // A reconnect acts only after a recorded disconnect. In non-live mode it reopens the
        // video; in live mode it only clears the flag.
        if (disconnected) {
            if (!liveMode) {
                if (videoPlayer != null) {
                    videoPlayer.openVideo();
                }
            }
            disconnected = false;
        }
    }

    private void onDisconnected() {
        // Each disconnect shows a toast and marks the state so the next reconnect reopens the
        // video.
        ToastUtil.show(UIUtils.getContext(), "暂无视频流");
        disconnected = true;
    }

    @Override
    public boolean isDisconnected() {
        return disconnected;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onPrepared() {

    }


    /**
     * 权限相关代码
     */
    private void requestLivePermission() {
        // Asks for LIVE_PERMISSIONS under code 100. The result comes back through
        // onRequestPermissionsResult to the annotated methods below.
        MPermission.with(getActivity())
                .addRequestCode(LIVE_PERMISSION_REQUEST_CODE)
                .permissions(LIVE_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermission dispatches the result to whichever method carries the matching annotation
        // for this request code.
        MPermission.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionGranted() {
        // Opens the player only in non-live mode; url must already be set by initLiveVideo.
        if (!liveMode) {
            initVideo(url);
        }
    }


    @OnMPermissionDenied(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDenied() {
        // The toast names the permissions that are still denied.
        List<String> deniedPermissions = MPermission.getDeniedPermissions(getActivity(), LIVE_PERMISSIONS);
        String tip = "您拒绝了权限" + MPermissionUtil.toString(deniedPermissions) + "，无法开启直播";
        Toast.makeText(getActivity(), tip, Toast.LENGTH_SHORT).show();
    }

    @OnMPermissionNeverAskAgain(LIVE_PERMISSION_REQUEST_CODE)
    public void onLivePermissionDeniedAsNeverAskAgain() {
        // Splits the permissions into those blocked with never-ask-again and those only denied
        // this time.
        List<String> deniedPermissions = MPermission.getDeniedPermissionsWithoutNeverAskAgain(getActivity(), LIVE_PERMISSIONS);
        List<String> neverAskAgainPermission = MPermission.getNeverAskAgainPermissions(getActivity(), LIVE_PERMISSIONS);
        StringBuilder sb = new StringBuilder();
        sb.append("无法开启直播，请到系统设置页面开启权限").append(MPermissionUtil.toString(neverAskAgainPermission));

        // The second list is added to the toast only when it is non-empty, so a pure
        // never-ask-again case shows just the settings hint.
        if (deniedPermissions != null && !deniedPermissions.isEmpty()) {
            sb.append(",下次询问请授予权限").append(MPermissionUtil.toString(deniedPermissions));
        }

        Toast.makeText(getActivity(), sb.toString(), Toast.LENGTH_LONG).show();
    }


    /**
     * Becomes true once the avatars are loaded, so the images, overlay and rotation are set up
     * only on the first status response that has an avatar.
     */
    private boolean flag;
    private String url;
    private ImageView live_bg;
    private Animation animation;
    private ImageView courseIv;

    /**
     * Receives chat-room messages from the SDK and turns each into a list entry, a gift animation
     * or an anchor banner.
     */
    Observer<List<ChatRoomMessage>> incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // A batch of two or more is split into single-element lists and fed back through
            // onEvent, so the code below only ever reads element 0.
            if (messages != null && messages.size() > 1) {
                for (ChatRoomMessage m : messages) {
                    onEvent(Collections.singletonList(m));
                }
                return;
            }
            // Empty lists, null messages and messages without content are ignored.
            if (messages != null && !messages.isEmpty() && messages.get(0) != null && messages.get(0).getContent() != null) {
                final NimMessage nimMessage = new NimMessage();
                nimMessage.fromAccount = messages.get(0).getFromAccount();
                if (StringUtils.isGiftMessage(messages.get(0).getContent())) {
                    final ParserGiftBean bean = Gift.parserGift(messages.get(0).getContent());
                    // An unparsable gift or an id outside the gift list gives null, and then
                    // nothing is shown or listed.
                    final GiftBean gift = bean != null ? findGift(bean.id) : null;
                    if (gift != null) {
                        // The gift animation is queued on a pool thread; giftManger is created
                        // there if missing, using the current activity and the giftCon container.
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    GiftVo giftVo = new GiftVo();
                                    giftVo.setUserId(nimMessage.fromAccount);
                                    giftVo.setNum(1);
                                    giftVo.setGiftId(bean.id);
                                    giftVo.setHeadUrl(bean.imageUrl);
                                    giftVo.setGiftName(gift.name);
                                    if (giftManger == null) {
                                        giftManger = new GiftShowManager(getActivity(), giftCon);
                                        giftManger.showGift();
                                    }
                                    giftManger.addGift(giftVo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        // Shows the sender's nick, or the account id when the nick is null.
                        String nick;
                        if (messages.get(0).getFromNick() != null) {
                            nick = messages.get(0).getFromNick();
                        } else {
                            nick = messages.get(0).getFromAccount();
                        }
                        // Received gifts are listed as type 2 with fixed text followed by the gift
                        // name.
                        addMessage(2, nick, "我送了一个" + gift.name, true);
                    }
                } else {
                    // The sender counts as the anchor when its account equals the stored
                    // "create_uid" exactly or equals its lowercase form. For example, stored "AbC"
                    // matches sender "AbC" or "abc", but not "ABC".
                    if (!PreferenceUtils.getString(UIUtils.getContext(), "create_uid").equals(messages.get(0).getFromAccount()) && !PreferenceUtils.getString(UIUtils.getContext(), "create_uid").toLowerCase().equals(messages.get(0).getFromAccount())) {
                        if (messages.get(0).getContent() != null) {
                            String nick;
                            if (messages.get(0).getFromNick() != null) {
                                nick = messages.get(0).getFromNick();
                            } else {
                                nick = messages.get(0).getFromAccount();
                            }
                            addMessage(1, nick, messages.get(0).getContent(), true);
                        }
                    } else {
                        if (messages.get(0).getContent() != null) {
                            // Anchor messages also fill the banner and play the slide-out
                            // animation, and are then listed like any other text.
                            mAnchorMsgLayout.setVisibility(View.VISIBLE);
                            anchorMsgTv.setText(messages.get(0).getContent().toString());
                            mAnchorMsgLayout.startAnimation(mAnchorMsgAnimation);
                            String nick;
                            if (messages.get(0).getFromNick() != null) {
                                nick = messages.get(0).getFromNick();
                            } else {
                                nick = messages.get(0).getFromAccount();
                            }
                            addMessage(1, nick, messages.get(0).getContent(), true);
                        }
                    }
                }
            }
        }
    };

    /**
     * Looks up a gift by using its id as a list index: "3" gives element 3, while "x" or an index
     * past the end gives null instead of throwing.
     */
    private static GiftBean findGift(String id) {
        try {
            return Gift.getGiftList().get(Integer.parseInt(id));
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            return null;
        }
    }

    private void registerObservers(boolean register) {
        // The same boolean both adds and removes the observer, so one method serves onCreateView
        // and onDestroy.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    public void onBackPressed() {
        // Back shows the exit dialog instead of leaving, and the chat room is exited only through
        // its exit button.
        if (!liveExitDialog.isShowing()) {
            liveExitDialog.show();
        }
    }


    /**
     * Latest status response. It is written on a pool thread and read by the click handlers and
     * the UI runnable.
     */
    private ChatChannelStatusBean bean;
    /**
     * Passed as the time argument of every member fetch; it starts at 0.
     */
    private long updateTime = 0;

    /**
     * Posts the member count to the server on a pool thread, stores the response, then starts or
     * pauses music and refreshes the header views.
     */
    private void getChatChannelStatus(final String members) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                ChatChannelStatusProtocol protocol = new ChatChannelStatusProtocol(members);
                try {
                    final ChatChannelStatusBean bean = protocol.postToServer(2);
                    // Stored before any check, so a null or failed response replaces the previous
                    // one and the buttons that read bean then do nothing.
                    ChatRoomFragment.this.bean = bean;
                    if (bean != null && "S_OK".equals(bean.code)) {
                        // "1" starts music from the first track if nothing is playing, and "0"
                        // pauses it; any other value leaves playback alone.
                        if ("1".equals(bean.var.playStatus)) {
                            if (mMp3Player != null && !mMp3Player.isPlaying()) {
                                mMp3Player.playUrl(musicList, 0);
                            }
                        } else if ("0".equals(bean.var.playStatus)) {
                            if (mMp3Player != null && mMp3Player.isPlaying()) {
                                mMp3Player.pause();
                            }
                        }
                        // View changes go through UIUtils.post instead of being made on this pool
                        // thread.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!StringUtil.isEmpty(bean.var.avatar) && !flag) {
                                    Picasso.with(UIUtils.getContext()).load(bean.var.avatar).into(headImg);
                                    Picasso.with(UIUtils.getContext()).load(bean.var.avatar).into(astrologer_avatar);
                                    Picasso.with(UIUtils.getContext()).load(bean.var.avatar).into(anchor_avatar);
                                    base_detail_loading.setVisibility(View.GONE);
                                    astrologer_avatar.startAnimation(animation);
                                    flag = true;
                                }
                                // Online count, popularity and anchor name are refreshed on every
                                // successful poll, unlike the one-time avatar setup above.
                                onlineTv.setText(bean.var.peopleNum + "在线");
                                popularityNumberTv.setText("人气:  " + bean.var.popularityNumber);
                                anchorNameTv.setText(bean.var.username);
                                // A non-empty course list hides the spinning avatar and shows the
                                // first course image. Once the list is empty again, the avatar
                                // returns with its rotation and courseIv shows the default
                                // background. Both branches need courseIv to be non-null.
                                if (bean.var.courseList.size() > 0 && courseIv != null) {
                                    astrologer_avatar.setVisibility(View.GONE);
                                    astrologer_avatar.clearAnimation();
                                    Picasso.with(UIUtils.getContext()).load(bean.var.courseList.get(0)).into(courseIv);
                                } else if (bean.var.courseList.size() == 0 && courseIv != null && astrologer_avatar.getVisibility() == View.GONE) {
                                    astrologer_avatar.setVisibility(View.VISIBLE);
                                    if (animation == null) {
                                        animation = AnimationUtils.loadAnimation(UIUtils.getContext(), R.anim.rotate);
                                        animation.setInterpolator(new LinearInterpolator());
                                    }
                                    astrologer_avatar.startAnimation(animation);
                                    Picasso.with(UIUtils.getContext()).load(R.mipmap.live_chatroom_bg).into(courseIv);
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

    private GiftPopWindow giftPopWindow;
    /**
     * The same list is handed to the adapter, so entries added by the adapter are kept here too.
     */
    private List<NimMessage> messageList = new ArrayList<NimMessage>();

    /**
     * Type 0 is used for the notice, 1 for chat text and 2 for gifts; isReceive separates incoming
     * messages from the user's own.
     */
    private void addMessage(int type, String fromAccount, String content, boolean isReceive) {
        final NimMessage nimMessage = new NimMessage();
        nimMessage.type = type;
        nimMessage.fromAccount = fromAccount;
        nimMessage.content = content;
        nimMessage.isReceive = isReceive;
        // If a message comes before initLiveVideo, the adapter is created here. The recursive call
        // adds the notice first, because the adapter is no longer null, so the notice always comes
        // before the first message.
        if (mLiveChatRoomgAdapter == null) {
            mLiveChatRoomgAdapter = new LiveChatRoomgAdapter(messageList, roomId);
            chatListView.setAdapter(mLiveChatRoomgAdapter);
            addMessage(0, "温馨提示", "我们提倡绿色直播，禁止直播有关反动、色情及暴力的相关内容！", true);
        }

        mLiveChatRoomgAdapter.addMessage(nimMessage);
        // Scrolls the list to the newest entry after each addition.
        if (mLiveChatRoomgAdapter.getCount() > 0) {
            chatListView.setSelection(mLiveChatRoomgAdapter.getCount() - 1);
        }
    }

    /**
     * Updated only by the member-fetch callback. Because that fetch is asynchronous, the status
     * request in the same tick may still send the previous count.
     */
    private int chatmember = 0;

    /**
     * Reports a sent gift for the stored channel ids on a pool thread. A successful reply is
     * logged as JSON, and any failure is only printed.
     */
    private void postGiftData(final String chat_channel_id, final String channel_show_id, final String gift_id) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                GiftPostProtocol protocol = new GiftPostProtocol(chat_channel_id, channel_show_id, gift_id);
                GiftDataBean bean = null;
                try {
                    bean = protocol.postToServer(2);
                    if (bean != null && "S_OK".equals(bean.code)) {
                        Gson gson = new Gson();
                        String jsonUserStr = gson.toJson(bean);
                        Log.e("送礼物成功:", jsonUserStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Each tick starts a member fetch and a status poll; the room id is read on every
            // tick, so ticks before initLiveVideo fetch nothing.
            ChatRoomFragment.this.fetchRoomMembers(roomId, MemberQueryType.GUEST, updateTime, 0);
            getChatChannelStatus(Integer.toString(chatmember));

        }
    };

    public void fetchRoomMembers(String roomId, MemberQueryType memberQueryType, long time, int limit) {
        // An empty or null roomId skips the request, so chatmember keeps its last value.
        if (!TextUtils.isEmpty(roomId)) {
            NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId, memberQueryType, time, limit)
                    .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                        @Override
                        public void onResult(int code, List<ChatRoomMember> members, Throwable exception) {
                            // Only code 200 updates the count, for example 12 members give
                            // chatmember 12; other codes are logged and the old count stays.
                            final boolean success = code == 200;
                            if (success) {
                                chatmember = members.size();
                            } else {
                                LogUtil.e("", "fetch members by page failed, code:" + code);
                            }

                        }
                    });
        }
    }
}
