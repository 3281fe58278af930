/*
 * Fills the fourteen view fields of a topic list row and clears them again. bind resolves each id
 * in the source view with findRequiredView, which fails with the quoted field name in its message
 * if the view is missing. castView then checks the view's type before the field is assigned.
 * unbind sets every one of those fields back to null, so the holder no longer refers to the row's
 * views.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class TopicItemHolder$$ViewBinder<T extends TopicItemHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object TopicItemHolder passes to ButterKnife.bind, its freshly inflated row
     * view. The single view variable is reused for every lookup, and a missing id stops binding at
     * that field.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        // View方式
        View view;
        // The level and sign icons come first, then the avatar, which is cast to CircleImageView.
        // The layout must therefore use that class for this id, or castView fails.
        view = finder.findRequiredView(source, R.id.topic_list_level,
                "field 'mIvLevel'");
        target.mIvLevel = (ImageView) finder.castView(view, R.id.topic_list_level,
                "field 'mIvLevel'");
        view = finder.findRequiredView(source, R.id.topic_list_sign,
                "field 'mIvSign'");
        target.mIvSign = (ImageView) finder.castView(view, R.id.topic_list_sign,
                "field 'mIvSign'");
        view = finder.findRequiredView(source, R.id.topic_list_avatar,
                "field 'mIvAvatar'");
        target.mIvAvatar = (CircleImageView) finder.castView(view, R.id.topic_list_avatar,
                "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.topic_list_name,
                "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.topic_list_name,
                "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.topic_list_content,
                "field 'mTvContent'");
        target.mTvContent = (TextView) finder.castView(view, R.id.topic_list_content,
                "field 'mTvContent'");
        // Binds the thumbnail row container, its three images and the single large image.
        // TopicItemHolder chooses between the row and the large image by how many urls a topic
        // has.
        view = finder.findRequiredView(source, R.id.topic_list_image_ll,
                "field 'mImageContainer'");
        target.mImageContainer = (LinearLayout) finder.castView(view, R.id.topic_list_image_ll,
                "field 'mImageContainer'");
        view = finder.findRequiredView(source, R.id.topic_list_image1,
                "field 'mIv1'");
        target.mIv1 = (ImageView) finder.castView(view, R.id.topic_list_image1,
                "field 'mIv1'");
        view = finder.findRequiredView(source, R.id.topic_list_image2,
                "field 'mIv2'");
        target.mIv2 = (ImageView) finder.castView(view, R.id.topic_list_image2,
                "field 'mIv2'");
        view = finder.findRequiredView(source, R.id.topic_list_image3,
                "field 'mIv3'");
        target.mIv3 = (ImageView) finder.castView(view, R.id.topic_list_image3,
                "field 'mIv3'");
        view = finder.findRequiredView(source, R.id.topic_list_image_big,
                "field 'mIvBig'");
        target.mIvBig = (ImageView) finder.castView(view, R.id.topic_list_image_big,
                "field 'mIvBig'");
        // Binds the time, like count, reply count and share views, which TopicItemHolder fills
        // with text and uses as click targets.
        view = finder.findRequiredView(source, R.id.topic_list_time,
                "field 'mTvTime'");
        target.mTvTime = (TextView) finder.castView(view, R.id.topic_list_time,
                "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.topic_list_zan_count,
                "field 'mTvZanCount'");
        target.mTvZanCount = (TextView) finder.castView(view, R.id.topic_list_zan_count,
                "field 'mTvZanCount'");
        view = finder.findRequiredView(source, R.id.topic_list_pinglun_count,
                "field 'mTvPingCount'");
        target.mTvPingCount = (TextView) finder.castView(view, R.id.topic_list_pinglun_count,
                "field 'mTvPingCount'");
        view = finder.findRequiredView(source, R.id.topic_item_share,
                "field 'mTvShare'");
        target.mTvShare = (TextView) finder.castView(view, R.id.topic_item_share,
                "field 'mTvShare'");
    }

    /**
     * After these fields are cleared, any later refreshUI on the holder would reach null views
     * until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mIvLevel = null;
        target.mIvSign = null;
        target.mIvAvatar = null;
        target.mTvName = null;
        target.mTvContent = null;
        target.mImageContainer = null;
        target.mIv1 = null;
        target.mIv2 = null;
        target.mIv3 = null;
        target.mIvBig = null;
        target.mTvTime = null;
        target.mTvZanCount = null;
        target.mTvPingCount = null;
        target.mTvShare = null;
    }
}
