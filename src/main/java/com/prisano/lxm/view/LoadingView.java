package com.prisano.lxm.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.prisano.lxm.R;

/**
 * 加载中 ui
 */

public class LoadingView extends FrameLayout {
	private View view;

	public LoadingView(Context context) {
		super(context);
		// Inflated into this view so the loading layout is shown.
		view = View.inflate(context, R.layout.loading_layout, this);
		
	}

	
}
