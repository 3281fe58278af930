/*
 * Shows three groups of sample questions (emotional, career, other), each with at most three
 * random picks and its own refresh button. The request comes from getPostProtocol, and onResume
 * calls refresh() each time the screen returns. onSuccess parses the JSON into
 * diceQuestionListBean, then runs initData and initEvent. initData splits problemResultList by
 * problem_type, draws the picks, and creates or updates the three adapters. A refresh click
 * disables its button, spins its icon, redraws that group's picks and replays the list's layout
 * animation; the animation's end re-enables the buttons. Refresh clicks and vertical swipes on the
 * ScrollView each send a SubmitStatistical record.
 */
package com.prisano.lxm.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.DiceCauseAdapter;
import com.prisano.lxm.adapter.DiceEmotionAdapter;
import com.prisano.lxm.adapter.DiceOtherAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.DiceQuestionListBean;
import com.prisano.lxm.protocol.DiceQuestionProtocol;
import com.prisano.lxm.util.SubmitStatistical;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 摇塞子全部提问
 */


public class DiceAllQuestionActivity extends BaseNetActivity implements View.OnClickListener, Animation.AnimationListener, View.OnTouchListener {

    @Bind(R.id.dice_emotion_list)
    protected ListView dice_emotion_list;

    @Bind(R.id.dice_cause_list)
    protected ListView dice_cause_list;

    @Bind(R.id.dice_other_list)
    protected ListView dice_other_list;

    @Bind(R.id.rl_emotion_refresh)
    protected RelativeLayout rl_emotion_refresh;

    @Bind(R.id.rl_cause_refresh)
    protected RelativeLayout rl_cause_refresh;

    @Bind(R.id.rl_other_refresh)
    protected RelativeLayout rl_other_refresh;

    @Bind(R.id.iv_emotion_refresh)
    protected ImageView iv_emotion_refresh;

    @Bind(R.id.iv_refresh_icon)
    protected ImageView iv_refresh_icon;

    @Bind(R.id.iv_other_refresh)
    protected ImageView iv_other_refresh;

    @Bind(R.id.question_title_emotion)
    protected RelativeLayout title_emotion;

    @Bind(R.id.question_title_cause)
    protected RelativeLayout title_cause;

    @Bind(R.id.question_title_other)
    protected RelativeLayout title_other;

    /**
     * 标签ScrollView
     */
    @Bind(R.id.scrollView)
    ScrollView mScrollView;

    /**
     * 记录首次按下位置
     */
    float mPosX;
    /**
     * Set on ACTION_DOWN. Only the Y values decide whether a swipe counts.
     */
    float mPosY;
    /**
     * 记录当前按下的位置
     */
    float mCurPosX;
    /**
     * Updated on each ACTION_MOVE. ACTION_DOWN also sets these to the down position, so a tap with
     * no movement gives a zero delta.
     */
    float mCurPosY;

    /**
     * 存放随机的（感情问题）
     */
    private List<DiceQuestionListBean.ProblemListBean> emotionalList = new ArrayList<>();
    /**
     * 存放备份的（感情问题）
     */
    private List<DiceQuestionListBean.ProblemListBean> emotionabacklList = new ArrayList<>();

    /**
     * 存放随机的（事业问题）
     */
    private List<DiceQuestionListBean.ProblemListBean> careerList = new ArrayList<>();

    /**
     * 存放备份的（事业问题）
     */
    private List<DiceQuestionListBean.ProblemListBean> careerbackList = new ArrayList<>();


    /**
     * 存放随机的（其他提问）
     */
    private List<DiceQuestionListBean.ProblemListBean> otherList = new ArrayList<>();
    /**
     * 存放备份的（其他提问）
     */
    private List<DiceQuestionListBean.ProblemListBean> otherbackList = new ArrayList<>();

    /**
     * 解析集合
     */
    private List<DiceQuestionListBean.ProblemResultListBean> problemResultList;

    /**
     * 获取emotion的集合
     */

