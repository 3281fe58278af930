/*
 * Shows prebuilt GridViews as pager pages, adding a page's view to the container when it is
 * created and removing it when it is destroyed.
 */
package com.prisano.lxm.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of the gift panel, one gift grid each.
 */
public class GiftViewPagerAdapter extends PagerAdapter {

    private List<GridView> pages;

    public GiftViewPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the GridView itself, so view and key match by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same GridView instance comes back whenever its page returns, so it must leave the
        // container before it is added again.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the GridView without destroying it, which lets instantiateItem add it again
        // later.
        container.removeView((View) object);
    }
}
