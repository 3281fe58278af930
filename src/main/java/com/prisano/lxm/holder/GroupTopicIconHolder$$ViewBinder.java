/*
 * Binds the group_topic_iconed_more view to the holder's moreTopic field and clears it on unbind.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

public class GroupTopicIconHolder$$ViewBinder<T extends GroupTopicIconHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name labels the error raised if the id is absent or the view is not a
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.group_topic_iconed_more, "field 'moreTopic'");
    target.moreTopic = (LinearLayout) finder.castView(view, R.id.group_topic_iconed_more, "field 'moreTopic'");
  }

  @Override public void unbind(T target) {
    target.moreTopic = null;
  }
}
