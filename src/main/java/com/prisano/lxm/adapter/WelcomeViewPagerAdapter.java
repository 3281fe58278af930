/*
 * Feeds a CZViewPager one center-cropped image per drawable resource id, and tapping a page asks
 * the pager for the next index. Pages are created as the pager needs them and are removed from the
 * container when the pager discards them.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmenex.library.widget.CZViewPager;

import java.util.List;

/**
 * Guide pages, one full-screen image each; tapping a page turns to the next one.
 */
public class WelcomeViewPagerAdapter extends PagerAdapter {

    private Context context;
    private CZViewPager viewPager;
    private List<Integer> images;

    public WelcomeViewPagerAdapter(Context context, CZViewPager viewPager, List<Integer> images) {
        this.context = context;
        this.viewPager = viewPager;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(images.get(position));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured for each page, so tapping page 0 requests page 1.
                viewPager.setCurrentItem(position + 1);
            }
        });
        // The pager expects instantiateItem to add the view to the container itself; destroyItem
        // undoes this.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
