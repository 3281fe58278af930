/*
 * Lists preset dice questions, one DiceQuestionHolder per row, and HolderListAdapter binds each
 * row to its ProblemListBean.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.DiceQuestionListBean;
import com.prisano.lxm.holder.DiceQuestionHolder;

import java.util.List;

/**
 * Preset dice questions about love.
 */
public class DiceEmotionAdapter extends HolderListAdapter<DiceQuestionListBean.ProblemListBean> {

    /**
     * Swaps in the new list without calling notifyDataSetChanged; a null list shows zero rows.
     */
    public void setData(List<DiceQuestionListBean.ProblemListBean> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<DiceQuestionListBean.ProblemListBean> newHolder(int position) {
        return new DiceQuestionHolder();
    }
}
