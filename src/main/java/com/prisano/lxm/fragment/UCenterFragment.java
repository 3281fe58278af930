/*
 * Shows the user's profile screen and routes its rows to other activities. The "gid" preference
 * decides whether a login button or a profile is shown; the profile is rendered from JSON cached
 * under "user_center". Each render may start a background thread that loads fresh data with
 * UserHomeProtocol and posts it to a main-thread Handler, which rewrites the cache and renders
 * again. threadMap and isGetUserInfoRunnableRunning are the shared state that keep these fetches
 * from piling up. Two broadcast receivers show red-dot indicators, and touches on the scroll view
 * enlarge the avatar during a pull-down and animate it back on release.
 */
package com.prisano.lxm.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.AnchorActivity;
import com.prisano.lxm.activity.CommonWebViewActivity;
import com.prisano.lxm.activity.CommonWebViewApplicationActivity;
import com.prisano.lxm.activity.FeedbackListActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.MyDiamondActivity;
import com.prisano.lxm.activity.NostradamusUserNoticeActivity;
import com.prisano.lxm.activity.PayListActivity;
import com.prisano.lxm.activity.UserHomeActivity;
import com.prisano.lxm.activity.UserInfoActivity;
import com.prisano.lxm.activity.UserInstantMessageListActivity;
import com.prisano.lxm.activity.UserSettingActivity;
import com.prisano.lxm.bean.UserHomeBean;
import com.prisano.lxm.app.AppConfig;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.protocol.UserHomeProtocol;
import com.prisano.lxm.util.CheckResult;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnTouchListener so that onCreateView can install the fragment itself on its scroll
 * view to drive the avatar pull effect.
 */
