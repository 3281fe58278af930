/*
 * Runs a dice screen: the user types or picks a question, rolls three results (planet, cos,
 * house), and the roll is recorded and then attached to a consultation order. Question suggestions
 * come back from the barrage-list post protocol, are parsed in onSuccess and scroll across the
 * danmaku view, where a tap copies one into the input. A roll slides the input up and reveals the
 * three result icons one after another. The last reveal draws random results into mDice; when its
 * spin ends, a worker thread posts the record and then updates the order named by the
 * QueryConsultBean extra. problem_type and associated_id are set by typing, a barrage tap or a
 * list pick, and they travel with that record.
 */
package com.prisano.lxm.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.prisano.lxm.bean.QueryConsultBean;
import com.prisano.lxm.bean.QueryProblemBarrageListBean;
import com.prisano.lxm.bean.UpdateConsultBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddCrapsRecordProtocol;
import com.prisano.lxm.protocol.DisAstSerCouponProtocol;
import com.prisano.lxm.protocol.QueryProblemBarrageListProtocol;
import com.prisano.lxm.protocol.UpdateConsultProtocol;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.DiceTipDialog;
import com.prisano.lxm.view.barrage.DanmakuItem;
import com.prisano.lxm.view.barrage.DanmakuView;
import com.prisano.lxm.view.barrage.IDanmakuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatDiceActivity extends BaseNetActivity implements View.OnClickListener, DanmakuView.OnItemClickListener {

    @Bind(R.id.danmakuView)
    DanmakuView mDanmakuView;
    @Bind(R.id.dice_tv)
    TextView diceTv;
    @Bind(R.id.dice_et)
    EditText diceEt;
    @Bind(R.id.back_tv)
    TextView backTv;
    @Bind(R.id.teach_tv)
    TextView teachTv;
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
    /**
     * Result of the latest roll, built during the house reveal; an icon tap passes it to
     * DiceResultActivity, and it is sent with the record request.
     */
    private Dice mDice;
    /**
     * ivList and tvList are parallel lists in the order planet, cos, house; diceShowAnim treats
     * the entry at index 2 as the last one revealed.
     */
    private List<ImageView> ivList;
    private List<TextView> tvList;
    /**
     * Shared cursor for the staggered reveal: the delayed tasks read and advance it instead of
     * their own loop index.
     */
    private int showIndex;
    /**
     * Time of the last accepted roll tap. Both the roll and the back button ignore taps within
     * 2000 ms of it, but only the roll branch updates it.
     */
    private long diceTime; //按钮连续点击
    /**
     * Barrage items. The field stays null until onSuccess gets a non-empty list, which keeps
     * onResume from showing an empty view.
     */
    List<IDanmakuItem> list;
    View mView;
    /**
     * Record id from a successful record reply, forwarded to the order update.
     */
    private String rcrid;
    /**
     * Set to "manually" after a tap on the input and to "automatic" after a barrage or list pick;
     * associated_id holds the picked question's pid, or is empty for a typed question.
     */
    private String problem_type = "";
    private String associated_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("占星骰子");
        // The guide screen opens only on the first visit, because the flag is written as soon as
        // the guide is started.
        boolean diceGuide = PreferenceUtils.getBoolean(UIUtils.getContext(), "DiceGuide", false);
        if (!diceGuide) {
            Intent intent = new Intent(ChatDiceActivity.this, DiceGuideActivity.class);
            startActivity(intent);
            PreferenceUtils.putBoolean(UIUtils.getContext(), "DiceGuide", true);
        }
        // The order here sets the reveal order, and it must match tvList index for index.
        ivList = new ArrayList<>();
        ivList.add(planetIv);
        ivList.add(cosIv);
        ivList.add(houseIv);
        tvList = new ArrayList<>();
        tvList.add(planetTv);
        tvList.add(cosTv);
        tvList.add(houseTv);
        diceTv.setOnClickListener(this);
        backTv.setOnClickListener(this);
        planetIv.setOnClickListener(this);
        cosIv.setOnClickListener(this);
        houseIv.setOnClickListener(this);
        teachTv.setOnClickListener(this);
        mDanmakuView.setOnItemClickListener(this);
        diceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast fires on every edit while the text is 50 or more characters long; this
                // watcher does not shorten the text.
                if (diceEt.getText().toString().length() >= 50) {
                    ToastUtil.showToast(UIUtils.getContext(), "问题长度超过50字限制", R.mipmap.icon_top_hint);
                }
                // Switches the roll button between its active and idle look as the input gains or
                // loses text; the input being cleared after a back tap also returns the button to
                // idle here.
                if (!StringUtils.isEmpty(diceEt.getText().toString())) {
                    diceTv.setBackgroundResource(R.mipmap.dice_ytz);
                    diceTv.setTextColor(getResources().getColor(R.color.color_764c21));
                } else {
                    diceTv.setBackgroundResource(R.mipmap.dice_tz);
                    diceTv.setTextColor(getResources().getColor(R.color.color_ccb49c));
                }
            }
        });
        diceEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the input marks the question as typed and drops the pid of any earlier
                // pick.
                problem_type = "manually";
                associated_id = "";
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the barrage again after a pause, but only once items have loaded.
        if (list != null) {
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
        // The barrage is hidden before it is cleared, matching onPause.
        mDanmakuView.clear();
    }

    @Override
    protected View createView() {
        // The layout is inflated only once and then reused, but the ButterKnife binding runs on
        // every call and fills the @Bind fields from mView.
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.activity_chat_dice, null);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onSuccess(String jsonString) {
        // initItems returns null for an empty list, so in that case nothing is shown. The shuffle
        // gives each load a different order.
        QueryProblemBarrageListBean bean = new Gson().fromJson(jsonString, QueryProblemBarrageListBean.class);
        list = initItems(bean);
        if (list != null && list.size() > 0) {
            Collections.shuffle(list);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.planet_iv:
            case R.id.cos_iv:
            case R.id.house_iv:
                // An icon tap needs a stored gid that is set and not "6", otherwise toLogin runs.
                // With a network, the tap opens DiceResultActivity with the current roll.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null ||
                        PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    toLogin();
                } else {
                    if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        Intent intent = new Intent(this, DiceResultActivity.class);
                        intent.putExtra("Dice", mDice);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(this, "请检查网络是否连接", R.mipmap.icon_top_hint);
                    }
                }
                break;
            case R.id.dice_tv:
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null ||
                        PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    toLogin();
                } else {
                    if (NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        // Taps within 2000 ms of the last accepted roll are ignored. diceTime is
                        // updated before the checks below, so even a tap rejected for its label or
                        // an empty question starts a new 2000 ms window.
                        if (System.currentTimeMillis() - diceTime >= 2000) {
                            diceTime = System.currentTimeMillis();
                            //防止重复点击
                            if ("在线咨询".equals(diceTv.getText().toString())) {
                                return;
                            }

                            if (StringUtils.isEmpty(diceEt.getText().toString().trim())) {
                                ToastUtil.showToast(this, "请输入您想问的问题", R.mipmap.icon_top_hint);
                                return;
                            }

                            // Puts the input into its rolled state: result background, at most 3
                            // lines, not editable, back button shown. The roll button is
                            // relabeled, which makes the label check above block a second roll
                            // until back restores the idle label.
                            diceEt.setBackgroundResource(R.mipmap.dice_ssr);
                            diceEt.setMaxLines(3);
                            backTv.setVisibility(View.VISIBLE);
                            diceTv.setText("在线咨询");
                            diceEt.setFocusable(false);
                            diceEt.setFocusableInTouchMode(false);

                            // Slides the input up 70 dp over 800 ms, shaped by KickBackAnimator;
                            // the reveal starts only when this slide ends.
                            ValueAnimator transAnim =
                                    ObjectAnimator.ofFloat(diceEt, "translationY", 0, UIUtils.dp2px(-70));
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
                                    // Schedules the three reveals at 0, 200 and 400 ms. Each task
                                    // uses showIndex rather than finalI, and showIndex is reset to
                                    // 0 after scheduling; if the tasks run after this method
                                    // returns, they reveal planet, cos and house in that order.
                                    for (int i = 0; i < ivList.size(); i++) {
                                        final int finalI = i;
                                        UIUtils.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                diceShowAnim(ivList.get(showIndex), tvList.get(showIndex));
                                                showIndex++;
                                            }
                                        }, finalI * 200);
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
                        }
                    } else {
                        ToastUtil.showToast(this, "请检查网络是否连接", R.mipmap.icon_top_hint);
                    }
                }
                break;
            case R.id.teach_tv:
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    ToastUtil.show(UIUtils.getContext(), "亲,请检查网络");
                } else {
                    String url = "http://w.dice-guide.example/dice_introduction/index.html";
                    Intent detail = new Intent(this, WebActivity.class);
                    detail.putExtra("url", url);
                    startActivity(detail);
                }
                break;
            case R.id.back_tv:
                // Uses the same 2000 ms window as the roll, so back is ignored right after a roll;
                // it does not update diceTime itself.
                if (System.currentTimeMillis() - diceTime >= 2000) {
                    // Makes the input editable again and restores the idle label before any
                    // animation starts.
                    diceEt.setFocusableInTouchMode(true);
                    diceEt.setFocusable(true);
                    diceEt.requestFocus();

                    diceTv.setText("想着要问的事,掷出骰子");
                    backTv.setVisibility(View.GONE);
                    // After 610 ms, just past the 600 ms hide animations below, the input gets its
                    // idle background back with up to 6 lines and slides from -160 dp down to 0.
                    UIUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            diceEt.setBackgroundResource(R.mipmap.dice_lsr);
                            diceEt.setMaxLines(6);
                            ValueAnimator transAnim =
                                    ObjectAnimator.ofFloat(diceEt, "translationY", UIUtils.dp2px(-160), 0);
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
                                    //记录是否有重复提示过,如果没有,提示一次
                                    boolean repeatDiceTip = PreferenceUtils.getBoolean(UIUtils.getContext(), "RepeatDiceTip", false);
                                    if (!repeatDiceTip) {
                                        PreferenceUtils.putBoolean(UIUtils.getContext(), "RepeatDiceTip", true);
                                        DiceTipDialog dialog = new DiceTipDialog(ChatDiceActivity.this);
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

                    // Spins and shrinks each result icon away at the same time; each hide clears
                    // the input text when it ends.
                    for (int i = 0; i < ivList.size(); i++) {
                        diceHideAnim(ivList.get(i), tvList.get(i));
                    }
                }

                break;
            // Opens the full question list with request code 0; the picked question comes back in
            // onActivityResult.
            case R.id.ask_tv:
                Intent intent = new Intent(this, DiceAllQuestionActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.record_tv:
                // The record list also needs a stored gid that is set and not "6".
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid") == null ||
                        PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    toLogin();
                } else {
                    Intent intent2 = new Intent(this, DiceListActivity.class);
                    startActivity(intent2);
                }
                break;
        }
    }

    /**
     * Reveals one result: the icon spins a full turn and scales from 0.1 to full size over 800 ms,
     * with all three animators sharing one KickBackAnimator evaluator. The icon and its label are
     * then made visible.
     */
    private void diceShowAnim(final ImageView iv, final View tv) {
        ValueAnimator transAnim =
                ObjectAnimator.ofFloat(iv, "rotation", 0, 360);
        transAnim.setDuration(800);
        KickBackAnimator kickAnimator = new KickBackAnimator();
        kickAnimator.setDuration(800);
        transAnim.setEvaluator(kickAnimator);
        transAnim.start();

        ValueAnimator scaleAnimX =
                ObjectAnimator.ofFloat(iv, "scaleX", 0.1f, 1, 1);
        scaleAnimX.setDuration(800);
        scaleAnimX.setEvaluator(kickAnimator);
        scaleAnimX.start();

        ValueAnimator scaleAnimY =
                ObjectAnimator.ofFloat(iv, "scaleY", 0.1f, 1, 1);
        scaleAnimY.setDuration(800);
        scaleAnimY.setEvaluator(kickAnimator);
        scaleAnimY.start();

        iv.setVisibility(View.VISIBLE);
        tv.setVisibility(View.VISIBLE);


        // Matches by view id. Index 2 is houseIv, so this branch runs once per roll, on the last
        // reveal. It draws new cos, planet and house results, shows them on all three pairs and
        // stores them in mDice with the trimmed question. The earlier icons spin with their
        // previous images until this point.
        if (ivList.get(2).getId() == iv.getId()) {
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

            // The listener is on the rotation animator, so it fires when the 800 ms spin ends. The
            // record therefore starts about 1200 ms after the slide ends: the 400 ms delay plus
            // 800 ms.
            transAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    setDiceData();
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
     * Reverses a reveal over 600 ms: the icon spins back from 360 to 0 and scales from 1 to 0.
     * When the Y scale ends, the icon and label are hidden and the input is cleared, once for each
     * of the three icons.
     */
    private void diceHideAnim(final View iv, final View tv) {
        ValueAnimator transAnim =
                ObjectAnimator.ofFloat(iv, "rotation", 360, 0);
        transAnim.setDuration(600);
        KickBackAnimator kickAnimator = new KickBackAnimator();
        kickAnimator.setDuration(600);
        transAnim.setEvaluator(kickAnimator);
        transAnim.start();

        ValueAnimator scaleAnimX =
                ObjectAnimator.ofFloat(iv, "scaleX", 1, 0);
        scaleAnimX.setDuration(600);
        scaleAnimX.setEvaluator(kickAnimator);
        scaleAnimX.start();

        ValueAnimator scaleAnimY =
                ObjectAnimator.ofFloat(iv, "scaleY", 1, 0);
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
     * Sends the record for the current roll; it is called when the house reveal's spin ends.
     */
    private void setDiceData() {
        addCrapsRecord();
    }

    @Override
    public void onItemClick(QueryProblemBarrageListBean.QueryProblemBarrage problemBarrage) {
        // Empty barrage text is ignored. The cursor moves to the end only when the text is under
        // 50 characters, and the barrage pid is kept so the record links to this question.
        if (!StringUtils.isEmpty(problemBarrage.problem_content)) {
            diceEt.setText(problemBarrage.problem_content);
            if (problemBarrage.problem_content.length() < 50) {
                diceEt.setSelection(problemBarrage.problem_content.length());
            }
            problem_type = "automatic";
            associated_id = problemBarrage.pid;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the DiceAllQuestionActivity pick. The text is replaced and the pick
        // is sent as automatic with its own pid, not a barrage pid picked earlier.
        if (resultCode == RESULT_OK && data != null && requestCode == 0) {
            DiceQuestionListBean.ProblemListBean bean = (DiceQuestionListBean.ProblemListBean) data.getSerializableExtra("problemListBean");
            diceEt.setText(bean.problem_content);
            diceEt.setSelection(bean.problem_content.length());
            problem_type = "automatic";
            associated_id = bean.pid;
        }
    }

    /**
     * 添加	占星骰子记录以及结果
     */
    private void addCrapsRecord() {
        // The network calls run on the normal pool, and each UI step after them is posted back
        // through UIUtils.post. problem_type, associated_id and mDice are read when the task runs,
        // not when it is queued.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AddCrapsRecordProtocol protocol = new AddCrapsRecordProtocol(problem_type, associated_id, mDice);
                try {
                    AddCrapsRecordBean bean = protocol.postToServer();
                    Logger.e(new Gson().toJson(bean));
                    // If the record reply is not S_OK, the user gets a failure toast and the screen
                    // stays open.
                    if (bean != null && "S_OK".equals(bean.code)) {
                        rcrid = bean.var.rcrid;
                        QueryConsultBean queryConsultBean = (QueryConsultBean) getIntent().getSerializableExtra("QueryConsultBean");
                        // Reads the QueryConsultBean extra from the launching intent. Its order's
                        // sid and cid pick the order to update with "change" and the new rcrid.
                        UpdateConsultProtocol updateConsultProtocol = new UpdateConsultProtocol(queryConsultBean.var.order.sid,queryConsultBean.var.order.cid,"change",rcrid,"","","","");
                        UpdateConsultBean updateConsultBean = updateConsultProtocol.postToServer();
                        // The screen finishes only when both replies are S_OK. A non-S_OK update
                        // reply, or an exception from either step, shows the same retry toast.
                        if (updateConsultBean!=null&&"S_OK".equals(updateConsultBean.code)){

                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                    ToastUtil.show(UIUtils.getContext(), "骰子添加成功");
                                }
                            });

                        }else {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show(UIUtils.getContext(), "添加失败,请重试");
                                }
                            });
                        }
                    } else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(UIUtils.getContext(), "添加失败,请重试");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(UIUtils.getContext(), "添加失败,请重试");
                        }
                    });
                }

            }
        });
    }

    @Override
    public void toLogin() {
        // Starts login from UIUtils.getContext() rather than this activity; Android requires
        // FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity context. isEnter
        // is passed as true.
        Intent intent = new Intent(UIUtils.getContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isEnter", true);
        UIUtils.getContext().startActivity(intent);
    }

    /**
     * 请求发放咨询券
     */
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

    /**
     * Wraps each barrage entry in a DanmakuItem sized to the view's current width, with
     * color_ba4c77 and text size 16. It returns null rather than an empty list when the list is
     * null or empty, which onSuccess checks; bean.var itself must be non-null.
     */
    private List<IDanmakuItem> initItems(QueryProblemBarrageListBean bean) {
        List<IDanmakuItem> list;
        if (bean.var.problemBarrageList != null && bean.var.problemBarrageList.size() != 0) {
            list = new ArrayList<IDanmakuItem>();
            for (int i = 0; i < bean.var.problemBarrageList.size(); i++) {
                IDanmakuItem item = new DanmakuItem(this, bean.var.problemBarrageList.get(i), mDanmakuView.getWidth());
                item.setTextColor(R.color.color_ba4c77);
                item.setTextSize(16);
                list.add(item);

            }
        } else {
            list = null;
        }
        return list;
    }
}
