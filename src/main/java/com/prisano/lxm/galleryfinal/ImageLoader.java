/*
 * Declares a single way to show the image at a path in an ImageView.
 */
package com.prisano.lxm.galleryfinal;

import android.widget.ImageView;

public interface ImageLoader {

	void displayImage(ImageView iv, String path);

}
