/*
 * Shows one item of the user's post list as an activity-comment row. initView inflates
 * holder_mypost_item_type_activitycomment and lets ButterKnife fill the @Bind fields, and
 * refreshUI copies one ResultListEntity into those views. initView must run before refreshUI,
 * since every field refreshUI writes stays null until the bind in initView.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.prisano.lxm.BaseApplication;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

public class ActivitycommentHolder extends BaseHolder<MyPostBean.VarEntity.ResultListEntity> {
    /**
     * Root of the inflated row, kept after initView returns it.
     */
    private View mView;
    @Bind(R.id.holer_myreply_item_tv_createTime)
    TextView mHolerMyreplyItemTvCreateTime;
    @Bind(R.id.holer_myreply_item_tv_type)
    TextView mHolerMyreplyItemTvType;
    @Bind(R.id.holer_myreply_item_tv_content)
    TextView mHolerMyreplyItemTvContent;
    @Bind(R.id.holer_myreply_item_tv_cover_img)
    ImageView mHolerMyreplyItemTvCoverImg;
    @Bind(R.id.holer_myreply_item_tv_title)
    TextView mHolerMyreplyItemTvTitle;
    @Bind(R.id.holer_myreply_item_tv_joineds)
    TextView mHolerMyreplyItemTvJoineds;
    @Bind(R.id.holer_myreply_item_tv_replies)
    TextView mHolerMyreplyItemTvReplies;
    @Bind(R.id.holer_myreply_item_tv_likes)
    TextView mHolerMyreplyItemTvLikes;
    @Bind(R.id.holer_myreply_item_tv_joins)
    TextView mHolerMyreplyItemTvJoins;
    @Bind(R.id.holer_myreply_item_tv_lv)
    RelativeLayout mHolerMyreplyItemTvLv;

    @Override
    protected View initView() {
        // Inflated with the context from UIUtils and a null parent, so the root is not attached
        // anywhere here and the caller places it.
        mView = View.inflate(UIUtils.getContext(), R.layout.holder_mypost_item_type_activitycomment,null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * createTime is made into a string with +"" and formatted by TimeUtils with the MM/dd pattern,
     * so only month and day appear. The cover image loads through Glide bound to the fragment the
     * application singleton returns, so the request follows that fragment's lifecycle.
     */
    @Override
    protected void refreshUI(MyPostBean.VarEntity.ResultListEntity data) {
        //创建时间
        mHolerMyreplyItemTvCreateTime.setText(TimeUtils.timeStamp2Date(data.createTime+"","MM/dd"));
        // Fixed type label, not read from data; EssaycommentHolder sets its own label at the same
        // point.
        mHolerMyreplyItemTvType.setText("开讲");
        //内容
        mHolerMyreplyItemTvContent.setText(data.content);
        //图片
        Glide.with(BaseApplication.getInstance().getMyPostFragment()).load(data.cover_img).into(mHolerMyreplyItemTvCoverImg);
        //回复
        mHolerMyreplyItemTvReplies.setText(data.replies);
        //点赞
        mHolerMyreplyItemTvLikes.setText(data.likes);

        mHolerMyreplyItemTvTitle.setText(data.title);
        // joins is concatenated with a fixed suffix, so a null joins reference shows as the text
        // null followed by that suffix.
        mHolerMyreplyItemTvJoineds.setText(data.joins+"人已参加");

        // views, not joins, is written into the field named Joins; joins appears only in the
        // Joineds text above.
        mHolerMyreplyItemTvJoins.setText(data.views);
    }

}
