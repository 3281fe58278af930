/*
 * Binds the ten view fields of AstrologerHeadHolder from source by id, casting each to the field's
 * declared type, and unbind nulls the same ten fields. Each lookup is required, so the header
 * layout must hold all ten ids with matching view types, or bind throws with the quoted field
 * name.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.video.CommonVideoView;

public class AstrologerHeadHolder$$ViewBinder<T extends com.prisano.lxm.holder.AstrologerHeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.astrologer_bg, "field 'astrologerIv'");
    target.astrologerIv = finder.castView(view, R.id.astrologer_bg, "field 'astrologerIv'");
    // common_videoView must be the app's CommonVideoView, since the holder calls its URI and
    // listener methods after this cast.
    view = finder.findRequiredView(source, R.id.common_videoView, "field 'mCommonVideoView'");
    target.mCommonVideoView = finder.castView(view, R.id.common_videoView, "field 'mCommonVideoView'");
    view = finder.findRequiredView(source, R.id.avatar_iv, "field 'avatarIv'");
    target.avatarIv = finder.castView(view, R.id.avatar_iv, "field 'avatarIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.introduce_layout, "field 'introduceLayout'");
    target.introduceLayout = finder.castView(view, R.id.introduce_layout, "field 'introduceLayout'");
    view = finder.findRequiredView(source, R.id.introduce_iv, "field 'introduceIv'");
    target.introduceIv = finder.castView(view, R.id.introduce_iv, "field 'introduceIv'");
    view = finder.findRequiredView(source, R.id.introduce_tv, "field 'introduceTv'");
    target.introduceTv = finder.castView(view, R.id.introduce_tv, "field 'introduceTv'");
    // The comment_tv view is stored in skillsTv; the holder writes the skills caption into it.
    view = finder.findRequiredView(source, R.id.comment_tv, "field 'skillsTv'");
    target.skillsTv = finder.castView(view, R.id.comment_tv, "field 'skillsTv'");
    view = finder.findRequiredView(source, R.id.avatar_layout, "field 'avatarLayout'");
    target.avatarLayout = finder.castView(view, R.id.avatar_layout, "field 'avatarLayout'");
    // video_switch_iv and avatar_iv are both cast to CircleImageView, so plain ImageViews at these
    // ids would fail the cast.
    view = finder.findRequiredView(source, R.id.video_switch_iv, "field 'videoSwitchIv'");
    target.videoSwitchIv = finder.castView(view, R.id.video_switch_iv, "field 'videoSwitchIv'");
  }

  /**
   * After unbind the holder's fields are null, so a later refresh on it fails until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.astrologerIv = null;
    target.mCommonVideoView = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.introduceLayout = null;
    target.introduceIv = null;
    target.introduceTv = null;
    target.skillsTv = null;
    target.avatarLayout = null;
    target.videoSwitchIv = null;
  }
}
