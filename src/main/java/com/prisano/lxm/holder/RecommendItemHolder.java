/*
 * Renders one recommended post: author name, summary, time, two counts, avatar, group logo, and up
 * to three attached images. initView inflates and binds the row. refreshUI copies the text fields,
 * formats the update time and picks an image layout by the number of images, then loads the avatar
 * and logo. Every image load goes through loadIv, which skips null or empty URLs and shows a grey
 * fallback on failure.
 */
package com.prisano.lxm.holder;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.RecommendBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class RecommendItemHolder extends BaseHolder<RecommendBean.RecommendItem> {


    @Bind(R.id.topic_list_level)
    protected ImageView mIvLevel;

    @Bind(R.id.topic_list_sign)
    protected ImageView mIvSign;

    @Bind(R.id.topic_list_avatar)
    protected ImageView mIvAvatar;

    @Bind(R.id.topic_list_name)
    protected TextView mTvName;

    @Bind(R.id.topic_list_content)
    protected TextView mTvContent;

    @Bind(R.id.topic_list_image_ll)
    protected LinearLayout mImageContainer;

    @Bind(R.id.topic_list_image1)
    protected ImageView mIv1;

    @Bind(R.id.topic_list_image2)
    protected ImageView mIv2;

    @Bind(R.id.topic_list_image3)
    protected ImageView mIv3;

    @Bind(R.id.topic_list_image_big)
    protected ImageView mIvBig;

    @Bind(R.id.topic_list_time)
    protected TextView mTvTime;

    @Bind(R.id.topic_list_zan_count)
    protected TextView mTvZanCount;

    @Bind(R.id.topic_list_pinglun_count)
    protected TextView mTvPingCount;

    private View view;


    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.topic_item_topic, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(RecommendBean.RecommendItem data) {
        mTvName.setText(data.username);
        mTvContent.setText(data.summary);
        mTvPingCount.setText(data.replies);
        mTvZanCount.setText(data.likes);
        mTvTime.setText(TimeUtils.formatDisplayTime(data.update_time, "yyyy-MM-dd HH:mm"));
        // The image layout depends on the count. None hides both image areas. One uses only the
        // large view. Two fills the first two thumbnails and hides the third. Three or more fill
        // the three thumbnails and ignore the rest, so five images load indices 0, 1 and 2. Each
        // branch sets the visibilities it relies on because a reused row may still carry the
        // previous item's state. lst_image must not be null.
        if (data.lst_image.size() == 0) {
            mIvBig.setVisibility(View.GONE);
            mImageContainer.setVisibility(View.GONE);
        } else if (data.lst_image.size() == 1) {
            mIvBig.setVisibility(View.VISIBLE);
            mImageContainer.setVisibility(View.GONE);
            loadIv(data.lst_image.get(0), mIvBig);
        } else if (data.lst_image.size() == 2) {
            mIvBig.setVisibility(View.GONE);
            mImageContainer.setVisibility(View.VISIBLE);
            loadIv(data.lst_image.get(0), mIv1);
            loadIv(data.lst_image.get(1), mIv2);
            mIv3.setVisibility(View.GONE);
        } else if (data.lst_image.size() >= 3) {
            mIvBig.setVisibility(View.GONE);
            mImageContainer.setVisibility(View.VISIBLE);
            loadIv(data.lst_image.get(0), mIv1);
            loadIv(data.lst_image.get(1), mIv2);
            mIv3.setVisibility(View.VISIBLE);
            loadIv(data.lst_image.get(2), mIv3);
        }

        // When the avatar or logo URL is null or empty, no load runs, so the view keeps the image
        // it showed before.
        loadIv(data.avatar, mIvAvatar);
        loadIv(data.user_group_logo, mIvLevel);
    }

    /**
     * Does nothing for a null or empty url, which leaves iv's current drawable in place. Otherwise
     * it trims the url before loading. The weak reference is read back at once while iv is still
     * held as a parameter, so get returns iv itself.
     */
    private void loadIv(String url, ImageView iv) {
        if (url != null && !TextUtils.isEmpty(url)) {
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(iv);
            // grey fill when the image fails to load
            Picasso.with(UIUtils.getContext()).load(url.trim()).error(new ColorDrawable(Color.parseColor("#DCDCDC"))).into(weakReference.get());
        }
    }
}
