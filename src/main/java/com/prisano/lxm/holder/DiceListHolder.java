/*
 * Shows one dice record in a list. refreshUI writes the record's time and question, and resolves
 * its planet, sign and house marks through DiceRandomUtil into an icon and a name each. Tapping
 * the info text opens the payment screen for the record's rcrid and reports a statistic. Tapping
 * the result area opens the result screen with the whole record. Both taps start the new screen
 * and then call AppManager's finishActivity.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.DicePayActivity;
import com.prisano.lxm.activity.DiceResultActivity;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QueryCrapsRecordsBean;
import com.prisano.lxm.util.DiceRandomUtil;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 骰子页面列表
 */
public class DiceListHolder extends BaseHolder<QueryCrapsRecordsBean.CrapsRecord> implements View.OnClickListener {
    private View view;
    private QueryCrapsRecordsBean.CrapsRecord data;
    @Bind(R.id.tv_dice_time)
    protected TextView tv_dice_time;
    @Bind(R.id.tv_dice_infomation)
    protected TextView tv_dice_infomation;
    @Bind(R.id.dice_list_question)
    protected TextView dice_list_question;
    @Bind(R.id.iv_plant)
    protected ImageView iv_plant;
    @Bind(R.id.tv_plant)
    protected TextView tv_plant;
    @Bind(R.id.iv_cos)
    protected ImageView iv_cos;
    @Bind(R.id.tv_cos)
    protected TextView tv_cos;
    @Bind(R.id.tv_house)
    protected TextView tv_house;
    @Bind(R.id.iv_house)
    protected ImageView iv_house;
    @Bind(R.id.rl_dice_result)
    protected RelativeLayout rl_dice_result;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.dice_list_item, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final QueryCrapsRecordsBean.CrapsRecord data) {
        this.data = data;
        // create_time is converted to a string before TimeUtils formats it for display.
        tv_dice_time.setText(TimeUtils.formatDisplayTime(String.valueOf(data.create_time)));
        dice_list_question.setText(data.problem_content);
        // Each mark is looked up twice with the same key, once for the icon resId and once for the
        // label name. Icon and label therefore match as long as the lookup returns the same entry
        // for that mark.
        iv_plant.setImageResource(DiceRandomUtil
                .getInstance()
                .getPlanetByMark(data.planet).resId);
        tv_plant.setText(DiceRandomUtil
                .getInstance()
                .getPlanetByMark(data.planet).name);
        iv_cos.setImageResource(DiceRandomUtil
                .getInstance()
                .getCosByMark(data.starsite).resId);
        tv_cos.setText(DiceRandomUtil
                .getInstance()
                .getCosByMark(data.starsite).name);
        iv_house.setImageResource(DiceRandomUtil
                .getInstance()
                .getHouseByMark(data.house).resId);
        tv_house.setText(DiceRandomUtil
                .getInstance()
                .getHouseByMark(data.house).name);
        // setOnClickListener replaces any previous listener, so re-running this on every refresh
        // does not stack clicks.
        initEvent();

    }

    private void initEvent() {
        tv_dice_infomation.setOnClickListener(this);
        rl_dice_result.setOnClickListener(this);
    }

    /**
     * Listeners are only set in refreshUI, after data is assigned, so a click always acts on the
     * record most recently shown.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dice_infomation:

                Intent intentDice = new Intent(UIUtils.getContext(), DicePayActivity.class);
                intentDice.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentDice.putExtra("rcrid", data.rcrid);
                UIUtils.getContext().startActivity(intentDice);
                // finishActivity is called only after the payment screen's start has been
                // requested.
                AppManager.getAppManager().finishActivity();
                // Reports this tap through submit with its function id.
                submit(198, "06c0b08c3b1842a99336fdac4f9e04f8");
                break;
            case R.id.rl_dice_result:


                Intent intent = new Intent(UIUtils.getContext(), DiceResultActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The whole record is put in the intent, so CrapsRecord must be Serializable or
                // Parcelable for putExtra to accept it.
                intent.putExtra("crapsRecord", data);
                UIUtils.getContext().startActivity(intent);
                AppManager.getAppManager().finishActivity();

                break;
        }
    }

    /**
     * Creates a SubmitStatistical for the function id and calls its submit. get() runs while the
     * local variable still holds the object, so it returns that same instance.
     */
    private void submit(int code, String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> statisticalWeakReference = new WeakReference<>(statistical);
        statisticalWeakReference.get().submit();
    }
}
