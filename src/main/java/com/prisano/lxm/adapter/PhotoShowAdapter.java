/*
 * Supplies a ViewPager with one full-width ImageView per map in the list, loading each image from
 * the map's "slider_img_url" through the shared ImageLoader and closing the hosting Activity when
 * any page is tapped. Pages are built in instantiateItem and torn down in destroyItem, and the
 * ImageView itself is the page key that isViewFromObject matches by identity. A static listener
 * fades in each URI only the first time it finishes loading in the process.
 */
package com.prisano.lxm.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Description 图片浏览的适配器类，点击图片关闭当前页面
 * @ClassName PhotoShowAdapter
 */
public class PhotoShowAdapter extends PagerAdapter {

	/**
	 * Must be an Activity, because the click listener casts it to Activity to finish it.
	 */
	private Context context;
	/** 轮播图列表 */
	private List<Map<String, Object>> sliderList;
	/** 设置显示的回调监听器 */
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener(); // 图片显示动画
	/**
	 * Power-of-two downsampling with memory caching off and disk caching on: a large photo is
	 * decoded at a half, a quarter and so on of its size, and revisits are read back from disk
	 * rather than held in RAM.
	 */
	private DisplayImageOptions options;

	/*----- 构造方法 -----*/
	public PhotoShowAdapter(Context context, List<Map<String, Object>> list) {
		super();
		this.context = context;
		this.sliderList = list;
		// 图片加载配置
		options = new DisplayImageOptions.Builder() //
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2) //
				.cacheInMemory(false) //
				.cacheOnDisk(true) //
				.build();
	}

	/*----- 重写方法 -----*/
	@Override
	public int getCount() {
		return sliderList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Clears the bitmap before removing the view, so the discarded page no longer keeps the
	 * decoded image referenced.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ImageView) object).setImageBitmap(null);
		((ViewGroup) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView result = null;
		// 是否获取到数据
		if (sliderList.size() <= 0) {
			return result;
		}
		Map<String, Object> map = sliderList.get(position);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		result = new ImageView(context);
		result.setLayoutParams(layoutParams);
		result.setScaleType(ImageView.ScaleType.FIT_CENTER);
		result.setOnClickListener(new iOnClickListener(map));
		// 网络加载图片
		try {
			// The "slider_img_url" value is cast to String, so it must be a String or null. An
			// OutOfMemoryError while starting the load is printed and swallowed, and the empty
			// ImageView is still added and returned.
			ImageLoader.getInstance().displayImage((String) map.get("slider_img_url"), result, options,
					animateImageListener);
		} catch (OutOfMemoryError error) {
			error.printStackTrace();
		}
		((ViewGroup) container).addView(result);
		return result;
	}

	/**
	 * @Description 加载图片的显示动画
	 */
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {

		/*----- 成员变量 -----*/
		final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		/*----- 重写方法 -----*/
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				// 截取ImageView
				ImageView imageView = (ImageView) view;
				// 判断是否已显示本图片
				boolean firstDisplay = !displayedImages.contains(imageUri);
				// Only successful loads fade in, for 500 ms. The static list is shared by every
				// adapter instance, so an image already shown once, even in an earlier pager,
				// appears without animation.
				if (firstDisplay) {
					// 执行显示动画
					FadeInBitmapDisplayer.animate(imageView, 500);
					// 图片保存
					displayedImages.add(imageUri);
				}
			}
		}
	}

	/*----- 点击监听 -----*/
	private class iOnClickListener implements View.OnClickListener {
		/* ----- 构造方法 ----- */
		public iOnClickListener(Map<String, Object> map) {
		}

		/* ----- 重写方法 ----- */
		@Override
		public void onClick(View v) {
			// Any tap on a page finishes the hosting Activity, whichever image it shows.
			Activity activity = (Activity) context;
			activity.finish();
		}
	}

}
