/*
 * Binds BaseTitledActivity's view fields: bind finds each required view by resource id in source,
 * casts it to the field's declared type and assigns it, and unbind sets the same twenty-three
 * fields back to null. ButterKnife.bind(this) in the activity's onCreate reaches bind after
 * setContentView, so every id listed here must exist in that layout. The quoted field name is
 * passed along only to describe the field in the exception ButterKnife raises for a missing or
 * mistyped view.
 */
package com.prisano.lxm.base;

import android.support.v7.widget.CardView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.progress.AdhesionHorizontalLoader;

/**
 * The binder sits in BaseTitledActivity's package, so it can assign package-private fields such as
 * failLayout and mLoading as well as the protected and public ones.
 */
public class BaseTitledActivity$$ViewBinder<T extends BaseTitledActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * For an activity target, source is the activity itself and the finder searches its window for
     * each id. Every lookup is required, so a layout missing one of these ids makes bind throw at
     * that field rather than leave it null, and the fields after it are not assigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.totalView = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.totalView, "field 'totalView'"), R.id.totalView, "field 'totalView'");
        target.failLayout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.fail_layout, "field 'failLayout'"), R.id.fail_layout, "field 'failLayout'");
        // mLoading has the custom AdhesionHorizontalLoader type, so castView throws if the layout
        // puts a different kind of view at base_loading.
        target.mLoading = (AdhesionHorizontalLoader) finder.castView(finder.findRequiredView(source, R.id.base_loading, "field 'mLoading'"), R.id.base_loading, "field 'mLoading'");
        target.mIvReturn = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_common_title, "field 'mIvReturn'"), R.id.iv_common_title, "field 'mIvReturn'");
        target.mTvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_common_title, "field 'mTvTitle'"), R.id.tv_common_title, "field 'mTvTitle'");
        target.mContent = (FrameLayout) finder.castView(finder.findRequiredView(source, R.id.base_activity_content, "field 'mContent'"), R.id.base_activity_content, "field 'mContent'");
        target.mBtn = (CardView) finder.castView(finder.findRequiredView(source, R.id.order_now, "field 'mBtn'"), R.id.order_now, "field 'mBtn'");
        target.mBottom = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.base_titled_bottom, "field 'mBottom'"), R.id.base_titled_bottom, "field 'mBottom'");
        target.mTvZan = (TextView) finder.castView(finder.findRequiredView(source, R.id.topic_detail_zan_count, "field 'mTvZan'"), R.id.topic_detail_zan_count, "field 'mTvZan'");
        target.mTvComment = (TextView) finder.castView(finder.findRequiredView(source, R.id.topic_detail_comment_count, "field 'mTvComment'"), R.id.topic_detail_comment_count, "field 'mTvComment'");
        target.mTvShare = (TextView) finder.castView(finder.findRequiredView(source, R.id.topic_detail_share, "field 'mTvShare'"), R.id.topic_detail_share, "field 'mTvShare'");
        target.mTvShouCang = (TextView) finder.castView(finder.findRequiredView(source, R.id.topic_detail_shoucang, "field 'mTvShouCang'"), R.id.topic_detail_shoucang, "field 'mTvShouCang'");
        target.mRlZan = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.topic_detail_zan_rl, "field 'mRlZan'"), R.id.topic_detail_zan_rl, "field 'mRlZan'");
        target.mRlComment = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.topic_detail_comment_rl, "field 'mRlComment'"), R.id.topic_detail_comment_rl, "field 'mRlComment'");
        target.mRlShare = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.topic_detail_share_rl, "field 'mRlShare'"), R.id.topic_detail_share_rl, "field 'mRlShare'");
        target.mRlShouCang = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.topic_detail_shoucang_rl, "field 'mRlShouCang'"), R.id.topic_detail_shoucang_rl, "field 'mRlShouCang'");
        target.mIvShowEmoji = (ImageView) finder.castView(finder.findRequiredView(source, R.id.thread_expression_ImageView, "field 'mIvShowEmoji'"), R.id.thread_expression_ImageView, "field 'mIvShowEmoji'");
        target.mEtContent = (EditText) finder.castView(finder.findRequiredView(source, R.id.base_title_content_et, "field 'mEtContent'"), R.id.base_title_content_et, "field 'mEtContent'");
        target.mBtnSend = (Button) finder.castView(finder.findRequiredView(source, R.id.thread_comments_Button, "field 'mBtnSend'"), R.id.thread_comments_Button, "field 'mBtnSend'");
        target.mCommentContainer = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.comment_ll, "field 'mCommentContainer'"), R.id.comment_ll, "field 'mCommentContainer'");
        // mEmoji is declared as a plain View, so the found view is assigned without castView.
        target.mEmoji = finder.findRequiredView(source, R.id.face_Panel_View, "field 'mEmoji'");
        target.mIvHelp = (ImageView) finder.castView(finder.findRequiredView(source, R.id.help, "field 'mIvHelp'"), R.id.help, "field 'mIvHelp'");
        target.writeIv = (ImageView) finder.castView(finder.findRequiredView(source, R.id.writeIv, "field 'writeIv'"), R.id.writeIv, "field 'writeIv'");
    }

    /**
     * Clears every field that bind set so the activity stops holding its views; code that reads
     * these fields after unbind gets null.
     */
    @Override
    public void unbind(T target) {
        target.totalView = null;
        target.failLayout = null;
        target.mLoading = null;
        target.mIvReturn = null;
        target.mTvTitle = null;
        target.mContent = null;
        target.mBtn = null;
        target.mBottom = null;
        target.mTvZan = null;
        target.mTvComment = null;
        target.mTvShare = null;
        target.mTvShouCang = null;
        target.mRlZan = null;
        target.mRlComment = null;
        target.mRlShare = null;
        target.mRlShouCang = null;
        target.mIvShowEmoji = null;
        target.mEtContent = null;
        target.mBtnSend = null;
        target.mCommentContainer = null;
        target.mEmoji = null;
        target.mIvHelp = null;
        target.writeIv = null;
    }
}
