/*
 * Attaches the eighteen view fields of a NewGroupEssayHolder to the views with matching ids in a
 * layout, and detaches them again. bind finds each id with findRequiredView, which raises an error
 * naming the field if the id is missing, and castView gives the view the field's type. unbind sets
 * the same eighteen fields to null.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class NewGroupEssayHolder$$ViewBinder<T extends NewGroupEssayHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Several fields take a view whose id differs from the field name, so the id, not the name,
    // decides which view in the layout is filled.
    view = finder.findRequiredView(source, R.id.live_iv, "field 'liveIv'");
    target.liveIv = finder.castView(view, R.id.live_iv, "field 'liveIv'");
    // headImg is the view with id userimage, and usernameTv is the one with id timeTv.
    view = finder.findRequiredView(source, R.id.userimage, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.userimage, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.timeTv, "field 'usernameTv'");
    target.usernameTv = finder.castView(view, R.id.timeTv, "field 'usernameTv'");
    view = finder.findRequiredView(source, R.id.titleTv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleTv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.contentTv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.contentTv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.likeTv, "field 'likeTv'");
    target.likeTv = finder.castView(view, R.id.likeTv, "field 'likeTv'");
    view = finder.findRequiredView(source, R.id.iv_like, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.iv_like, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.dateTv, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.commentsTv, "field 'commentsTv'");
    target.commentsTv = finder.castView(view, R.id.commentsTv, "field 'commentsTv'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    // rlComment is the comment area that refreshUI makes clickable on its own, apart from the
    // whole row.
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.linerlayout_image, "field 'llImage'");
    target.llImage = finder.castView(view, R.id.linerlayout_image, "field 'llImage'");
    view = finder.findRequiredView(source, R.id.relativeLayout_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.relativeLayout_content, "field 'rlContent'");
    // fl_web and fl_topic are the two alternative containers, and refreshUI shows at most one of
    // them per item.
    view = finder.findRequiredView(source, R.id.fl_web, "field 'flweb'");
    target.flweb = finder.castView(view, R.id.fl_web, "field 'flweb'");
    view = finder.findRequiredView(source, R.id.fl_topic, "field 'flTopic'");
    target.flTopic = finder.castView(view, R.id.fl_topic, "field 'flTopic'");
    // These three ids ending in 1 are the ones refreshUI handles in its jump_type 0 branch:
    // liveIv1 gets the picture, while llImage1 and usernameTv1 are hidden.
    view = finder.findRequiredView(source, R.id.live_iv1, "field 'liveIv1'");
    target.liveIv1 = finder.castView(view, R.id.live_iv1, "field 'liveIv1'");
    view = finder.findRequiredView(source, R.id.linerlayout_image1, "field 'llImage1'");
    target.llImage1 = finder.castView(view, R.id.linerlayout_image1, "field 'llImage1'");
    view = finder.findRequiredView(source, R.id.timeTv1, "field 'usernameTv1'");
    target.usernameTv1 = finder.castView(view, R.id.timeTv1, "field 'usernameTv1'");
  }

  /**
   * Once these fields are cleared, the holder keeps no reference to the views until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.liveIv = null;
    target.headImg = null;
    target.usernameTv = null;
    target.titleTv = null;
    target.contentTv = null;
    target.likeTv = null;
    target.ivLike = null;
    target.dateTv = null;
    target.commentsTv = null;
    target.ivComment = null;
    target.rlComment = null;
    target.llImage = null;
    target.rlContent = null;
    target.flweb = null;
    target.flTopic = null;
    target.liveIv1 = null;
    target.llImage1 = null;
    target.usernameTv1 = null;
  }
}
