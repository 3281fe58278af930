/*
 * Shows the user's personal page. The layout is inflated and bound once, then several background
 * fetches run for the profile, post count, pay-list total, order count and level, and each posts
 * its result back to fill its view. Login state comes from the "gid" preference: isUser and
 * onClick treat a null gid or "6" as logged out, so guarded rows send the user to the login screen
 * instead of their target. A downward pull on the ScrollView while it is at the top stretches the
 * avatar, and releasing animates it back to one fifth of the screen width. onResume repeats init
 * only when the static isRefreshView flag has been set.
 */
package com.prisano.lxm.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.AboutActivity;
import com.prisano.lxm.activity.CommonWebViewActivity;
import com.prisano.lxm.activity.CommonWebViewApplicationActivity;
import com.prisano.lxm.activity.CouponListActivity;
import com.prisano.lxm.activity.FeedbackListNewActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.OrderActivity;
import com.prisano.lxm.activity.OrderAstrologersActivity;
import com.prisano.lxm.activity.PayListActivity;
import com.prisano.lxm.activity.UserHomeActivity;
import com.prisano.lxm.activity.UserInfoActivityNew;
import com.prisano.lxm.activity.UserSettingActivity;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.bean.PayListBean;
import com.prisano.lxm.bean.UserGradeBean;
import com.prisano.lxm.bean.UserHomeBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MyPostProtocol;
import com.prisano.lxm.protocol.OrderConsultProtocol;
import com.prisano.lxm.protocol.PayListNewProtocol;
import com.prisano.lxm.protocol.UserGradeNewProtocol;
import com.prisano.lxm.protocol.UserHomeNewPtotocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

/**
 * Acts both as the click listener for the menu rows and as the touch listener for the ScrollView.
 * onClick dispatches on the view id; onTouch drives the avatar stretch.
 */
public class PersonalFragment extends Fragment implements View.OnTouchListener, View.OnClickListener {

