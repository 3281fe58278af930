/*
 * Lets the user ask a question and throw an astrology dice. A scrolling barrage of suggested
 * questions comes from the server, and the question field is filled by tapping a barrage item, by
 * picking from the question list screen, or by typing. A throw draws a random planet, cos and
 * house, slides the field up, reveals the three icons one after another, and uploads the record on
 * a pool thread, which fills rcrid for the consultation screen. isShow and the button label mark
 * whether a result is on screen, and back reverses the animations. diceTime blocks another tap on
 * the throw button, or a reset, within 2000 ms of the last accepted throw-button tap.
 */
package com.prisano.lxm.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.animation.KickBackAnimator;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.AddCrapsRecordBean;
import com.prisano.lxm.bean.Dice;
import com.prisano.lxm.bean.DiceQuestionListBean;
import com.prisano.lxm.bean.DisAstSerCouponBean;
import com.prisano.lxm.bean.QueryProblemBarrageListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddCrapsRecordProtocol;
import com.prisano.lxm.protocol.DisAstSerCouponProtocol;
import com.prisano.lxm.protocol.QueryProblemBarrageListProtocol;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.DiceTipDialog;
import com.prisano.lxm.view.barrage.DanmakuItem;
import com.prisano.lxm.view.barrage.DanmakuView;
import com.prisano.lxm.view.barrage.IDanmakuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 占星骰子
 */
public class DiceActivity extends BaseNetActivity implements View.OnClickListener, DanmakuView.OnItemClickListener {

    /**
     * Filled by ButterKnife.bind in createView from the ids in activity_dice; the view fields are
     * null until that has run.
     */
    @Bind(R.id.danmakuView)
    DanmakuView mDanmakuView;
    @Bind(R.id.dice_layout)
    RelativeLayout diceLayout;
    @Bind(R.id.dice_tv)
    TextView diceTv;
    @Bind(R.id.dice_et)
    EditText diceEt;
    @Bind(R.id.back_tv)
    TextView backTv;
    @Bind(R.id.ask_tv)
    TextView askTv;
    @Bind(R.id.record_tv)
    TextView recordTv;
    @Bind(R.id.course_tv)
    TextView courseTv;
    @Bind(R.id.result_layout)
    LinearLayout resultLayout;
    @Bind(R.id.planet_iv)
    ImageView planetIv;
    @Bind(R.id.planet_tv)
    TextView planetTv;
    @Bind(R.id.cos_iv)
    ImageView cosIv;
    @Bind(R.id.cos_tv)
    TextView cosTv;
    @Bind(R.id.house_iv)
    ImageView houseIv;
    @Bind(R.id.house_tv)
    TextView houseTv;
    @Bind(R.id.tip_layout)
    RelativeLayout tipLayout;
    /**
     * Barrage items built by initItems in onSuccess; once this is non-null, onResume restarts the
     * scrolling view.
     */
    List<IDanmakuItem> list;
    /**
     * Inflated on the first createView call and reused on later calls.
     */
    View mView;
    /**
     * ivList and tvList are parallel: index 0 is planet, 1 is cos and 2 is house. The reveal and
     * hide loops pair icon and label by this index.
     */
    private List<ImageView> ivList;
    private List<TextView> tvList;
    /**
     * True from an accepted throw until back runs; onResume and the ask button check it.
     */
    private boolean isShow;
    private int showIndex;
    /**
     * Time of the last accepted tap on the throw button, including taps that open the consultation
     * screen.
     */
    private long diceTime;
    /**
     * Read on the pool thread in addCrapsRecord, hence volatile; replaced with a new object on
     * each throw.
     */
    private volatile Dice mDice;
    /**
     * "manually" with an empty id for a typed question, or "automatic" with the chosen question's
     * pid; both are sent with the throw record.
     */
    private String problem_type = "";
    private String associated_id = "";
    /**
     * Record id returned by addCrapsRecord, passed on to DicePayActivity; cleared when a throw
     * starts its upload and only set when the server answers "S_OK".
     */
    private volatile String rcrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so they must be set by the time it
        // returns.
        super.onCreate(savedInstanceState);
        this.setTitle("占星骰子");
        // The guide screen opens only while the stored flag is false; the flag is written straight
        // after starting it, so the guide appears once.
        boolean diceGuide = PreferenceUtils.getBoolean(UIUtils.getContext(), "DiceGuide", false);
        if (!diceGuide) { //为false未进入过
            startActivity(new Intent(DiceActivity.this, DiceGuideActivity.class));
            PreferenceUtils.putBoolean(UIUtils.getContext(), "DiceGuide", true);//标记进入过
        }

