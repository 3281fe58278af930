/*
 * Supplies a grid or list with one image view per URL in the given list, each image loaded
 * asynchronously through the shared ImageLoader instance. A view handed back for reuse keeps the
 * scale type and height set when it was created, and only its image is swapped.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.prisano.lxm.R;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * The thumbnail grid of a thread with several images.
 */
public class ThreadThumnailAdapter extends BaseAdapter {

    private Context context;
    private List<String> images;
    /**
     * Every state (loading, empty URI, failed load) shows the same placeholder drawable, and
     * loaded images are cached both in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.bannermoren)
            .showImageForEmptyUri(R.drawable.bannermoren).showImageOnFail(R.drawable.bannermoren)
            .cacheInMemory(true).cacheOnDisk(true).build();

    public ThreadThumnailAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Width fills the cell while height is fixed at 100dp converted to pixels, so
            // thumbnails in a row line up whatever the size of the source image.
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) UIUtils.dp2px(100)));
        }
        // Runs on every call, including for reused views, so a recycled view is pointed at this
        // position's URL.
        ImageLoader.getInstance().displayImage(images.get(position), imageView, options);
        return imageView;
    }
}
