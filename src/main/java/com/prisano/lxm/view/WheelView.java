package com.prisano.lxm.view;

import android.content.Context;
import android.util.AttributeSet;

import com.prisano.lxm.wheelview.OnWheelScrollListener;
import com.prisano.lxm.wheelview.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of texts showing offset rows on each side of the current one. The index it tells counts
 * the offset too (selectedIndex = position in the list + offset), as for a list padded with offset
 * blank rows at each end. The choice is told when a drag ends.
 */
public class WheelView extends com.prisano.lxm.wheelview.WheelView {
    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final List<String> mItems = new ArrayList<String>();
    private int mOffset = 1;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibleItems(mOffset * 2 + 1);
    }

    public void setOffset(int offset) {
        mOffset = offset;
        setVisibleItems(offset * 2 + 1);
    }

    public void setItems(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        setAdapter(new WheelAdapter() {
            @Override
            public int getItemsCount() {
                return mItems.size();
            }

            @Override
            public String getItem(int index) {
                return index < mItems.size() ? mItems.get(index) : null;
            }

            @Override
            public int getMaximumLength() {
                int max = 0;
                for (String s : mItems) max = Math.max(max, s.length());
                return max;
            }

            @Override
            public String getCurrentId(int index) {
                return getItem(index);
            }
        });
    }

    /** Selects the item at this position of the list (not counting the offset). */
    public void setSeletion(int position) {
        setCurrentItem(position);
    }

    public void setOnWheelViewListener(final OnWheelViewListener listener) {
        addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(com.prisano.lxm.wheelview.WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(com.prisano.lxm.wheelview.WheelView wheel) {
                listener.onSelected(getCurrentItem() + mOffset, mItems.get(getCurrentItem()));
            }
        });
    }
}
