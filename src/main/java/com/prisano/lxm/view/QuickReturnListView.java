package com.prisano.lxm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.ListView;

/**
 * ListView that tells how far its content has scrolled, in pixels, from the row heights it has
 * seen.
 */
public class QuickReturnListView extends ListView {
    private final SparseIntArray mHeights = new SparseIntArray();

    public QuickReturnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getComputedScrollY() {
        if (getChildCount() == 0) return 0;
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) mHeights.put(first + i, getChildAt(i).getHeight());
        int y = -getChildAt(0).getTop();
        for (int p = 0; p < first; p++) y += mHeights.get(p);
        return y;
    }
}
