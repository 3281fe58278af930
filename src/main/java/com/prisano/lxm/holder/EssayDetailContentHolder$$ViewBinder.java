/*
 * Looks up the ten header views of an essay detail item by id, casts each to the type of its
 * target field on the holder, and assigns it; unbind sets all ten fields back to null.
 * findRequiredView fails for any id missing from the inflated layout, so the layout must contain
 * every one of these ids.
 */
package com.prisano.lxm.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.prisano.lxm.R;

/**
 * Generic over the holder type, so the same binder also serves subclasses of the holder.
 */
public class EssayDetailContentHolder$$ViewBinder<T extends EssayDetailContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the target field, so an error for a missing or wrongly typed view says
    // which field it was meant for.
    view = finder.findRequiredView(source, R.id.essay_detail_header_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.essay_detail_header_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.essay_detail_header_icon, "field 'mIvAvatar'");
    target.mIvAvatar = finder.castView(view, R.id.essay_detail_header_icon, "field 'mIvAvatar'");
    view = finder.findRequiredView(source, R.id.essay_detail_header_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.essay_detail_header_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.essay_detail_header_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.essay_detail_header_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.essay_detail_header_content1, "field 'mTvContent1'");
    target.mTvContent1 = finder.castView(view, R.id.essay_detail_header_content1, "field 'mTvContent1'");
    view = finder.findRequiredView(source, R.id.essay_detail_header_content2, "field 'mTvContent2'");
    target.mTvContent2 = finder.castView(view, R.id.essay_detail_header_content2, "field 'mTvContent2'");
    view = finder.findRequiredView(source, R.id.essay_detail_header_content3, "field 'mTvContent3'");
    target.mTvContent3 = finder.castView(view, R.id.essay_detail_header_content3, "field 'mTvContent3'");
    view = finder.findRequiredView(source, R.id.essay_detail_header_pic1, "field 'mIvPic1'");
    target.mIvPic1 = finder.castView(view, R.id.essay_detail_header_pic1, "field 'mIvPic1'");
    view = finder.findRequiredView(source, R.id.essay_detail_header_pic2, "field 'mIvPic2'");
    target.mIvPic2 = finder.castView(view, R.id.essay_detail_header_pic2, "field 'mIvPic2'");
    view = finder.findRequiredView(source, R.id.essay_detail_header_pic3, "field 'mIvPic3'");
    target.mIvPic3 = finder.castView(view, R.id.essay_detail_header_pic3, "field 'mIvPic3'");
  }

  /**
   * Drops every view reference, so the holder no longer points at the inflated views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mTvContent1 = null;
    target.mTvContent2 = null;
    target.mTvContent3 = null;
    target.mIvPic1 = null;
    target.mIvPic2 = null;
    target.mIvPic3 = null;
  }
}
