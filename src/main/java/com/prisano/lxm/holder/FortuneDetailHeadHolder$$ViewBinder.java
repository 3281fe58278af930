/*
 * Binds the nine view fields of FortuneDetailHeadHolder to views in the post header layout, and
 * clears them on unbind. The header holds the title, the author's avatar, name and level icon, the
 * release time, and two pairs of content text and image.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.CircleImageView;

public class FortuneDetailHeadHolder$$ViewBinder<T extends FortuneDetailHeadHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so each of these ids must exist in
   * item_fortune_detail_head, or binding fails with the quoted field name in the message. castView
   * then checks that the found view matches the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Some ids carry a listview_header prefix and others an item_fortune prefix; the fields only
    // match up because each id is paired with its field on the next line.
    view = finder.findRequiredView(source, R.id.listview_header_fortune_details_title_TextView, "field 'mTitleTv'");
    target.mTitleTv = (TextView) finder.castView(view, R.id.listview_header_fortune_details_title_TextView, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.listview_header_fortune_details_user_avatar_ImageView, "field 'mAvatarImageView'");
    target.mAvatarImageView = (CircleImageView) finder.castView(view, R.id.listview_header_fortune_details_user_avatar_ImageView, "field 'mAvatarImageView'");
    view = finder.findRequiredView(source, R.id.item_fortune_user_name_TextView, "field 'mUserNameTextView'");
    target.mUserNameTextView = (TextView) finder.castView(view, R.id.item_fortune_user_name_TextView, "field 'mUserNameTextView'");
    view = finder.findRequiredView(source, R.id.item_fortune_user_lv_ImageView, "field 'mUserlvImageView'");
    target.mUserlvImageView = (ImageView) finder.castView(view, R.id.item_fortune_user_lv_ImageView, "field 'mUserlvImageView'");
    view = finder.findRequiredView(source, R.id.item_fortune_user_release_time_TextView, "field 'mTime_TextView'");
    target.mTime_TextView = (TextView) finder.castView(view, R.id.item_fortune_user_release_time_TextView, "field 'mTime_TextView'");
    // The two content blocks are bound the same way, each with a text view followed by its image
    // view.
    view = finder.findRequiredView(source, R.id.listview_header_fortune_details_content_first_TextView, "field 'mFirstContentTv'");
    target.mFirstContentTv = (TextView) finder.castView(view, R.id.listview_header_fortune_details_content_first_TextView, "field 'mFirstContentTv'");
    view = finder.findRequiredView(source, R.id.listview_header_fortune_details_content_first_ImageView, "field 'mFirstIv'");
    target.mFirstIv = (ImageView) finder.castView(view, R.id.listview_header_fortune_details_content_first_ImageView, "field 'mFirstIv'");
    view = finder.findRequiredView(source, R.id.listview_header_fortune_details_content_second_TextView, "field 'mSecondContentTv'");
    target.mSecondContentTv = (TextView) finder.castView(view, R.id.listview_header_fortune_details_content_second_TextView, "field 'mSecondContentTv'");
    view = finder.findRequiredView(source, R.id.listview_header_fortune_details_content_second_ImageView, "field 'mSecondIv'");
    target.mSecondIv = (ImageView) finder.castView(view, R.id.listview_header_fortune_details_content_second_ImageView, "field 'mSecondIv'");
  }

  /**
   * Nulls the same nine fields that bind filled, so the holder stops referring to the header's
   * views.
   */
  @Override public void unbind(T target) {
    target.mTitleTv = null;
    target.mAvatarImageView = null;
    target.mUserNameTextView = null;
    target.mUserlvImageView = null;
    target.mTime_TextView = null;
    target.mFirstContentTv = null;
    target.mFirstIv = null;
    target.mSecondContentTv = null;
    target.mSecondIv = null;
  }
}
