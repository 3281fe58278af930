/*
 * Shows one ActivityBean.ActivityItem in a list row. initView inflates item_activity and binds its
 * views, then refreshUI writes the item's cover, counts, title, summary and date range into them.
 * refreshUI only works on the bound fields, so initView must have run first.
 */
package com.prisano.lxm.holder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.DateUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.ActivityBean;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class ActivityHolder extends BaseHolder<ActivityBean.ActivityItem> {

    @Bind(R.id.item_activity_cove_ImageView)
    protected ImageView mIvCover;

    /* 标题 */
    @Bind(R.id.item_activity_title_TextView)
    protected TextView mTvTitle;

    /* 内容 */
    @Bind(R.id.item_activity_content_TextView)
    protected TextView mTvContent;

    /* 活动时间 */
    @Bind(R.id.item_activity_time_TextView)
    protected TextView mTvTime;

    /* 加入 */
    @Bind(R.id.item_activity_join_TextView)
    protected TextView mTvJioned;

    @Bind(R.id.item_activity_inclined_join_TextView)
    protected TextView mTvToJoin;

    @Override
    protected View initView() {
        // The layout is inflated with no parent, so the root's layout attributes are not applied
        // here.
        View view = View.inflate(UIUtils.getContext(), R.layout.item_activity, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(ActivityBean.ActivityItem data) {


        // The cover is loaded only when the URL is non-null and not blank after trimming. fit()
        // makes Picasso wait for the view's size and scale the image to it.
        if (data.cover_img != null && !TextUtils.isEmpty(data.cover_img.trim())) {
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(mIvCover);
            Picasso.with(UIUtils.getContext()).load(data.cover_img.trim()).fit().into(weakReference.get());
        }

        mTvJioned.setText(data.joineds + "人已参加");
        mTvContent.setText(data.summary);
        mTvTitle.setText(data.title);
        // start_time and end_time must be numeric strings. Long.parseLong throws
        // NumberFormatException on anything else, which stops refreshUI before the time and join
        // lines are set.
        String startTime = DateUtil.formatDateTime(Long.parseLong(data.start_time), "yyyy-MM-dd HH:mm", "MM.dd");
        String endTime = DateUtil.formatDateTime(Long.parseLong(data.end_time), "yyyy-MM-dd HH:mm", "MM.dd");

        // Html.fromHtml turns the font tags into spans, so only the date range is black after the
        // plain label. On the next line only the number is teal: joins 12 gives a teal 12 followed
        // by the wants-to-join text.
        mTvTime.setText(Html.fromHtml("活动时间 " + "<font color=\"#000000\">" + startTime + "-" + endTime + "</font>"));
        mTvToJoin.setText(Html.fromHtml("<font color=\"#3DAEB9\">" + data.joins + "</font>" + "人想参加"));
    }
}
