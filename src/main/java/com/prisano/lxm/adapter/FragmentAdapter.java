/*
 * Pages through fragments: the given list when one was passed, otherwise those that
 * FragmentFactory supplies by position.
 */
package com.prisano.lxm.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.prisano.lxm.fragment.FragmentFactory;

import java.util.List;

/**
 * Pager over the given fragments; without a list, over the square's pages of FragmentFactory.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Stays null when the one-argument constructor is used, which switches both getItem and
     * getCount over to FragmentFactory.
     */
    private List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Both sources are indexed by the same position that getCount bounds.
        return fragments != null ? fragments.get(position) : FragmentFactory.getFragment(position);
    }

    @Override
    public int getCount() {
        // The page count must agree with getItem, because FragmentPagerAdapter requests positions
        // from 0 up to this count minus 1.
        return fragments != null ? fragments.size() : FragmentFactory.getFragmentCount();
    }
}
