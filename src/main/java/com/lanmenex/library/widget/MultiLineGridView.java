package com.lanmenex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that, unless told to scroll, measures all its rows so it can sit inside a scroll
 * view.
 */
public class MultiLineGridView extends GridView {

	private boolean haveScrollbar;

	public MultiLineGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** true: a normal scrolling grid; false (the default): full height, all rows shown. */
	public void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!haveScrollbar) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
