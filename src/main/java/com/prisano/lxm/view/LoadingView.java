package com.prisano.lxm.view;

import android.content.Context;
import android.view.View;

import com.prisano.lxm.R;

/**
 * 加载中 ui
 */

public class LoadingView extends View {
	private View view;

	public LoadingView(Context context) {
		super(context);
		// Inflated with no parent and held only in the field.
		view = View.inflate(context, R.layout.loading_layout, null);
		
	}

	
}
