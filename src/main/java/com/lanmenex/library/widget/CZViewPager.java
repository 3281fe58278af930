/*
 * A ViewPager subclass that has only the constructor used for inflation from XML and adds no
 * behaviour.
 */
package com.lanmenex.library.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The library's ViewPager, declared in layouts. */
public class CZViewPager extends ViewPager {

	public CZViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
