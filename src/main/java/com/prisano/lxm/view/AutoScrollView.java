package com.prisano.lxm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal strip that scrolls its content by itself, marquee-like, while "scrolled" is on; it
 * starts again from the left once the end is shown.
 */
public class AutoScrollView extends HorizontalScrollView implements Runnable {
    private boolean mScrolled;

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }

    public boolean isScrolled() {
        return mScrolled;
    }

    public void setScrolled(boolean scrolled) {
        mScrolled = scrolled;
        removeCallbacks(this);
        if (scrolled) postDelayed(this, 30);
    }

    @Override
    public void run() {
        if (!mScrolled) return;
        int end = getChildCount() == 0 ? 0 : getChildAt(0).getWidth() - getWidth();
        if (getScrollX() >= end) scrollTo(0, 0);
        else scrollBy(1, 0);
        postDelayed(this, 30);
    }
}
