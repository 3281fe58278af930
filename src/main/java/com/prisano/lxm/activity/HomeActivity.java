/*
 * Hosts the app's four main tabs. onCreate builds the fragments, hands them to a pager adapter,
 * and links the radio group so that each checked button moves the pager to its page and submits a
 * statistics id. The activity also loads the user's profile into preferences on a pool thread. The
 * back key exits only on a second press within two seconds, and activity results are forwarded to
 * two of the fragments.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.bean.UserInfoBean;
import com.prisano.lxm.fragment.AskFragment;
import com.prisano.lxm.fragment.DivineFragment;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.GetUserInfoProtocol;
import com.prisano.lxm.server.SubmitStatisticalServer;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.Utils;
import com.prisano.lxm.view.NoScrollViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends NewBaseActivity implements RadioGroup.OnCheckedChangeListener {
	@Bind(R.id.rg_home)
	RadioGroup mrRadioGroup;
	@Bind(R.id.rb_home_forum)
	RadioButton mForumRb;
	@Bind(R.id.viewpager_home)
	NoScrollViewPager mViewPager;
	/**
	 * The order of this list sets the page index: 0 group, 1 ask, 2 divine, 3 personal. This
	 * matches the setCurrentItem calls in onCheckedChanged.
	 */
	private List<Fragment> mFragments;
	NewGroupFragment mNewGroupFragment;
	AskFragment mAskFragment;
	DivineFragment mDivineFragment;
	PersonalFragment mPersonalFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ButterKnife.bind(this);
		initView();
		initData();
		// initEvent runs after initData, so the forum button checked there never reaches
		// onCheckedChanged, and no statistic is submitted at start-up.
		initEvent();
		initInfoData();
	}

	private void initEvent() {
		mrRadioGroup.setOnCheckedChangeListener(this);
	}

	private void initData() {
		// 设置ViewPager
		mViewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager()));
		// 设置预加载fragment个数，避免切换时每一个都重新加载。
		mViewPager.setOffscreenPageLimit(3);

		mForumRb.setChecked(true);
	}

	/**
	 * 初始化各个fragment
	 */
	private void initView() {
		mFragments = new ArrayList<Fragment>();
		mNewGroupFragment = new NewGroupFragment();
		mAskFragment = new AskFragment();
		mDivineFragment = new DivineFragment();
		mPersonalFragment = new PersonalFragment();

		mFragments.add(mNewGroupFragment);
		mFragments.add(mAskFragment);
		mFragments.add(mDivineFragment);
		mFragments.add(mPersonalFragment);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The stored gid picks one of two statistics ids for each tab: a missing gid or "6" uses
		// the first, and any other value uses the second. For example, gid "3" on the ask tab
		// submits the second id.
		String gid = PreferenceUtils.getString(this, "gid");
		switch (checkedId) {
			case R.id.rb_home_forum:
				// 切换到社团的页面，直接设置viewpager的currentItem，不需要平滑过渡。
				mViewPager.setCurrentItem(0, false);
				// 论坛页面点击的
				if (gid == null || "6".equals(gid)) {
					submit("3d34ca9a7ac04d629ec70e4d9540b6fb");
				} else {
					submit("268f64a8e63541f4a87308a71414d391");
				}
				break;
			case R.id.rb_home_question:
				// 切换到提问的页面，直接设置viewpager的currentItem，不需要平滑过渡。
				mViewPager.setCurrentItem(1, false);
				// 问题页面点击的
				if (gid == null || "6".equals(gid)) {
					submit("d208feb7a56c4ab5a8b3da65a3c4f2e1");
				} else {
					submit("85db8dcf8cd546aea3423e2c58f3c75a");
				}
				break;
			case R.id.rb_home_divine:
				// 切换到算卦的页面，直接设置viewpager的currentItem，不需要平滑过渡。
				mViewPager.setCurrentItem(2, false);
				// 算卦页面点击的
				if (gid == null || "6".equals(gid)) {
					submit("ec59e6cb4eb74547b1b62dfc7f31c1cd");
				} else {
					submit("f1e3801948364aa7961729b3c0093f1b");
				}
				break;
			case R.id.rb_home_ucenter:
				// Only the personal tab writes this flag, and it writes it each time that tab is
				// selected.
				PreferenceUtils.putString(UIUtils.getContext(), "isread_home", "2");
				// 切换到个人中心的页面，直接设置viewpager的currentItem，不需要平滑过渡。
				mViewPager.setCurrentItem(3, false);
				// 个人中心页面点击的
				if (gid == null || "6".equals(gid)) {
					submit("9946e26a031b47cda942f0f344942e58");
				} else {
					submit("83d2a4b08d734d5fb607b60a23729966");
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 返回键
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// exitTime starts at 0, so the first press always shows the hint. A second press 1500
			// ms later finds a gap under 2000 and exits, while one 2500 ms later shows the hint
			// again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastUtil.show(HomeActivity.this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				long backtime = System.currentTimeMillis();
				PreferenceUtils.putLong(this, "backTime", backtime);
				// Session length runs from the stored StartTime to this press and is raised to at
				// least 1000 ms. For example, a 400 ms gap is saved as 1000.
				long time = (backtime - PreferenceUtils.getLong(this, "StartTime"));
				if (time < 1000) {
					time = 1000;
				}
				PreferenceUtils.putLong(this, "time", time);
				Intent intent = new Intent(this, SubmitStatisticalServer.class);
				startService(intent);
				System.exit(0);// 立刻退出程序虚拟机
				AppManager.getAppManager().AppExit(UIUtils.getContext());
			}
			// The back key is consumed on both paths, so the default back handling never runs for
			// it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Serves the fragments built in initView by position, so there are four pages. With the
	 * offscreen limit of 3 set in initData, all four pages stay attached.
	 */
	private class HomePagerAdapter extends FragmentPagerAdapter {
		public HomePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}

	/**
	 * Time of the last back press that showed the exit hint, in epoch milliseconds.
	 */
	private long exitTime = 0;

	/**
	 * 提交功能点
	 * 
	 * @param function_id 功能点id
	 */
	private void submit(String function_id) {
		// Builds a SubmitStatistical for the given id and calls its submit. Each tab selection in
		// onCheckedChanged leads here once.
		SubmitStatistical statistical = new SubmitStatistical(function_id);
		SubmitStatistical submitStatistical = new WeakReference<SubmitStatistical>(statistical).get();
		submitStatistical.submit();
	}

	/**
	 * 登录后，获取用户的个人信息
	 */
	private void initInfoData() {
		ThreadManager.getNormalPool().execute(new Runnable() {
			@Override
			public void run() {

				GetUserInfoProtocol protocol = new GetUserInfoProtocol();
				try {
					UserInfoBean userInfoBean = protocol.postToServer();
					// A null reply, or any code other than S_OK, leaves every stored profile value
					// unchanged.
					if (userInfoBean == null || !"S_OK".equals(userInfoBean.code)) {
						return;
					}
					// The phone is stored only when it is non-empty and passes Utils.checkPhone;
					// otherwise any earlier stored phone stays.
					if (!StringUtils.isEmpty(userInfoBean.var.phone)) {
						// 判断是否是手机号
						if (Utils.checkPhone(userInfoBean.var.phone)) {
							PreferenceUtils.putString(UIUtils.getContext(), "phone",
									userInfoBean.var.phone);
						}
					}
					PreferenceUtils.putString(UIUtils.getContext(), "username",
							userInfoBean.var.username);
					PreferenceUtils.putString(UIUtils.getContext(), "birth_day", userInfoBean.var.birth);
					PreferenceUtils.putString(UIUtils.getContext(), "signatrue",
							userInfoBean.var.signatrue);
					String sex;
					// Sex code "0" maps to 女, and any other value, including null, maps to 男.
					if ("0".equals(userInfoBean.var.sex)) {
						sex = "女";
					} else {
						sex = "男";
					}
					PreferenceUtils.putString(UIUtils.getContext(), "sex", sex);
					PreferenceUtils.putString(UIUtils.getContext(), "born_location",
							userInfoBean.var.bornAddress);
					PreferenceUtils.putString(UIUtils.getContext(), "live_location",
							userInfoBean.var.address);
				} catch (Exception e) {
					// Errors are printed and dropped, and any values written before the failure
					// stay stored.
					e.printStackTrace();
					return;
				}
			}
		});

	}

	// 处理提问界面的activityresult
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to the ask fragment first, then to the group fragment. The divine and
		// personal fragments do not receive them.
		mAskFragment.onActivityResult(requestCode, resultCode, data);
		mNewGroupFragment.onActivityResult(requestCode, resultCode, data);
	}

	/** The personal centre, once a sliding menu, is the last tab. */
	public void toggleSlidingMenu() {
		// Checking the button runs onCheckedChanged, so this also sets isread_home and submits the
		// personal tab's statistic.
		mrRadioGroup.check(R.id.rb_home_ucenter);
	}

	public interface onActivityResultListener {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	public interface onActivityRequestPermissionListener {
		void onActivityRequestPermission(int requestCode, String[] permissions, int[] grantResults);
	}
}
