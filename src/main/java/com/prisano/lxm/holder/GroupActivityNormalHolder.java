/*
 * Renders a recommended group activity as a card with no click handling, showing cover image,
 * interest count, title, address and start time. initView inflates and binds the layout that
 * refreshUI then fills, so initView must run first.
 */
package com.prisano.lxm.holder;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.GroupBean;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GroupActivityNormalHolder extends BaseHolder<GroupBean.GroupActivityRecommend> {
    @Bind(R.id.group_activity_bg)
    protected ImageView mIvBg;
    @Bind(R.id.group_activity_count)
    protected TextView mTvCount;
    @Bind(R.id.group_activity_content)
    protected TextView mTvContent;
    @Bind(R.id.group_activity_time)
    protected TextView mTvTime;
    @Bind(R.id.group_activity_normal_location)
    protected TextView mTvLocation;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_group_activity_normal, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(GroupBean.GroupActivityRecommend data) {
        // fit() scales the cover to the view's size and RGB_565 decoding uses half the memory per
        // pixel of ARGB_8888; a null or empty coverImg leaves the image unchanged.
        if (data.coverImg != null && !TextUtils.isEmpty(data.coverImg)) {
            SoftReference<ImageView> softReference = new SoftReference<>(mIvBg);
            Picasso.with(UIUtils.getContext())
                    .load(data.coverImg)
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(softReference.get());
        }

        // joins appears in teal before the grey suffix, so a value of 5 gives a teal 5 and then
        // the suffix.
        String textStr1 = "<font color=\"#70C5C8\">"+ data.joins+"</font>";
        String textStr2 = "<font color=\"#8D8D8D\">人想参加</font>";
        mTvCount.setText(Html.fromHtml(textStr1+ textStr2));
        mTvContent.setText(data.title);
        mTvLocation.setText(data.address);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd/HH:mm");
        // startTime must be an epoch-millisecond string; a null or non-numeric value makes
        // Long.parseLong throw.
        String s = format.format(new Date(Long.parseLong(data.startTime)));
        mTvTime.setText(s);
    }
}
