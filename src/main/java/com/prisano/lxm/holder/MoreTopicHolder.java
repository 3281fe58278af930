/*
 * Renders one topic group in a list: thumbnail, title, introduction, and counts of posts and
 * views. initView inflates the row layout and binds the annotated fields. refreshUI then writes an
 * item's values into those views. It builds the title and the two counts as small HTML fragments
 * so that the markers and numbers show in colour.
 */
package com.prisano.lxm.holder;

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
import com.prisano.lxm.bean.MoreTopicBean;
import com.prisano.lxm.util.UIUtils;

public class MoreTopicHolder extends BaseHolder<MoreTopicBean.MoreTopicItem> {

    @Bind(R.id.item_topic_list_thumnail_ImageView)
    protected ImageView mIvImg;

    @Bind(R.id.item_topic_list_title_TextView)
    protected TextView mTvTitle;

    @Bind(R.id.item_topic_list_discuss_TextView)
    protected TextView mTvDiscuss;

    @Bind(R.id.item_topic_list_read_TextView)
    protected TextView mTvReadCount;

    @Bind(R.id.item_topic_list_content_TextView)
    protected TextView mTvContent;

    private View view;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_more_topic, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(MoreTopicBean.MoreTopicItem data) {

        // The logo loads only when it has non-blank text. Otherwise the image view keeps whatever
        // it showed before.
        if (data.group_logo != null && !TextUtils.isEmpty(data.group_logo.trim())) {
            Picasso.with(UIUtils.getContext()).load(data.group_logo).into(mIvImg);
        }

        // Puts the group name between two coloured # markers; for example, a name Health renders
        // as "# Health #". A null name is concatenated as the text null.
        mTvTitle.setText(Html.fromHtml("<font color=\"#3DAEB9\"># </font>" + data.group_name + " <font color=\"#6fa5be\"> #</font>"));

        mTvContent.setText(data.introduction);

        // Only the count sits inside the font tag, so the suffix text after it keeps the view's
        // default colour.
        mTvDiscuss.setText(Html.fromHtml("<font color=\"#3DAEB9\">" + data.posts + "</font>讨论"));

        mTvReadCount.setText(Html.fromHtml("<font color=\"#3DAEB9\">" + data.views + "</font>阅读"));

    }
}
