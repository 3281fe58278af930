/*
 * Shows one topic an astrologer has published: the summary text, an optional cover image, the
 * creation time and a divider whose height depends on whether the image is shown. initView
 * inflates the layout once and binds the fields. refreshUI fills them from an AstrologerPublished
 * item and makes the whole row open the topic detail screen by its ttid.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QueryAstrologerDetailBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

public class AstrologerTopicHolder extends BaseHolder<QueryAstrologerDetailBean.AstrologerPublished> {
    @Bind(R.id.topic_image)
    ImageView topicIv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.view_2)
    View lineView;

    View mView;

    @Override
    protected View initView() {
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.holder_astrologer_topic, null);
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final QueryAstrologerDetailBean.AstrologerPublished data) {
        if (data != null) {
            if (!StringUtils.isEmpty(data.summary)) {
                titleTv.setText(data.summary);
            } else {
                // The text is cleared explicitly so that a reused row does not keep showing an
                // earlier summary.
                titleTv.setText("");
            }

            // The cast assumes lineView sits inside a RelativeLayout. Its height is then set to
            // match the content being shown.
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            if (!StringUtils.isEmpty(data.cover_img)) {
                topicIv.setVisibility(View.VISIBLE);
                // The cover is resized to 500x250 and centre-cropped, and the divider is made
                // 195dp tall. Without a cover, the divider is 40dp.
                Picasso.with(UIUtils.getContext()).load(data.cover_img).resize(500, 250).centerCrop().into(topicIv);
                linearParams.height = (int) UIUtils.dp2px(195F);
                lineView.setLayoutParams(linearParams);
            } else {
                topicIv.setVisibility(View.GONE);
                // The placeholder is loaded even though the image view has just been hidden.
                Picasso.with(UIUtils.getContext()).load(R.mipmap.pic_laiyipiao).into(topicIv);
                linearParams.height = (int) UIUtils.dp2px(40F);
                lineView.setLayoutParams(linearParams);
            }
            // createTime is passed to TimeUtils as a decimal string, which formats it for display.
            timeTv.setText(TimeUtils.formatDisplayToTime(Long.toString(data.createTime)));
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳到普通话题详情
                    Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                    intent.putExtra("ttid", data.ttid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }
            });
        }

    }
}
