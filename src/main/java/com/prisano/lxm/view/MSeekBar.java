package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Slide-to-unlock bar: it moves only when the drag starts on the thumb; a tap on the track does
 * nothing.
 */
public class MSeekBar extends SeekBar {
    public MSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable thumb = getThumb();
        if (event.getAction() == MotionEvent.ACTION_DOWN && thumb != null) {
            Rect r = thumb.getBounds();
            float x = event.getX() - getPaddingLeft() + getThumbOffset();
            if (x < r.left || x > r.right) return false;
        }
        return super.onTouchEvent(event);
    }
}
