package com.prisano.lxm.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the list screens: an ImprovedSwipeRefreshLayout whose content is
 * usually added in code.
 */
public class SmartSwipeRefreshLayout extends ImprovedSwipeRefreshLayout {
    public SmartSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
