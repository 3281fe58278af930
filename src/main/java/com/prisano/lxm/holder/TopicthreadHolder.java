/*
 * Fills a list row without an image for one post. It shows the post's date as month and day, a
 * fixed type label, the topic name with the summary, and the reply and like counts. initView
 * inflates and binds the row, and refreshUI must come after it because it writes to the bound
 * views.
 */
package com.prisano.lxm.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

public class TopicthreadHolder extends BaseHolder<MyPostBean.VarEntity.ResultListEntity> {
    private View mView;

    @Bind(R.id.holer_myreply_item_tv_createTime)
    TextView mHolerMyreplyItemTvCreateTime;
    @Bind(R.id.holer_myreply_item_tv_type)
    TextView mHolerMyreplyItemTvType;
    @Bind(R.id.holer_myreply_item_tv_groupname_summary)
    TextView mHolerMyreplyItemTvGroupnameSummary;
    @Bind(R.id.holer_myreply_item_tv_replies)
    TextView mHolerMyreplyItemTvReplies;
    @Bind(R.id.holer_myreply_item_tv_likes)
    TextView mHolerMyreplyItemTvLikes;

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.holer_mypost_item_type_topic_topicthread_no_img, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(MyPostBean.VarEntity.ResultListEntity data) {
        // createTime is made into a string and formatted with the pattern MM/dd, which gives the
        // month and day only.
        mHolerMyreplyItemTvCreateTime.setText(TimeUtils.timeStamp2Date(data.createTime+"","MM/dd"));
        mHolerMyreplyItemTvType.setText("扎堆");
        specialTextView(data);
        mHolerMyreplyItemTvReplies.setText(data.replies);
        mHolerMyreplyItemTvLikes.setText(data.likes);
    }

    private void specialTextView(MyPostBean.VarEntity.ResultListEntity data) {
        //话题全称
        String mStrGroupname = "#" + data.group_name + "#";
        String mStrSummary = data.summary;
        String mgroup_name_summary = mStrGroupname + mStrSummary;

        if (data.group_name == null || data.group_name.equals("")) {
            mHolerMyreplyItemTvGroupnameSummary.setText(mStrSummary);
            // Without a topic name, only the summary is shown, in one fixed color.
            mHolerMyreplyItemTvGroupnameSummary.setTextColor(Color.parseColor("#878787"));
        } else {
            StringUtils.TwoColor(mHolerMyreplyItemTvGroupnameSummary, mStrGroupname, mgroup_name_summary);
        }
    }

}
