/*
 * Decides whether the pull-to-refresh gesture may start by asking a designated descendant whether
 * it can still scroll up; that descendant is named by a resource id taken from the layout
 * attributes. The child is looked up once in the constructor and again lazily before each check,
 * since it may not exist yet at construction time. canChildScrollUp then uses a list-position test
 * on very old platforms and the compat scroll query on newer ones.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.prisano.lxm.R;

/**
 * 解决子中有ScrollView or ListView
 * 判定子是否可上滑，从而执行下拉的动作，
 * 而不是本身返回
 */
public class ImprovedSwipeRefreshLayout extends SwipeRefreshLayout {

    private View mScrollableChild;
    private int mScrollableChildId;

    public ImprovedSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public ImprovedSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ImprovedSwipeRefreshLayout);
        // Index 0 of the styleable array; 0 is returned when the attribute is absent, which leaves
        // no child to look up.
        mScrollableChildId = ta.getResourceId(0, 0);
        mScrollableChild = findViewById(mScrollableChildId);
        ta.recycle();
    }

    @Override
    public boolean canChildScrollUp() {
        ensureScrollableChild();
        if (mScrollableChild == null) return super.canChildScrollUp(); // no child named: the platform check
        boolean canScrollUpChild;
        if (Build.VERSION.SDK_INT < 14) {
            ensureScrollableChild();
            if (mScrollableChild instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mScrollableChild;
                // Example: first visible position 0, first child top 0, padding top 8: since 0 < 8
                // the list is still scrolled, so the refresh gesture is refused.
                canScrollUpChild = absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                canScrollUpChild = mScrollableChild.getScrollY() > 0;
            }
        } else {
            ensureScrollableChild();
            // Direction -1 asks whether the content can move toward its top.
            canScrollUpChild = ViewCompat.canScrollVertically(mScrollableChild, -1);
        }
        return canScrollUpChild;
    }

    private void ensureScrollableChild() {
        if (mScrollableChild == null) {
            mScrollableChild = findViewById(mScrollableChildId);
        }
    }
}
