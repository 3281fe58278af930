/*
 * Fills the eight view fields of a MyReplyHolder from its inflated layout, and empties them again.
 * bind looks up each id in source through ButterKnife's Finder, which fails when a required id is
 * absent. It then casts the found view to the field's declared type, and the quoted field name
 * only labels that failure. unbind sets every field back to null, so the holder stops referring to
 * the views.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * T may be any MyReplyHolder subtype, so subclasses that keep these package-visible fields can use
 * the same binder.
 */
public class MyReplyHolder$$ViewBinder<T extends MyReplyHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each found view is cast and stored before the
        // next lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
        target.mHolerMyreplyItemTvCreateTime = finder.castView(view, R.id.holer_myreply_item_tv_createTime, "field 'mHolerMyreplyItemTvCreateTime'");
        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
        target.mHolerMyreplyItemTvType = finder.castView(view, R.id.holer_myreply_item_tv_type, "field 'mHolerMyreplyItemTvType'");
        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_username, "field 'mHolerMyreplyItemTvUsername'");
        target.mHolerMyreplyItemTvUsername = finder.castView(view, R.id.holer_myreply_item_tv_username, "field 'mHolerMyreplyItemTvUsername'");
        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_replyorzan, "field 'mHolerMyreplyItemTvReplyorzan'");
        target.mHolerMyreplyItemTvReplyorzan = finder.castView(view, R.id.holer_myreply_item_tv_replyorzan, "field 'mHolerMyreplyItemTvReplyorzan'");
        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_replyContent, "field 'mHolerMyreplyItemTvReplyContent'");
        target.mHolerMyreplyItemTvReplyContent = finder.castView(view, R.id.holer_myreply_item_tv_replyContent, "field 'mHolerMyreplyItemTvReplyContent'");
        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_commentContent, "field 'mHolerMyreplyItemTvCommentContent'");
        target.mHolerMyreplyItemTvCommentContent = finder.castView(view, R.id.holer_myreply_item_tv_commentContent, "field 'mHolerMyreplyItemTvCommentContent'");
        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_title, "field 'mHolerMyreplyItemTvTitle'");
        target.mHolerMyreplyItemTvTitle = finder.castView(view, R.id.holer_myreply_item_tv_title, "field 'mHolerMyreplyItemTvTitle'");
        view = finder.findRequiredView(source, R.id.holer_myreply_item_tv_lv, "field 'mHolerMyreplyItemTvLv'");
        // This id is cast to a LinearLayout, matching the field's type; the other seven are
        // TextViews.
        target.mHolerMyreplyItemTvLv = finder.castView(view, R.id.holer_myreply_item_tv_lv, "field 'mHolerMyreplyItemTvLv'");
    }

    /**
     * Clears the same eight fields that bind sets, so the holder's view references stay null until
     * bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.mHolerMyreplyItemTvCreateTime = null;
        target.mHolerMyreplyItemTvType = null;
        target.mHolerMyreplyItemTvUsername = null;
        target.mHolerMyreplyItemTvReplyorzan = null;
        target.mHolerMyreplyItemTvReplyContent = null;
        target.mHolerMyreplyItemTvCommentContent = null;
        target.mHolerMyreplyItemTvTitle = null;
        target.mHolerMyreplyItemTvLv = null;
    }
}
