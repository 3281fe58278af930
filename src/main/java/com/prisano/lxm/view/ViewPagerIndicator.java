/*
 * Fills the given container with one 8dp dot per page and recolours them when a page is selected.
 * The constructor only reads the pager's current item and does not attach itself, so later page
 * changes arrive only once this object is added as the pager's listener.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of dots under a ViewPager, one per page, the current one highlighted.
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
    private final LinearLayout mDots;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotContainer, int count) {
        mDots = dotContainer;
        // Clearing first lets the same container be reused without doubling the dots.
        mDots.removeAllViews();
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side, so dot centres sit 16dp apart (8dp dot plus 4dp
            // and 4dp).
            lp.setMargins(size / 2, 0, size / 2, 0);
            mDots.addView(dot, lp);
        }
        // Paints the starting state so the current page is lit before any swipe.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // Each dot gets a fresh oval: white for the selected position and white at 0x66 alpha
            // (about 40%) for the rest; a position past the dot count lights none.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.WHITE : 0x66FFFFFF);
            ((ImageView) mDots.getChildAt(i)).setImageDrawable(d);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
