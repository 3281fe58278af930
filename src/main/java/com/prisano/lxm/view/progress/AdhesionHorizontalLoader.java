package com.prisano.lxm.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.prisano.lxm.R;

/**
 * Loading indicator: a ball runs to and fro over a row of three dots and sticks to each one it
 * passes, drawn with a neck between the two.
 */
public class AdhesionHorizontalLoader extends View {
    private static final int DOTS = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mNeck = new Path();

    public AdhesionHorizontalLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getResources().getColor(R.color.color_main));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getHeight() / 2f, getWidth() / (DOTS * 6f));
        float cy = getHeight() / 2f, left = r * 2, span = getWidth() - 4 * r;
        float t = (SystemClock.uptimeMillis() % 2000) / 1000f;
        float x = left + span * (t < 1 ? t : 2 - t);
        canvas.drawCircle(x, cy, r, mPaint);
        for (int i = 0; i < DOTS; i++) {
            float dx = left + span * (i + 0.5f) / DOTS, d = Math.abs(dx - x);
            canvas.drawCircle(dx, cy, r * 0.6f, mPaint);
            if (d < 4 * r && d > r) {
                // the neck narrows as the two move apart
                float neck = r * 0.6f * (1 - d / (4 * r)), mid = (x + dx) / 2;
                mNeck.reset();
                mNeck.moveTo(x, cy - r * 0.6f);
                mNeck.quadTo(mid, cy - neck, dx, cy - r * 0.6f);
                mNeck.lineTo(dx, cy + r * 0.6f);
                mNeck.quadTo(mid, cy + neck, x, cy + r * 0.6f);
                mNeck.close();
                canvas.drawPath(mNeck, mPaint);
            }
        }
        if (isShown()) postInvalidateOnAnimation();
    }
}
