/*
 * One barrage entry. It draws one question's text and slides left by a fixed step each time it is
 * drawn. DanmakuView places it, reads its bounds to fill rows and drop it once it is gone, and
 * hit-tests it for taps.
 */
package com.prisano.lxm.view.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.prisano.lxm.bean.QueryProblemBarrageListBean;

/**
 * A barrage line showing one dice question; it enters at the right edge of a view this wide.
 */
public class DanmakuItem implements IDanmakuItem {
    private final Context mContext;
    private final QueryProblemBarrageListBean.QueryProblemBarrage mData;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mSpeed;
    private float mX;
    private int mY;

    public DanmakuItem(Context context, QueryProblemBarrageListBean.QueryProblemBarrage data, int viewWidth) {
        mContext = context;
        mData = data;
        // Starts at the right edge until setStartPosition places it.
        mX = viewWidth;
        // Speed is pixels per drawn frame, e.g. 4.5px at density 3, so the speed on screen follows
        // the frame rate.
        mSpeed = 1.5f * context.getResources().getDisplayMetrics().density;
        setTextSize(14);
    }

    @Override
    public void setTextColor(int colorRes) {
        mPaint.setColor(mContext.getResources().getColor(colorRes));
    }

    @Override
    public void setTextSize(int sp) {
        // Scaled by scaledDensity, so the size follows the user's font scale; the default is 14sp.
        mPaint.setTextSize(sp * mContext.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    public void setStartPosition(int x, int y) {
        mX = x;
        mY = y;
    }

    @Override
    public void doDraw(Canvas canvas) {
        // mY is the row top, so the baseline is pushed down by one text size. The step left comes
        // after drawing, so every draw both paints and advances.
        canvas.drawText(text(), mX, mY + mPaint.getTextSize(), mPaint);
        mX -= mSpeed;
    }

    @Override
    public int getX() {
        return (int) mX;
    }

    @Override
    public int getWidth() {
        return (int) mPaint.measureText(text());
    }

    @Override
    public int getHeight() {
        // Row height adds 30% of the text size as spacing, e.g. 42px text gives 54px.
        return (int) (mPaint.getTextSize() * 1.3f);
    }

    @Override
    public boolean contains(float x, float y) {
        return x >= mX && x <= mX + getWidth() && y >= mY && y <= mY + getHeight();
    }

    @Override
    public QueryProblemBarrageListBean.QueryProblemBarrage getData() {
        return mData;
    }

    private String text() {
        // Null question text draws nothing and measures zero width.
        return mData.problem_content == null ? "" : mData.problem_content;
    }
}