    /**
     * Request code passed when the profile editor is opened from the avatar or edit icon.
     */
    private static final int TYPE_INFO = 1;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.user_center_avatar_ImageView)
    CircleImageView avatarImageView;
    @Bind(R.id.user_center_user_lv_RelativeLayout)
    RelativeLayout lv_RelativeLayout;
    @Bind(R.id.user_center_user_set_RelativeLayout)
    RelativeLayout set_RelativeLayout;
    @Bind(R.id.user_center_user_feedback_RelativeLayout)
    RelativeLayout feedback_RelativeLayout;
    @Bind(R.id.user_center_user_score_RelativeLayout)
    RelativeLayout score_RelativeLayout;
    @Bind(R.id.user_center_user_about_RelativeLayout)
    RelativeLayout about_RelativeLayout;
    @Bind(R.id.user_startlive_RelativeLayout)
    RelativeLayout startlive_RelativeLayout;
    @Bind(R.id.editIv)
    ImageView editIv;
    @Bind(R.id.diamond_layout)
    LinearLayout diamond_layout;
    @Bind(R.id.user_login_Button)
    TextView toLoginButton;
    @Bind(R.id.user_center_name_TextView)
    TextView nameTv;
    /**
     * Static, so it is shared by every instance and outlives this fragment. onResume reruns init
     * only when some code has set it to true, and then clears it.
     */
    public static boolean isRefreshView = false;
    @Bind(R.id.user_center_sex_ImageView)
    ImageView mIvSex;
    @Bind(R.id.user_center_lv_ImageView)
    TextView LVImageView;
    @Bind(R.id.user_center_constellation_TextView)
    TextView constellationTextView;
    @Bind(R.id.title_IM_count_RelativeLayout)
    RelativeLayout userIMHotRelativeLayout;
    @Bind(R.id.user_home_red_dot_ImageView)
    ImageView userHomeHotImageView;
    @Bind(R.id.diamondTv)
    TextView diamondTv;
    @Bind(R.id.user_center_user_message_RelativeLayout)
    LinearLayout messageLayout;
    @Bind(R.id.invitationLayout)
    LinearLayout invitationLayout;
    @Bind(R.id.tieziTv)
    TextView tieziTv;
    @Bind(R.id.messageTv)
    TextView messageTv;
    @Bind(R.id.user_center_user_coupon)
    protected RelativeLayout rl_my_coupon;
    private View view;
    private DisplayMetrics metric;
    private UserHomeBean userHomeBean;
    /**
     * Indexed directly by obj_user.constellation in setViewData. Index 0 maps to the empty first
     * entry and 1 to 12 map to the twelve sign names, so the server value is expected to stay
     * within 0 to 12.
     */
    private String[] constellationList = new String[]{"", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座"
            , "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};
    /**
     * Written from a pool thread by initPost with the latest count of topic threads.
     */
    int postCount;
    int count = 0;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated hierarchy is kept in a field. When the fragment's view is recreated, the
        // same hierarchy is returned and binding is not repeated, so the bound fields keep
        // pointing at it.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ucenter, null);
            ButterKnife.bind(this, view);
        }

        // metric is filled before the touch listener is registered, because onTouch and replyImage
        // read its width. The avatar is made square at one fifth of the screen width: for example,
        // a 1080-pixel-wide screen gives 216 by 216.
        metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        ViewGroup.LayoutParams lp = avatarImageView.getLayoutParams();
        lp.width = metric.widthPixels / 5;
        lp.height = metric.widthPixels / 5;
        avatarImageView.setLayoutParams(lp);
        scrollView.setOnTouchListener(this);
        // Runs on every onCreateView call, so listeners are reattached and all fetches are issued
        // again.
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshView) {
            init();
            isRefreshView = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Listeners come first so rows respond while fetches are still pending. isUser sets visibility
     * from the stored gid right away, and setViewData calls it again once the profile arrives. The
     * five fetches run independently on the pool and can finish in any order; each one updates
     * only its own views.
     */
    private void init() {
        initEvent();
        initData();
        isUser();
        initOrderList();
        initPost();
        initMessageData();
        getUserGrade();
    }

    /**
     * Every click goes to onClick, which tells the rows apart by view id. The avatar and the edit
     * icon share one case there.
     */
    private void initEvent() {
        lv_RelativeLayout.setOnClickListener(this);
        set_RelativeLayout.setOnClickListener(this);
        feedback_RelativeLayout.setOnClickListener(this);
        score_RelativeLayout.setOnClickListener(this);
        about_RelativeLayout.setOnClickListener(this);
        editIv.setOnClickListener(this);
        toLoginButton.setOnClickListener(this);
        diamond_layout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        invitationLayout.setOnClickListener(this);
        startlive_RelativeLayout.setOnClickListener(this);
        avatarImageView.setOnClickListener(this);
        rl_my_coupon.setOnClickListener(this);
    }

    /**
     * Set from the profile fetch on a pool thread. setViewData reads it, and the avatar click
     * passes it to the profile editor. It is null until the first successful fetch.
     */
    private String avatarUrl;

    /**
     * Fetches the profile off the main thread and keeps it in userHomeBean, which setViewData reads
     * later. On any failure the exception is printed and the views keep their previous values.
     */
    private void initData() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                UserHomeNewPtotocol userHomeProtocol = new UserHomeNewPtotocol();
                try {
                    UserHomeBean bean = userHomeProtocol.postToServer();
                    Log.e("userHomeBean", new Gson().toJson(bean));
                    // Only a response with code "S_OK" and a non-null var replaces userHomeBean.
                    // obj_user is dereferenced on the next line, and any exception there lands in
                    // the catch below.
                    if (bean != null && "S_OK".equals(bean.code) && bean.var != null) {
                        userHomeBean = bean;
                        avatarUrl = userHomeBean.var.obj_user.avatar;
                        // setViewData is handed to UIUtils.post rather than called on the pool
                        // thread. Every fetch in this class routes its view updates the same way.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                setViewData();

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initPost() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MyPostProtocol myPostProtocol = new MyPostProtocol();
                    MyPostBean mMyPostBean = myPostProtocol.postToServer();
                    int n = 0;
                    if (mMyPostBean != null && "S_OK".equals(mMyPostBean.code)) {
                        // Counts only entries whose type is "topic" and whose childType is
                        // "topicthread". For example, a list holding topic/topicthread,
                        // topic/other and topic/topicthread gives 2. An empty list gives 0, and
                        // "0" is shown.
                        for (int i = 0; i < mMyPostBean.var.resultList.size(); i++) {

                            if ("topic".equals(mMyPostBean.var.resultList.get(i).type) && "topicthread".equals(mMyPostBean.var.resultList.get(i).childType)) {

                                n++;
                            }
                        }
                        postCount = n;
                        // The count is copied into a final local so the anonymous Runnable below
                        // can capture it.
                        final int shown = n;
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                tieziTv.setText(Integer.toString(shown));
                            }
                        });

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initMessageData() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                final PayListNewProtocol protocol = new PayListNewProtocol();
                try {
                    final PayListBean bean = protocol.postToServer();
                    // Only an "S_OK" response updates the view. The pay list's order_total becomes
                    // the text of messageTv.
                    if (bean != null && "S_OK".equals(bean.code)) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                messageTv.setText(Integer.toString(bean.var.order_total));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getUserGrade() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                UserGradeNewProtocol protocol = new UserGradeNewProtocol();
                try {
                    final UserGradeBean bean = protocol.postToServer();
                    if (bean != null && "S_OK".equals(bean.code)) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The displayed level is one below next_level: for example,
                                    // next_level 5 shows "Lv4". This inner try is needed because
                                    // the outer catch runs on the pool thread and cannot see
                                    // exceptions thrown inside the posted Runnable, such as from a
                                    // null var or obj_user.
                                    int lv = bean.var.obj_user.next_level - 1;
                                    LVImageView.setText("Lv" + lv);
                                } catch (Exception e) {
                                    e.printStackTrace();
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

    private void setViewData() {
        // This runs later through UIUtils.post, when the fragment may already be detached. The
        // guard stops it before it uses getActivity or getContext in that state.
        if (!isAdded()) {
            return;
        }
        constellationTextView.setText(constellationList[userHomeBean.var.obj_user.constellation]);
        // The avatar is loaded only for a non-empty URL. fit() scales the image to the view's
        // current size, RGB_565 uses two bytes per pixel, and the URL is also saved under
        // "avatarUrl".
        if (!StringUtils.isEmpty(avatarUrl)) {
            Picasso.with(getActivity()).load(avatarUrl).fit().placeholder(R.mipmap.icon_touxiang_moren).config(Bitmap.Config.RGB_565).into(avatarImageView);
            PreferenceUtils.putString(getContext(), "avatarUrl", avatarUrl);
        }

        // A non-empty server username is cached under "username" and shown. Otherwise the name
        // falls back to "用户" followed by the stored uid.
        if (!StringUtils.isEmpty(userHomeBean.var.obj_user.username)) {
            PreferenceUtils.putString(UIUtils.getContext(), "username", userHomeBean.var.obj_user.username);
            nameTv.setText(userHomeBean.var.obj_user.username);
        } else {
            String username = PreferenceUtils.getString(UIUtils.getContext(), "uid");
            nameTv.setText("用户" + username);
        }

        // "0" shows the women icon and "1" the men icon. Any other value leaves mIvSex unchanged,
        // but the raw value is still stored under "sex" below.
        if ("0".equals(userHomeBean.var.obj_user.sex)) {
            if (isAdded()) {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.img_women).into(mIvSex);
            }
        } else if ("1".equals(userHomeBean.var.obj_user.sex)) {
            if (isAdded()) {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.img_men).into(mIvSex);
            }
        }
        PreferenceUtils.putString(UIUtils.getContext(), "sex", userHomeBean.var.obj_user.sex);
        // Repeats the visibility check with the current stored gid once the profile has been
        // applied.
        isUser();
    }

    private void initOrderList() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // The constructor arguments are passed as they stand. The response's orderCount
                // fills diamondTv, which sits in the diamond_layout row that opens OrderActivity.
                OrderConsultProtocol protocol = new OrderConsultProtocol("ALL", "", "", "user", "1");
                try {
                    final OrderListBean orderListBean = protocol.postToServer();
                    if (orderListBean != null && "S_OK".equals(orderListBean.code)) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                diamondTv.setText(String.valueOf(orderListBean.var.orderCount));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Guarded cases repeat the same test: a null gid or "6" leads to login(). The start-live,
        // score and about rows open their screens without that test. submit sends a statistics
        // event with a fixed id for the tapped row.
        switch (v.getId()) {
            case R.id.user_center_avatar_ImageView:
            case R.id.editIv:
                // A statistics event is sent only for a non-null gid other than "6". After that, a
                // logged-out user goes to login. Otherwise UserInfoActivityNew opens for a result
                // with the current avatarUrl and a bottom-to-top transition.
                String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
                if (gid != null && !"6".equals(gid)) {
                    String function_id = "27998d6667d645ed9d5f75f9cec48308";
                    submit(function_id);
                }
                if (PreferenceUtils.getString(getActivity(), "gid") == null || "6".equals(PreferenceUtils.getString(getActivity(), "gid"))) {
                    login();
                } else {
                    Intent intentUserInfo = new Intent(getContext(), UserInfoActivityNew.class);
                    intentUserInfo.putExtra("avatar", avatarUrl);
                    startActivityForResult(intentUserInfo, TYPE_INFO);
                    getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
                }
                break;
            case R.id.user_login_Button:
                login();
                break;
            case R.id.diamond_layout:
                if (PreferenceUtils.getString(getActivity(), "gid") == null || "6".equals(PreferenceUtils.getString(getActivity(), "gid"))) {
                    login();
                } else {
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    startActivity(intent);
                    //提交统计
                    String function_id = "ba7870f9-f297-11e6-817b-00163e02bee5";
                    submit(function_id);
                }
                break;
            case R.id.user_center_user_message_RelativeLayout:
                if (PreferenceUtils.getString(getActivity(), "gid") == null || "6".equals(PreferenceUtils.getString(getActivity(), "gid"))) {
                    login();
                } else {
                    String function_id = "b77a16c478204032aaab6cb5865c5719";
                    submit(function_id);
                    Intent intentPay = new Intent(getContext(), PayListActivity.class);
                    startActivity(intentPay);
                }

                break;
            case R.id.invitationLayout:
                if (PreferenceUtils.getString(getActivity(), "gid") == null || "6".equals(PreferenceUtils.getString(getActivity(), "gid"))) {
                    login();
                } else {
                    String function_id = "276bafa406f34b61b0c93299460a41b9";
                    submit(function_id);
                    Intent intentUserHome = new Intent(getContext(), UserHomeActivity.class);
                    startActivity(intentUserHome);
                }
                break;
            case R.id.user_startlive_RelativeLayout:
                startActivity(new Intent(getContext(), OrderAstrologersActivity.class));
                break;

            case R.id.user_center_user_coupon:
                // The coupon and level rows check the network first. When it is unavailable they
                // show a toast and return before the login test.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.show(UIUtils.getContext(), "亲,请检查网络是否连接");
                    return;
                }
                if (PreferenceUtils.getString(getActivity(), "gid") == null || "6".equals(PreferenceUtils.getString(getActivity(), "gid"))) {
                    //跳转到登录界面
                    login();
                } else {
                    Intent intentCoupon = new Intent(getContext(), CouponListActivity.class);
                    startActivity(intentCoupon);
                }
                break;
            case R.id.user_center_user_lv_RelativeLayout:
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.show(UIUtils.getContext(), "亲,请检查网络是否连接");
                    return;
                }
                if (PreferenceUtils.getString(getActivity(), "gid") == null || "6".equals(PreferenceUtils.getString(getActivity(), "gid"))) {
                    //跳转到登录界面
                    login();
                } else {
                    //提交统计
                    String function_id = "0a317600bc8645e59fcdd414092b94e2";
                    submit(function_id);
                    // The level page URL carries the stored uid and loginkey as query parameters
                    // and opens in CommonWebViewActivity.
                    String urlLV = "https://w.app.example/user_grade/user_grade.html?uid=" + PreferenceUtils.getString(getActivity(), "uid")
                            + "&loginkey=" + PreferenceUtils.getString(getActivity(), "loginkey");
                    Intent lvWebIntent = new Intent(getActivity(), CommonWebViewActivity.class);
                    lvWebIntent.putExtra("url", urlLV);
                    startActivity(lvWebIntent);
                }
                break;
            case R.id.user_center_user_set_RelativeLayout:
                if (PreferenceUtils.getString(getActivity(), "gid") == null || "6".equals(PreferenceUtils.getString(getActivity(), "gid"))) {
                    login();
                } else {
                    String function_id = "90716412325846f090939798b83f8566";
                    submit(function_id);
                    Intent intentSetting = new Intent(getContext(), UserSettingActivity.class);
                    startActivity(intentSetting);
                }
                break;
            case R.id.user_center_user_feedback_RelativeLayout:
                //反馈列表

                if (PreferenceUtils.getString(getActivity(), "gid") == null || "6".equals(PreferenceUtils.getString(getActivity(), "gid"))) {
                    login();
                } else {
                    //用户反馈
                    String function_id = "82c7a66a935b4a0b8acea7c6c7e229ce";
                    submit(function_id);
                    Intent intentFeedback = new Intent(getContext(), FeedbackListNewActivity.class);
                    startActivity(intentFeedback);
                }

                break;
            case R.id.user_center_user_score_RelativeLayout:
                String url = "http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=YOUR_APP_ID";
                Intent scoreIntent = new Intent(UIUtils.getContext(), CommonWebViewApplicationActivity.class);
                // The activity is started from the application context rather than an Activity,
                // and Android requires FLAG_ACTIVITY_NEW_TASK for that. The about row below does
                // the same.
                scoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                scoreIntent.putExtra("url", url);
                UIUtils.getContext().startActivity(scoreIntent);
                break;
            case R.id.user_center_user_about_RelativeLayout:
                String function_id = "4137035aae5d4947acb3a21bb40372c7";
                submit(function_id);
                Intent aboutXXBIntent = new Intent(UIUtils.getContext(), AboutActivity.class);
                aboutXXBIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(aboutXXBIntent);
            default:
                break;
        }
    }

    /**
     * Shows a toast asking the user to log in and opens LoginActivity with "isEnter" set to true.
     * It does not wait for a result.
     */
    private void login() {
        ToastUtil.show(UIUtils.getContext(), "请您先登录");
        Intent intent = new Intent(getContext(), LoginActivity.class);
        intent.putExtra("isEnter", true);
        startActivity(intent);
    }

    /**
     * These two fields persist across touch events. mScaling stays true from the first downward
     * pull until ACTION_UP or ACTION_CANCEL.
     */
    private Boolean mScaling = false;// 是否正在放大
    private float mFirstPosition = 0;// 手指第一次按下时的Y坐标

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // lp is the avatar's own LayoutParams object. Changing its width and height and passing it
        // back through setLayoutParams triggers a new layout.
        ViewGroup.LayoutParams lp = avatarImageView.getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Until stretching begins, each move while the scroll view is at the top resets
                // mFirstPosition to the current Y. The first such move therefore gives distance 0
                // and starts scaling. Moves while scrolled down break out and return false, so the
                // ScrollView scrolls normally.
                if (!mScaling) {
                    if (scrollView.getScrollY() == 0) {
                        mFirstPosition = event.getY();// 滚动到顶部时记录位置，否则正常返回
                    } else {
                        break;
                    }
                }

                // For example, a finger 100 pixels below mFirstPosition gives a distance of 60. On
                // a 1080-pixel screen the avatar then becomes (1080 + 60) / 5 = 228 pixels square.
                int distance = (int) ((event.getY() - mFirstPosition) * 0.6); // 滚动距离乘以一个系数
                if (distance >= 0) {// 当手指按下的Y坐标小于第一次按下的坐标，则不执行放大
                    mScaling = true;

                    lp.width = (metric.widthPixels + distance) / 5;
                    lp.height = (metric.widthPixels + distance) / 5;
                    avatarImageView.setLayoutParams(lp);


                    // Returning true consumes the move so the ScrollView does not scroll while the
                    // avatar stretches. A finger above the start point gives a negative distance
                    // and falls through to return false.
                    return true;
                }
                break;

            // On release or cancel the stretch ends and the avatar animates back to its resting size.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mScaling = false;
                replyImage();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 回弹动画
     */
    @SuppressLint("NewApi")
    public void replyImage() {
        // Shrinks the avatar from its current size back to widthPixels / 5, interpolating linearly
        // with the animated fraction cVal. For example, w 228, newW 216 and cVal 0.5 give 222.
        final ViewGroup.LayoutParams lp = avatarImageView
                .getLayoutParams();
        final float w = avatarImageView.getLayoutParams().width;// 图片当前宽度
        final float h = avatarImageView.getLayoutParams().height;// 图片当前高度
        // widthPixels / 5 is integer division done before conversion to float, so the end size
        // matches the one set in onCreateView exactly.
        final float newW = metric.widthPixels / 5;// 图片原宽度
        final float newH = metric.widthPixels / 5;// 图片原高度
        // 设置动画
        ValueAnimator anim = ObjectAnimator.ofFloat(0.0f, 1.0f).setDuration(
                200);
        // The value runs from 0 to 1 over 200 ms, and the same lp object is changed and reapplied
        // on every frame.
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float cVal = (Float) animation.getAnimatedValue();
                lp.width = (int) (w - (w - newW) * cVal);// 宽度渐变
                lp.height = (int) (h - (h - newH) * cVal);// 高度渐变
                avatarImageView.setLayoutParams(lp);
            }
        });
        anim.start();
    }


    /**
     * Each call creates a fresh SubmitStatistical for the given id and calls submit on it.
     */
    private void submit(String function_id) {
        //提交统计
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        statistical.submit();
    }

    /**
     * 根据用户身份显示登录按钮和开播入口
     */
    private void isUser() {
        // Any non-null gid other than "6" hides the login button. Only gid "2" also makes the
        // start-live row visible; other logged-in gids leave that row as the layout set it.
        String gid = PreferenceUtils.getString(getActivity(), "gid");
        if (gid == null || PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
            //未登录,显示登录按钮
            toLoginButton.setVisibility(View.VISIBLE);
        } else {
            toLoginButton.setVisibility(View.GONE);
            if ("2".equals(gid)) {
                startlive_RelativeLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
