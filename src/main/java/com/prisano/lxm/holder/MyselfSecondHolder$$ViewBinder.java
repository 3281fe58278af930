/*
 * Binds MyselfSecondHolder's content TextView and ImageView from required ids, so bind fails if
 * either is missing. unbind clears both fields so the holder stops referring to the views.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class MyselfSecondHolder$$ViewBinder<T extends MyselfSecondHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myself_second_tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.myself_second_tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.myself_second_iv, "field 'mIv'");
    target.mIv = finder.castView(view, R.id.myself_second_iv, "field 'mIv'");
  }

  @Override public void unbind(T target) {
    target.mTvContent = null;
    target.mIv = null;
  }
}
