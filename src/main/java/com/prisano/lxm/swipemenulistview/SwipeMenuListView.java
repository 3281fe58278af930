/*
 * Wraps the caller's adapter so each item view sits in a Row with the creator's menu buttons to
 * its right, and sends every touch through one tracker from both onInterceptTouchEvent and
 * onTouchEvent. A mostly horizontal drag past the touch slop takes over the gesture, cancels the
 * list's own handling and scrolls that row. On release the row snaps open if more than half its
 * menu shows, else closed. A down on any other row closes the row recorded in mOpenRow.
 */
package com.prisano.lxm.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose rows slide left under a horizontal swipe to show the menu the
 * {@link SwipeMenuCreator} built; a click on a menu button reports the row's adapter position and the
 * button's index, then closes the row (stands in for the baoyz swipe menu library's list).
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /**
     * Pixels a finger must travel before a drag counts, read once from the system configuration.
     */
    private final int mTouchSlop;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;
    /**
     * mTouchRow is the row under the current gesture's down point, or null; mOpenRow is the row
     * left fully open, cleared when that row closes.
     */
    private Row mTouchRow, mOpenRow;
    private float mDownX, mDownY;
    /**
     * Scroll offset at touch down, so dragging an already open row continues from its menu width
     * rather than from zero.
     */
    private int mStartScroll;
    private boolean mSwiping;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        mOnSwipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Calling the tracker here lets a swipe be taken from child views as soon as it is
        // recognised; both paths feed it events, so its state lives in fields.
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return track(ev) || super.onTouchEvent(ev);
    }

    /** Follows a horizontal swipe over a row; true while the swipe owns the gesture. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSwiping = false;
                mDownX = ev.getX();
                mDownY = ev.getY();
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into a child index; a down outside every row gives an
                // out-of-range index, for which getChildAt returns null.
                View v = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
                mTouchRow = v instanceof Row ? (Row) v : null;
                if (mOpenRow != null && mOpenRow != mTouchRow) mOpenRow.close();
                mStartScroll = mTouchRow == null ? 0 : mTouchRow.getScrollX();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mSwiping && mTouchRow != null && mTouchRow.menuWidth > 0 && Math.abs(dx) > mTouchSlop
                        && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mSwiping = true;
                    // A cancel sent to the list's own handler drops any press highlight or pending
                    // click begun before the drag was recognised.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    if (mOnSwipeListener != null) mOnSwipeListener.onSwipeStart(mTouchRow.position);
                }
                // The offset is the start offset minus the finger's travel, clamped to
                // 0..menuWidth: with a 300 px menu starting closed, dragging 120 px left gives
                // scrollX 120, while dragging right stays at 0.
                if (mSwiping) mTouchRow.scrollTo((int) Math.max(0, Math.min(mTouchRow.menuWidth, mStartScroll - dx)), 0);
                return mSwiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mSwiping) return false;
                mSwiping = false;
                // Half the menu width decides: at scrollX 120 of 300 the row closes; at 200 it
                // snaps to 300 and becomes the open row.
                if (mTouchRow.getScrollX() > mTouchRow.menuWidth / 2) {
                    mTouchRow.scrollTo(mTouchRow.menuWidth, 0);
                    mOpenRow = mTouchRow;
                } else {
                    mTouchRow.close();
                }
                if (mOnSwipeListener != null) mOnSwipeListener.onSwipeEnd(mTouchRow.position);
                return true;
            default:
                return false;
        }
    }

    /** A row: the adapter's view at full width, the menu buttons laid out past its right edge. */
    private class Row extends LinearLayout {
        /**
         * Each row has its own menu, filled once by the creator when the row is built; rows built
         * before setMenuCreator get none.
         */
        final SwipeMenu menu = new SwipeMenu();
        final int menuWidth;
        int position;

        Row(Context context, View content) {
            super(context);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // The content keeps its own height but takes the full list width, pushing the
            // horizontal row's menu buttons past the right edge, where scrolling reveals them.
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
            if (mMenuCreator != null) mMenuCreator.create(menu);
            int width = 0;
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                button.setText(item.title);
                button.setTextSize(item.titleSize);
                button.setTextColor(item.titleColor);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is read at click time, so a recycled row reports the item it
                        // shows now.
                        if (mOnMenuItemClickListener != null) mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
                        close();
                    }
                });
                addView(button, new LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                width += item.width;
            }
            // Sum of the item widths; with no items it is 0, and track never starts a swipe on
            // this row.
            menuWidth = width;
        }

        void close() {
            scrollTo(0, 0);
            if (mOpenRow == this) mOpenRow = null;
        }
    }

    /** Wraps the caller's adapter so that each of its views sits in a {@link Row}. */
    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwarding change and invalidate events makes the list refresh when the caller
            // notifies its own adapter.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : null;
            // The wrapped adapter gets the row's old content to recycle; if it returns that same
            // view the row is reused, otherwise a new row with a freshly created menu wraps it.
            View content = mAdapter.getView(position, row == null ? null : row.getChildAt(0), parent);
            if (row == null || row.getChildAt(0) != content) row = new Row(getContext(), content);
            row.position = position;
            // Closing here keeps a recycled row from showing up open for its new item.
            row.close();
            return row;
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            // View types pass through, so the list recycles rows only among items of the same
            // type.
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }
    }
}
