/*
 * An ImageView subclass whose two constructors chain to the platform ones; fileName is a static
 * field, so every instance and every caller share one value.
 */
package com.prisano.lxm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
	public static String fileName;
	public MyImageView(Context context) {
		this(context, null);
	}
	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