public class UCenterFragment extends Fragment implements View.OnTouchListener {
    public static final String REFRESHVIVE = "REFRESHVIVE";
    @Bind(R.id.user_center_user_home_View)
    View lineView;
    @Bind(R.id.user_center_avatar_ImageView)
    CircleImageView avatarImageView;
    @Bind(R.id.user_center_name_TextView)
    TextView userNameTextView;
    @Bind(R.id.user_center_constellation_TextView)
    TextView constellationTextView;
    @Bind(R.id.user_center_user_message_RelativeLayout)
    LinearLayout userMessageRelativeLayout;
    @Bind(R.id.user_center_user_home_RelativeLayout)
    RelativeLayout userHomeRelativeLayout;
    @Bind(R.id.user_center_user_lv_RelativeLayout)
    RelativeLayout userLVRelativeLayout;
    @Bind(R.id.user_center_user_paylist_RelativeLayout)
    RelativeLayout mPayListRelativeLayout;
    @Bind(R.id.user_center_editor_ImageView)
    ImageView editorImageView;
    @Bind(R.id.user_center_lv_ImageView)
    ImageView LVImageView;
    @Bind(R.id.title_IM_count_RelativeLayout)
    RelativeLayout userIMHotRelativeLayout;
    @Bind(R.id.title_IM_count_TextView)
    TextView userIMCountTextView;
    @Bind(R.id.user_home_red_dot_ImageView)
    ImageView userHomeHotImageView;
    @Bind(R.id.user_login_Button)
    Button toLoginButton;
    @Bind(R.id.user_center_sex_ImageView)
    protected ImageView mIvSex;
    @Bind(R.id.live_layout)
    protected RelativeLayout live_layout;
    @Bind(R.id.live_margin_tv)
    protected TextView live_margin_tv;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.editIv)
    ImageView editIv;

    public static final String MESSAGE_ACTION_2 = "MESSAGE_ACTION_2";

    private DisplayMetrics metric;

    protected Context mContext = null;
    /**
     * Holds the fetch thread under the key "userdata". getFromCache starts a thread only when no
     * entry is present, and the handler clears the map when a result with an accepted code
     * arrives. If the fetch throws, the entry stays, and getFromCache starts no further thread.
     */
    private Map<String, Thread> threadMap = new HashMap<String, Thread>();
    /**
     * Set when a fetch thread is started. It is cleared by getFromCache right after its check and
     * by the runnable when loading throws. onResume requires it to be false before starting a
     * fetch.
     */
    private boolean isGetUserInfoRunnableRunning;
    /**
     * The Message.what tag that the runnable sets and that the handler's switch matches; messages
     * with any other what value are ignored.
     */
    private final int GET_USER_CENTER_INFO = 1281;
    private boolean isVisible;
    /**
     * isPrepared becomes true in onCreateView once the views are bound; lazyLoad renders only when
     * both it and isVisible are true.
     */
    private boolean isPrepared;
    private String username;
    private BaseApplication appContext;
    private Handler handler;
    private Runnable getUserInfoRunnable;
    private BroadcastReceiver globalRedDotReceiver;

    private static final int TYPE_INFO = 1;
    private String avatarUrl;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    /**
     * Public and static, so a single value is shared by every instance and can be set from outside
     * to request a refetch on the next onResume. onResume and isUser both reset it to false.
     */
    public static boolean isRefreshView = false;

    // 类名（去掉匿名内部类后缀）作为统计页面名
    private static final String LOG_TAG = new Object() {
        // The anonymous subclass is named after the outer class plus a dollar suffix, for example
        // "com.prisano.lxm.fragment.UCenterFragment$1". Cutting at the last '$' gives
        // "com.prisano.lxm.fragment.UCenterFragment", and ":" is then appended.
        public String getClassName() {
            String clazzName = getClass().getName();
            return clazzName.substring(0, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";


    /**
     * Returns the cached profile, or null when "user_center" is empty, after first starting a
     * background fetch if none is recorded. The returned value is the cache as it stands now;
     * fresher data reaches the screen only later, through the handler.
     */
    private Object getFromCache(String key, Boolean isObject) {
        Thread thread = threadMap.get("userdata");
        if (thread == null && !isGetUserInfoRunnableRunning) {
            isGetUserInfoRunnableRunning = true;
            thread = new Thread(getUserInfoRunnable);
            thread.start();
            // Storing the thread under "userdata" is what stops the next call, including the
            // render the handler triggers, from starting a second fetch.
            threadMap.put("userdata", thread);
        }

        // From here on, only the threadMap entry, not the flag, stands between later calls and
        // another fetch thread.
        isGetUserInfoRunnableRunning = false;

        UserHomeBean.UserMsg userData = null;
        String user_center_data_str = PreferenceUtils.getString(getActivity(), "user_center");
        if (!StringUtil.isEmpty(user_center_data_str)) {
            // This JSON is what updateCache wrote from data.obj_user, so both sides must keep
            // using UserHomeBean.UserMsg for the round trip to work.
            Gson gson = new Gson();
            userData = gson.fromJson(user_center_data_str, UserHomeBean.UserMsg.class);
        }
        return userData;
    }

    /**
     * 主线程刷新fragment
     */
    private void initThread() {
        // A Handler built without arguments binds to the looper of the creating thread; initThread
        // runs from onCreateView on the main thread, so handleMessage may touch views.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                UserHomeBean userHomeData = (UserHomeBean) msg.obj;
                // A null obj arrives when loadData returned null: the username lookup then fails
                // inside the runnable's inner try, and the message is still sent.
                if (userHomeData == null) {
                    Log.d("handleMessage", "Error happend!");
                } else {
                    switch (msg.what) {
                        case GET_USER_CENTER_INFO:
                            // Only results accepted by CheckResult.checkGetResult are applied; any
                            // other result leaves the cache, the views and threadMap unchanged.
                            if (CheckResult.checkGetResult(userHomeData.code)) {// 请求成功时
                                // The fetch can finish after the fragment has left its activity or
                                // lost its view. The map is cleared so that a later render can
                                // fetch again, but nothing is cached or drawn.
                                if (getActivity() == null || getView() == null) {
                                    threadMap.clear();
                                    break;
                                }
                                updateCache(userHomeData);
                                // isUser re-renders through refreshView, which calls getFromCache.
                                // The map is cleared only after that call, so this render does not
                                // start yet another fetch.
                                isUser();
                                Log.e(" isUser()", "=========================================");
                                Log.e("isUser", "gid:" + PreferenceUtils.getString(getActivity(), "gid"));
                                threadMap.clear();
                            }
                            break;
                    }
                }
            }
        };
        getUserInfoRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. Any exception from loadData lands in the outer catch,
                // which resets the running flag and sends no message.
                UserHomeProtocol userHomeProtocol = new UserHomeProtocol();
                try {
                    UserHomeBean userHomeBean = userHomeProtocol.loadData();

                    String username = "";
                    try {
                        // A null username is stored as "游客". If the bean, data or obj_user is
                        // null, the lookup throws, is caught just below, and the empty string is
                        // stored instead.
                        if (userHomeBean.data.obj_user.username != null) {
                            username = userHomeBean.data.obj_user.username;
                        } else {

                            username = "游客";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    PreferenceUtils.putString(UIUtils.getContext(), "username", username);

                    Message msg = new Message();
                    msg.what = GET_USER_CENTER_INFO;
                    msg.obj = userHomeBean;
                    // The message is sent even when userHomeBean is null; the handler then only
                    // logs.
                    handler.sendMessage(msg);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isGetUserInfoRunnableRunning = false;
                }
            }
        };

    }

    /**
     * 修改本地缓存
     *
     * @param userHomeData
     */
    private boolean updateCache(UserHomeBean userHomeData) {
        // Returns false only for null input. Otherwise it overwrites "user_center" with the JSON
        // of data.obj_user, which getFromCache parses on the next render.
        boolean result = true;

        if (userHomeData == null) {
            result = false;
        } else {
            UserHomeBean.UserMsg userData = userHomeData.data.obj_user;
            Gson gson = new Gson();
            String user_center_data_str = gson.toJson(userData);
            PreferenceUtils.putString(getActivity(), "user_center", user_center_data_str);
        }

        return result;
    }

    /**
     * Registers on the context from UIUtils.getContext(); onDestroy unregisters from that same
     * context. The two calls must stay paired, because Android's unregisterReceiver throws for a
     * receiver that is not registered on that context.
     */
    public void registerBoradcastReceiver() {
        // 注册广播
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(MESSAGE_ACTION_2);
        // 注册广播
        UIUtils.getContext().registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    /**
     * Reacts only to MESSAGE_ACTION_2 and only ever shows the message indicator; the indicator is
     * hidden when the message row is clicked.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {
            //处理广播事件
            if (intent.getAction().equals(MESSAGE_ACTION_2)) {
                userIMHotRelativeLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so no container supplies layout params for its
        // root.
        View view = View.inflate(getActivity(), R.layout.fragment_ucenter, null);
        this.metric = new DisplayMetrics();
        // The screen width read here is the base for the avatar size, one fifth of widthPixels
        // (216 px on a 1080 px wide display). The touch scaling and replyImage use the same base.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        mContext = getActivity();
        appContext = (BaseApplication) (getActivity().getApplication());
        // Views must be bound before initView, lazyLoad and the sizing code below, because all of
        // them dereference the bound fields.
        ButterKnife.bind(this, view);
        isPrepared = true;

        // initThread must come before initView, since initView renders through getFromCache, which
        // builds its thread from getUserInfoRunnable and relies on the handler created here.
        initThread();
        initView();

        lazyLoad();
        registerBoradcastReceiver();

        // An "isread_mime" value of "1" shows the message indicator at startup; clicking the
        // message row writes "2", so the indicator stays hidden afterwards.
        if ("1".equals(PreferenceUtils.getString(UIUtils.getContext(), "isread_mime"))) {
            userIMHotRelativeLayout.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams lp = avatarImageView.getLayoutParams();
        lp.width = metric.widthPixels / 5;
        lp.height = metric.widthPixels / 5;
        avatarImageView.setLayoutParams(lp);
        // Touches on the scroll view go to onTouch, which may consume moves while the avatar is
        // being enlarged.
        scrollView.setOnTouchListener(this);


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This thread is not recorded in threadMap, so it does not stop getFromCache from starting
        // another fetch.
        if (isRefreshView && !isGetUserInfoRunnableRunning) {
            // 启动线程重新获取用户信息
            Log.e("onResume", "--------------------" + isRefreshView);
            isGetUserInfoRunnableRunning = true;
            Thread thread = new Thread(getUserInfoRunnable);
            thread.start();
            isRefreshView = false;
        }
        // The reply indicator is set on every resume from appContext.getRedDot("my_reply"); the
        // global receiver, by contrast, can only show it.
        if (appContext.getRedDot("my_reply")) {
            userHomeHotImageView.setVisibility(View.VISIBLE);
        } else {
            userHomeHotImageView.setVisibility(View.GONE);
        }

        // Paired with onPageEnd in onPause under the same LOG_TAG, so the analytics page span
        // covers the time the fragment is resumed.
        MobclickAgent.onPageStart(LOG_TAG); // 统计页面
    }

    @Override
    public void onPause() {

        super.onPause();
        MobclickAgent.onPageEnd(LOG_TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is unregistered from the context it was registered on: the activity for
        // globalRedDotReceiver, and UIUtils.getContext() for mBroadcastReceiver.
        getActivity().unregisterReceiver(globalRedDotReceiver);
        UIUtils.getContext().unregisterReceiver(mBroadcastReceiver);
    }

    private void initView() {
        // Any non-null gid other than "0" hides the login button and renders the profile here;
        // isUser, called at the end of this method, then tests gid against "6" instead.
        if (PreferenceUtils.getString(getActivity(), "gid") != null
                && !PreferenceUtils.getString(getActivity(), "gid").equals("0")) {
            toLoginButton.setVisibility(View.GONE);
            mIvSex.setVisibility(View.VISIBLE);
            refreshView();
        } else {
            toLoginButton.setVisibility(View.VISIBLE);
            mIvSex.setVisibility(View.GONE);
        }

        // This receiver is registered once per view creation, on the activity; the previous one is
        // unregistered first.
        if (globalRedDotReceiver != null) {
            getActivity().unregisterReceiver(globalRedDotReceiver);
        }
        // A fresh receiver is created on each call, so the field always refers to the registration
        // that onDestroy has to undo.
        globalRedDotReceiver = new GlobalRedDotBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("global.receiver.red_dot");
        getActivity().registerReceiver(globalRedDotReceiver, filter);
        isUser();
    }

    /**
     * Applies gid and createStatus from preferences to the views. A non-null gid other than "6"
     * hides the login button and renders the profile. A gid of "1" shows the level row, while null
     * or "6" hides that row and its line; any other value leaves them unchanged. A createStatus of
     * "0" shows the live row, which is never hidden here.
     */
    private void isUser() {
        // 去登录
        if ((PreferenceUtils.getString(getActivity(), "gid") != null)
                && !(PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6"))) {
            toLoginButton.setVisibility(View.GONE);
            refreshView();
        } else {
            toLoginButton.setVisibility(View.VISIBLE);
        }
        if ((PreferenceUtils.getString(getActivity(), "gid") != null)
                && (PreferenceUtils.getString(getActivity(), "gid").equals("1"))) {
            // 显示主播等级
            userLVRelativeLayout.setVisibility(View.VISIBLE);
        } else if (PreferenceUtils.getString(getActivity(), "gid") == null
                || (PreferenceUtils.getString(getActivity(), "gid").equals("6"))) {
            // 隐藏主播等级
            userLVRelativeLayout.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        if ((PreferenceUtils.getString(UIUtils.getContext(), "createStatus")) != null) {
            if (PreferenceUtils.getString(UIUtils.getContext(), "createStatus").equals("0")) {
                live_layout.setVisibility(View.VISIBLE);
                live_margin_tv.setVisibility(View.VISIBLE);
            }
        }
        // Clearing the request here means a render already done by onCreateView or by the handler
        // satisfies it, so onResume will not refetch.
        isRefreshView = false;
    }

    /**
     * 刷新用户中心界面
     */
    private void refreshView() {
        // Can start a background fetch as a side effect; the values shown are the ones cached
        // before that fetch completes.
        UserHomeBean.UserMsg userData = (UserHomeBean.UserMsg) getFromCache("userdata", true);

        if (userData == null) {
            Log.d("refreshView", "userData is null");
        } else {
            /**
             * 先在本地缓存中直接读取数据，随后另开线程从中心服务器读取数据并写入本地缓存
             */
            final String phone = userData.phone;
            this.username = userData.username;
            String birth = userData.birth;
            int constellationValue = userData.constellation;
            String address = userData.address;
            String age = userData.age;
            String gid = userData.gid;
            String grade = userData.grade;
            avatarUrl = userData.avatar;
            String post_count = userData.post_count;
            String signatrue = userData.signatrue;
            String sex = userData.sex;
            String lvLogoUrl = userData.user_group_logo;
            String marital_status = userData.marital_status;
            // 头像
            if (!StringUtil.isEmpty(avatarUrl)) {
                // fit() decodes the image to the avatar view's size, and RGB_565 uses 2 bytes per
                // pixel instead of 4. The URL is also saved under "avatarUrl".
                Picasso.with(getActivity()).load(avatarUrl).fit().config(Bitmap.Config.RGB_565).into(avatarImageView);
                PreferenceUtils.putString(getContext(), "avatarUrl", avatarUrl);
            }

            // 主播等级
            if (!StringUtil.isEmpty(lvLogoUrl)) {
                Picasso.with(getActivity()).load(lvLogoUrl).into(LVImageView);
            }

            // 星座
            constellationTextView.setText(constellationList[constellationValue]);
            // 用户名
            if (!StringUtil.isEmpty(username)) {
                PreferenceUtils.putString(UIUtils.getContext(), "username", username);
                userNameTextView.setText(username);
            }

            // "0" and "1" each pick a sex icon, and any other value leaves mIvSex as it was;
            // isAdded prevents loading while the fragment is detached.
            if ("0".equals(sex)) {
                // 女
                if (isAdded()) {
                    Picasso.with(UIUtils.getContext()).load(R.mipmap.img_women).into(mIvSex);
                }

            } else if ("1".equals(sex)) {
                // 男
                if (isAdded()) {
                    Picasso.with(UIUtils.getContext()).load(R.mipmap.img_men).into(mIvSex);
                }

            }

        }
    }

    private String[] constellationList = {"白羊座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {

        /**
         * The list is static and synchronized, so it is shared by all listeners: an image URI
         * fades in over 500 ms only the first time any listener sees it loaded.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    private class GlobalRedDotBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only "my_reply" changes a view, and only to show it; the two message keys and
            // unknown keys have no effect. A broadcast without extras or without this key makes
            // this line or the switch throw NullPointerException.
            String redDotKey = intent.getExtras().getString("red_dot_key");
            switch (redDotKey) {
                case "my_reply":
                    userHomeHotImageView.setVisibility(View.VISIBLE);
                    break;
                case "my_message":
                    break;
                case "system_message":
                    break;
            }
        }

    }

    @OnClick(value = {R.id.user_login_Button, R.id.user_center_user_message_RelativeLayout,
            R.id.user_center_user_home_RelativeLayout, R.id.diamond_layout, R.id.user_center_user_lv_RelativeLayout,
            R.id.user_center_user_paylist_RelativeLayout, R.id.user_center_user_set_RelativeLayout,
            R.id.user_center_user_feedback_RelativeLayout, R.id.user_center_user_about_RelativeLayout,
            R.id.live_layout, R.id.user_center_avatar_ImageView, R.id.user_center_editor_ImageView})
    public void click(View v) {
        // Called by the generated binder for each bound click id and dispatched by view id. Most
        // rows act only when gid is non-null and not "6", and otherwise call login(); the live,
        // login and about entries act without that check.
        String function_id;
        switch (v.getId()) {
            case R.id.live_layout:// 直播
                AnchorActivity.start(getContext());
                break;
            case R.id.user_center_avatar_ImageView:// 编辑头像
                // The statistic and the navigation below use the same gid test: when it passes,
                // the event is submitted and UserInfoActivity opens; otherwise only login() runs.
                String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
                if (!(gid == null)) {
                    if (!("6".equals(gid))) {
                        function_id = "27998d6667d645ed9d5f75f9cec48308";
                        this.submit(function_id);
                    }
                }
                if (PreferenceUtils.getString(getActivity(), "gid") != null
                        && !("6".equals(PreferenceUtils.getString(getActivity(), "gid")))) {
                    Intent intentUserInfo = new Intent(mContext, UserInfoActivity.class);
                    intentUserInfo.putExtra("avatar", avatarUrl);
                    // Started for a result with request code TYPE_INFO, and carries the current
                    // avatarUrl.
                    this.startActivityForResult(intentUserInfo, TYPE_INFO);
                } else {
                    login();
                }
                break;
            case R.id.user_login_Button:// 登录
                login();
                break;
            case R.id.user_center_user_message_RelativeLayout:// 消息
                // The indicator is cleared and "isread_mime" set to "2" before the gid check, so
                // it disappears even when the click leads to login().
                PreferenceUtils.putString(UIUtils.getContext(), "isread_mime", "2");
                userIMHotRelativeLayout.setVisibility(View.GONE);
                if (PreferenceUtils.getString(getActivity(), "gid") != null
                        && !("6".equals(PreferenceUtils.getString(getActivity(), "gid")))) {
                    function_id = "06e919c55f914763a3d732ce49f566d4";
                    this.submit(function_id);
                    appContext.clearRedDot("my_message");
                    appContext.clearRedDot("system_message");
                    // 判断当前gid进入的消息界面等级列表不同
                    if (PreferenceUtils.getString(getActivity(), "gid").equals("1")) {// 主播用户
                        Intent intentMessage = new Intent(mContext, UserInstantMessageListActivity.class);
                        startActivity(intentMessage);

                    } else if (PreferenceUtils.getString(getActivity(), "gid").equals("2")) {// 准主播
                        Intent intentMessage = new Intent(mContext, NostradamusUserNoticeActivity.class);
                        startActivity(intentMessage);
                    } else {// 普通用户
                        Intent intentMessage = new Intent(mContext, UserInstantMessageListActivity.class);
                        startActivity(intentMessage);
                    }
                } else {
                    login();
                }
                break;
            case R.id.diamond_layout:// 钻石充值

                if (PreferenceUtils.getString(getActivity(), "gid") != null
                        && !("6".equals(PreferenceUtils.getString(getActivity(), "gid")))) {
                    Intent intent = new Intent(getActivity(), MyDiamondActivity.class);
                    startActivity(intent);
                } else {
                    login();
                }
                break;

            case R.id.user_center_user_lv_RelativeLayout:// 主播等级
                if (PreferenceUtils.getString(getActivity(), "gid") != null
                        && !("6".equals(PreferenceUtils.getString(getActivity(), "gid")))) {
                    function_id = "0a317600bc8645e59fcdd414092b94e2";
                    this.submit(function_id);
                    // 传入参数uid，loginkey
                    String urlLV = AppConfig.webViewHost + "user_grade/user_grade.html?uid="
                            + PreferenceUtils.getString(getActivity(), "uid") + "&loginkey="
                            + PreferenceUtils.getString(getActivity(), "loginkey") + "";
                    Intent lvWebIntent = new Intent(getActivity(), CommonWebViewActivity.class);
                    lvWebIntent.putExtra("url", urlLV);
                    startActivity(lvWebIntent);
                } else {
                    login();
                }
                break;
            case R.id.user_center_user_paylist_RelativeLayout:// 消费记录
                if (PreferenceUtils.getString(getActivity(), "gid") != null
                        && !("6".equals(PreferenceUtils.getString(getActivity(), "gid")))) {
                    function_id = "b77a16c478204032aaab6cb5865c5719";
                    this.submit(function_id);

                    Intent intentPay = new Intent(mContext, PayListActivity.class);
                    startActivity(intentPay);
                } else {
                    login();
                }
                break;
            case R.id.user_center_user_home_RelativeLayout:// 个人主页
                if (PreferenceUtils.getString(getActivity(), "gid") != null
                        && !("6".equals(PreferenceUtils.getString(getActivity(), "gid")))) {
                    function_id = "276bafa406f34b61b0c93299460a41b9";
                    this.submit(function_id);

                    appContext.clearRedDot("my_reply");
                    // 去个人主页
                    Intent intentUserHome = new Intent(mContext, UserHomeActivity.class);
                    startActivity(intentUserHome);
                } else {
                    login();
                }
                break;
            case R.id.user_center_user_set_RelativeLayout:// 设置
                // 去设置
                if (PreferenceUtils.getString(getActivity(), "gid") != null
                        && !("6".equals(PreferenceUtils.getString(getActivity(), "gid")))) {
                    function_id = "90716412325846f090939798b83f8566";
                    this.submit(function_id);

                    Intent intentSetting = new Intent(mContext, UserSettingActivity.class);
                    startActivity(intentSetting);
                } else {
                    login();
                }
                break;
            case R.id.user_center_user_feedback_RelativeLayout:// 反馈
                if (PreferenceUtils.getString(getActivity(), "gid") != null
                        && !("6".equals(PreferenceUtils.getString(getActivity(), "gid")))) {
                    function_id = "82c7a66a935b4a0b8acea7c6c7e229ce";
                    this.submit(function_id);

                    Intent intentFeedback = new Intent(mContext, FeedbackListActivity.class);
                    startActivity(intentFeedback);
                } else {
                    login();
                }
                break;
            case R.id.user_center_user_about_RelativeLayout:// 关于
                function_id = "4137035aae5d4947acb3a21bb40372c7";
                this.submit(function_id);

                // appver stays empty if the package lookup throws, and is then appended as an
                // empty query value.
                String appver = "";
                try {
                    // ---get the package info---
                    PackageManager manager = mContext.getPackageManager();
                    PackageInfo packageInfo = manager.getPackageInfo(mContext.getPackageName(), 0);
                    appver = packageInfo.versionName;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String url_lxm = "http://app.aboutpage.example/about_us/about_us.html?appver=" + appver + "";
                Intent aboutXXBIntent = new Intent(getContext(), CommonWebViewApplicationActivity.class);
                aboutXXBIntent.putExtra("url", url_lxm);
                startActivity(aboutXXBIntent);
                break;
        }

    }

    // 进行登录操作

    private void login() {
        // Shows a prompt and opens LoginActivity with "isEnter" set to true. Unlike breakToLogin,
        // it does not finish the current activity.
        ToastUtil.show(UIUtils.getContext(), "请您先登录");
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("isEnter", true);
        startActivity(intent);
    }

    /**
     * Renders only after onCreateView has set isPrepared, and only while isVisible is true.
     */
    private void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        } else {
            refreshView();
        }
    }

    /**
     * Y coordinate where the pull began, recorded while the scroll view was at its top.
     */
    private float mFirstPosition = 0;
    /**
     * True while a pull is enlarging the avatar. While it is set, moves keep measuring from
     * mFirstPosition even when scrollY is no longer 0.
     */
    private Boolean mScaling = false;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewGroup.LayoutParams lp = avatarImageView.getLayoutParams();

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A baseline is recorded only at the top of the scroll view, and it is retaken on
                // each move until scaling starts, so the first such move yields a distance of 0.
                if (!mScaling) {
                    if (scrollView.getScrollY() == 0) {
                        mFirstPosition = event.getY();// 滚动到顶部时记录位置，否则正常返回
                    } else {
                        break;
                    }
                }
                // For example, with widthPixels 1080 and a drag 100 px below the baseline,
                // distance is 60, and each side becomes (1080 + 60) / 5 = 228 px.
                int distance = (int) ((event.getY() - mFirstPosition) * 0.6);// 滚动距离乘以一个系数
                // A drag above the baseline leaves the size alone and returns false, so the scroll
                // view scrolls normally.
                if (distance < 0) { // 当前位置比记录位置要小，正常返回
                    break;
                }

                mScaling = true;
                lp.width = (metric.widthPixels + distance) / 5;
                lp.height = (metric.widthPixels + distance) / 5;
                avatarImageView.setLayoutParams(lp);

                // Returning true consumes the move, so the scroll view does not scroll while the
                // avatar grows.
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release or cancel the scaling state is reset and the avatar animates back to
                // its base size.
                mScaling = false;
                replyImage();
                break;

        }
        return false;
    }

    /**
     * Animates the avatar from its current size back to widthPixels / 5 over 200 ms, driven by a
     * value that runs from 0 to 1.
     */
    @SuppressLint("NewApi")
    public void replyImage() {
        final ViewGroup.LayoutParams lp = avatarImageView.getLayoutParams();
        final float w = avatarImageView.getLayoutParams().width;
        final float h = avatarImageView.getLayoutParams().height;
        final float newW = metric.widthPixels / 5;
        final float newH = metric.widthPixels / 5;
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0F, 1.0F).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                // Linear interpolation: going from 228 to 216, a value of 0.5 gives 228 - 12 * 0.5
                // = 222, and 1.0 lands exactly on the base size.
                lp.width = (int) (w - (w - newW) * cVal);
                lp.height = (int) (h - (h - newH) * cVal);
                avatarImageView.setLayoutParams(lp);
            }
        });
        anim.start();
    }

    /**
     * Logs out through the application, opens LoginActivity with the auth-failed reference, and
     * finishes the hosting activity so the user does not return to it.
     */
    protected void breakToLogin() {
        appContext.userLogout();
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("LOGIN_REFERENCE", AppContext.LOGIN_REFERENCE_AUTH_FAILED);
        this.startActivity(intent);
        this.getActivity().finish();
    }

    private void submit(String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>(statistical);
        // The local variable statistical still holds a strong reference, so get() returns the
        // object here rather than null.
        weakReference.get().submit();
    }

}
