/*
 * Binds the seven views of an ActivityMessageDeleteHolder row for ButterKnife, through
 * ButterKnife.bind in that holder's initView. bind looks up each id in the inflated comment layout
 * and assigns the field, and unbind nulls all seven. The field names and ids are the same as in
 * the comment holder's binder, because both holders share the layout.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.RoundAngleImageView;

public  class ActivityMessageDeleteHolder$$ViewBinder<T extends ActivityMessageDeleteHolder> implements ButterKnife.ViewBinder<T>
{
	@Override
	public  void bind(ButterKnife.Finder finder, T target, Object component)
	{
		// findRequiredView throws when the id is not in the layout, and castView throws when the
		// view has a different type. The quoted field name is used in the error message.
		target.mCircleImageView = finder.<CircleImageView>castView((View)finder.findRequiredView(component, R.id.item_topic_detail_comment_avatar, "field 'mCircleImageView'"), R.id.item_topic_detail_comment_avatar, "field 'mCircleImageView'");
		target.mTvUserName = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_interactive_message_comment_user, "field 'mTvUserName'"), R.id.item_interactive_message_comment_user, "field 'mTvUserName'");
		target.mEssayIm = finder.<RoundAngleImageView>castView((View)finder.findRequiredView(component, R.id.item_interactive_message_comment_image, "field 'mEssayIm'"), R.id.item_interactive_message_comment_image, "field 'mEssayIm'");
		target.mTvReply = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_interactive_message_comment_reply, "field 'mTvReply'"), R.id.item_interactive_message_comment_reply, "field 'mTvReply'");
		target.mTvContainer = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_topic_detail_insidecomment_container, "field 'mTvContainer'"), R.id.item_topic_detail_insidecomment_container, "field 'mTvContainer'");
		target.mTvTime = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_interactive_message_comment_time, "field 'mTvTime'"), R.id.item_interactive_message_comment_time, "field 'mTvTime'");
		// The holder relies on tv_empty_bg to show text when there is no usable image.
		target.mTvEmpty = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.tv_empty_bg, "field 'mTvEmpty'"), R.id.tv_empty_bg, "field 'mTvEmpty'");
	}

	@Override
	public  void unbind(T target)
	{
		// After this the holder holds no views, and refreshUI would need a fresh bind before
		// running again.
		target.mCircleImageView = null;
		target.mTvUserName = null;
		target.mEssayIm = null;
		target.mTvReply = null;
		target.mTvContainer = null;
		target.mTvTime = null;
		target.mTvEmpty = null;
	}
}
