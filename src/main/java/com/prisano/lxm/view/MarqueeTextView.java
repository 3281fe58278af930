/*
 * A single-line TextView whose marquee scrolls without end, because it always reports itself as
 * focused.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One-line text that scrolls as a marquee without needing focus.
 */
public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee repeat forever.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * The marquee runs only for a focused view; returning true starts it without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
