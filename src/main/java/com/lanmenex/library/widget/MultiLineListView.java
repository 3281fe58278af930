package com.lanmenex.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A ListView measured to the full height of its rows, for use inside a scroll view. */
public class MultiLineListView extends ListView {

	public MultiLineListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
