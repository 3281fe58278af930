/*
 * Hosts a chat room screen with two swipeable pages: courseware, and the chat fragment it opens
 * on. start() packs the room id, URL, music list and live flag into the intent, and onCreate reads
 * them, registers status and kick-out observers and builds the pager. loadData fetches IM
 * credentials from the app server and stores them. onSucceed then starts a callback chain: IM
 * login, entering the room, and handing the room data to the chat fragment. onDestroy removes the
 * observers and leaves the room.
 */
package com.prisano.lxm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FragmentAdapter;
import com.prisano.lxm.base.BaseSwipeActivity;
import com.prisano.lxm.bean.NimLoginBean;
import com.prisano.lxm.fragment.ChatRoomFragment;
import com.prisano.lxm.fragment.CourseWareFragment;
import com.prisano.lxm.protocol.NimLoginProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室主界面
 */

public class ChatRoomActivity extends BaseSwipeActivity {
    private CourseWareFragment mCourseWareFragment;
    private List<Fragment> mFragmentList;
    /**
     * Filled by loadData; onSucceed reads accid and token from it.
     */
    NimLoginBean nimLoginBean;
    private ViewPager id_page_vp;
    private FrameLayout base_detail_loading;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. With SINGLE_TOP an
     * instance already on top is reused, and because extras are read only in onCreate, that
     * instance keeps its earlier room.
     */
    public static void start(Context context, String roomId, String url, String[] musicList, boolean isLive) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_MUSICLIST, musicList);
        intent.putExtra(EXTRA_MODE, isLive);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private static final String EXTRA_ROOM_ID = "ROOM_ID";
    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_MODE = "EXTRA_MODE";
    private static final String EXTRA_MUSICLIST = "EXTRA_MUSICLIST";


    private ChatRoomFragment fragment;
    private String roomId;
    private String url;
    private boolean isLive;
    private String[] musicList;
    private ChatRoomInfo roomInfo;

    ImageView courseIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_chat_room);
        id_page_vp = (ViewPager) findViewById(R.id.id_page_vp);
        courseIv =(ImageView) findViewById(R.id.courseIv);
        parseIntent();
        // Observers are added here and removed in onDestroy with the same instances.
        registerObservers(true);
        initViewPager();
    }

    private void initViewPager() {
        fragment = new ChatRoomFragment();
        mCourseWareFragment=new CourseWareFragment();
        mFragmentList = new ArrayList<>();
        mFragmentList.add(mCourseWareFragment);
        mFragmentList.add(fragment);
        FragmentAdapter mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), mFragmentList);
        id_page_vp.setAdapter(mFragmentAdapter);
        // Index 1 is the chat fragment, so the screen opens on chat with courseware one swipe
        // away.
        id_page_vp.setCurrentItem(1);
        id_page_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters with the same observer objects, then leaves the room named by roomId.
        registerObservers(false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }



    private void parseIntent() {
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        url = getIntent().getStringExtra(EXTRA_URL);
        isLive = getIntent().getBooleanExtra(EXTRA_MODE, false);
        musicList = getIntent().getStringArrayExtra(EXTRA_MUSICLIST);
    }

    @Override
    protected void onSucceed() {

        // Relies on loadData having filled nimLoginBean. Login then enters the room, which then
        // sets up the fragment, each step starting from the previous step's success callback.
        doLogin(nimLoginBean.var.accid, nimLoginBean.var.token);
    }

    @Override
    protected Result loadData() {
        NimLoginProtocol nimLoginProtocol = new NimLoginProtocol();
        Result result;
        try {
            // Only a non-null reply with code S_OK counts as success, and its accid and token are
            // also saved to preferences. Any exception is logged and reported as ERRO.
            nimLoginBean = nimLoginProtocol.postToServer();
            if (nimLoginBean != null && nimLoginBean.code.equals("S_OK")) {
                PreferenceUtils.putString(UIUtils.getContext(), "accid", nimLoginBean.var.accid);
                PreferenceUtils.putString(UIUtils.getContext(), "token", nimLoginBean.var.token);
                result = Result.SUCCESS;
            } else {
                result = Result.ERRO;
            }

        } catch (Exception e) {
            e.printStackTrace();
            result = Result.ERRO;
        }

        return result;
    }


    private void enterRoom() {
        EnterChatRoomData data = new EnterChatRoomData(roomId);

        // A completed IM login is required first; on success the chat fragment is started with the
        // room data.
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                initChatRoomFragment();
            }

            @Override
            public void onFailed(int code) {
                Log.e("onFailed", "进入聊天室失败 = " + Integer.toString(code));
                // Codes 13003 and 404 get their own messages, and other codes show the raw number.
                // Every failure, like an exception, closes the screen.
                if (code == 13003) {
                    Toast.makeText(ChatRoomActivity.this, "你已被拉入黑名单，不能再进入", Toast.LENGTH_SHORT).show();
                } else if (code == 404) {
                    Toast.makeText(ChatRoomActivity.this, "该聊天室不存在", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ChatRoomActivity.this, "enter chat room failed, code=" + code, Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                Log.e("onException", "onException");
                Toast.makeText(ChatRoomActivity.this, "enter chat room exception, e=" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void initChatRoomFragment() {
        // onCreate creates fragment, so the repost branch runs only if it is null. That branch
        // retries on each post with no limit until fragment is set.
        if (fragment != null) {
            fragment.initLiveVideo(roomId, url, isLive, musicList, courseIv);
        } else {
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    initChatRoomFragment();
                }
            });
        }
    }

    /**
     * One method covers both directions: true adds the online-status and kick-out observers, and
     * false removes them.
     */
    private void registerObservers(boolean register) {

        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }


    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            // The order of checks matters: the named states are handled before wontAutoLogin, and
            // of the remaining states only NET_BROKEN acts. CONNECTING and LOGINING do nothing.
            if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
            } else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                if (fragment != null) {
                    fragment.onOnlineStatusChanged(false);
                }
                // UNLOGIN marks the fragment offline and asks NimLoginProtocol to log in again.
                NimLoginProtocol.nimLogin();
                Toast.makeText(ChatRoomActivity.this, "未登录", Toast.LENGTH_SHORT).show();
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINED) {
                if (fragment != null) {
                    fragment.onOnlineStatusChanged(true);
                }
            } else if (chatRoomStatusChangeData.status.wontAutoLogin()) {
            } else {
                if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
                    if (fragment != null) {
                        fragment.onOnlineStatusChanged(false);
                    }
                    Toast.makeText(ChatRoomActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                }
            }

        }
    };


    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            // Only shows the reason; the activity stays open.
            Toast.makeText(ChatRoomActivity.this, "被踢出聊天室，原因:" + chatRoomKickOutEvent.getReason(),
                    Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The room is entered only after IM login succeeds. Failures are logged, and an exception is
     * also shown as a toast.
     */
    public void doLogin(String account,String token) {
        final LoginInfo info = new LoginInfo(account, token);

        // 登录
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        enterRoom();
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e("登录失败",code+"");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e("登录异常", "login exception", exception);
                        Toast.makeText(ChatRoomActivity.this, "login exception, e=" + exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                };

        NIMClient.getService(AuthService.class).login(info).setCallback(callback);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 with RESULT_OK carries text under EXTRA_TEXT, which is passed on to the
        // chat fragment.
        if (resultCode == RESULT_OK && requestCode == 20) {
            String text = data.getStringExtra("EXTRA_TEXT");
            if (fragment != null) {
                fragment.setMessage(text);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this method never closes the activity itself; the
        // fragment decides what back does.
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }

    private void setTranslucentStatus() {
        // 4.4及以上系统状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.
                    FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_818181);//通知栏所需颜色
            getWindow().
                    getDecorView().setFitsSystemWindows(true);
        }
    }

}
