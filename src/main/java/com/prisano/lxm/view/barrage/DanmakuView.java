/*
 * Runs a right-to-left barrage in rows whose height comes from the first waiting item. Each draw
 * does four things: it launches waiting items into rows whose last item has cleared the right edge
 * by a gap, draws and advances the running items, drops those past the left edge, and asks for
 * another frame while any remain. Backup items refill the queue once nothing is waiting or
 * running, so the barrage loops.
 */
package com.prisano.lxm.view.barrage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisano.lxm.bean.QueryProblemBarrageListBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Barrage of the dice screen: questions run from right to left in as many rows as fit, each row
 * taking the next waiting question once the one before has fully come in; a tapped question is
 * told to the listener. Items added with backup run again when all have passed.
 */
public class DanmakuView extends View {
    public interface OnItemClickListener {
        void onItemClick(QueryProblemBarrageListBean.QueryProblemBarrage problemBarrage);
    }

    private final LinkedList<IDanmakuItem> mWaiting = new LinkedList<IDanmakuItem>();
    private final List<IDanmakuItem> mRunning = new ArrayList<IDanmakuItem>();
    private final List<IDanmakuItem> mBackup = new ArrayList<IDanmakuItem>();
    private final int mGap;
    private IDanmakuItem[] mRowLast = new IDanmakuItem[0];
    private OnItemClickListener mListener;
    private boolean mShowing;
    private IDanmakuItem mTouched;

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 24dp gap is the horizontal space between items in a row; half of it also spaces the
        // rows.
        mGap = (int) (24 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void addItem(List<IDanmakuItem> items, boolean backup) {
        mWaiting.addAll(items);
        if (backup) mBackup.addAll(items);
        invalidate();
    }

    public void show() {
        mShowing = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        mShowing = false;
        setVisibility(INVISIBLE);
    }

    public void clear() {
        mWaiting.clear();
        mRunning.clear();
        mBackup.clear();
        mRowLast = new IDanmakuItem[0];
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mShowing) return;
        // Refilling waits until both lists are empty, so a new pass starts only after the last one
        // has left the screen; with no backup items, drawing stops.
        if (mWaiting.isEmpty() && mRunning.isEmpty()) mWaiting.addAll(mBackup);
        if (!mWaiting.isEmpty()) {
            int rowHeight = mWaiting.peek().getHeight() + mGap / 2;
            // Row count comes from the view height, at least one. E.g. a 300px-high view with 54px
            // items and a 36px half-gap (at density 3) gives 300/90 = 3 rows.
            int rows = Math.max(1, getHeight() / Math.max(1, rowHeight));
            // A new array forgets each row's last item, so every row starts free.
            if (mRowLast.length != rows) mRowLast = new IDanmakuItem[rows];
            for (int r = 0; r < rows && !mWaiting.isEmpty(); r++) {
                IDanmakuItem last = mRowLast[r];
                // A row takes a new item only when its last one has fully entered and pulled a gap
                // clear of the right edge; each row takes at most one item per frame.
                if (last == null || last.getX() + last.getWidth() + mGap < getWidth()) {
                    IDanmakuItem item = mWaiting.poll();
                    item.setStartPosition(getWidth(), r * rowHeight);
                    mRunning.add(item);
                    mRowLast[r] = item;
                }
            }
        }
        for (Iterator<IDanmakuItem> it = mRunning.iterator(); it.hasNext(); ) {
            IDanmakuItem item = it.next();
            item.doDraw(canvas);
            // Dropped once its right end has passed the left edge.
            if (item.getX() + item.getWidth() < 0) it.remove();
        }
        // Keeps animating only while something is queued or moving; addItem and show invalidate to
        // wake it again.
        if (!mRunning.isEmpty() || !mWaiting.isEmpty()) postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // touches that start on no question go to the views below
        if (event.getAction() == MotionEvent.ACTION_DOWN) mTouched = itemAt(event.getX(), event.getY());
        // The up must land on the same running item that the down hit; the item keeps moving in
        // between.
        if (event.getAction() == MotionEvent.ACTION_UP && mTouched != null && mListener != null
                && mTouched == itemAt(event.getX(), event.getY())) {
            mListener.onItemClick(mTouched.getData());
        }
        return mTouched != null;
    }

    private IDanmakuItem itemAt(float x, float y) {
        for (IDanmakuItem item : mRunning) if (item.contains(x, y)) return item;
        return null;
    }
}
