/*
 * Binds MyselfFirstHolder's four views, two TextViews, an ImageView and the view with id more,
 * from required ids, so bind fails if any id is absent. unbind nulls the same four fields,
 * dropping the holder's references to them.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.MarqueeTextView;

public class MyselfFirstHolder$$ViewBinder<T extends MyselfFirstHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myself_first_tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.myself_first_tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.myself_first_tv_task, "field 'mTvTask'");
    target.mTvTask = finder.castView(view, R.id.myself_first_tv_task, "field 'mTvTask'");
    view = finder.findRequiredView(source, R.id.myself_first_iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.myself_first_iv, "field 'mIv'");
    view = finder.findRequiredView(source, R.id.more, "field 'mTvMore'");
    // Casting to the field's type means the view with id more must be a MarqueeTextView.
    target.mTvMore = finder.castView(view, R.id.more, "field 'mTvMore'");
  }

  @Override public void unbind(T target) {
    target.mTvContent = null;
    target.mTvTask = null;
    target.mIv = null;
    target.mTvMore = null;
  }
}
