/*
 * Binds the six views of an ActivityHolder row for ButterKnife. ActivityHolder.initView calls
 * ButterKnife.bind, which leads to bind here: it looks up each id in the inflated view and stores
 * it in the matching holder field. unbind clears those fields again, so the ids here must match
 * the @Bind annotations in the holder.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public  class ActivityHolder$$ViewBinder<T extends ActivityHolder> implements ButterKnife.ViewBinder<T>
{
	@Override
	public  void bind(ButterKnife.Finder finder, T target, Object component)
	{
		// findRequiredView throws when the id is absent from the layout, and castView throws when
		// the view has the wrong type; both errors name the quoted field, so a layout change fails
		// at bind time.
		target.mIvCover = finder.<ImageView>castView((View)finder.findRequiredView(component, R.id.item_activity_cove_ImageView, "field 'mIvCover'"), R.id.item_activity_cove_ImageView, "field 'mIvCover'");
		target.mTvJioned = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_activity_join_TextView, "field 'mTvJioned'"), R.id.item_activity_join_TextView, "field 'mTvJioned'");
		target.mTvTitle = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_activity_title_TextView, "field 'mTvTitle'"), R.id.item_activity_title_TextView, "field 'mTvTitle'");
		target.mTvContent = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_activity_content_TextView, "field 'mTvContent'"), R.id.item_activity_content_TextView, "field 'mTvContent'");
		target.mTvTime = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_activity_time_TextView, "field 'mTvTime'"), R.id.item_activity_time_TextView, "field 'mTvTime'");
		target.mTvToJoin = finder.<TextView>castView((View)finder.findRequiredView(component, R.id.item_activity_inclined_join_TextView, "field 'mTvToJoin'"), R.id.item_activity_inclined_join_TextView, "field 'mTvToJoin'");
	}

	@Override
	public  void unbind(T target)
	{
		// After unbind the holder keeps no view references, so refreshUI needs a new bind first.
		target.mIvCover = null;
		target.mTvJioned = null;
		target.mTvTitle = null;
		target.mTvContent = null;
		target.mTvTime = null;
		target.mTvToJoin = null;
	}
}
