/*
 * Draws a WheelAdapter's items as rows of fixed height around a centre row, and turns touch drags
 * into changes of the current index. The pixel offset mDrag is kept below one row height: each
 * full row dragged moves mCurrent by one through setCurrentItem, which clamps at both ends.
 * Releasing the touch drops the leftover offset, so the wheel snaps to the current row. Scrolling
 * listeners hear once at touch-down and once at release or cancel, never during the move.
 */
package com.prisano.lxm.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: the items of a WheelAdapter in a column, the current one in the middle between two
 * lines; dragging turns it item by item, the drag's start and end told to the scrolling listeners.
 */
public class WheelView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Listeners are notified in the order they were added, and a listener added twice hears twice.
     */
    private final List<OnWheelScrollListener> mScrolling = new ArrayList<OnWheelScrollListener>();
    /**
     * Row height is 40 sp, for example 80 px at a scaled density of 2.0. It also sets the view's
     * height and the drag step.
     */
    private final int mItemHeight;
    private WheelAdapter mAdapter;
    private int mCurrent, mVisible = 5;
    /**
     * mLastY is the previous touch y. mDrag is the unconsumed drag in pixels, positive when the
     * finger has moved down.
     */
    private float mLastY, mDrag;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        mPaint.setTextSize(18 * sp);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mItemHeight = (int) (40 * sp);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // A new adapter always starts at its first item.
        mCurrent = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisible = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrent;
    }

    public void setCurrentItem(int index) {
        if (mAdapter == null || mAdapter.getItemsCount() == 0) return;
        // Clamped to the adapter's range. For example, with 10 items, -3 becomes 0 and 12 becomes
        // 9.
        mCurrent = Math.max(0, Math.min(mAdapter.getItemsCount() - 1, index));
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrolling.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is rows × row height, for example 5 × 80 = 400 px. The width follows the
        // parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), mItemHeight * mVisible);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, mid - mItemHeight / 2f, getWidth(), mid - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, mid + mItemHeight / 2f, getWidth(), mid + mItemHeight / 2f, mPaint);
        if (mAdapter == null) return;
        // Draws one extra row above and below the visible ones, so that rows sliding in during a
        // drag already show. With 5 visible rows, i runs from -3 to 3.
        for (int i = -mVisible / 2 - 1; i <= mVisible / 2 + 1; i++) {
            // Negative indexes are never passed to the adapter. A null item leaves its row empty.
            String item = mCurrent + i < 0 ? null : mAdapter.getItem(mCurrent + i);
            if (item == null) continue;
            mPaint.setColor(i == 0 ? Color.DKGRAY : Color.GRAY);
            // The drag offset shifts every row. Subtracting half of ascent plus descent centres
            // the text vertically on the row's middle line.
            float y = mid + i * mItemHeight + mDrag - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(item, getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                for (OnWheelScrollListener l : mScrolling) l.onScrollingStarted(this);
                break;
            case MotionEvent.ACTION_MOVE:
                mDrag += event.getY() - mLastY;
                mLastY = event.getY();
                // A downward drag moves to earlier items. For example, with 80 px rows, a drag of
                // +170 takes two steps back and leaves mDrag at 10. At either end the step is
                // still consumed even though the clamp keeps the index.
                while (Math.abs(mDrag) >= mItemHeight) {
                    int step = mDrag > 0 ? -1 : 1;
                    mDrag += step * mItemHeight;
                    setCurrentItem(mCurrent + step);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDrag = 0;
                invalidate();
                for (OnWheelScrollListener l : mScrolling) l.onScrollingFinished(this);
                break;
        }
        // Returning true on every event keeps the gesture coming to this view after ACTION_DOWN.
        return true;
    }
}
