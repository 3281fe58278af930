/*
 * Starts a drag on any touch-down over a row when the list is unlocked and the adapter is an
 * AD_DragBase. It snapshots the row into a bitmap, has the adapter hide that row, and draws the
 * snapshot over the list at the finger's height. As the finger crosses other rows, the adapter
 * moves the data row there. Lifting or cancelling ends the drag and lets the adapter report the
 * new order.
 */
package com.prisano.lxm.view.draglist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place when it is not locked: the row follows the
 * finger, the others make room, and the adapter (an AD_DragBase) tells the new order at the end.
 */
public class DragListView extends ListView {
    private final Paint mPaint = new Paint();
    private boolean mLock;
    private int mDragPosition = INVALID_POSITION;
    private Bitmap mDragImage;
    private float mDragY, mTouchOffset;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAlpha(200);
    }

    public void setLock(boolean lock) {
        mLock = lock;
    }

    private AD_DragBase<?> adapter() {
        return (AD_DragBase<?>) getAdapter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the gesture to onTouchEvent, which skips the list's own handling
        // while dragging; a touch on a row therefore neither scrolls nor clicks while unlocked.
        if (!mLock && ev.getAction() == MotionEvent.ACTION_DOWN && getAdapter() instanceof AD_DragBase) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                // Children are indexed from the first visible row, so the adapter position is
                // shifted by getFirstVisiblePosition.
                View row = getChildAt(position - getFirstVisiblePosition());
                mDragImage = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
                row.draw(new Canvas(mDragImage));
                mDragPosition = position;
                // Keeps the finger's offset inside the row so the snapshot does not jump to put
                // its top under the finger.
                mTouchOffset = ev.getY() - row.getTop();
                mDragY = row.getTop();
                adapter().startDrag(position);
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragPosition == INVALID_POSITION) return super.onTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                mDragY = ev.getY() - mTouchOffset;
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                // The hidden slot follows the finger one hop per move event, which keeps
                // mDragPosition equal to the adapter's hidden row.
                if (to != INVALID_POSITION && to != mDragPosition) {
                    adapter().move(mDragPosition, to);
                    mDragPosition = to;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragPosition = INVALID_POSITION;
                mDragImage = null;
                adapter().stopDrag();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children so the snapshot floats above them, at 200/255 alpha and pinned
        // to the left edge.
        if (mDragImage != null) canvas.drawBitmap(mDragImage, 0, mDragY, mPaint);
    }
}
