/*
 * Fills a list row for one post that has a cover image. It shows the date, a fixed type label, the
 * topic name with the summary, the cover loaded by Glide, and the reply and like counts. It
 * matches TopicthreadHolder except for the layout it inflates and the image step. refreshUI must
 * follow initView so that the bound views exist.
 */
package com.prisano.lxm.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 我的帖子：扎堆
 */
public class TopicthreadImgHolder extends BaseHolder<MyPostBean.VarEntity.ResultListEntity> {
    private View mView;
    @Bind(R.id.holer_myreply_item_tv_createTime)
    TextView mHolerMyreplyItemTvCreateTime;
    @Bind(R.id.holer_myreply_item_tv_type)
    TextView mHolerMyreplyItemTvType;
    @Bind(R.id.holer_myreply_item_tv_groupname_summary)
    TextView mHolerMyreplyItemTvGroupnameSummary;
    @Bind(R.id.holer_myreply_item_tv_cover_img)
    ImageView mHolerMyreplyItemTvCoverImg;
    @Bind(R.id.holer_myreply_item_tv_replies)
    TextView mHolerMyreplyItemTvReplies;
    @Bind(R.id.holer_myreply_item_tv_likes)
    TextView mHolerMyreplyItemTvLikes;

    @Override
    protected View initView() {
        // This layout holds the cover ImageView that the binder expects; a layout without it makes
        // the bind fail.
        mView = View.inflate(UIUtils.getContext(), R.layout.holer_mypost_item_type_topic_topicthread_containimg, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(MyPostBean.VarEntity.ResultListEntity data) {
        mHolerMyreplyItemTvCreateTime.setText(TimeUtils.timeStamp2Date(data.createTime+"","MM/dd"));
        mHolerMyreplyItemTvType.setText("扎堆");
        specialTextView(data);
        // Glide is tied to the post-list fragment returned by the application instance, so the
        // load follows that fragment's lifecycle rather than this row's.
        Glide.with(BaseApplication.getInstance().getMyPostFragment()).load(data.cover_img).into(mHolerMyreplyItemTvCoverImg);
        mHolerMyreplyItemTvReplies.setText(data.replies);
        mHolerMyreplyItemTvLikes.setText(data.likes);
    }

    private void specialTextView(MyPostBean.VarEntity.ResultListEntity data) {
        //话题全称
        String mStrGroupname = "#" + data.group_name + "#";
        String mStrSummary = data.summary;
        String mgroup_name_summary = mStrGroupname + mStrSummary;

        // With a null or empty group_name, the wrapped name would read #null# or ##, so only the
        // summary is shown then.
        if (data.group_name == null || data.group_name.equals("")) {
            mHolerMyreplyItemTvGroupnameSummary.setText(mStrSummary);
            mHolerMyreplyItemTvGroupnameSummary.setTextColor(Color.parseColor("#878787"));
        } else {
            StringUtils.TwoColor(mHolerMyreplyItemTvGroupnameSummary, mStrGroupname, mgroup_name_summary);
        }
    }
}