        ivList = new ArrayList<>();
        ivList.add(planetIv);
        ivList.add(cosIv);
        ivList.add(houseIv);

        tvList = new ArrayList<>();
        tvList.add(planetTv);
        tvList.add(cosTv);
        tvList.add(houseTv);

        courseTv.setOnClickListener(this);
        diceTv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        askTv.setOnClickListener(this);
        recordTv.setOnClickListener(this);

        mDanmakuView.setOnItemClickListener(this);
        planetIv.setOnClickListener(this);
        cosIv.setOnClickListener(this);
        houseIv.setOnClickListener(this);

        diceEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At 50 or more characters a toast shows on every further change; this code only
                // warns and does not shorten the text.
                if (diceEt.getText().toString().length() >= 50) {
                    ToastUtil.showToast(UIUtils.getContext(), "问题长度超过50字限制", R.mipmap.icon_top_hint);
                }
                // The throw button switches between its empty-field and filled-field image and
                // colour as the text changes.
                if (StringUtils.isEmpty(diceEt.getText().toString())) {
                    diceTv.setBackgroundResource(R.mipmap.dice_tz);
                    diceTv.setTextColor(getResources().getColor(R.color.color_ccb49c));
                } else {
                    diceTv.setBackgroundResource(R.mipmap.dice_ytz);
                    diceTv.setTextColor(getResources().getColor(R.color.color_764c21));
                }
            }
        });
        // Tapping the field marks the question as typed. A question picked from the barrage or
        // list and then edited is recorded as manual with no associated id.
        diceEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                problem_type = "manually";
                associated_id = "";
                submit(224, "7c84ee7a7891426c94184ce35a78b124");
            }
        });

        submit(203, "14f8715a80ec44fe81d492de873a088a");
    }

    /**
     * bind runs on every call, even when the view was already inflated, so the fields always point
     * into mView.
     */
    @Override
    protected View createView() {
        if (mView == null)
            mView = View.inflate(UIUtils.getContext(), R.layout.activity_dice, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onSuccess(String result) {
        // initItems returns null when the barrage list is missing or empty, and in that case the
        // view is left unchanged.
        QueryProblemBarrageListBean forecastBean = new Gson().fromJson(result, QueryProblemBarrageListBean.class);
        list = initItems(forecastBean);
        if (list != null && list.size() > 0) {
            // The shuffle mixes all ten copies of each question, so repeats come in random order
            // rather than in fixed rounds.
            Collections.shuffle(list); // 随机打乱
            mDanmakuView.addItem(list, true);
            mDanmakuView.show();
        }
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new QueryProblemBarrageListProtocol();
    }

    @Override
    protected void onFail() {

    }

    /**
     * Builds ten copies of every question, each with the same colour and 16 text size, sized to
     * the barrage view's current width. For example, 4 questions give 40 items.
     */
    private List<IDanmakuItem> initItems(QueryProblemBarrageListBean bean) {
        if (bean.var.problemBarrageList == null || bean.var.problemBarrageList.size() == 0) {
            return null;
        }
        List<IDanmakuItem> list = new ArrayList<>();

        //每套轮播10遍
        for (int j = 0; j < 10; j++) {
            for (int i = 0; i < bean.var.problemBarrageList.size(); i++) {
                IDanmakuItem item = new DanmakuItem(this, bean.var.problemBarrageList.get(i), mDanmakuView.getWidth());
                item.setTextColor(R.color.color_ba4c77);
                item.setTextSize(16);
                list.add(item);
            }
        }
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts scrolling only when items exist and no result is showing; onPause hides it
        // again.
        if (list != null) {
            if (!isShow)
                mDanmakuView.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDanmakuView.hide();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDanmakuView.hide();
        mDanmakuView.clear();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.planet_iv:
            case R.id.cos_iv:
            case R.id.house_iv:
                // Icons, throws and records require a stored gid that is non-null and not "6";
                // otherwise the login screen opens.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null
                        && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {

                    if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        // Opening the result screen also dismisses the first-time tip, and passes
                        // whatever mDice the last throw created.
                        if (tipLayout.isShown())
                            tipLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(DiceActivity.this, DiceResultActivity.class);
                        intent.putExtra("Dice", mDice);
                        startActivity(intent);
                        submit(222, "73a1d28a68e94f4aa9b0cebabd29b0a7");
                    } else {
                        ToastUtil.showToast(DiceActivity.this, "请检查网络是否连接", R.mipmap.icon_top_hint);
                    }
                } else {
                    toLogin();
                }
                break;
            case R.id.dice_tv:
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null
                        && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        // For example, after an accepted tap at t = 10000 ms, a tap at 11500 is
                        // ignored and one at 12000 is accepted. diceTime is updated before the
                        // label check, so consultation taps also restart the window.
                        if (System.currentTimeMillis() - diceTime < 2000)
                            return;
                        diceTime = System.currentTimeMillis();
                        // After a throw the button shows this label, so the next tap opens the pay
                        // screen. rcrid may still be null if the upload has not answered yet.
                        if ("在线咨询".equals(diceTv.getText().toString())) {
                            Intent intent = new Intent(this, DicePayActivity.class);
                            intent.putExtra("rcrid", rcrid);
                            startActivity(intent);
                            submit(211, "333f4b63e3c94062852d211ede902a1f");
                            return;
                        }

                        if (StringUtils.isEmpty(diceEt.getText().toString().trim())) {
                            ToastUtil.showToast(DiceActivity.this, "请输入您想问的问题", R.mipmap.icon_top_hint);
                            return;
                        }

                        // The field loses focus so the question can't change while a result is
                        // shown. setDiceData then draws the result and starts the upload before
                        // any animation runs.
                        diceEt.setBackgroundResource(R.mipmap.dice_ssr);
                        diceEt.setMaxLines(3);
                        mDanmakuView.hide();
                        backTv.setVisibility(View.VISIBLE);
                        diceTv.setText("在线咨询");
                        diceEt.setFocusable(false);
                        diceEt.setFocusableInTouchMode(false);

                        isShow = true;

                        setDiceData();

                        // Slides the field up 70 dp over 800 ms; the icon reveal starts only when
                        // this slide ends.
                        final ValueAnimator fadeAnim = ObjectAnimator.ofFloat(diceEt, "translationY",
                                0, UIUtils.dp2px(-70.0F));
                        fadeAnim.setDuration(800);
                        KickBackAnimator kickAnimator = new KickBackAnimator();
                        kickAnimator.setDuration(800);
                        fadeAnim.setEvaluator(kickAnimator);
                        fadeAnim.start();
                        fadeAnim.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                for (int i = 0; i < ivList.size(); i++) {
                                    final int index = i;
                                    UIUtils.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The runnables read and advance the field showIndex,
                                            // not index, so they reveal planet, cos and house in
                                            // order at 0, 200 and 400 ms, relying on showIndex = 0
                                            // below having run first.
                                            diceShowAnim(ivList.get(showIndex), tvList.get(showIndex));
                                            showIndex++;
                                        }
                                    }, index * 200);
                                }
                                showIndex = 0;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        submit(200, "105d59dff89e43359b8649546dc4a3fc");
                    } else {
                        ToastUtil.showToast(DiceActivity.this, "请检查网络是否连接", R.mipmap.icon_top_hint);
                    }

                } else {
                    toLogin();
                }
                break;
            case R.id.back_tv:
                // The barrage show and the statistic run even when back returns early inside its
                // 2000 ms window.
                back(true);
                mDanmakuView.show();
                submit(221, "692f38a98c8d44c2abd2f971ff917f9d");
                break;
            case R.id.course_tv:
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.show(UIUtils.getContext(), "亲,请检查网络");
                    return;
                }
                String url = "http://app.example/dice_introduction/index.html";
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                submit(229, "9e4133c573ce46bfba2590ebe7c15007");
                break;
            case R.id.ask_tv:
                // Request code 0 is the one onActivityResult accepts. A result on screen is reset
                // without the tip dialog.
                Intent intent1 = new Intent(this, DiceAllQuestionActivity.class);
                startActivityForResult(intent1, 0);
                if (isShow) {
                    back(false);
                }
                submit(204, "1570d284e893406cbcaa916385ad1272");
                break;
            case R.id.record_tv:
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") != null
                        && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    Intent intent2 = new Intent(this, DiceListActivity.class);
                    startActivity(intent2);
                    submit(231, "a10079a7d50448e582617b2f7db5b6db");
                } else {
                    toLogin();
                }
                break;
        }
    }

    /**
     * Rotates the icon from 0 to 360 degrees and scales it from 0.1 to 1 over 800 ms, all three
     * animators sharing one KickBackAnimator evaluator. Icon and label become visible as soon as
     * the animators start. Only for the last icon in ivList (house, matched by id) does the end of
     * the vertical scale show the tip layout once per install and send a statistic.
     */
    private void diceShowAnim(ImageView iv, View tv) {
        ValueAnimator transAnim = ObjectAnimator.ofFloat(iv, "rotation",
                0, 360);
        transAnim.setDuration(800);
        KickBackAnimator kickAnimator = new KickBackAnimator();
        kickAnimator.setDuration(800);
        transAnim.setEvaluator(kickAnimator);
        transAnim.start();

        ValueAnimator scaleAnimX = ObjectAnimator.ofFloat(iv, "scaleX",
                0.1f, 1f, 1f);
        scaleAnimX.setDuration(800);
        scaleAnimX.setEvaluator(kickAnimator);
        scaleAnimX.start();
        ValueAnimator scaleAnimY = ObjectAnimator.ofFloat(iv, "scaleY",
                0.1f, 1f, 1f);
        scaleAnimY.setDuration(800);
        scaleAnimY.setEvaluator(kickAnimator);
        scaleAnimY.start();

        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);
        if (iv.getId() == ivList.get(ivList.size() - 1).getId()) {
            scaleAnimY.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    boolean diceTip = PreferenceUtils.getBoolean(UIUtils.getContext(), "DiceTip", false);
                    if (!diceTip) {
                        tipLayout.setVisibility(View.VISIBLE);
                        PreferenceUtils.putBoolean(UIUtils.getContext(), "DiceTip", true);
                    }
                    submit(268, "bc8b7c8d3aa048808cff6eda3284d798");
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Reverses the reveal over 600 ms: rotation from 360 to 0 and scale from 1 to 0. At the end it
     * hides icon and label and clears the question text; back calls this for all three pairs, so
     * the text is cleared three times.
     */
    private void diceHideAnim(View iv, View tv) {
        ValueAnimator transAnim = ObjectAnimator.ofFloat(iv, "rotation",
                360, 0);
        transAnim.setDuration(600);
        KickBackAnimator kickAnimator = new KickBackAnimator();
        kickAnimator.setDuration(600);
        transAnim.setEvaluator(kickAnimator);
        transAnim.start();

        ValueAnimator scaleAnimX = ObjectAnimator.ofFloat(iv, "scaleX",
                1f, 0f);
        scaleAnimX.setDuration(600);
        scaleAnimX.setEvaluator(kickAnimator);
        scaleAnimX.start();
        ValueAnimator scaleAnimY = ObjectAnimator.ofFloat(iv, "scaleY",
                1f, 0f);
        scaleAnimY.setDuration(600);
        scaleAnimY.setEvaluator(kickAnimator);
        scaleAnimY.start();
        scaleAnimY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iv.setVisibility(View.GONE);
                tv.setVisibility(View.GONE);
                diceEt.setText("");
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Each part is drawn separately from the DiceRandomUtil instance and its resource is decoded
     * into a bitmap. A new Dice is built each time, so the identity check in addCrapsRecord can
     * tell one throw from the next. The question is trimmed before it is stored.
     */
    private void setDiceData() {
        Dice.Cos cos = DiceRandomUtil.getInstance().randomCos();
        cosIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), cos.resId));
        cosTv.setText(cos.name);

        Dice.Planet planet = DiceRandomUtil.getInstance().randomPlanet();
        planetIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), planet.resId));
        planetTv.setText(planet.name);

        Dice.House house = DiceRandomUtil.getInstance().randomHouse();
        houseIv.setImageBitmap(BitmapFactory.decodeResource(getResources(), house.resId));
        houseTv.setText(house.name);

        mDice = new Dice();
        mDice.question = diceEt.getText().toString().trim();
        mDice.cos = cos;
        mDice.planet = planet;
        mDice.house = house;

        addCrapsRecord();
    }

    @Override
    public void onItemClick(QueryProblemBarrageListBean.QueryProblemBarrage problemBarrage) {
        // Taps on items with empty content are ignored. The cursor moves to the end only when the
        // text is under 50 characters.
        if (!StringUtils.isEmpty(problemBarrage.problem_content)) {
            diceEt.setText(problemBarrage.problem_content);
            if (problemBarrage.problem_content.length() < 50)
                diceEt.setSelection(problemBarrage.problem_content.length());
            problem_type = "automatic";
            associated_id = problemBarrage.pid;
            submit(228, "97fae48d717c456b86027d2f15f1eb9f");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK and non-null data fills the field, and the question
        // is marked as picked with its pid.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (data != null) {
                DiceQuestionListBean.ProblemListBean problemListBean =
                        (DiceQuestionListBean.ProblemListBean) data.getSerializableExtra("problemListBean");
                diceEt.setText(problemListBean.problem_content);
                diceEt.setSelection(problemListBean.problem_content.length());

                problem_type = "automatic";
                associated_id = problemListBean.pid;
                submit(208, "2dbc6598a0344f02836774fb119c27c3");
            }
        }
    }

    private void addCrapsRecord() {
        // Runs off the main thread; rcrid stays null when the call fails, throws, or returns
        // another code, and an answer that comes after the next throw has started is not kept.
        rcrid = null;
        final Dice dice = mDice;
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // Written from the pool thread; an empty type falls back to manual before the
                // request is built.
                if (StringUtils.isEmpty(problem_type))
                    problem_type = "manually";
                AddCrapsRecordProtocol protocol = new AddCrapsRecordProtocol(
                        problem_type, associated_id, dice);
                try {
                    AddCrapsRecordBean bean = protocol.postToServer();
                    // The identity check against mDice drops an answer that belongs to an earlier
                    // throw.
                    if (bean != null && "S_OK".equals(bean.code) && dice == mDice) {
                        rcrid = bean.var.rcrid;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The login screen is opened with isEnter set to true.
        intent.putExtra("isEnter", true);
        startActivity(intent);
    }

    private void disAstSerCoupon() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                DisAstSerCouponProtocol protocol = new DisAstSerCouponProtocol();
                try {
                    DisAstSerCouponBean bean = protocol.postToServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void back(final boolean isTip) {

        // The window is 800 ms of slide, plus 400 ms until the last icon starts, plus its 800 ms
        // reveal, which is 2000 ms. Inside it, back does nothing.
        if (System.currentTimeMillis() - diceTime < 2000)
            return;
        if (tipLayout.isShown()) {
            tipLayout.setVisibility(View.GONE);
        }
        diceEt.setFocusableInTouchMode(true);
        diceEt.setFocusable(true);
        diceEt.requestFocus();
        diceTv.setText("想着要问的事,掷出骰子");
        backTv.setVisibility(View.GONE);

        // The 610 ms delay starts the slide down just after the 600 ms hide animations started
        // below have finished.
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                diceEt.setBackgroundResource(R.mipmap.dice_lsr);
                diceEt.setMaxLines(6);
                mDanmakuView.show();
                final ValueAnimator transAnim = ObjectAnimator.ofFloat(diceEt, "translationY",
                        UIUtils.dp2px(-70.0F), 0);
                transAnim.setDuration(800);
                KickBackAnimator kickAnimator = new KickBackAnimator();
                kickAnimator.setDuration(800);
                transAnim.setEvaluator(kickAnimator);
                transAnim.start();
                transAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        boolean repeatDiceTip = PreferenceUtils.getBoolean(UIUtils.getContext(), "RepeatDiceTip", false);
                        // The dialog shows once per install, and only on the back button path
                        // (isTip true), not when the ask button resets.
                        if (!repeatDiceTip && isTip) {
                            PreferenceUtils.putBoolean(UIUtils.getContext(), "RepeatDiceTip", true);
                            DiceTipDialog dialog = new DiceTipDialog(DiceActivity.this);
                            dialog.show();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }, 610);


        for (int i = 0; i < ivList.size(); i++) {
            diceHideAnim(ivList.get(i), tvList.get(i));
        }

        // Cleared at once, before the hide and slide animations finish.
        isShow = false;
    }

    /**
     * Builds a SubmitStatistical for function_id and submits it.
     */
    private void submit(int code, String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        statistical.submit();
    }
}
