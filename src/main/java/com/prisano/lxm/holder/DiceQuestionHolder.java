/*
 * Shows one dice question as a list item and, on a click, hands that question back as the current
 * activity's result. initView inflates and binds the layout, so it must run before refreshUI,
 * which fills the question text, the test count and the image. Each refresh installs a click
 * listener that captures the bean passed in. The listener sets the result, calls finishActivity
 * and then submits one of three statistics ids picked at random.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.DiceQuestionListBean;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.util.Random;

public class DiceQuestionHolder extends BaseHolder<DiceQuestionListBean.ProblemListBean> {
    @Bind(R.id.tv_question)
    protected TextView tv_question;
    @Bind(R.id.tv_number)
    protected TextView tv_number;
    @Bind(R.id.iv_question)
    protected ImageView iv_question;
    private View mView;

    @Override
    protected View initView() {
        // Inflating and binding happen only on the first call; later calls return the same view
        // and fields.
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.item_dice_question, null);
            ButterKnife.bind(this, mView);
        }
        return mView;
    }

    @Override
    protected void refreshUI(final DiceQuestionListBean.ProblemListBean data) {
        tv_question.setText(data.problem_content);
        tv_number.setText(data.test_count + "人测过");
        // A null or empty image address falls back to a bundled image, so the ImageView never
        // waits on an empty request.
        if (TextUtils.isEmpty(data.problem_img)) {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.astrologer_bg).into(iv_question);
        } else {
            Picasso.with(UIUtils.getContext()).load(data.problem_img).into(iv_question);
        }
        // The listener is replaced on every refresh, so a click carries the bean from the latest
        // refreshUI call.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("problemListBean", data);
                // The result intent is set before finishActivity is called, so the caller receives
                // the bean together with RESULT_OK.
                AppManager.getAppManager().currentActivity().setResult(Activity.RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                Random rand = new Random();
                // nextInt(3) returns 0, 1 or 2 with equal chance, so each click submits exactly
                // one of the three ids.
                int radom = rand.nextInt(3);
                if (radom == 0) {
                    submit(274, "cea58357578747fa9ef82f82c687db19");
                } else if (radom == 1) {
                    submit(269, "c219ee4561204ceaa6070f04a7a0ec09");
                } else {
                    submit(270, "c291a0578d4041a1ad2b0ce0f8a5cdf9");
                }
            }
        });
    }

    /**
     * A new statistics object is created and submitted for each click.
     */
    private void submit(int code, String function_id) {
        SubmitStatistical submitStatistical = new SubmitStatistical(function_id);
        submitStatistical.submit();
    }
}
