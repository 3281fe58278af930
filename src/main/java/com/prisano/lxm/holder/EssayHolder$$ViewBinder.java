/*
 * Attaches the eight view fields of EssayHolder to their views and detaches them again. bind finds
 * each view by id in the source, casts it and stores it on the target; unbind sets the same fields
 * back to null, so both methods have to list the same fields.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class EssayHolder$$ViewBinder<T extends EssayHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when the id is missing. castView
   * reports that same name if the view is not of the field's type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_essay_title, "field 'mTvtitle'");
    target.mTvtitle = finder.castView(view, R.id.item_essay_title, "field 'mTvtitle'");
    view = finder.findRequiredView(source, R.id.item_essay_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.item_essay_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.item_essay_avatar, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.item_essay_avatar, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.item_essay_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.item_essay_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.item_essay_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.item_essay_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.item_essay_background, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.item_essay_background, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.item_essay_rl, "field 'mRl'");
    target.mRl = finder.castView(view, R.id.item_essay_rl, "field 'mRl'");
    view = finder.findRequiredView(source, R.id.rl_essay_item, "field 'mRlWhole'");
    target.mRlWhole = finder.castView(view, R.id.rl_essay_item, "field 'mRlWhole'");
  }

  /**
   * Nulling the eight fields set in bind releases the holder's references to the old views.
   */
  @Override public void unbind(T target) {
    target.mTvtitle = null;
    target.mTvContent = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvBack = null;
    target.mRl = null;
    target.mRlWhole = null;
  }
}
