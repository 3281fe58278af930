/*
 * Switches between a topics tab and a replies tab, each backed by a fragment inside one
 * FrameLayout. Each fragment is created and added with its tag the first time its tab is chosen.
 * Later selections hide both fragments and show the chosen one instead of replacing it, so each
 * keeps its view. initView first looks both fragments up by the same tags, so instances the
 * FragmentManager already holds are reused rather than added again.
 */
package com.prisano.lxm.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prisano.lxm.R;
import com.prisano.lxm.fragment.UserReplyFragment;
import com.prisano.lxm.fragment.UserThreadFragment;

/**
 *<我的发言>
 *  
 */
public class UserSpeakListActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView returnImageView;//返回按钮
	private RelativeLayout userThreadRelativeLayout; // 我的话题button
	private ImageView userThreadImageView; // 我的话题button图标
	private RelativeLayout userReplyRelativeLayout; // 我的回复button
	private ImageView userReplyImageView; // 我的回复图标
	private FragmentManager fragmentManger; // 获取FragmentManager，在活动中管理Fragment
	private UserThreadFragment userThreadFragment; // 我的话题
	private UserReplyFragment userReplyFragment; // 我的回复

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_speak_list);
		initView();
	}

	private void initView() {
		returnImageView= (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		userThreadRelativeLayout = (RelativeLayout) findViewById(R.id.user_thread_RelativeLayout);
		userReplyRelativeLayout = (RelativeLayout) findViewById(R.id.user_reply_RelativeLayout);
		userThreadImageView = (ImageView) findViewById(R.id.user_thread_ImageView);
		userReplyImageView = (ImageView) findViewById(R.id.user_reply_ImageView);

		userThreadRelativeLayout.setOnClickListener(this);
		userReplyRelativeLayout.setOnClickListener(this);
		fragmentManger = getFragmentManager();
		// These tags must match the ones passed to transaction.add in setTabSelection, or restored
		// fragments would not be found and a second copy would be added.
		userThreadFragment = (UserThreadFragment) fragmentManger.findFragmentByTag("acid");
		userReplyFragment = (UserReplyFragment) fragmentManger.findFragmentByTag("appliance");
		
		//页面初始化默认显示我的话题
		setTabSelection(0);

	}
	
	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示我的话题，1表示我的回复，
	 */
	private void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManger.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Any index other than 0 or 1 leaves both fragments hidden and both icons in their default
		// state. For example, the first tap on replies resets both icons, hides the topics
		// fragment, then adds the new reply fragment.
		switch (index) {
		case 0:
			// 当点击了我的话题tab时，改变控件的图片
			userThreadImageView.setImageResource(R.drawable.user_thread_select_bg);
			if (userThreadFragment == null) {
				// 如果UserThreadFragment为空，则创建一个并添加到界面上
				userThreadFragment = new UserThreadFragment();
				transaction.add(R.id.user_speak_content_FrameLayout,
						userThreadFragment, "acid");
			} else {
				// 如果UserThreadFragment不为空，则直接将它显示出来
				transaction.show(userThreadFragment);
			}
			break;
		case 1:
			// 当点击了我的回复tab时，改变控件的图片
			userReplyImageView
					.setImageResource(R.drawable.user_reply_select_bg);
			if (userReplyFragment == null) {
				// 如果userReplyFragment为空，则创建一个并添加到界面上
				userReplyFragment = new UserReplyFragment();
				transaction.add(R.id.user_speak_content_FrameLayout,
						userReplyFragment, "appliance");
			} else {
				// 如果userReplyFragment不为空，则直接将它显示出来
				transaction.show(userReplyFragment);
			}
			break;
		}
		// The hide, add and show steps are committed as one transaction, so the fragments change
		// together.
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// A fragment whose tab was never chosen is still null and has nothing to hide.
		if (userThreadFragment != null) {
			transaction.hide(userThreadFragment);
		}
		if (userReplyFragment != null) {
			transaction.hide(userReplyFragment);
		}
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		userThreadImageView
				.setImageResource(R.drawable.user_thread_defaule_bg);
		userReplyImageView.setImageResource(R.drawable.user_reply_defaule_bg);
	}

	@Override
	public void onClick(View v) {
		// The back button and both tab layouts share this listener, so the view id chooses the
		// action.
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			finish();
			break;
		case R.id.user_thread_RelativeLayout:
			setTabSelection(0);
			break;
		case R.id.user_reply_RelativeLayout:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}
}
