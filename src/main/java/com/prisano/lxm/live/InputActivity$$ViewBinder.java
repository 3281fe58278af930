/*
 * Generated ButterKnife binder that assigns InputActivity's four bound views from the content view
 * and nulls them on unbind. Ids and field names follow the @Bind annotations on InputActivity.
 */
package com.prisano.lxm.live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class InputActivity$$ViewBinder<T extends InputActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * rootView is assigned the found View directly because its field is declared as View, while the
   * other three are cast to their widget types.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootView, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.live_input_layout, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.live_input_layout, "field 'mInputLayout'");
    view = finder.findRequiredView(source, R.id.live_input_et, "field 'live_input_et'");
    target.live_input_et = finder.castView(view, R.id.live_input_et, "field 'live_input_et'");
    view = finder.findRequiredView(source, R.id.send_btn, "field 'send_btn'");
    target.send_btn = finder.castView(view, R.id.send_btn, "field 'send_btn'");
  }

  /**
   * Clears exactly the four fields bind sets.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.mInputLayout = null;
    target.live_input_et = null;
    target.send_btn = null;
  }
}
