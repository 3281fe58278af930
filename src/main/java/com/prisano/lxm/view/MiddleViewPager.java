package com.prisano.lxm.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MiddleViewPager extends ViewPager {

    public MiddleViewPager(Context context) {
        this(context, null);
    }

    public MiddleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, getChildDrawingOrder is never consulted.
        setChildrenDrawingOrderEnabled(true);
    }

    /**
     * With five children, they are drawn in the order 4, 3, 0, 1, 2, so child 2 ends on top and
     * child 4 at the bottom. Any other child count uses the default order.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int position) {
        if (childCount != 5) {
            return position;
        }
        int drawingIndex = 0;
        switch (position) {
            case 0:
                drawingIndex = 4;
                break;
            case 1:
                drawingIndex = 3;
                break;
            case 2:
                drawingIndex = 0;
                break;
            case 3:
                drawingIndex = 1;
                break;
            case 4:
                drawingIndex = 2;
                break;
            default:
                break;
        }
        return drawingIndex;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }
}
