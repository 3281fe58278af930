/*
 * Fetches and shows a birth chart for the person held in the birth, birth_location, live_location
 * and name fields. createView seeds those fields from locally stored user info, and
 * getPostProtocol turns them into a ChartPostProtocol request, or into none while birth or birth
 * place is empty. onSuccess parses the reply into chartBean, spreads its angles on a worker
 * thread, draws it on the UI thread and fills five planet labels from livepan_orig. Choosing or
 * adding an archive comes back through onActivityResult, which overwrites those fields and calls
 * refresh. Taps open planet details, sharing, a help chat or a manual page, and many taps and
 * swipes also send a statistic through submit.
 */
package com.prisano.lxm.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.animation.KickBackAnimator;
import com.prisano.lxm.animation.Rotate3dAnimation;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ChartBean;
import com.prisano.lxm.bean.HelpBean;
import com.prisano.lxm.bean.UserInfoBean;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.ChartPostProtocol;
import com.prisano.lxm.protocol.GetUserInfoProtocol;
import com.prisano.lxm.protocol.HelpPostProtocol;
import com.prisano.lxm.protocol.RelationListPostProtocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.ChartUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.ChartGuideView;
import com.prisano.lxm.view.ChartView;
import com.prisano.lxm.view.LiveSharePopWindow;
import com.prisano.lxm.view.SharePopWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows one person's chart, which onSuccess receives as JSON. A vertical swipe toggles between the
 * flat chart and a tilted chart whose five planet labels fly in. The parity of rotateCount holds
 * that state: even means flat, and the next toggle tilts.
 */
