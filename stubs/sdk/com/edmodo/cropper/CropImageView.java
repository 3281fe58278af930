// Stand-in for the edmodo cropper view: lets the app's code run; an ImageView showing the bitmap with a
// crop window over it (dragged inside to move, dragged at its bottom-right handle to resize, kept to
// the aspect ratio when fixed); getCroppedImage returns the part of the bitmap under the window.
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    private static final int NONE = 0, MOVE = 1, RESIZE = 2;
    private final RectF mCrop = new RectF(); // in bitmap pixels
    private final Paint mPaint = new Paint();
    private final float mHandle;
    private Bitmap mBitmap;
    private boolean mFixedAspectRatio, mTouching;
    private int mRatioX = 1, mRatioY = 1, mGuidelines = 1, mDrag;
    private float mLastX, mLastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mHandle = 24 * context.getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(mHandle / 12);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        super.setImageBitmap(bm);
        resetCrop();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        mFixedAspectRatio = fixedAspectRatio;
        resetCrop();
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        mRatioX = aspectRatioX;
        mRatioY = aspectRatioY;
        resetCrop();
    }

    /** 0: never show the thirds, 1: while touching, 2: always. */
    public void setGuidelines(int guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(mBitmap, (int) mCrop.left, (int) mCrop.top,
                (int) mCrop.right - (int) mCrop.left, (int) mCrop.bottom - (int) mCrop.top);
    }

    /** The largest centred window of the ratio when fixed, else the bitmap less a 10% margin. */
    private void resetCrop() {
        if (mBitmap == null) return;
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        if (!mFixedAspectRatio) {
            mCrop.set(w / 10, h / 10, w * 9 / 10, h * 9 / 10);
        } else {
            float cw = Math.min(w, h * mRatioX / mRatioY), ch = cw * mRatioY / mRatioX;
            mCrop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        }
        invalidate();
    }

    private Matrix toView() {
        Matrix m = new Matrix(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) return;
        RectF r = new RectF();
        toView().mapRect(r, mCrop);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x88000000);
        canvas.drawRect(0, 0, getWidth(), r.top, mPaint);
        canvas.drawRect(0, r.bottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, mPaint);
        canvas.drawRect(r.right, r.top, getWidth(), r.bottom, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(r.right - mHandle / 3, r.bottom - mHandle / 3, r.right, r.bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(r, mPaint);
        if (mGuidelines == 2 || mGuidelines == 1 && mTouching) {
            for (int i = 1; i < 3; i++) {
                float x = r.left + r.width() * i / 3, y = r.top + r.height() * i / 3;
                canvas.drawLine(x, r.top, x, r.bottom, mPaint);
                canvas.drawLine(r.left, y, r.right, y, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF r = new RectF();
                toView().mapRect(r, mCrop);
                mDrag = Math.abs(x - r.right) < mHandle && Math.abs(y - r.bottom) < mHandle ? RESIZE
                        : r.contains(x, y) ? MOVE : NONE;
                mTouching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                float[] v = new float[9];
                getImageMatrix().getValues(v);
                float dx = (x - mLastX) / v[Matrix.MSCALE_X], dy = (y - mLastY) / v[Matrix.MSCALE_Y];
                float w = mBitmap.getWidth(), h = mBitmap.getHeight();
                if (mDrag == MOVE) {
                    mCrop.offset(Math.max(-mCrop.left, Math.min(w - mCrop.right, dx)),
                            Math.max(-mCrop.top, Math.min(h - mCrop.bottom, dy)));
                } else if (mDrag == RESIZE) {
                    float min = mHandle / v[Matrix.MSCALE_X];
                    float cw = Math.max(min, Math.min(w - mCrop.left, mCrop.width() + dx));
                    float ch = Math.max(min, Math.min(h - mCrop.top, mCrop.height() + dy));
                    if (mFixedAspectRatio) {
                        ch = cw * mRatioY / mRatioX;
                        if (mCrop.top + ch > h) {
                            ch = h - mCrop.top;
                            cw = ch * mRatioX / mRatioY;
                        }
                    }
                    mCrop.right = mCrop.left + cw;
                    mCrop.bottom = mCrop.top + ch;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                mDrag = NONE;
                break;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }
}
