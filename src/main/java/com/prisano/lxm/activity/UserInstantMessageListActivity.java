/*
 * Hosts two tabs, private messages and notices, as fragments sharing one FrameLayout, and picks
 * the starting tab from the current user's role type. Role "1" opens the message tab, role "2"
 * hides the title bar and opens the notice tab, and any other value selects neither. Each fragment
 * is created on its first selection and afterwards only hidden or shown, so switching tabs keeps
 * its state. Both fragments are put into the saved state and looked up again in onCreate, so after
 * recreation setTabSelection shows them instead of adding duplicates.
 */
package com.prisano.lxm.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prisano.lxm.R;
import com.prisano.lxm.fragment.UserMessageListFragment;
import com.prisano.lxm.fragment.UserNoticeListFragment;

/**
 * 私信列表
 */
public class UserInstantMessageListActivity extends BaseActivity implements
		View.OnClickListener {
	protected Context mContext = null;
	private RelativeLayout titleBarRelativeLayout;
	private ImageView returnImageView;
	private TextView userMessageTextView;
	private TextView userNoticeTextView;
	private FragmentManager fragmentManger;
	private UserMessageListFragment userMessageListFragment;
	private UserNoticeListFragment userNoticeListFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imessage);
		mContext = this;
		// Restoring must happen before initView, whose setTabSelection checks these fields to
		// choose between adding and showing.
		if (savedInstanceState != null) {
			userMessageListFragment = (UserMessageListFragment) getFragmentManager().getFragment(savedInstanceState, "userMessageListFragment");
			userNoticeListFragment = (UserNoticeListFragment) getFragmentManager().getFragment(savedInstanceState, "userNoticeListFragment");
		}
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// fragmentManger is set in initView, which onCreate calls before any save can happen.
		if (userMessageListFragment != null) {
			fragmentManger.putFragment(outState, "userMessageListFragment", userMessageListFragment);
		}
		if (userNoticeListFragment != null) {
			fragmentManger.putFragment(outState, "userNoticeListFragment", userNoticeListFragment);
		}
	}

	private void initView() {
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		userMessageTextView = (TextView) findViewById(R.id.user_message_TextView);
		userNoticeTextView = (TextView) findViewById(R.id.user_notice_TextView);
		titleBarRelativeLayout = (RelativeLayout) findViewById(R.id.user_message_title_bar_RelativeLayout);
		returnImageView.setOnClickListener(this);
		userMessageTextView.setOnClickListener(this);
		userNoticeTextView.setOnClickListener(this);
		fragmentManger = getFragmentManager();
		System.out.println(appContext.getUser_2().getRoleType());
		// appContext is inherited; the role type is compared as a string, so a value other than
		// "1" or "2" leaves both tabs unselected and the frame empty.
		if (appContext.getUser_2().getRoleType().equals("1")) {
			setTabSelection(0);
		} else if (appContext.getUser_2().getRoleType().equals("2")) {
			titleBarRelativeLayout.setVisibility(View.GONE);
			setTabSelection(1);
		}
	}

	private void setTabSelection(int index) {
		// Both tabs are first reset to the grey unselected style and every existing fragment is
		// hidden in the same transaction; then only the chosen tab is styled and its fragment
		// added or shown before the commit.
		clearSelection();
		FragmentTransaction transaction = fragmentManger.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case 0:
			userMessageTextView.setTextColor(Color.parseColor("#78CDEE"));
			userMessageTextView
					.setBackgroundResource(R.drawable.nav_text_select_bg);
			if (userMessageListFragment == null) {
				userMessageListFragment = new UserMessageListFragment();
				Bundle data = new Bundle();
				// The new fragment gets an empty "tid" argument and an empty tag, so it is found
				// again through this field or the saved state, not by tag.
				data.putString("tid", "");
				userMessageListFragment
						.setArguments(data);
				transaction.add(
						R.id.user_message_content_FrameLayout,
						userMessageListFragment, "");
			} else {
				transaction.show(userMessageListFragment);
			}
			break;
		case 1:
			userNoticeTextView.setTextColor(Color.parseColor("#78CDEE"));
			userNoticeTextView
					.setBackgroundResource(R.drawable.nav_text_select_bg);
			if (userNoticeListFragment == null) {
				userNoticeListFragment = new UserNoticeListFragment();
				Bundle data = new Bundle();
				data.putString("tid", "");
				userNoticeListFragment
						.setArguments(data);
				transaction.add(R.id.user_message_content_FrameLayout,
						userNoticeListFragment, "");
			} else {
				transaction.show(userNoticeListFragment);
			}
			break;
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
		if (userMessageListFragment != null) {
			transaction.hide(userMessageListFragment);
		}
		if (userNoticeListFragment != null) {
			transaction.hide(userNoticeListFragment);
		}
	}

	private void clearSelection() {
		userMessageTextView.setTextColor(Color.parseColor("#BFBFBF"));
		userNoticeTextView.setTextColor(Color.parseColor("#BFBFBF"));
		userMessageTextView
				.setBackgroundResource(R.drawable.nav_text_unselect_bg);
		userNoticeTextView
				.setBackgroundResource(R.drawable.nav_text_unselect_bg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			finish();
			break;
		case R.id.user_message_TextView:
			setTabSelection(0);
			break;
		case R.id.user_notice_TextView:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}
}
