/*
 * A pull-down panel built in code: a curtain holding the question text, the dice line and a roll
 * button, with a rope arrow below it. setDatas fills the curtain from a consult bean and decides
 * whose question it is. It also decides whether the roll button appears. onRopeClick toggles the
 * curtain between shown and gone. The roll button starts ChatDiceActivity for a result, so the
 * hosting Context must be an Activity.
 */
package com.prisano.lxm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.activity.ChatDiceActivity;
import com.prisano.lxm.bean.Dice;
import com.prisano.lxm.bean.QueryConsultBean;
import com.prisano.lxm.util.DiceRandomUtil;

/**
 * Curtain over the consult chat that shows the question and dice of the order; pulling its rope
 * lets it down or rolls it up. Starts rolled up. The customer rolls the order's dice from it
 * (ChatDiceActivity, answered to the chat as SHAKE_DICE).
 */
public class CurtainView extends LinearLayout {
    private final LinearLayout mCurtain;
    private final TextView mQuestion, mDice, mRope, mRoll;
    private QueryConsultBean mBean;

    public CurtainView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        mCurtain = new LinearLayout(context);
        mCurtain.setOrientation(VERTICAL);
        mCurtain.setBackgroundColor(Color.parseColor("#F2FFFFFF"));
        mCurtain.setPadding(pad, pad, pad, pad);
        // The curtain starts gone, which matches the "▼" arrow set on the rope.
        mCurtain.setVisibility(GONE);
        mQuestion = new TextView(context);
        mDice = new TextView(context);
        mCurtain.addView(mQuestion);
        mCurtain.addView(mDice);
        mRoll = new TextView(context);
        mRoll.setText("掷骰子");
        mRoll.setTextColor(Color.WHITE);
        mRoll.setBackgroundColor(Color.parseColor("#BA4C77"));
        mRoll.setPadding(pad, pad / 2, pad, pad / 2);
        mRoll.setVisibility(GONE);
        // Sends whatever bean setDatas stored last; if setDatas has not been called yet, the extra
        // is null.
        mRoll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), ChatDiceActivity.class)
                        .putExtra("QueryConsultBean", mBean), ChatActivity.SHAKE_DICE);
            }
        });
        mCurtain.addView(mRoll, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mCurtain, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRope = new TextView(context);
        mRope.setGravity(Gravity.CENTER);
        mRope.setText("▼");
        mRope.setPadding(pad, 0, pad, pad / 2);
        mRope.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onRopeClick();
            }
        });
        addView(mRope, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** fuid is the chat partner: when the partner placed the order, the question is theirs. */
    public void setDatas(QueryConsultBean bean, String fuid) {
        // bean.var must not be null, though craps and order may be.
        QueryConsultBean.Craps craps = bean.var.craps;
        // The question counts as the partner's only when fuid is given, an order exists and its
        // uid equals fuid; in every other case it is treated as the user's own.
        boolean theirs = fuid != null && bean.var.order != null && fuid.equals(bean.var.order.uid);
        // When there is no craps or its problem text is empty, a placeholder is shown instead,
        // worded for the partner or for the user.
        String question = craps == null || TextUtils.isEmpty(craps.problem_content)
                ? (theirs ? "ta还没有填写要问的问题哦！" : "还没有填写要问的问题") : craps.problem_content;
        mQuestion.setText((theirs ? "TA的问题：" : "我的问题：") + question);
        StringBuilder dice = new StringBuilder();
        if (craps != null) {
            DiceRandomUtil u = DiceRandomUtil.getInstance();
            // Each mark is looked up on its own and any that is not found is skipped. "、"
            // separates only the names that are present; for example, a planet and a house with no
            // sign give "planet、house".
            Dice.Planet planet = u.getPlanetByMark(craps.planet);
            Dice.Cos cos = u.getCosByMark(craps.starsite);
            Dice.House house = u.getHouseByMark(craps.house);
            if (planet != null) dice.append(planet.name);
            if (cos != null) dice.append(dice.length() > 0 ? "、" : "").append(cos.name);
            if (house != null) dice.append(dice.length() > 0 ? "、" : "").append(house.name);
        }
        mDice.setText(dice.length() > 0 ? "骰子：" + dice : "");
        // With no dice names found, the dice line is hidden rather than left blank.
        mDice.setVisibility(dice.length() > 0 ? VISIBLE : GONE);
        mBean = bean;
        // The roll button is offered only on the user's own order, and only while no planet has
        // been rolled yet.
        mRoll.setVisibility(!theirs && (craps == null || TextUtils.isEmpty(craps.planet)) ? VISIBLE : GONE);
    }

    /**
     * Visibility is the only record of whether the curtain is open, so the arrow is kept in step
     * with it here: ▲ when open, ▼ when rolled up.
     */
    public void onRopeClick() {
        boolean open = mCurtain.getVisibility() != VISIBLE;
        mCurtain.setVisibility(open ? VISIBLE : GONE);
        mRope.setText(open ? "▲" : "▼");
    }
}
