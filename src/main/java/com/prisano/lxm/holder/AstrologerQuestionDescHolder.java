package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AstrologerQuestionBean;
import com.prisano.lxm.util.UIUtils;

/**
 * Shows one question-and-answer pair.
 */
public class AstrologerQuestionDescHolder extends BaseHolder<AstrologerQuestionBean> {

    @Bind(R.id.tv_astrologer_question)
    protected TextView tv_question;
    @Bind(R.id.tv_answer)
    protected TextView tv_answer;
    protected View mView;


    @Override
    protected View initView() {
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.astrologer_question_item, null);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(AstrologerQuestionBean data) {
        // A null question is skipped rather than cleared, so a reused view keeps its earlier
        // question; a null answer clears the earlier answer. data itself must not be null.
        if (data.question != null) {
            tv_question.setText(data.question);
        }
        if (data.answer != null) {
            tv_answer.setText(data.answer);
        } else {
            tv_answer.setText("");
        }
    }
}
