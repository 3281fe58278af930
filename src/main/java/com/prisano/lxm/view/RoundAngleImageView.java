/*
 * Draws the image through a rounded-rectangle clip: each frame rebuilds the clip path from the
 * current size and lets ImageView draw the centre-cropped picture inside it.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image drawn with rounded corners (6dp), filled centre-cropped.
 */
public class RoundAngleImageView extends ImageView {
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();
    private final float mRadius;

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius in pixels is 6dp times the screen density, e.g. 18px at density 3.
        mRadius = 6 * getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        // The path is rebuilt on every draw, so a resized view clips to its new bounds; save and
        // restore keep the clip off later drawing.
        mClip.reset();
        mClip.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
