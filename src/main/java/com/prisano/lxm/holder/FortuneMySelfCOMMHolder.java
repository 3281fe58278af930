/*
 * Renders one monthly communication-task entry. initView inflates fortune_myself_comm_holder and
 * binds four views through ButterKnife, and refreshUI puts the task's icon, summary and
 * description into them. The fields stay null until initView has run, so refreshUI depends on that
 * order.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.util.UIUtils;

public class FortuneMySelfCOMMHolder extends BaseHolder<UserRelationBean.UserRelationCustomInfoItemCommunication> {


    @Bind(R.id.iconIv)
    ImageView iconIv;
    @Bind(R.id.commTv)
    TextView commTv;
    @Bind(R.id.taskTv)
    TextView taskTv;
    @Bind(R.id.contentTv)
    TextView contentTv;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fortune_myself_comm_holder, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(UserRelationBean.UserRelationCustomInfoItemCommunication data) {
        // No load starts for a null or empty URL, so iconIv keeps whatever image it already shows,
        // such as one set by an earlier refresh of this holder.
        if (!StringUtil.isEmpty(data.communication_monthly_task_style_url)) {
            Picasso.with(UIUtils.getContext()).load(data.communication_monthly_task_style_url).into(iconIv);
        }
        // The summary follows a fixed label; through string concatenation, a null summary becomes
        // the text null after the label.
        taskTv.setText("月度任务:" + data.communication_monthly_task_summary);
        contentTv.setText(data.communication_monthly_task_description);
    }
}
