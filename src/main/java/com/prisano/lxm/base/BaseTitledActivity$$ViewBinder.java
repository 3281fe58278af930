package com.prisano.lxm.base;

import android.support.v7.widget.CardView;
import android.view.View;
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

public class BaseTitledActivity$$ViewBinder<T extends BaseTitledActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws if the layout lacks the id, and castView throws if the view has
     * another type. A layout used with this class must contain every id listed here, with matching
     * view types.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        ((BaseTitledActivity) target).totalView = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, (int) R.id.totalView, "field 'totalView'"), (int) R.id.totalView, "field 'totalView'");
        ((BaseTitledActivity) target).failLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, (int) R.id.fail_layout, "field 'failLayout'"), (int) R.id.fail_layout, "field 'failLayout'");
        ((BaseTitledActivity) target).mLoading = (AdhesionHorizontalLoader) finder.castView((View) finder.findRequiredView(source, (int) R.id.base_loading, "field 'mLoading'"), (int) R.id.base_loading, "field 'mLoading'");
        ((BaseTitledActivity) target).mIvReturn = (ImageView) finder.castView((View) finder.findRequiredView(source, (int) R.id.iv_common_title, "field 'mIvReturn'"), (int) R.id.iv_common_title, "field 'mIvReturn'");
        ((BaseTitledActivity) target).mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, (int) R.id.tv_common_title, "field 'mTvTitle'"), (int) R.id.tv_common_title, "field 'mTvTitle'");
        ((BaseTitledActivity) target).mContent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, (int) R.id.base_activity_content, "field 'mContent'"), (int) R.id.base_activity_content, "field 'mContent'");
        ((BaseTitledActivity) target).mBtn = (CardView) finder.castView((View) finder.findRequiredView(source, (int) R.id.order_now, "field 'mBtn'"), (int) R.id.order_now, "field 'mBtn'");
        ((BaseTitledActivity) target).mBottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, (int) R.id.base_titled_bottom, "field 'mBottom'"), (int) R.id.base_titled_bottom, "field 'mBottom'");
        ((BaseTitledActivity) target).mTvZan = (TextView) finder.castView((View) finder.findRequiredView(source, (int) R.id.topic_detail_zan_count, "field 'mTvZan'"), (int) R.id.topic_detail_zan_count, "field 'mTvZan'");
        ((BaseTitledActivity) target).mTvComment = (TextView) finder.castView((View) finder.findRequiredView(source, (int) R.id.topic_detail_comment_count, "field 'mTvComment'"), (int) R.id.topic_detail_comment_count, "field 'mTvComment'");
        ((BaseTitledActivity) target).mTvShare = (TextView) finder.castView((View) finder.findRequiredView(source, (int) R.id.topic_detail_share, "field 'mTvShare'"), (int) R.id.topic_detail_share, "field 'mTvShare'");
        ((BaseTitledActivity) target).mTvShouCang = (TextView) finder.castView((View) finder.findRequiredView(source, (int) R.id.topic_detail_shoucang, "field 'mTvShouCang'"), (int) R.id.topic_detail_shoucang, "field 'mTvShouCang'");
        ((BaseTitledActivity) target).mRlZan = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, (int) R.id.topic_detail_zan_rl, "field 'mRlZan'"), (int) R.id.topic_detail_zan_rl, "field 'mRlZan'");
        ((BaseTitledActivity) target).mRlComment = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, (int) R.id.topic_detail_comment_rl, "field 'mRlComment'"), (int) R.id.topic_detail_comment_rl, "field 'mRlComment'");
        ((BaseTitledActivity) target).mRlShare = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, (int) R.id.topic_detail_share_rl, "field 'mRlShare'"), (int) R.id.topic_detail_share_rl, "field 'mRlShare'");
        ((BaseTitledActivity) target).mRlShouCang = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, (int) R.id.topic_detail_shoucang_rl, "field 'mRlShouCang'"), (int) R.id.topic_detail_shoucang_rl, "field 'mRlShouCang'");
        ((BaseTitledActivity) target).mIvShowEmoji = (ImageView) finder.castView((View) finder.findRequiredView(source, (int) R.id.thread_expression_ImageView, "field 'mIvShowEmoji'"), (int) R.id.thread_expression_ImageView, "field 'mIvShowEmoji'");
        ((BaseTitledActivity) target).mEtContent = (EditText) finder.castView((View) finder.findRequiredView(source, (int) R.id.base_title_content_et, "field 'mEtContent'"), (int) R.id.base_title_content_et, "field 'mEtContent'");
        ((BaseTitledActivity) target).mBtnSend = (Button) finder.castView((View) finder.findRequiredView(source, (int) R.id.thread_comments_Button, "field 'mBtnSend'"), (int) R.id.thread_comments_Button, "field 'mBtnSend'");
        ((BaseTitledActivity) target).mCommentContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, (int) R.id.comment_ll, "field 'mCommentContainer'"), (int) R.id.comment_ll, "field 'mCommentContainer'");
        // mEmoji is declared as a plain View, so it needs no cast.
        target.mEmoji = (View) finder.findRequiredView(source, (int) R.id.face_Panel_View, "field 'mEmoji'");
        ((BaseTitledActivity) target).mIvHelp = (ImageView) finder.castView((View) finder.findRequiredView(source, (int) R.id.help, "field 'mIvHelp'"), (int) R.id.help, "field 'mIvHelp'");
        ((BaseTitledActivity) target).writeIv = (ImageView) finder.castView((View) finder.findRequiredView(source, (int) R.id.writeIv, "field 'writeIv'"), (int) R.id.writeIv, "field 'writeIv'");
    }

    /**
     * Sets every bound field back to null. Calling a view method on these fields after unbind
     * throws NullPointerException.
     */
    @Override
    public void unbind(T target) {
        ((BaseTitledActivity) target).totalView = null;
        ((BaseTitledActivity) target).failLayout = null;
        ((BaseTitledActivity) target).mLoading = null;
        ((BaseTitledActivity) target).mIvReturn = null;
        ((BaseTitledActivity) target).mTvTitle = null;
        ((BaseTitledActivity) target).mContent = null;
        ((BaseTitledActivity) target).mBtn = null;
        ((BaseTitledActivity) target).mBottom = null;
        ((BaseTitledActivity) target).mTvZan = null;
        ((BaseTitledActivity) target).mTvComment = null;
        ((BaseTitledActivity) target).mTvShare = null;
        ((BaseTitledActivity) target).mTvShouCang = null;
        ((BaseTitledActivity) target).mRlZan = null;
        ((BaseTitledActivity) target).mRlComment = null;
        ((BaseTitledActivity) target).mRlShare = null;
        ((BaseTitledActivity) target).mRlShouCang = null;
        ((BaseTitledActivity) target).mIvShowEmoji = null;
        ((BaseTitledActivity) target).mEtContent = null;
        ((BaseTitledActivity) target).mBtnSend = null;
        ((BaseTitledActivity) target).mCommentContainer = null;
        // Clears the emoji panel field, the one view set in bind without castView.
        target.mEmoji = null;
        ((BaseTitledActivity) target).mIvHelp = null;
        ((BaseTitledActivity) target).writeIv = null;
    }
}
