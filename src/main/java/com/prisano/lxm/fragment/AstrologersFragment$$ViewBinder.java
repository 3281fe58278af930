/*
 * Connects the fragment's view fields to the views in its layout by id, and later releases them.
 * bind finds each required view in the source through the finder, casts it to the field's type and
 * stores it on the target. The quoted description names the field for error messages. unbind nulls
 * the same thirteen fields so the fragment stops holding views that have gone away.
 */
package com.prisano.lxm.fragment;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.AutoSlideViewPager;

public class AstrologersFragment$$ViewBinder<T extends com.prisano.lxm.fragment.AstrologersFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each find is immediately followed by the cast into
        // its field.
        View view;
        view = finder.findRequiredView(source, R.id.astrologer_avatar1, "field 'mIvAvatar1'");
        target.mIvAvatar1 = (ImageView) finder.castView(view, R.id.astrologer_avatar1, "field 'mIvAvatar1'");
        view = finder.findRequiredView(source, R.id.astrologer_name1, "field 'mTvName1'");
        target.mTvName1 = (TextView) finder.castView(view, R.id.astrologer_name1, "field 'mTvName1'");
        view = finder.findRequiredView(source, R.id.astrologer_avatar2, "field 'mIvAvatar2'");
        target.mIvAvatar2 = (ImageView) finder.castView(view, R.id.astrologer_avatar2, "field 'mIvAvatar2'");
        view = finder.findRequiredView(source, R.id.astrologer_name2, "field 'mTvName2'");
        target.mTvName2 = (TextView) finder.castView(view, R.id.astrologer_name2, "field 'mTvName2'");
        view = finder.findRequiredView(source, R.id.astrologer_avatar3, "field 'mIvAvatar3'");
        target.mIvAvatar3 = (ImageView) finder.castView(view, R.id.astrologer_avatar3, "field 'mIvAvatar3'");
        view = finder.findRequiredView(source, R.id.astrologer_name3, "field 'mtvName3'");
        // The description string must name the target field exactly as spelled, mtvName3 included,
        // so error messages point at the right member.
        target.mtvName3 = (TextView) finder.castView(view, R.id.astrologer_name3, "field 'mtvName3'");
        view = finder.findRequiredView(source, R.id.astrologer_avatar4, "field 'mIvAvatar4'");
        target.mIvAvatar4 = (ImageView) finder.castView(view, R.id.astrologer_avatar4, "field 'mIvAvatar4'");
        view = finder.findRequiredView(source, R.id.astrologer_name4, "field 'mTvName4'");
        target.mTvName4 = (TextView) finder.castView(view, R.id.astrologer_name4, "field 'mTvName4'");
        view = finder.findRequiredView(source, R.id.astrologer_viewpager, "field 'mViewPager'");
        // castView reports the field description if the found view is not of the expected type,
        // here an AutoSlideViewPager.
        target.mViewPager = (AutoSlideViewPager) finder.castView(view, R.id.astrologer_viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.astrologer_change_btn, "field 'mChangCV'");
        target.mChangCV = (CardView) finder.castView(view, R.id.astrologer_change_btn, "field 'mChangCV'");
        view = finder.findRequiredView(source, R.id.astrologer_iv_change, "field 'mIv'");
        target.mIv = (ImageView) finder.castView(view, R.id.astrologer_iv_change, "field 'mIv'");
        view = finder.findRequiredView(source, R.id.point_container, "field 'mPointContainer'");
        target.mPointContainer = (LinearLayout) finder.castView(view, R.id.point_container, "field 'mPointContainer'");
        view = finder.findRequiredView(source, R.id.help, "field 'mIvHelp'");
        target.mIvHelp = (ImageView) finder.castView(view, R.id.help, "field 'mIvHelp'");
    }

    @Override
    public void unbind(T target) {
        target.mIvAvatar1 = null;
        target.mTvName1 = null;
        target.mIvAvatar2 = null;
        target.mTvName2 = null;
        target.mIvAvatar3 = null;
        target.mtvName3 = null;
        target.mIvAvatar4 = null;
        target.mTvName4 = null;
        target.mViewPager = null;
        target.mChangCV = null;
        target.mIv = null;
        target.mPointContainer = null;
        target.mIvHelp = null;
    }
}
