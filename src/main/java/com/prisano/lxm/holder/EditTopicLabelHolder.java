/*
 * Shows one topic label as a TextView. initView binds it, and refreshUI wraps the group name in
 * '#' marks. setTextColor lets a caller switch the label to a fixed highlight color.
 */
package com.prisano.lxm.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.RandomTopicLabelBean;
import com.prisano.lxm.util.UIUtils;

public class EditTopicLabelHolder extends BaseHolder<RandomTopicLabelBean.RandomTopicLabelItem> {
    @Bind(R.id.item_random_topic_name_TextView)
    protected TextView mTvLabel;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_edit_topic_lable, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(RandomTopicLabelBean.RandomTopicLabelItem data) {
        // A group_name of "news" is shown as "#news#", and a null name gives "#null#".
        mTvLabel.setText("#" + data.group_name + "#");
    }

    /**
     * refreshUI sets only the text, so a holder that got this color keeps it when it is refreshed
     * with other data.
     */
    public void setTextColor() {
        mTvLabel.setTextColor(Color.parseColor("#3DAEB9"));
    }
}
