/*
 * Shows the explanation of one dice roll: a planet, a zodiac sign and a house, each with an icon
 * and a name, plus the question asked. The roll arrives as an intent extra, either a fresh Dice
 * under "Dice" or a saved CrapsRecord under "crapsRecord". initData shows the roll at once, and
 * getPostProtocol builds the explanation request from the same three marks. onSuccess parses the
 * reply into three explanation texts and only then enables the appointment button, whose click
 * opens DicePayActivity and closes this screen.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.Dice;
import com.prisano.lxm.bean.DiceDetailExpBean;
import com.prisano.lxm.bean.QueryCrapsRecordsBean;
import com.prisano.lxm.protocol.DiceDetailExpProtocol;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.SubmitStatistical;

public class DiceResultActivity extends BaseNetActivity implements View.OnClickListener{

    @Bind(R.id.tv_detail_appointment)
    protected TextView tv_detail_appointment;
    @Bind(R.id.planet_iv)
    protected ImageView planet_iv;
    @Bind(R.id.planet_tv)
    protected TextView planet_tv;
    @Bind(R.id.cos_iv)
    protected ImageView cos_iv;
    @Bind(R.id.cos_tv)
    protected TextView cos_tv;
    @Bind(R.id.house_iv)
    protected ImageView house_iv;
    @Bind(R.id.house_tv)
    protected TextView house_tv;
    @Bind(R.id.tv_plant_cos)
    protected TextView tv_plant_cos;
    @Bind(R.id.tv_plant_house)
    protected TextView tv_plant_house;

    @Bind(R.id.tv_result_star)
    protected TextView tv_result_star;
    @Bind(R.id.tv_result_zodiac)
    protected TextView tv_result_zodiac;
    @Bind(R.id.tv_dice_question)
    protected TextView tv_dice_question;

    @Bind(R.id.tv_cos)
    TextView cosTv;
    @Bind(R.id.tv_cos_exp)
    TextView cosExpTv;

    private DiceDetailExpBean diceExplainBean;//服务端返回的 - 骰子解释协议
    private View view;
    private Dice mDice;//骰子方案实体类
    /**
     * Set when a saved record is opened. Its planet, starsite and house fields are marks that
     * DiceRandomUtil maps back to display items, and its rcrid is passed on when the button is
     * clicked.
     */
    private QueryCrapsRecordsBean.CrapsRecord crapsRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("骰子解释");
        Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(backIv);
        mDice = (Dice) getIntent().getSerializableExtra("Dice");
        crapsRecord = (QueryCrapsRecordsBean.CrapsRecord) getIntent().getSerializableExtra("crapsRecord");
        // initData writes into the bound views, so it needs the views bound in createView before
        // this call.
        initData();
        submit(206,"20961ba6396e4d238c9e5c2feda78990");
    }

    private void initData() {
        if(mDice != null){
            planet_iv.setImageResource(mDice.planet.resId);
            planet_tv.setText(mDice.planet.name);
            cos_iv.setImageResource(mDice.cos.resId);
            cos_tv.setText(mDice.cos.name);
            house_iv.setImageResource(mDice.house.resId);
            house_tv.setText(mDice.house.name);
            tv_dice_question.setText(mDice.question);
        }
        // When both extras are present, this block runs second, so the saved record's values
        // overwrite those from mDice. It also fills the three "投出" lines here, because onSuccess
        // fills them only from mDice.
        if(crapsRecord != null){
            planet_iv.setImageResource(DiceRandomUtil.getInstance().getPlanetByMark(crapsRecord.planet).resId);
            planet_tv.setText(DiceRandomUtil.getInstance().getPlanetByMark(crapsRecord.planet).name);
            cos_iv.setImageResource(DiceRandomUtil.getInstance().getCosByMark(crapsRecord.starsite).resId);
            cos_tv.setText(DiceRandomUtil.getInstance().getCosByMark(crapsRecord.starsite).name);
            house_iv.setImageResource(DiceRandomUtil.getInstance().getHouseByMark(crapsRecord.house).resId);
            house_tv.setText(DiceRandomUtil.getInstance().getHouseByMark(crapsRecord.house).name);
            tv_dice_question.setText(crapsRecord.problem_content);
            tv_plant_cos.setText("行星投出" + DiceRandomUtil.getInstance().getPlanetByMark(crapsRecord.planet).name);
            cosTv.setText("星座投出" + DiceRandomUtil.getInstance().getCosByMark(crapsRecord.starsite).name);
            tv_plant_house.setText("宫位投出" + DiceRandomUtil.getInstance().getHouseByMark(crapsRecord.house).name);
        }
    }


    @Override
    protected View createView() {
        view = View.inflate(this, R.layout.activity_dice_result, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onSuccess(String json) {
        Gson gson = new Gson();
        diceExplainBean = gson.fromJson(json, DiceDetailExpBean.class); //封装数据
        // For a fresh Dice the three "投出" lines are filled only after the reply, whereas a saved
        // record has already filled them in initData.
        if(mDice != null){
            tv_plant_cos.setText("行星投出" + mDice.planet.name);
            cosTv.setText("星座投出" + mDice.cos.name);
            tv_plant_house.setText("宫位投出" + mDice.house.name);
        }
        // Each message is shown only when it is non-empty, so an empty field leaves the view
        // unchanged. The reply carries line breaks as a backslash followed by n; replace turns
        // each such pair into a real newline, so "a\nb" shows as two lines.
        if(!TextUtils.isEmpty(diceExplainBean.var.planet_msg)){
            String planet_msg = diceExplainBean.var.planet_msg.replace("\\n","\n");
            tv_result_star.setText(planet_msg);

        }
        if(!TextUtils.isEmpty(diceExplainBean.var.starsite_msg)){
            String starsite_msg = diceExplainBean.var.starsite_msg.replace("\\n","\n");
            cosExpTv.setText(starsite_msg);
        }
        if(!TextUtils.isEmpty(diceExplainBean.var.house_msg)){
            String house_msg = diceExplainBean.var.house_msg.replace("\\n","\n");
            tv_result_zodiac.setText(house_msg);
        }
        // The button is wired only after a successful reply, so clicking it does nothing until the
        // explanation has loaded.
        initEvent();
    }

    private void initEvent() {
        tv_detail_appointment.setOnClickListener(this);
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        // mDice takes priority over crapsRecord. With neither extra the method returns null and
        // describes no explanation request.
        return mDice != null ? new DiceDetailExpProtocol(mDice.planet.mark, mDice.cos.mark, mDice.house.mark)
                : crapsRecord != null  ? new DiceDetailExpProtocol(crapsRecord.planet, crapsRecord.starsite, crapsRecord.house) : null;
    }

    @Override
    public void onClick(View v) {
        // A fresh Dice carries no record id, so in that case the rcrid extra is null. Calling
        // finish removes this screen, so going back does not return to it.
        startActivity(new Intent(this,DicePayActivity.class).putExtra("rcrid", crapsRecord != null ? crapsRecord.rcrid : null));
        finish();
    }


    private void submit(int code, String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        statistical.submit();
    }
}