    private List<DiceQuestionListBean.ProblemListBean> listEmotional;
    /**
     * 获取career的集合
     */

    private List<DiceQuestionListBean.ProblemListBean> listCareer;
    /**
     * 获取other的集合
     */
    private List<DiceQuestionListBean.ProblemListBean> listOther;

            /**
             * 解析实体dice
             */
    private DiceQuestionListBean diceQuestionListBean;
    /**
     * Each adapter is created on the first onSuccess and reused afterwards. onClick only refills
     * the list and calls notifyDataSetChanged, so it relies on the adapter still seeing the same
     * list object passed to setData.
     */
    private DiceEmotionAdapter diceEmotionAdapter;
    private DiceCauseAdapter diceCauseAdapter;
    private DiceOtherAdapter diceOtherAdapter;
    /**
     * Inflated once and returned again by later createView calls.
     */
    private View mView;
    /**
     * Recreated in initList on every load. It must exist before any get*Question call, and those
     * calls also come from onClick.
     */
    private Random random;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen title, "everyone is asking".
        setTitle("大家在问");

        // Loads the return arrow image into backIv, the back icon provided by BaseNetActivity.
        Picasso.with(DiceAllQuestionActivity.this).load(R.mipmap.astrologer_detail_return).into(backIv);
    }

    @Override
    protected View createView() {
        if (mView == null) {
            mView = View.inflate(this, R.layout.activity_dice_question, null);
        }
        // bind runs on every createView call, even when mView is reused, so the @Bind fields
        // always point into mView.
        ButterKnife.bind(this, mView);

        return mView;
    }


    @Override
    public void onSuccess(String json) {


        // Malformed JSON makes Gson throw here, before any list or adapter is touched.
        diceQuestionListBean = new Gson().fromJson(json, DiceQuestionListBean.class);

        // initData must come first, because the listeners added by initEvent use the adapters that
        // initData creates.
        initData();
        initEvent();


    }

    @Override
    protected void onResume() {
        // Each return to the foreground reloads the data. The next onSuccess redraws every group
        // through the existing adapters.
        super.onResume();
        // 刷新问题
        refresh();
    }

    @Override
    public BaseProtocol getProtocol() {
        // This screen returns no protocol here; the request comes from getPostProtocol.
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new DiceQuestionProtocol();
    }

    /**
     * 事件
     */
    private void initEvent() {
        // Running this again on each load only replaces the same listeners.
        rl_emotion_refresh.setOnClickListener(this);
        rl_cause_refresh.setOnClickListener(this);
        rl_other_refresh.setOnClickListener(this);
        mScrollView.setOnTouchListener(this);
    }


    private void initData() {
        initList();
        // On the first load the layout animation is attached before setAdapter so the first rows
        // slide in. Later loads only swap in the refilled list and notify.
        if (diceEmotionAdapter == null) {
            diceEmotionAdapter = new DiceEmotionAdapter();
            diceEmotionAdapter.setData(emotionalList);
            startItemAnima(dice_emotion_list);
            dice_emotion_list.setAdapter(diceEmotionAdapter);
        } else {
            diceEmotionAdapter.setData(emotionalList);
            diceEmotionAdapter.notifyDataSetChanged();
        }
        if (diceCauseAdapter == null) {
            diceCauseAdapter = new DiceCauseAdapter();
            diceCauseAdapter.setData(careerList);
            startItemAnima(dice_cause_list);
            dice_cause_list.setAdapter(diceCauseAdapter);
        } else {
            diceCauseAdapter.setData(careerList);
            diceCauseAdapter.notifyDataSetChanged();
        }
        if (diceOtherAdapter == null) {
            diceOtherAdapter = new DiceOtherAdapter();
            diceOtherAdapter.setData(otherList);
            startItemAnima(dice_other_list);
            dice_other_list.setAdapter(diceOtherAdapter);
        } else {
            diceOtherAdapter.setData(otherList);
            diceOtherAdapter.notifyDataSetChanged();
        }



    }

    /**
     * Reads var.problemResultList, so var and the list must be non-null. Each entry's problem_type
     * must also be non-null, because equals is called on it.
     */
    private void initList() {


        // Entries whose type is not emotional, career or other are ignored. If a type appears
        // twice, the later entry replaces the earlier one. A title is only ever made visible here
        // and never hidden again.
        problemResultList = diceQuestionListBean.var.problemResultList;
        for (int i = 0; i < problemResultList.size(); i++) {
            if (problemResultList.get(i).problem_type.equals("emotional")) {
                listEmotional = problemResultList.get(i).problemList;
                if (listEmotional.size() > 0) {
                    title_emotion.setVisibility(View.VISIBLE);
                }
            } else if (problemResultList.get(i).problem_type.equals("career")) {
                listCareer = problemResultList.get(i).problemList;
                if (listCareer.size() > 0) {
                    title_cause.setVisibility(View.VISIBLE);
                }
            } else if (problemResultList.get(i).problem_type.equals("other")) {
                listOther = problemResultList.get(i).problemList;
                if (listOther.size() > 0) {
                    title_other.setVisibility(View.VISIBLE);
                }
            }
        }
        // Must be set before the three draws below.
        random = new Random();
        getEmotionalQuestion();
        getCareerQuestion();
        getOtherQuestion();


    }

    /**
     * listview增加item的动画
     */

    private Animation animation;

    /**
     * Loads a fresh in_from_right animation on each call. The 0.3 delay staggers each row's start
     * by 0.3 of the animation's duration, and rows animate top to bottom. Only the most recent
     * animation is kept in the field, which is what onDestroy cancels. The listener makes
     * onAnimationEnd the point where the refresh buttons become clickable again.
     */
    private void startItemAnima(ListView listView) {
        animation = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        lac.setDelay(0.3f);
        lac.setOrder(LayoutAnimationController.ORDER_NORMAL);
        listView.setLayoutAnimation(lac);
        animation.setAnimationListener(this);
    }


    @Override
    public void onClick(View v) {
        // 每个刷新图标旋转一圈，重新展示三条文字
        switch (v.getId()) {
            case R.id.rl_emotion_refresh:
                // The button stays disabled until onAnimationEnd, which blocks repeated taps while
                // the rows animate.
                rl_emotion_refresh.setClickable(false);
                // Spins the icon one full counterclockwise turn over 500 ms.
                ObjectAnimator.ofFloat(iv_emotion_refresh, "rotation", 0.0F, -360.0F).setDuration(500L).start();
                // The list is refilled before the animation and notify, so the new picks are what
                // animate in.
                getEmotionalQuestion();

                startItemAnima(dice_emotion_list);
                diceEmotionAdapter.notifyDataSetChanged();
                // Records the click with this group's statistics id.
                submit(233, "a401f13ff8c74c8383ccca1ac7b13a22");
                break;
            case R.id.rl_cause_refresh:
                rl_cause_refresh.setClickable(false);
                ObjectAnimator.ofFloat(iv_refresh_icon, "rotation", 0.0F, -360.0F).setDuration(500L).start();
                getCareerQuestion();
                startItemAnima(dice_cause_list);
                diceCauseAdapter.notifyDataSetChanged();
                submit(235, "b1cb966fb38d4b709b26e1dd404cc571");
                break;
            case R.id.rl_other_refresh:
                rl_other_refresh.setClickable(false);
                ObjectAnimator.ofFloat(iv_other_refresh, "rotation", 0.0F, -360.0F).setDuration(500L).start();
                getOtherQuestion();
                startItemAnima(dice_other_list);
                diceOtherAdapter.notifyDataSetChanged();
                submit(219, "6446d4e4164f4ae6a879f3c14b93d21c");
                break;
            default:
                break;
        }
    }

    /**
     * If the source list has three or fewer entries, all of them are shown; if it is null, nothing
     * is shown. Otherwise the source is copied into the backup list and three picks are drawn from
     * the copy, leaving the source itself unchanged.
     */
    public void getEmotionalQuestion() {
        if (emotionalList != null) {
            emotionalList.clear();
        }
        if (listEmotional == null || listEmotional.size() <= 3) {
            if (listEmotional != null) {
                emotionalList.addAll(listEmotional);
            }
        } else {
            if (emotionabacklList != null) {
                emotionabacklList.clear();
                emotionabacklList.addAll(listEmotional);
            }

            for (int i = 0; i < 3; i++) {
                // Each pick is removed from the copy, so the three picks are always distinct and
                // the bound shrinks as it goes. Example: with 5 entries the draws use nextInt(5),
                // then nextInt(4), then nextInt(3).
                int t = random.nextInt(emotionabacklList.size());
                emotionalList.add(emotionabacklList.get(t));
                emotionabacklList.remove(t);
            }
        }

    }

    /**
     * Same drawing as the emotional group, using listCareer, careerbackList and careerList.
     */
    public void getCareerQuestion() {
        if (careerList != null) {
            careerList.clear();
        }
        if (listCareer == null || listCareer.size() <= 3) {
            if (listCareer != null) {
                careerList.addAll(listCareer);
            }
        } else {
            if (careerbackList != null) {
                careerbackList.clear();
                careerbackList.addAll(listCareer);
            }

            for (int i = 0; i < 3; i++) {
                int t = random.nextInt(careerbackList.size());
                careerList.add(careerbackList.get(t));
                careerbackList.remove(t);
            }
        }

    }

    /**
     * Same drawing as the emotional group, using listOther, otherbackList and otherList.
     */
    public void getOtherQuestion() {

        if (otherList != null) {
            otherList.clear();
        }
        if (listOther == null || listOther.size() <= 3) {
            if (listOther != null) {
                otherList.addAll(listOther);
            }
        } else {
            if (otherbackList != null) {
                otherbackList.clear();
                otherbackList.addAll(listOther);
            }

            for (int i = 0; i < 3; i++) {
                int t = random.nextInt(otherbackList.size());
                otherList.add(otherbackList.get(t));
                otherbackList.remove(t);
            }
        }

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Re-enables all three refresh buttons, not only the one that was clicked.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        rl_emotion_refresh.setClickable(true);
        rl_cause_refresh.setClickable(true);
        rl_other_refresh.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onDestroy() {
        // Drops the displayed lists and cancels the last stored item animation.
        super.onDestroy();

        if (emotionalList != null) {
            emotionalList = null;
        }
        if (careerList != null) {
            careerList = null;
        }
        if (otherList != null) {
            otherList = null;
        }
        if (animation != null) {
            animation.cancel();
            animation = null;
        }
    }

    /**
     * scrollview的触摸事件，上下滑动时提交统计
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The down position is the baseline; ACTION_UP compares the latest position against it.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosX = event.getX();
                mPosY = event.getY();
                // Copying the down point into the current point means an UP with no MOVE sees zero
                // movement and sends nothing.
                mCurPosX = mPosX;
                mCurPosY = mPosY;
                break;
            case MotionEvent.ACTION_MOVE:
                mCurPosX = event.getX();
                mCurPosY = event.getY();
                break;

            case MotionEvent.ACTION_UP:

                // A swipe needs more than 25 px of vertical travel. Example: down at y=100 and up
                // at y=140 gives +40, the downward branch. Moving from y=100 to y=80 gives -20,
                // which is too short and sends nothing.
                if (mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) {
                    // 向下滑动
                    submit(202, "13ad325feff547449f55b8787d3e2316");
                } else if (mCurPosY - mPosY < 0
                        && (Math.abs(mCurPosY - mPosY) > 25)) {
                    // 向上滑动
                    submit(209, "2e5c25385f4846c995b1c55fa5ae1b4f");

                }
                break;
        }
        // Returning false leaves the event to the ScrollView, so scrolling still works.
        return false;
    }

    /**
     * Builds a SubmitStatistical for the given function id and sends it at once.
     */
    private void submit(int code, String function_id) {
        SubmitStatistical submitStatistical = new SubmitStatistical(function_id);
        submitStatistical.submit();
    }
}
