/*
 * Wraps one View so it can be passed around as a single object.
 */
package com.prisano.lxm.galleryfinal;

import android.view.View;

public class ViewHolder {

	View view;

	public ViewHolder(View view) {
		this.view = view;
	}
}
