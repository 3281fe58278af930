/*
 * Renders one recommended item. initView inflates the row and binds its views, and refreshUI loads
 * the cover image, summary, update time and a start time or status label, then makes the whole row
 * clickable. The inflated root is kept in view so refreshUI can attach the click listener, which
 * means initView must run first. A null item leaves the row as it was.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.HotRecommendBean;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.RoundAngleImageView;

public class SpecialRecommendHolder extends BaseHolder<HotRecommendBean.VarEntity.ResultListEntity> {
    /**
     * Holds the last non-null item passed to refreshUI.
     */
    private HotRecommendBean.VarEntity.ResultListEntity mData;
    private View view;

    @Bind(R.id.recommend_essay_title)
    protected TextView mTvTitle;
    @Bind(R.id.recommend_essay_im)
    protected RoundAngleImageView mEssayIm;
    @Bind(R.id.recommend_time)
    protected TextView mTvTime;
    @Bind(R.id.special_recommend_time)
    protected TextView mRecommendTime;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_special_recommend, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(HotRecommendBean.VarEntity.ResultListEntity data) {
        if (data != null) {
            mData = data;
            // With an image URL, Picasso loads it into the view. Without one, any pending request
            // is cancelled and the drawable cleared, so a reused row neither keeps nor later
            // receives the previous item's picture.
            if (!StringUtil.isEmpty(data.image)) {
                Picasso.with(UIUtils.getContext()).load(data.image).into(mEssayIm);
            } else {
                Picasso.with(UIUtils.getContext()).cancelRequest(mEssayIm);
                mEssayIm.setImageDrawable(null);
            }

            mTvTitle.setText(data.summary);
            mTvTime.setText(TimeUtils.formatDisplayTime(data.update_time));

            // optional_para1 is either a status label, which is shown as is, or a millisecond
            // offset from now. For example, "3600000" shows a time one hour ahead as "MM-dd
            // HH:mm". An empty value shows nothing; any other non-numeric value throws.
            if ("已结束".equals(data.optional_para1)) {
                mRecommendTime.setText("已结束");
            } else if ("正在直播中".equals(data.optional_para1)) {
                mRecommendTime.setText("正在直播中");
            } else if (StringUtil.isEmpty(data.optional_para1)) {
                mRecommendTime.setText("");
            } else {
                long time = System.currentTimeMillis() + Long.parseLong(data.optional_para1);
                mRecommendTime.setText(TimeUtil.getDateTimeString(time, "MM-dd HH:mm") + " 节目即将开始");
            }

            // Each refresh sets a new listener, which replaces the one from the previous item.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToChatRoom();
                }
            });
        }
    }

    /**
     * Shows a toast asking the user to check the network connection when none is available.
     */
    private void jumpToChatRoom() {
        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
            ToastUtil.show(UIUtils.getContext(), "亲,请检查网络是否连接");
        }
    }
}
