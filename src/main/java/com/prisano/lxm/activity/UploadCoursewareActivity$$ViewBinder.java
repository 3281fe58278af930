/*
 * Connects the upload screen's crop view, back icon and upload button to the matching fields of
 * UploadCoursewareActivity by view id, and clears those fields again on unbind.
 */
package com.prisano.lxm.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.prisano.lxm.R;

public class UploadCoursewareActivity$$ViewBinder<T extends UploadCoursewareActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of the three ids fails here, with the
   * quoted field name, instead of leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.CropImageView, "field 'cImageView'");
    target.cImageView = finder.castView(view, R.id.CropImageView, "field 'cImageView'");
    view = finder.findRequiredView(source, R.id.iv_common_title, "field 'backIv'");
    target.backIv = finder.castView(view, R.id.iv_common_title, "field 'backIv'");
    view = finder.findRequiredView(source, R.id.uploadBtn, "field 'uploadBtn'");
    target.uploadBtn = finder.castView(view, R.id.uploadBtn, "field 'uploadBtn'");
  }

  /**
   * Drops the three view references so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.cImageView = null;
    target.backIv = null;
    target.uploadBtn = null;
  }
}
