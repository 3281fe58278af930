/*
 * Binds the seven views of an ActivityMessageCommentHolder row for ButterKnife. That holder's
 * initView reaches this binder through ButterKnife.bind. bind fills each field from its id, and
 * unbind sets all seven back to null. The ids match those in ActivityMessageDeleteHolder's binder
 * because both holders inflate item_interactive_message_comment.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.RoundAngleImageView;

public  class ActivityMessageCommentHolder$$ViewBinder<T extends ActivityMessageCommentHolder> implements ButterKnife.ViewBinder<T>
{
	@Override
	public  void bind(ButterKnife.Finder finder, T target, Object component)
	{
		// Each lookup throws when the id is missing from the inflated layout or the view is not
		// the field's type. The quoted field name appears in that error.
		target.mCircleImageView = finder.<CircleImageView>castView((View)finder.findRequiredView(component, R.id.item_topic_detail_comment_avatar, "field 'mCircleImageView'"), R.id.item_topic_detail_comment_avatar, "field 'mCircleImageView'");
		target.mTvUserName = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_interactive_message_comment_user, "field 'mTvUserName'"), R.id.item_interactive_message_comment_user, "field 'mTvUserName'");
		target.mEssayIm = finder.<RoundAngleImageView>castView((View)finder.findRequiredView(component, R.id.item_interactive_message_comment_image, "field 'mEssayIm'"), R.id.item_interactive_message_comment_image, "field 'mEssayIm'");
		target.mTvReply = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_interactive_message_comment_reply, "field 'mTvReply'"), R.id.item_interactive_message_comment_reply, "field 'mTvReply'");
		target.mTvContainer = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_topic_detail_insidecomment_container, "field 'mTvContainer'"), R.id.item_topic_detail_insidecomment_container, "field 'mTvContainer'");
		target.mTvTime = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_interactive_message_comment_time, "field 'mTvTime'"), R.id.item_interactive_message_comment_time, "field 'mTvTime'");
		// tv_empty_bg must exist in the layout too; the holder shows it in place of the image when
		// no image applies.
		target.mTvEmpty = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.tv_empty_bg, "field 'mTvEmpty'"), R.id.tv_empty_bg, "field 'mTvEmpty'");
	}

	@Override
	public  void unbind(T target)
	{
		// Once every field is cleared, refreshUI cannot run until the views are bound again.
		target.mCircleImageView = null;
		target.mTvUserName = null;
		target.mEssayIm = null;
		target.mTvReply = null;
		target.mTvContainer = null;
		target.mTvTime = null;
		target.mTvEmpty = null;
	}
}