public class ChartActivity extends BaseNetActivity implements
        View.OnClickListener, View.OnTouchListener {

    @Bind(R.id.chartView)
    ChartView chartView;
    @Bind(R.id.mer_tv)
    TextView merTv;
    @Bind(R.id.moon_tv)
    TextView moonTv;
    @Bind(R.id.mars_tv)
    TextView marsTv;
    @Bind(R.id.sun_tv)
    TextView sunTv;
    @Bind(R.id.venus_tv)
    TextView venusTv;
    @Bind(R.id.tv_ed)
    TextView tvEj;
    @Bind(R.id.predict_tv)
    TextView predictTv;
    @Bind(R.id.share_tv)
    TextView shareTv;
    @Bind(R.id.hight_light_iv)
    ImageView hightLightIv;
    @Bind(R.id.drop_down_iv)
    ImageView dropDownIv;
    @Bind(R.id.more_tv)
    TextView moreTv;
    @Bind(R.id.guideView)
    ChartGuideView guideView;
    @Bind(R.id.teach_iv)
    ImageView teachIv;
    LiveSharePopWindow sharePopWindow;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. DETAILCODE
     * and LOCATIONCODE replies change nothing there.
     */
    public static final int REQUESTCODE = 1;
    public static final int DETAILCODE = 2;
    public static final int EDITCODE = 3;
    public static final int LOCATIONCODE = 4;
    private ChartBean chartBean;
    /**
     * Chart request inputs. When birth comes from an archive list reply, it holds either text
     * formatted as yyyy-MM-dd HH:mm:ss or the raw value that failed to parse.
     */
    private String birth = "";
    private String birth_location = "";
    private String live_location = "";
    private String name = "";
    private int width;
    /**
     * Screen height in pixels, read once in onCreate. It scales how far the planet labels travel
     * in startAnimation and closeAnimation.
     */
    private int height;
    private ImageView archiveListIv;
    private View mView;
    /**
     * The five planet labels in a fixed order: mercury, moon, mars, venus, sun. Index i here
     * selects xArray[i] and the (5 - i) height factor in both label animations.
     */
    private List<TextView> mList;
    /**
     * Reset to 0 at the start of each label loop and raised once per label. In startAnimation it
     * sets each label's start delay.
     */
    private int count;
    /**
     * Time the last planet detail page was opened, used by toDetail to ignore taps that come
     * within 1000 ms.
     */
    private long frontTime;
    private int rotateCount = 0;
    /**
     * Y position at finger down, and the latest Y position during the same gesture. Their
     * difference decides the swipe direction in onTouch.
     */
    private float mPosY;
    private float mCurPosY;
    /**
     * Start time of the last tilt. onTouch ignores finger lifts within 1000 ms of it. The
     * flattening branch does not update it.
     */
    private long preTime;
    /**
     * Looping hint animator, non-null only while it runs. It is started on the first tilt ever,
     * and cleared by a downward swipe or by onDestroy.
     */
    private ValueAnimator dropDownAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The display size is read here before any layout pass, so it is the full screen size
        // rather than the chart view's size.
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();
        setTitle("自己");
        // Copies the stored wuid preference into ACache under the same key.
        String wuid = PreferenceUtils.getString(UIUtils.getContext(),
                "wuid");
        ACache.get(UIUtils.getContext()).put("wuid", wuid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //本页面跳到档案列表的请求码
        if (requestCode == REQUESTCODE) {
            // Null data means the archive list closed without a choice, so the current chart and
            // title stay as they are.
            if (data != null) {
                UserRelationListBean.UserRelationItem userRelationItem = (UserRelationListBean.UserRelationItem) data
                        .getSerializableExtra("UserRelationItem");
                //包含毫秒数的时间
                String birth = userRelationItem.birth;
                // Treats birth as epoch milliseconds and formats it. If parsing or formatting
                // throws, for example on text that is already formatted, the raw string is kept
                // instead.
                try {
                    this.birth = TimeUtil.getDateTimeString(Long.parseLong(birth), "yyyy-MM-dd HH:mm:ss");
                } catch (Exception e) {
                    e.printStackTrace();
                    this.birth = userRelationItem.birth;
                }
                birth_location = userRelationItem.birth_location;
                live_location = userRelationItem.live_location;
                name = userRelationItem.name;
                // A relation of "0" gets the fixed self title; any other relation shows the
                // person's name.
                if (userRelationItem != null && "0".equals(userRelationItem.relation)) {
                    setTitle("自己");
                } else {
                    setTitle(name);
                }
                // Fetches the chart again with the new inputs.
                refresh();
            }
            //当前页跳到详情页的请求码
        } else if (requestCode == DETAILCODE) {

            //当前页跳到编辑页的请求码
        } else if (requestCode == EDITCODE) {
            // The edit page can return relation either as the self text or as "0", and both
            // produce the self title. mView is made visible before the new request is sent.
            if (data != null) {
                mView.setVisibility(View.VISIBLE);
                birth = data.getStringExtra("birth");
                birth_location = data
                        .getStringExtra("birth_location");
                live_location = data
                        .getStringExtra("live_location");
                name = data.getStringExtra("name");
                String relation = data.getStringExtra("relation");

                if ("自己".equals(relation) || "0".equals(relation)) {
                    setTitle("自己");
                } else {
                    setTitle(name);
                }
                refresh();
            } else {
                // The edit page closed without data and there are still no chart inputs, so the
                // activity is left. This happens, for example, when stored user info had no birth
                // or birth place.
                if (StringUtils.isEmpty(birth) || StringUtils.isEmpty(birth_location)) {
                    onBackPressed();
                }
            }
        }
    }

    @Override
    protected View createView() {
        // Seeds the request inputs from locally stored user info. Any exception, such as missing
        // stored data, is printed and leaves the fields as they were, so getPostProtocol may then
        // return null.
        try {
            UserInfoBean bean = new GetUserInfoProtocol().getDataFromLocal();
            birth = bean.var.birth;
            birth_location = bean.var.bornAddress;
            live_location = bean.var.address;
            name = bean.var.username;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout is inflated only once and reused on later calls, while ButterKnife binding
        // runs on every call.
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(),
                    R.layout.activity_chart, null);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }


    ChartView.OnItemClickListener mListener = new ChartView.OnItemClickListener() {//图表星座点的点击事件 监听 传入点中代表的星体和星座 所处的宫
        @Override
        public void onItemClick(ChartBean.PlanetLocationItem planetLocationItem) {
            Intent intent1 = new Intent(ChartActivity.this, PlanetLocationDetailActivity.class);
            intent1.putExtra("planet", planetLocationItem.name);
            intent1.putExtra("starsite", planetLocationItem.starsite);
            intent1.putExtra("house", planetLocationItem.house);
            // Opened with LOCATIONCODE, whose result is ignored. The slide transition is applied
            // right after the start, as toDetail does.
            startActivityForResult(intent1, LOCATIONCODE);
            ChartActivity.this.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
            // Passes the planet's name, which submiteData matches against planet abbreviations to
            // choose a statistic.
            submiteData(planetLocationItem.name);
        }
    };

    @Override
    public void onSuccess(String json) {
        // Runs on every successful load. Setting the same listeners again replaces the earlier
        // ones rather than stacking them.
        setEvent();
        // Built once, so its order, which the animations depend on, stays fixed across reloads.
        if (mList == null) {
            mList = new ArrayList<TextView>();
            mList.add(merTv);
            mList.add(moonTv);
            mList.add(marsTv);
            mList.add(venusTv);
            mList.add(sunTv);

        }
        //主要功能  解析图表数据 存入自定义bean对象中
        chartBean = new com.google.gson.Gson().fromJson(json, ChartBean.class);

        //代表图表上的星座 所在的宫  指的是  12等分  这里是为了当星座 所处的位置 
        // 成散开状时 画出 划线  看上去 比较美观  所以就需要计算角度
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only charts with a livepan part are spread and drawn. Otherwise the view, guide
                // and teach button are left as they were. The result is handed to the UI thread
                // through UIUtils.post, because views must not be touched from this worker thread.
                if (chartBean != null && chartBean.var.astrolog != null && chartBean.var.astrolog.livepan != null) {
                    chartBean = ChartUtil.getInstance().sparseAngle(chartBean);
                    chartBean = ChartUtil.getInstance().sparseAngle(chartBean);

                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // While tilted, the chart view stays cleared. The new chartBean is
                            // then drawn when the flattening animation ends.
                            if (rotateCount % 2 == 0) {
                                chartView.setChart(chartBean);
                                chartView.postInvalidate();
                            }
                            teachIv.setVisibility(View.VISIBLE);
                            boolean chartTeach = PreferenceUtils.getBoolean(UIUtils.getContext(),
                                    "chartTeach", false);
                            // The guide shows only the first time ever. Setting rotateCount to 2
                            // keeps the state flat and stops the auto-tilt below on later loads,
                            // since that needs rotateCount == 0.
                            if (!chartTeach) {
                                PreferenceUtils.putBoolean(UIUtils.getContext(), "chartTeach", true);
                                guideView.setVisibility(View.VISIBLE);
                                guideView.start();
                                guideView.setOnTeachClickListener(listener);
                                // On the guide branch, item taps are enabled here. On other loads
                                // they come from the end of the flattening animation.
                                chartView.setOnItemClickListener(mListener);
                                rotateCount = 2;
                            } else if (rotateCount == 0 && chartTeach) {
                                // Later loads with a flat, never-toggled chart tilt it
                                // automatically once the guide has been seen.
                                rotateOnXCoordinate();

                            }
                        }
                    });
                }
            }
        }).start();

        // This check runs on the UI thread and does not wait for the worker above. The labels are
        // built from livepan_orig, which has its own null check, separate from livepan.
        if (chartBean == null || chartBean.var.astrolog == null || chartBean.var.astrolog.livepan_orig == null) {
            return;
        }
        List<ChartBean.PlanetLocationItem> list = chartBean.var.astrolog.livepan_orig.planet_location;
        Map<String, String> map = ChartUtil.getInstance().getCosNameMap();

        // Positions 0 to 4 of planet_location are read as sun, moon, mercury, venus and mars, so
        // the list must hold at least five items. The map turns each starsite code into a display
        // name.
        sunTv.setText("太阳在" + map.get(list.get(0).starsite));
        moonTv.setText("月亮在" + map.get(list.get(1).starsite));
        merTv.setText("水星在" + map.get(list.get(2).starsite));
        venusTv.setText("金星在" + map.get(list.get(3).starsite));
        marsTv.setText("火星在" + map.get(list.get(4).starsite));


    }

    @Override
    public BaseProtocol getProtocol() {
        // No GET protocol is supplied; the chart request comes from getPostProtocol.
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // For example, with birth_location empty, no request object is built and null is returned,
        // whatever the other fields hold.
        return !StringUtils.isEmpty(birth) && !StringUtils.isEmpty(birth_location) ? new ChartPostProtocol(birth,
                birth_location, live_location, name) : null;
    }

    @Override
    protected void onFail() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.writeIv://档案列表按钮
                Intent intent = new Intent(this, ArchivesListActivity.class);//自己主动跳转到档案列表
                intent.putExtra("REQUESTCODE", REQUESTCODE);
                startActivityForResult(intent, REQUESTCODE);
                // Each case below sends its own statistic after acting. teach_iv is the only case
                // that never sends one.
                submit(164, "3d2097bc-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.moon_tv://头部 View 中分别代表星体的  月亮 水银....文本
                toDetail(1);
                submit(157, "3d208d80-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.sun_tv:
                toDetail(0);
                submit(156, "3d208bf0-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.share_tv://分享
                // Nothing happens before a chart has loaded.
                if (chartBean != null) {
                    List<ChartBean.PlanetLocationItem> list = chartBean.var.astrolog.livepan_orig.planet_location;
                    Map<String, String> map = ChartUtil.getInstance().getCosNameMap();

                    // The share link carries the stored uid, the current time in milliseconds and
                    // the app version name.
                    String url = "http://w.starchart.example/star/index.html?uid=" + PreferenceUtils
                            .getString(UIUtils.getContext(), "uid")
                            + "&ts=" + System.currentTimeMillis()
                            + "&app=android&seq" + "=&ver=" + UIUtils.getVersionName();
                    String name = PreferenceUtils.getString(UIUtils.getContext(), "username",
                            "");
                    // The share text starts with the stored username and uses the display names of
                    // positions 0, 1 and 2, which are sun, moon and mercury in onSuccess.
                    StringBuffer buffer = new StringBuffer(name);
                    buffer.append(":原来我不单是");
                    buffer.append(map.get(list.get(0).starsite));
                    buffer.append(",还是");
                    buffer.append(map.get(list.get(1).starsite) + "、");
                    buffer.append(map.get(list.get(2).starsite));
                    buffer.append("...快来一起看看你本命盘中还有哪些星座");
                    String content = "蓝星漫不止情感陪护";
                    String imageUrl = PreferenceUtils.getString(UIUtils.getContext(), "avatarUrl");

                    SharePopWindow sharePopWindow = new SharePopWindow(this);
                    sharePopWindow.setShareContent(buffer.toString(), content, url, imageUrl);
                    sharePopWindow.showAtLocation(shareTv, Gravity.BOTTOM, 0, 0);


                    submit(161, "3d2094c4-b87b-11e6-80f5-76304dec7eb7");
                }
                break;
            case R.id.mer_tv://头部 View 中分别代表星体的  月亮 水银....文本
                toDetail(2);
                submit(158, "3d208efc-b87b-11e6-80f5-76304dec7eb7");

                break;
            case R.id.venus_tv:
                toDetail(3);
                submit(160, "3d20923a-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.mars_tv:
                toDetail(4);
                submit(159, "3d2090be-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.predict_tv://转人工
                String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
                // A missing gid, or a gid of "6", sends the user to login instead of the help
                // chat, and no statistic is sent.
                if (gid == null || "6".equals(gid)) {
                    toLogin();
                    break;
                }
                service();
                submit(163, "3d20964a-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.tv_ed:				//添加档案按钮
                addArchive();
                submit(162, "3d209582-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.teach_iv:
                // Without a network, a toast is shown and the manual page is not opened.
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.show(UIUtils.getContext(),
                            "亲,请检查网络");
                    return;
                }
                String url = "http://w.starchart.example/share/star_manual/index.html";

                Intent teachIntent = new Intent(this, WebActivity.class);
                teachIntent.putExtra("url", url);
                startActivity(teachIntent);

                break;
        }

    }


    /**
     * Index i is the planet_location position, matching the label order in onSuccess. Taps less
     * than 1000 ms after the last opening are ignored.
     */
    private void toDetail(int i) {
        if (System.currentTimeMillis() - frontTime > 1000) {
            Intent intent1 = new Intent(this, PlanetDetailActivity.class);
            // Reads livepan_orig, the same list the labels are filled from, so the label tapped
            // and the detail page show the same planet. chartBean must already be loaded.
            ChartBean.PlanetLocationItem item = chartBean.var.astrolog.livepan_orig.planet_location.get(i);
            intent1.putExtra("planet", item.name);
            intent1.putExtra("starsite", item.starsite);
            intent1.putExtra("house", item.house);
            startActivityForResult(intent1, DETAILCODE);
            // The debounce time is taken only after the page has actually been started.
            frontTime = System.currentTimeMillis();
            ChartActivity.this.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_top);
        }
    }

    /**
     * Guide callbacks. A tap on the guide hides and stops it, then opens the manual page. A tap on
     * a blank area only hides and stops it.
     */
    ChartGuideView.OnTeachClickListener listener = new ChartGuideView.OnTeachClickListener() {
        @Override
        public void click() {
            guideView.setVisibility(View.GONE);
            guideView.stop();
            String url = "http://w.starchart.example/share/star_manual/index.html";
            Intent intent = new Intent(ChartActivity.this, WebActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

        @Override
        public void clickBlank() {
            guideView.setVisibility(View.GONE);
            guideView.stop();
        }
    };

    //图标做3D效果的旋转动画
    private void rotateOnXCoordinate() {
        //旋转中心位于图表底边的中点
        float centerX = chartView.getWidth() / 2;
        // Example: a chart view 1000 px wide and 900 px high gives a pivot of (500.0, 900.0). The
        // tilt branch then gets -200.0 as its seventh argument.
        float centerY = chartView.getHeight();
        // Even rotateCount tilts the chart from 0 to 60 degrees; odd rotateCount rotates it back
        // from 60 to 0 with depth 0.
        if (rotateCount % 2 == 0) {
            // Only a tilt restarts the 1000 ms swipe lockout in onTouch.
            preTime = System.currentTimeMillis();
            //构造动画
            Rotate3dAnimation rotate3dAnimationX = new Rotate3dAnimation(0, 60, centerX, centerY,
                    0, 0, (float) (-centerX / 2.5), Rotate3dAnimation.ROTATE_X_AXIS, true);
            rotate3dAnimationX.setDuration(600);
            // Keeps the 60 degree pose after the animation ends, instead of snapping back to flat.
            rotate3dAnimationX.setFillAfter(true);
            chartView.startAnimation(rotate3dAnimationX);
            rotate3dAnimationX.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    // Item taps are turned off as soon as the tilt starts, so the moving chart
                    // cannot open a detail page.
                    chartView.setOnItemClickListener(null);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Once tilted, the chart drawing is cleared and the five labels fly in.
                    chartView.setChart(null);

                    chartView.postInvalidate();
                    startAnimation(mList);
                    hightLightIv.setVisibility(View.VISIBLE);
                    // The drop-down hint appears only on the first tilt ever, guarded by the
                    // DropDown preference.
                    boolean flag = PreferenceUtils.getBoolean(UIUtils.getContext(), "DropDown",
                            false);
                    if (!flag) {
                        PreferenceUtils.putBoolean(UIUtils.getContext(), "DropDown", true);
                        dropDownAnimation();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


        } else {
            Rotate3dAnimation rotate3dAnimationX = new Rotate3dAnimation(60, 0, centerX, centerY,
                    0, 0, 0, Rotate3dAnimation.ROTATE_X_AXIS, true);
            rotate3dAnimationX.setDuration(600);
            rotate3dAnimationX.setFillAfter(true);
            chartView.startAnimation(rotate3dAnimationX);
            rotate3dAnimationX.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // At the start of flattening, the labels fly out and the highlight is hidden,
                    // so they are gone before the chart returns.
                    closeAnimation();
                    hightLightIv.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Redraws with the current chartBean, which may have been replaced by a load
                    // during the tilt, and turns item taps back on.
                    chartView.setChart(chartBean);
                    chartView.postInvalidate();
                    chartView.setOnItemClickListener(mListener);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Counted at once rather than when the animation ends, so a second call within the 600 ms
        // runs the other branch.
        rotateCount++;
    }

    //Listener 流程  touch 得到移动点的坐标   if大于0  向下   else 向上
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:           //手指按下
                // Both positions start equal, so a tap with no movement gives a difference of 0
                // and toggles nothing.
                mPosY = event.getY();
                mCurPosY = mPosY;
                break;
            case MotionEvent.ACTION_MOVE:          //手指移动
                mCurPosY = event.getY();
                break;
            case MotionEvent.ACTION_UP:           //手指抬起
                // Example: finger down at y = 300 and up at y = 450 gives +150. That passes the
                // 100 px threshold and counts as a downward swipe. Both directions call the same
                // toggle, so direction only chooses the statistic and whether the hint is
                // cancelled.
                if (System.currentTimeMillis() - preTime > 1000) {

                    if (mCurPosY - mPosY > 0

                            && (Math.abs(mCurPosY - mPosY) > 100)) {

                        rotateOnXCoordinate();
                        // The first downward swipe while the hint runs stops it, hides the arrow
                        // and text, and records that the hint was used.
                        if (dropDownAnim != null) {
                            dropDownAnim.cancel();
                            dropDownIv.setVisibility(View.GONE);
                            moreTv.setVisibility(View.GONE);
                            dropDownAnim = null;
                            submit(194, "3d209938-b87b-11e6-80f5-76304dec7eb7");
                        }


                    } else if (mCurPosY - mPosY < 0
                            && (Math.abs(mCurPosY - mPosY) > 100)) {
                        rotateOnXCoordinate();
                        submit(195, "3d209a14-b87b-11e6-80f5-76304dec7eb7");
                    }
                }


                break;

        }
        // Returning true on every event keeps move and up events arriving for the rest of the
        // gesture.
        return true;
    }

    //动画配置参数  这里的数组 配置了 下落时候 与圆心水平方向 的偏移量
    float[] xArray = {UIUtils.dp2px(60),UIUtils.dp2px(-60),UIUtils.dp2px(100),UIUtils.dp2px(-100),0};

    /**
     * Label i starts 50 * i ms after the call, so the five starts fall at 0, 50, 100, 150 and 200
     * ms.
     */
    private void startAnimation(final List<TextView> mList) {
        for (int i = (count = 0); i < mList.size(); i++) {
            final TextView child = mList.get(i);
            // Integer arithmetic before the float conversion. With height 1920, label 0 starts 5 *
            // 1920 / 14 = 685 px below its place, and label 4 starts 1920 / 14 = 137 px below.
            final float y = (5 - i) * height /14;
            final float x = xArray[i];

            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The label is shown first, because closeAnimation leaves each label GONE.
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", y, 0);
                    fadeAnim.setDuration(600);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(600);
                    // One KickBackAnimator instance is shared as the evaluator of all four
                    // animators of this label.
                    fadeAnim.setEvaluator(kickAnimator);

                    ValueAnimator fadeAnim1 = ObjectAnimator.ofFloat(child, "translationX", x, 0);
                    fadeAnim1.setDuration(600);
                    fadeAnim1.setEvaluator(kickAnimator);


                    // Scale overshoots from 0.1 to 1.1 and settles at 1 while the label moves into
                    // place.
                    ValueAnimator scaleAnimX = ObjectAnimator.ofFloat(child, "scaleX", 0.1f, 1.1f, 1);
                    scaleAnimX.setDuration(600);
                    scaleAnimX.setEvaluator(kickAnimator);
                    ValueAnimator scaleAnimY = ObjectAnimator.ofFloat(child, "scaleY", 0.1f, 1.1f, 1);
                    scaleAnimY.setDuration(600);
                    scaleAnimY.setEvaluator(kickAnimator);

                    fadeAnim.start();
                    fadeAnim1.start();
                    scaleAnimX.start();
                    scaleAnimY.start();

                }
            }, (count) * 50);
            count++;
        }
    }


    /**
     * Reverses startAnimation in 300 ms, moving each label out to its start offset and shrinking
     * it to 0. mList must already be built by onSuccess.
     */
    private void closeAnimation() {

        for (int i = (count = 0); i < mList.size(); i++) {
            final TextView child = mList.get(i);
            // A smaller drop than on entry. With height 1920, label 0 moves 5 * 1920 / 18 = 533 px
            // down.
            final float y = (5 - i) * height / 18;
            final float x = xArray[i];

            // The delay (size - i - 1) * 30 reverses the order: with five labels, sun (i = 4)
            // starts at 0 ms and mercury (i = 0) at 120 ms.
            UIUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(300);
                    ValueAnimator translationYanim = ObjectAnimator.ofFloat(child, "translationY",
                            0, y);
                    translationYanim.setDuration(300);
                    translationYanim.setEvaluator(kickAnimator);
                    ValueAnimator translationXanim = ObjectAnimator.ofFloat(child, "translationX",
                            0, x);
                    translationXanim.setDuration(300);
                    translationXanim.setEvaluator(kickAnimator);

                    ValueAnimator scaleAnimX = ObjectAnimator.ofFloat(child, "scaleX", 1f, 0, 0);
                    scaleAnimX.setDuration(300);
                    scaleAnimX.setEvaluator(kickAnimator);
                    ValueAnimator scaleAnimY = ObjectAnimator.ofFloat(child, "scaleY", 1f, 0, 0);
                    scaleAnimY.setDuration(300);
                    scaleAnimY.setEvaluator(kickAnimator);
                    translationXanim.start();


                    translationYanim.start();

                    scaleAnimX.start();
                    scaleAnimY.start();

                    // The listener is added after start, but before the 300 ms run can end. The
                    // label is then hidden with GONE so it takes no taps while the chart is flat.
                    translationYanim.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            child.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
            }, (mList.size() - i - 1) * 30);
            count++;
        }

    }


    /**
     * Asks the server for a help contact on a pool thread, then acts on the UI thread. An S_OK
     * reply opens ChatActivity with the returned uid and username. Any other reply, or an
     * exception, shows the same network toast.
     */
    private void service() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                HelpPostProtocol protocol = new HelpPostProtocol();
                try {
                    final HelpBean helpBean = protocol.postToServer();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (helpBean != null && "S_OK".equals(helpBean.code)) {
                                Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                                // The chat is started from the application context rather than an
                                // activity, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("fuid", helpBean.var.uid);
                                intent.putExtra("username", helpBean.var.username);
                                intent.putExtra("request_type", "messages");
                                UIUtils.getContext().startActivity(intent);

                            } else {
                                Toast.makeText(UIUtils.getContext(), "网络不给力,请稍后再试", Toast
                                        .LENGTH_SHORT).show();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "网络不给力,请稍后再试", Toast
                                    .LENGTH_SHORT).show();
                        }
                    });


                }
            }
        });
    }

    private void setEvent() {
        // The title image opens the archive list. Its click goes through onClick, matched by its
        // id.
        archiveListIv = getTitileImageView();
        archiveListIv.setVisibility(View.VISIBLE);
        archiveListIv.setOnClickListener(this);
        Picasso.with(UIUtils.getContext()).load(R.mipmap.archives_list).into(archiveListIv);
        sunTv.setOnClickListener(this);
        moonTv.setOnClickListener(this);
        merTv.setOnClickListener(this);
        venusTv.setOnClickListener(this);
        marsTv.setOnClickListener(this);
        // Swipes are detected on the root view, which is where onTouch gets its coordinates.
        mView.setOnTouchListener(this);
        tvEj.setOnClickListener(this);
        predictTv.setOnClickListener(this);
        shareTv.setOnClickListener(this);
        teachIv.setOnClickListener(this);
    }


    /**
     * Fetches the archive list on a pool thread. Fewer than 10 entries opens the edit page with
     * EDITCODE; for example, 9 opens it and 10 shows the limit toast. A null reply or a code other
     * than S_OK does nothing, and exceptions are only printed.
     */
    private void addArchive() {
        ThreadManager.getNormalPool().execute(new Runnable() {

            @Override
            public void run() {
                RelationListPostProtocol protocol = new RelationListPostProtocol();
                try {
                    UserRelationListBean userRelationListBean = protocol.postToServer();
                    if (userRelationListBean != null && userRelationListBean.code.equals("S_OK")) {
                        if (userRelationListBean.var.size() < 10) {

                            Intent it = new Intent(ChartActivity.this,
                                    EditArchivesNewActivity.class);
                            it.putExtra("requestCode", EDITCODE);
                            startActivityForResult(it, EDITCODE);
                        } else {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(ChartActivity.this, "档案人数已达上限");
                                }
                            });
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps a planet abbreviation to its statistic: Sun through Nept use codes 167 to 175, and any
     * other name falls to 176. The argument must not be null.
     */
    private void submiteData(String starsite) {
        if (starsite.equals("Sun")) {
            submit(167, "3d209cda-b87b-11e6-80f5-76304dec7eb7");
        } else if (starsite.equals("Moon")) {
            submit(168, "3d209dc0-b87b-11e6-80f5-76304dec7eb7");
        } else if (starsite.equals("Merc")) {
            submit(169, "3d209e74-b87b-11e6-80f5-76304dec7eb7");
        } else if (starsite.equals("Venu")) {
            submit(170, "3d209f32-b87b-11e6-80f5-76304dec7eb7");
        } else if (starsite.equals("Mars")) {
            submit(171, "3d209fe6-b87b-11e6-80f5-76304dec7eb7");
        } else if (starsite.equals("Jupi")) {
            submit(172, "3d20a0a4-b87b-11e6-80f5-76304dec7eb7");
        } else if (starsite.equals("Satu")) {
            submit(173, "3d20a162-b87b-11e6-80f5-76304dec7eb7");
        } else if (starsite.equals("Uran")) {
            submit(174, "3d20a40a-b87b-11e6-80f5-76304dec7eb7");
        } else if (starsite.equals("Nept")) {
            submit(175, "3d20a5ae-b87b-11e6-80f5-76304dec7eb7");
        } else {
            submit(176, "3d20a766-b87b-11e6-80f5-76304dec7eb7");
        }
    }

    /**
     * Shows the arrow and its text, then moves the arrow from 0 to 25 dp every 800 ms. It repeats
     * until the animator is cancelled in onTouch or onDestroy.
     */
    private void dropDownAnimation() {
        dropDownIv.setVisibility(View.VISIBLE);
        moreTv.setVisibility(View.VISIBLE);
        dropDownAnim = ObjectAnimator.ofFloat(dropDownIv, "translationY", 0, UIUtils.dp2px(25));
        dropDownAnim.setDuration(800);
        dropDownAnim.setRepeatCount(ValueAnimator.INFINITE);
        dropDownAnim.start();
    }

    @Override
    protected void onDestroy() {
        // The animator repeats forever, so it is cancelled here before the activity is torn down.
        if (dropDownAnim != null) {
            dropDownAnim.cancel();
            dropDownAnim = null;
        }
        super.onDestroy();
    }

    /**
     * Sends one statistic by building a SubmitStatistical for function_id and calling its submit.
     */
    private void submit(int code, String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<SubmitStatistical>
                (statistical);
        weakReference.get().submit();
    }

}
