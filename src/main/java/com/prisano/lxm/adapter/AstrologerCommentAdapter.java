/*
 * Lists an astrologer's reviews, each row drawn by an AsListComHolder; setData swaps in the list
 * reference the rows read.
 */
package com.prisano.lxm.adapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.EvaluationListBean;
import com.prisano.lxm.holder.AsListComHolder;

import java.util.List;

/**
 * All reviews of an astrologer.
 */
public class AstrologerCommentAdapter extends HolderListAdapter<EvaluationListBean.EvaluationBean> {

    public void setData(List<EvaluationListBean.EvaluationBean> datas) {
        mDatas = datas;
    }

    @Override
    protected BaseHolder<EvaluationListBean.EvaluationBean> newHolder(int position) {
        return new AsListComHolder();
    }
}
