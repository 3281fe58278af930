/*
 * Shows one recommended activity: title, image, update time, activity date and address. A tap
 * opens the activity detail. initView inflates the row and binds its fields. refreshUI, which must
 * follow initView, fills the views from the item and attaches a click listener that hands that
 * item to jumpToDetail.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.HotRecommendBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.RoundAngleImageView;

/**
 * 活动推荐条目
 */
public class ActivityRecommendHolder extends BaseHolder<HotRecommendBean.VarEntity.ResultListEntity> {
    @Bind(R.id.recommend_essay_title)
    protected TextView mTvTitle;
    @Bind(R.id.recommend_essay_im)
    protected RoundAngleImageView mEssayIm;
    @Bind(R.id.recommend_time)
    protected TextView mTvTime;
    @Bind(R.id.activity_recommend_time)
    protected TextView mRecommendTime;
    @Bind(R.id.activity_recommend_address)
    protected TextView mAddress;
    public String title;
    private View view;
    /**
     * These hold the raw strings of the item shown last; refreshUI overwrites both on every call.
     */
    private String tvTime = "0";
    private String recommendTime = "0";

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_activity_recommend, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(final HotRecommendBean.VarEntity.ResultListEntity data) {
        if (data != null) {
            // An empty image URL cancels any pending load and clears mEssayIm, so a reused row
            // does not keep its last picture.
            if (!(StringUtils.isEmpty(data.image))) {
                Picasso.with(UIUtils.getContext()).load(data.image).into(mEssayIm);
            } else {
                Picasso.with(UIUtils.getContext()).cancelRequest(mEssayIm);
                mEssayIm.setImageDrawable(null);
            }
            mTvTitle.setText(data.summary);
            tvTime = data.update_time;

            recommendTime = data.optional_para1;
            // The views are reset first, so a recycled row never keeps the previous item's values
            // when the display time or the date parse throws.
            mTvTime.setText("");
            mRecommendTime.setText("");
            // The address is set before the try block, so it is shown even when the time
            // conversions below throw.
            mAddress.setText(data.optional_para3);
            // If formatDisplayTime throws, the date line is never reached. optional_para1 goes
            // through Long.parseLong, so non-numeric text throws NumberFormatException and leaves
            // the date blank.
            try {
                mTvTime.setText(TimeUtils.formatDisplayTime(tvTime));
                if (data.optional_para1 != null) {
                    mRecommendTime.setText(TimeUtil.getDateTimeString(Long.parseLong(recommendTime), "MM-dd"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener is created on each refresh and captures that call's item, so a tap
            // opens the item the row currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    jumpToDetail(data);
                }
            });
        }
    }

    /**
     * Starts ActivityDetailActivity with the item's xid as "aid". The new-task flag lets the start
     * work from a non-Activity context.
     */
    private void jumpToDetail(HotRecommendBean.VarEntity.ResultListEntity data) {
        Intent intent = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
        intent.putExtra("aid", data.xid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UIUtils.getContext().startActivity(intent);
    }
}
