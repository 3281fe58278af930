/*
 * Shows a banner where each map in sliderList becomes one ImageView loaded from its "image" URL.
 * Tapping a page opens either a web page or a topic detail, chosen by "jump_type", with "params"
 * passed as the URL or the topic id. The ViewPager calls instantiateItem to add a page and
 * destroyItem to clear its bitmap and remove it. The ImageView itself serves as the page key, and
 * isViewFromObject compares it by identity.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CommonWebViewActivity;
import com.prisano.lxm.activity.TopicDetailActivity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @描述：通用图片轮播器
 * 
 */
public class CommonSliderAdapter extends PagerAdapter {
	private Context context;
	private List<Map<String, Object>> sliderList;
	private DisplayImageOptions options;
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

	public CommonSliderAdapter(Context context,
			List<Map<String, Object>> sliderList) {
		super();
		this.context = context;
		this.sliderList = sliderList;
		// IN_SAMPLE_POWER_OF_2 decodes with power-of-two subsampling to cut memory, and the banner
		// placeholder covers loading, an empty URI and a failure.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.bannermoren)
				.showImageForEmptyUri(R.drawable.bannermoren)
				.showImageOnFail(R.drawable.bannermoren)
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return sliderList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Clearing the bitmap before removal drops the view's reference to the decoded image.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ImageView) object).setImageBitmap(null);
		((ViewGroup) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		if (sliderList.size() <= 0) {
			return null;
		}
		Map<String, Object> map = sliderList.get(position);
		ImageView imageView = null;
		android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		imageView = new ImageView(context);
		imageView.setLayoutParams(layoutparams);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The listener holds this page's map, so a tap reads its own jump_type and params.
		imageView.setOnClickListener(new iOnClickListener(map));
		// If the load raises OutOfMemoryError here, the page is still added, without its image.
		try {
			ImageLoader.getInstance().displayImage((String) map.get("image"),
					imageView, options, animateImageListener);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		((ViewGroup) container).addView(imageView);
		return imageView;
	}

	private class iOnClickListener implements View.OnClickListener {
		private Map<String, Object> map;

		public iOnClickListener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			String jump_type = (String) map.get("jump_type");
			// "0" opens the web view with params as its url. "1" opens the topic detail with
			// params as ttid and "0" for keyboardState and position. Any other value does nothing.
			if ("0".equals(jump_type)) {
				Intent intent = new Intent(context,
						CommonWebViewActivity.class);
				intent.putExtra("url", (String) map.get("params"));

				context.startActivity(intent);
			} else if ("1".equals(jump_type)) {
				Intent intent = new Intent(context, TopicDetailActivity.class);
				intent.putExtra("ttid", (String) map.get("params"));
				intent.putExtra("keyboardState", "0");
				intent.putExtra("position", "0");
				System.out.println((String) map.get("params"));
				// FLAG_ACTIVITY_NEW_TASK lets this branch start from a context that is not an
				// Activity. The "0" branch sets no flag.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		}

	}

	private static class AnimateImageDisplayListener extends
			SimpleImageLoadingListener {
		/**
		 * URLs already faded in. This list is static and shared by all instances of this class
		 * only, apart from the list in CircleReplyCommentAdapter.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
