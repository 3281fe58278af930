/*
 * Binds the seven views of the essay-comment row onto EssaycommentHolder's fields and clears them
 * again. ButterKnife.bind(this, mView) in EssaycommentHolder.initView locates this class by name
 * and calls bind with the inflated row as source, and unbind nulls the same seven fields. The ids
 * match those of the activity-comment binder except that title, joineds and joins are left out, so
 * the essay layout needs only these seven.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class EssaycommentHolder$$ViewBinder<T extends EssaycommentHolder> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

      View view;
                // A missing id makes findRequiredView throw IllegalStateException with the field
                // description in its message. A layout change therefore surfaces as soon as the
                // row is first inflated and bound.
                view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
                target.mHolerMyreplyItemTvCreateTime = finder.castView(view, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");

                view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
                target.mHolerMyreplyItemTvType = finder.castView(view, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");

                view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_content, "field 'mHolerMyreplyItemTvContent'");
                target.mHolerMyreplyItemTvContent = finder.castView(view, R.id.holer_myreply_item_tv_content, "field 'mHolerMyreplyItemTvContent'");

                view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_cover_img, "field 'mHolerMyreplyItemTvCoverImg'");
                // cover_img is cast to ImageView; castView throws IllegalStateException if the
                // view at that id is of another class.
                target.mHolerMyreplyItemTvCoverImg = finder.castView(view, R.id.holer_myreply_item_tv_cover_img, "field 'mHolerMyreplyItemTvCoverImg'");

        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_replies, "field 'mHolerMyreplyItemTvReplies'");
        target.mHolerMyreplyItemTvReplies = finder.castView(view, R.id.holer_myreply_item_tv_replies, "field 'mHolerMyreplyItemTvReplies'");

        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_likes, "field 'mHolerMyreplyItemTvLikes'");
        target.mHolerMyreplyItemTvLikes = finder.castView(view, R.id.holer_myreply_item_tv_likes, "field 'mHolerMyreplyItemTvLikes'");

        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_lv, "field 'mHolerMyreplyItemTvLv'");
        // lv is cast to RelativeLayout to match the holder's field type.
        target.mHolerMyreplyItemTvLv = finder.castView(view, R.id.holer_myreply_item_tv_lv, "field 'mHolerMyreplyItemTvLv'");

    }

    @Override
    public void unbind(T target) {
        // Nulls exactly the fields set in bind, so the holder drops its view references. refreshUI
        // would then fail on a null field until bind runs again.
        target.mHolerMyreplyItemTvCreateTime = null;
        target.mHolerMyreplyItemTvType = null;
        target.mHolerMyreplyItemTvContent = null;
        target.mHolerMyreplyItemTvCoverImg = null;
        target.mHolerMyreplyItemTvReplies = null;
        target.mHolerMyreplyItemTvLikes = null;
        target.mHolerMyreplyItemTvLv = null;

    }
}
