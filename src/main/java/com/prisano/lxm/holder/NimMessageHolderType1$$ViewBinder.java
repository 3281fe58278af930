/*
 * Binds a NimMessageHolderType1's message_tv field to the view with id message_tv in the inflated
 * row, and unbind clears it again. bind throws if the layout lacks that id.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class NimMessageHolderType1$$ViewBinder<T extends NimMessageHolderType1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_tv, "field 'message_tv'");
    target.message_tv = finder.castView(view, R.id.message_tv, "field 'message_tv'");
  }

  @Override public void unbind(T target) {
    target.message_tv = null;
  }
}
