/*
 * Creates the tab fragments lazily by position and caches them in a static sparse array, so later
 * calls for a position return the same instance. Positions 0 to 4 are known, and getFragmentCount
 * returns 5.
 */
package com.prisano.lxm.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;

public class FragmentFactory {

	public final static int GROUPFRAGMENT_POSITION = 0;
	public final static int VOTEFRAGMENT_POSITION = 1;
	public final static int FORTUNEFRAGMENT_POSITION = 2;
	public final static int TOPICFRAGMENT_POSITION = 3;
	public final static int ACTIVITYFRAGMENT_POSITION = 4;

	private FragmentFactory() {}

	private static final String TAG = "FragmentFactory";

	private static SparseArrayCompat<Fragment> mCaches = new SparseArrayCompat<Fragment>();

	/**
	 * Returns a new object on every call, but all state is static, so every instance shares the
	 * same cache.
	 */
	public static FragmentFactory getInstance() {
		return new FragmentFactory();
	}

	public static Fragment getFragment(int position) {
		Fragment fragment = mCaches.get(position);
		if (fragment == null) {
			switch (position) {

			case GROUPFRAGMENT_POSITION:
				fragment = new NewGroupFragment();
				break;
			case VOTEFRAGMENT_POSITION:
				fragment = new VoteFragment();
				break;
			case FORTUNEFRAGMENT_POSITION:
				fragment = new FortuneFragment();
				break;
			case TOPICFRAGMENT_POSITION:
				fragment = new TopicFragment();
				break;
			case ACTIVITYFRAGMENT_POSITION:
				fragment = new ActivityFragment();
				break;


			default:
				break;

			}
			// An unknown position leaves fragment null and stores null. The lookup then misses
			// every time and the method returns null.
			mCaches.put(position, fragment);
		}
		return fragment;
	}

	public static int getFragmentCount() {
		return ACTIVITYFRAGMENT_POSITION + 1;
	}
}
