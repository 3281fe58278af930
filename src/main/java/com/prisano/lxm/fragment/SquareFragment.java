/*
 * Shows a three-page ViewPager and keeps three radio buttons in step with it. A button click moves
 * the pager to that button's tab index, and a page change checks the matching button, so both
 * directions share the TAB_ constants. onCreate sets the context and log tag, then onCreateView
 * inflates the layout and calls initView to wire the views, adapter and listeners.
 */
package com.prisano.lxm.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FragmentAdapter;

/**
 * 广场fragment
 * 
 */
public class SquareFragment extends BaseViewPagerFragment implements
		View.OnClickListener {

	/**
	 * The anonymous class is named after its enclosing class plus "$" and a number, so cutting at
	 * the last '$' yields this class's name, e.g. "com.prisano.lxm.fragment.SquareFragment$1"
	 * becomes "com.prisano.lxm.fragment.SquareFragment:".
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName()
			+ ":";

	private View SquareFragmentView;
	private ViewPager viewPager;
	private RadioButton topicRadioButton;// 话题
	private RadioButton fortuneRadioButton;// 发现好财运
	private RadioButton activityRadioButton;// 活动

	/**
	 * These indices serve both as pager positions and as the switch cases in onPageSelected, so
	 * the page at index n is paired with the button for that index.
	 */
	public static final int TAB_TOPIC = 0;
	public static final int TAB_FORTUNE = 1;
	public static final int TAB_ACTIVITY = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		SquareFragmentView = inflater.inflate(R.layout.fragment_square,
				container, false);
		// initView looks up its views inside SquareFragmentView, so it must run after the inflate.
		initView();
		return SquareFragmentView;
	}

	private void initView() {
		viewPager = (ViewPager) SquareFragmentView
				.findViewById(R.id.square_content_ViewPager);
		topicRadioButton = (RadioButton) SquareFragmentView
				.findViewById(R.id.nav_topic_RadioButton);
		fortuneRadioButton = (RadioButton) SquareFragmentView
				.findViewById(R.id.nav_fortune_RadioButton);
		activityRadioButton = (RadioButton) SquareFragmentView
				.findViewById(R.id.nav_activity_RadioButton);

		topicRadioButton.setOnClickListener(this);
		fortuneRadioButton.setOnClickListener(this);
		activityRadioButton.setOnClickListener(this);

		FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
		viewPager.setAdapter(adapter);
		// performClick checks the topic button and runs onClick, which selects page 0. It is
		// called after setAdapter so that the pager has pages to select.
		topicRadioButton.performClick();
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				Log.i("onPageSelected","id ="+String.valueOf(position));
				// A position outside 0 to 2 matches no case and leaves the buttons as they were.
				switch (position) {
				case TAB_TOPIC:
					topicRadioButton.setChecked(true);
					break;
				case TAB_FORTUNE:
					fortuneRadioButton.setChecked(true);
					break;
				case TAB_ACTIVITY:
					activityRadioButton.setChecked(true);
					break;

				}
			}

			// Scroll callbacks do nothing, so only a completed page selection updates the buttons.
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Any view id other than the three buttons is ignored.
		switch (v.getId()) {
		case R.id.nav_topic_RadioButton:
			viewPager.setCurrentItem(TAB_TOPIC);
			break;
		case R.id.nav_fortune_RadioButton:
			viewPager.setCurrentItem(TAB_FORTUNE);
			break;
		case R.id.nav_activity_RadioButton:
			viewPager.setCurrentItem(TAB_ACTIVITY);
			break;
		}
	}
}
