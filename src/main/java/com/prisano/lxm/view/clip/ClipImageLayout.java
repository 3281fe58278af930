/*
 * Shows a bitmap in a matrix-scaled ImageView under a dimmed overlay that leaves a square frame
 * clear. One Matrix is the only record of where the picture sits. fit() sets it to the smallest
 * centred cover, pinches and one-finger drags post changes onto it, and apply() shifts it back so
 * the frame stays covered before giving it to the ImageView. clip() replays the same matrix onto a
 * bitmap the size of the frame.
 */
package com.prisano.lxm.view.clip;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Crop frame: the picture can be moved and pinched under a square frame (full width less 20dp on
 * each side) and always covers it; clip() returns the part inside the frame.
 */
public class ClipImageLayout extends RelativeLayout {
    private final ImageView mImage;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint();
    private final int mPadding;
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    private float mMinScale = 1, mLastX, mLastY;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The frame side is the view width less two paddings, e.g. 1080 - 120 = 960px at density
        // 3, centred vertically.
        mPadding = (int) (20 * getResources().getDisplayMetrics().density);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] v = new float[9];
                mMatrix.getValues(v);
                // Raises the factor so the total scale never falls below mMinScale. E.g. at scale
                // 1.5 with minimum 1.0, a pinch of 0.5 becomes 1.0/1.5 ≈ 0.67 and lands exactly on
                // 1.0. Scale X stands for the whole scale, since only uniform scales are posted.
                float factor = Math.max(detector.getScaleFactor(), mMinScale / v[Matrix.MSCALE_X]);
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImage.setImageBitmap(bitmap);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The frame depends on the view size, so the fit is redone on every size change, which
        // resets any pan or zoom.
        fit();
    }

    private Rect frame() {
        int side = getWidth() - 2 * mPadding, top = (getHeight() - side) / 2;
        return new Rect(mPadding, top, mPadding + side, top + side);
    }

    /** Centres the picture, just large enough to cover the frame. */
    private void fit() {
        // With no bitmap or before layout there is no frame to cover, so nothing is set.
        if (mBitmap == null || getWidth() == 0) return;
        Rect f = frame();
        // The larger ratio makes the short side match the frame: a 2000x1000 bitmap on a 960 frame
        // gives max(0.48, 0.96) = 0.96, shown as 1920x960.
        mMinScale = Math.max(f.width() / (float) mBitmap.getWidth(), f.height() / (float) mBitmap.getHeight());
        mMatrix.setScale(mMinScale, mMinScale);
        mMatrix.postTranslate((getWidth() - mBitmap.getWidth() * mMinScale) / 2, (getHeight() - mBitmap.getHeight() * mMinScale) / 2);
        apply();
    }

    /** Moves the picture back where it leaves part of the frame uncovered, and shows it. */
    private void apply() {
        if (mBitmap == null) return;
        RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(r);
        Rect f = frame();
        // One correction per axis: if the left edge has come inside the frame, the picture moves
        // left to meet it; otherwise, if the right edge has, it moves right. The scale floor keeps
        // the picture at least frame-sized, so both cannot happen at once.
        float dx = r.left > f.left ? f.left - r.left : r.right < f.right ? f.right - r.right : 0;
        float dy = r.top > f.top ? f.top - r.top : r.bottom < f.bottom ? f.bottom - r.bottom : 0;
        mMatrix.postTranslate(dx, dy);
        mImage.setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Pans only with one finger, so a pinch does not also drag; the position is stored on
        // every event, including the down, so the first move measures from the touch point.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            apply();
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Rect f = frame();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xAA000000);
        // Four rectangles dim the area around the frame without covering it; then a white outline
        // marks the frame.
        canvas.drawRect(0, 0, getWidth(), f.top, mPaint);
        canvas.drawRect(0, f.bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, f.top, f.left, f.bottom, mPaint);
        canvas.drawRect(f.right, f.top, getWidth(), f.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(f, mPaint);
    }

    /** The part of the picture inside the frame, at screen size. */
    public Bitmap clip() {
        Rect f = frame();
        // The output is the frame size in screen pixels, not the bitmap's own resolution.
        // Translating by the frame corner and then replaying the display matrix puts exactly the
        // framed part at the origin.
        Bitmap out = Bitmap.createBitmap(f.width(), f.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.translate(-f.left, -f.top);
        canvas.concat(mMatrix);
        canvas.drawBitmap(mBitmap, 0, 0, null);
        return out;
    }
}
