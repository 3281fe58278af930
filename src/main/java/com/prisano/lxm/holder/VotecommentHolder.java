/*
 * List-item holder that shows one vote-comment entry of MyPostBean's result list. initView
 * inflates the item layout and binds its views through the generated ViewBinder. refreshUI then
 * writes one entry's fields into those views, so initView must run before refreshUI or the fields
 * are still null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

public class VotecommentHolder extends BaseHolder<MyPostBean.VarEntity.ResultListEntity> {
        @Bind(R.id.holer_myreply_item_tv_createTime)
        TextView mHolerMyreplyItemTvCreateTime;
        @Bind(R.id.holer_myreply_item_tv_type)
        TextView mHolerMyreplyItemTvType;
        @Bind(R.id.holer_myreply_item_tv_content)
        TextView mHolerMyreplyItemTvContent;
        @Bind(R.id.holer_myreply_item_tv_title)
        TextView mHolerMyreplyItemTvTitle;
        @Bind(R.id.holer_myreply_item_tv_voteOptionsName)
        TextView mHolerMyreplyItemTvVoteOptionsName;
        @Bind(R.id.holer_myreply_item_tv_voteNumbers)
        TextView mHolerMyreplyItemTvVoteNumbers;
        @Bind(R.id.holer_myreply_item_tv_voteOptions)
        RelativeLayout mHolerMyreplyItemTvVoteOptions;
        @Bind(R.id.holer_myreply_item_tv_commentsNumbers)
        TextView mHolerMyreplyItemTvCommentsNumbers;
        @Bind(R.id.holer_myreply_item_tv_voteTotalNumbers)
        TextView mHolerMyreplyItemTvVoteTotalNumbers;
        @Bind(R.id.holer_myreply_item_tv_lv)
        RelativeLayout mHolerMyreplyItemTvLv;

   /**
    * Root view of the inflated item, kept so initView can return the same instance it bound.
    */
   private  View mView;
    /**
     * Inflates with a null parent, so layout params from the XML root are not applied against any
     * container; ButterKnife.bind must follow inflation because it looks the ids up in mView.
     */
    @Override
    protected View initView() {
         mView = View.inflate(UIUtils.getContext(), R.layout.holder_mypost_item_type_votecomment,null);
        ButterKnife.bind(this, mView);


        return mView;
    }

    /**
     * Called once per entry; every view is written on each call so a reused holder shows no
     * leftover text from an earlier entry.
     */
    @Override
    protected void refreshUI(MyPostBean.VarEntity.ResultListEntity data) {
        // createTime is turned into a string before formatting, and only month and day are shown
        // with the "MM/dd" pattern.
        mHolerMyreplyItemTvCreateTime.setText(TimeUtils.timeStamp2Date(data.createTime+"","MM/dd"));
        // The type label is a fixed string, the same for every entry.
        mHolerMyreplyItemTvType.setText("来一票");
        mHolerMyreplyItemTvContent.setText(data.content);
        mHolerMyreplyItemTvTitle.setText(data.title);
        // A null voteOptions hides the whole options block instead of leaving it blank; the else
        // branch must reset VISIBLE because a reused holder may have been hidden before.
        if(data.voteOptions==null){
            mHolerMyreplyItemTvVoteOptions.setVisibility(View.GONE);
        }else{
            mHolerMyreplyItemTvVoteOptions.setVisibility(View.VISIBLE);
            mHolerMyreplyItemTvVoteOptionsName.setText(data.voteOptions.voteOptionsName);
            // voteNumbers is shown with a percent sign appended, so a value of 40 displays as
            // "40%".
            mHolerMyreplyItemTvVoteNumbers.setText(data.voteOptions.voteNumbers+"%");
        }
        mHolerMyreplyItemTvCommentsNumbers.setText(data.commentsNumbers);
        mHolerMyreplyItemTvVoteTotalNumbers.setText(data.voteTotalNumbers);

    }
}
