/*
 * Shows three guide images in a CZViewPager through WelcomeViewPagerAdapter and builds one
 * indicator dot per image. The dots sit in a layout set to GONE, so they are updated but not
 * shown. onPageSelected moves the highlight from the dot at sliderCurrentPostion to the new page,
 * and onPageScrollStateChanged tracks scroll states in oldTemp.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmenex.library.widget.CZViewPager;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.WelcomeViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面<br/>
 * 
 */
public class WelcomActivity extends BaseActivity {

	private LinearLayout linearTipLinearLayout; // 指导页的指示图片
	private ImageView[] tipsImageView; // 指导页的指示图片数组
	private int currentPagePosition = 0; // 当前引导页的位置
	private int sliderCurrentPostion = 0; // 默认红点出现在第一个圆点上
	/**
	 * Highest scroll state seen since the pager was last idle.
	 */
	private int oldTemp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// mContext is inherited and must be set before initView, since the adapter is built with
		// it.
		this.mContext = this;
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		final List<Integer> guideList = new ArrayList<Integer>();
		guideList.add(R.drawable.splash_guide_1);
		guideList.add(R.drawable.splash_guide_2);
		guideList.add(R.drawable.splash_guide_3);
		
		linearTipLinearLayout = (LinearLayout) findViewById(R.id.welcome_guide_tip_LinearLayout);
		// Dots are still created and updated below while this layout stays hidden.
		linearTipLinearLayout.setVisibility(View.GONE);
		
		CZViewPager viewPager = (CZViewPager) this
				.findViewById(R.id.welcome_guide_viewpager);
		
		final WelcomeViewPagerAdapter guideAdapter = new WelcomeViewPagerAdapter(
				mContext, viewPager, guideList);
		
		viewPager.setAdapter(guideAdapter);
		// Sized to guideList because onPageSelected indexes it directly with the page position.
		tipsImageView = new ImageView[guideList.size()];
		for (int i = 0; i < guideList.size(); i++) {
			// 指示点大小为15x15
			ImageView imageTip = new ImageView(this);
			// These layout parameters take pixels, so each dot is 15 by 15 pixels on any screen
			// density.
			imageTip.setLayoutParams(new ViewGroup.LayoutParams
					(15, 
					 15));
			tipsImageView[i] = imageTip;
			if (i == 0) {
				imageTip.setImageResource(R.drawable.page_new); // 默认红点在第一个位置。
			} else {
				imageTip.setImageResource(R.drawable.page);
			}
			linearTipLinearLayout.addView(imageTip);
		}

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// oldTemp holds the highest scroll state seen since the pager was last idle. The
				// idle state resets it.
				if(state >= oldTemp){
					oldTemp = state;
				}
				if(state == ViewPager.SCROLL_STATE_IDLE){
					if (currentPagePosition == guideList.size() - 1) {
					}
					if(currentPagePosition == 0){
					}
					oldTemp = 0 ;
				}
			}

			@Override
			public void onPageSelected(int position) {
				currentPagePosition = position;
				// Swiping from page 0 to 1 resets dot 0 to the plain image, stores 1, then
				// highlights dot 1, so exactly one dot is highlighted at a time.
				tipsImageView[sliderCurrentPostion]
						.setImageResource(R.drawable.page);
				sliderCurrentPostion = position;
				tipsImageView[position].setImageResource(R.drawable.page_new);
			}
		});
	}

}
