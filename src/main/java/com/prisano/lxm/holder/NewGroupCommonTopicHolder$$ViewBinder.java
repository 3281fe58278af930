/*
 * Attaches each view field of a NewGroupCommonTopicHolder to the view with the matching id in a
 * layout, and detaches the fields again. bind looks up fourteen ids one after another. Each lookup
 * uses findRequiredView, which raises an error naming the field when the id is absent, and
 * castView then gives the view the field's own type. unbind sets the same fourteen fields back to
 * null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class NewGroupCommonTopicHolder$$ViewBinder<T extends NewGroupCommonTopicHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view handed to ButterKnife.bind, which is the inflated row in initView; a
   * missing id stops binding at that point, so fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_have_image, "field 'root_have_image'");
    target.root_have_image = finder.castView(view, R.id.root_have_image, "field 'root_have_image'");
    view = finder.findRequiredView(source, R.id.live_iv, "field 'liveIv'");
    target.liveIv = finder.castView(view, R.id.live_iv, "field 'liveIv'");
    view = finder.findRequiredView(source, R.id.userimage, "field 'userimage'");
    target.userimage = finder.castView(view, R.id.userimage, "field 'userimage'");
    // The field usernameTv takes the view whose id is timeTv, so any code filling usernameTv
    // writes into that view.
    view = finder.findRequiredView(source, R.id.timeTv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.timeTv, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.commentsTv, "field 'commentsTv'");
    target.commentsTv = finder.castView(view, R.id.commentsTv, "field 'commentsTv'");
    view = finder.findRequiredView(source, R.id.likeTv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.likeTv, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    // The second form of the row, used when a topic has no first image, has its own root, title,
    // avatar and name views, bound from here on.
    view = finder.findRequiredView(source, R.id.root_no_image, "field 'root_no_image'");
    target.root_no_image = finder.castView(view, R.id.root_no_image, "field 'root_no_image'");
    view = finder.findRequiredView(source, R.id.titlenoPicTv, "field 'titlenoPicTv'");
    target.titlenoPicTv = finder.castView(view, R.id.titlenoPicTv, "field 'titlenoPicTv'");
    view = finder.findRequiredView(source, R.id.usernoPicimage, "field 'usernoPicimage'");
    target.usernoPicimage = finder.castView(view, R.id.usernoPicimage, "field 'usernoPicimage'");
    view = finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.nameTv, "field 'nameTv'");
  }

  /**
   * After this the holder keeps no reference to any of the views, and calling a method on one of
   * these fields before the next bind throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.root_have_image = null;
    target.liveIv = null;
    target.userimage = null;
    target.usernameTv = null;
    target.titleTv = null;
    target.commentsTv = null;
    target.likeTv = null;
    target.dateTv = null;
    target.ivLike = null;
    target.ivComment = null;
    target.root_no_image = null;
    target.titlenoPicTv = null;
    target.usernoPicimage = null;
    target.nameTv = null;
  }
}
