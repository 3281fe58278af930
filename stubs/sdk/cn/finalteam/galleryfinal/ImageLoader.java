// Stand-in for the GalleryFinal image loader hook: the picker shows each photo through it.
package cn.finalteam.galleryfinal;

import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(ImageView imageView, String path);
}
