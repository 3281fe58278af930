/*
 * Full-screen photo pager with a row of dot indicators. initView reads the "count" and "index"
 * extras, builds one map per "image_url_<i>" extra for PhotoShowAdapter, and creates one dot per
 * image. The page listener moves the highlight and keeps sliderCurrentPostion on the highlighted
 * dot.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisano.lxm.R;
import com.prisano.lxm.adapter.PhotoShowAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoShowActivity extends BaseActivity{
	
	private ViewPager viewPager;
	// 滑动图片数据
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	// 滑动图片当前位置
	private int sliderCurrentPostion = 0;
	// 切换提示
	private LinearLayout linearTipLinearLayout;
	private ImageView[] tipsImageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_show);
		initView();
	}
	
	/**
	 * 初始化视图
	 */
	private void initView(){
		
		Intent intent = getIntent();
		int count = intent.getExtras().getInt("count");
		sliderCurrentPostion = intent.getExtras().getInt("index");
		linearTipLinearLayout = (LinearLayout)findViewById(R.id.invitation_image_show_tip_LinearLayout);
		
		
		
		// Extras are read as image_url_0 up to image_url_(count-1); a missing extra stores null in
		// the map.
		for(int i = 0; i < count; i++){
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("slider_img_url", intent.getExtras().getString("image_url_"+i));
			list.add(map);
		}
		
		// 创建切换提示图标
		tipsImageView = new ImageView[list.size()];
		for (int i = 0; i < list.size(); i++) {
			// Dot size and margins are raw pixels, not dp.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
			layoutParams.setMargins(10, 0, 10, 0);
			ImageView imageView = new ImageView(mContext);
			imageView.setLayoutParams(layoutParams);
			tipsImageView[i] = imageView;
			// Only the dot at the starting index gets the selected drawable.
			if (i == sliderCurrentPostion) {
				imageView.setImageResource(R.drawable.page_new);
			} else {
				imageView.setImageResource(R.drawable.page);
			}
			linearTipLinearLayout.addView(imageView);
		}
		viewPager = (ViewPager) findViewById(R.id.invitation_image_show_ViewPager);
		viewPager.setAdapter(new PhotoShowAdapter(mContext, list));
		viewPager.setCurrentItem(sliderCurrentPostion);	
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageSelected(int position) {
				// The dot recorded in sliderCurrentPostion is reset before the field moves, e.g.
				// going from page 2 to 3 clears dot 2, then sets dot 3.
				tipsImageView[sliderCurrentPostion]		
				.setImageResource(R.drawable.page);// 取消圆点选中
				sliderCurrentPostion = position;
				tipsImageView[position]
						.setImageResource(R.drawable.page_new);// 圆点选中
				
			}

		});
	}
}
