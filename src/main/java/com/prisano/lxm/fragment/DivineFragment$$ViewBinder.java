/*
 * Looks up six views by id in the source and stores each one, cast to its field's type, in the
 * matching field of a DivineFragment; unbind sets the same six fields back to null. bind has to
 * run before the fragment touches any of these fields, and after unbind they no longer point at
 * the views.
 */
package com.prisano.lxm.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.view.SegmentView;

public class DivineFragment$$ViewBinder<T extends DivineFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws when the id is not in the source rather than returning null; the
        // quoted field name is what its error message reports.
        view = finder.findRequiredView(source, R.id.divine_segment, "field 'mSegmentView'");
        // castView throws if the found view is not of the requested class, so a widget type change
        // in the layout fails here rather than at first use.
        target.mSegmentView = (SegmentView) finder.castView(view, R.id.divine_segment, "field 'mSegmentView'");

        view = finder.findRequiredView(source, R.id.divine_content, "field 'mContent'");
        target.mContent = (FrameLayout) finder.castView(view, R.id.divine_content, "field 'mContent'");

        view = finder.findRequiredView(source, R.id.id_page_vp, "field 'mPageVp'");
        target.mPageVp = (ViewPager) finder.castView(view, R.id.id_page_vp, "field 'mPageVp'");

        view = finder.findRequiredView(source, R.id.id_tab_line_iv, "field 'mTabLineIv'");
        target.mTabLineIv = (ImageView) finder.castView(view, R.id.id_tab_line_iv, "field 'mTabLineIv'");

        view = finder.findRequiredView(source, R.id.id_live_tv, "field 'mTabLiveTv'");
        target.mTabLiveTv = (TextView) finder.castView(view, R.id.id_live_tv, "field 'mTabLiveTv'");

        view = finder.findRequiredView(source, R.id.id_astrologer_tv, "field 'mTabAstrologerTv'");
        target.mTabAstrologerTv = (TextView) finder.castView(view, R.id.id_astrologer_tv, "field 'mTabAstrologerTv'");

    }

    @Override
    public void unbind(T target) {

        target.mSegmentView = null;

        target.mContent = null;

        target.mPageVp = null;

        target.mTabLineIv = null;

        target.mTabLiveTv = null;

        target.mTabAstrologerTv = null;
    }
}
