package com.prisano.lxm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round gauge filled with water up to the day's fortune score (0 to 10); two waves run on its
 * surface as WaveHelper shifts them.
 */
public class WaveView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mLevel;
    private float mShift;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The score out of 10 that sets the water height. */
    public void setLevel(float level) {
        mLevel = Math.max(0, Math.min(10, level));
        invalidate();
    }

    /** Phase of the waves, 0 to 1 of one wave length; driven by WaveHelper. */
    public void setWaveShiftRatio(float shift) {
        mShift = shift;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2f;
        mPath.reset();
        mPath.addCircle(w / 2, h / 2, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        mPaint.setColor(Color.parseColor("#33F9CA59"));
        canvas.drawCircle(w / 2, h / 2, r, mPaint);
        float top = h / 2 + r - 2 * r * mLevel / 10f;
        drawWave(canvas, top, mShift, Color.parseColor("#66F9CA59"));
        drawWave(canvas, top, mShift + 0.25f, Color.parseColor("#AAF9CA59"));
        canvas.restore();
    }

    private void drawWave(Canvas canvas, float top, float shift, int color) {
        float w = getWidth(), amp = getHeight() * 0.05f;
        mPath.reset();
        mPath.moveTo(0, getHeight());
        for (int x = 0; x <= w; x += 4) {
            mPath.lineTo(x, top + amp * (float) Math.sin(2 * Math.PI * (x / w + shift)));
        }
        mPath.lineTo(w, getHeight());
        mPath.close();
        mPaint.setColor(color);
        canvas.drawPath(mPath, mPaint);
    }
}
