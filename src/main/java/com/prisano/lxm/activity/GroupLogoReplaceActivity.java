/*
 * Lets the user pick one image for a group logo through the GalleryFinal single-select gallery,
 * previews it scaled to 320 by 320 and returns its path. onCreate opens the gallery at once,
 * onActivityResult stores the chosen path and shows the preview, and the OK button returns
 * RESULT_OK with the path under groupLogoPath. onPause and onResume together close the screen when
 * the gallery is left without a choice.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryHelper;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.lanmenex.library.util.ImageUtil;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;

/**
 * 家庭logo替换
 */
public class GroupLogoReplaceActivity extends BaseActivity
{
	/**
	 * Cuts the anonymous class name between the last '.' and the last '$', so LOG_TAG is the
	 * simple name GroupLogoReplaceActivity followed by a colon.
	 */
	private static final String LOG_TAG = String.valueOf((new Object() {

		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(clazzName.lastIndexOf('.') + 1,
					clazzName.lastIndexOf('$'));
		}
	}.getClassName())) + ":";
	
	protected Context mContext = null;
	/**
	 * Set in onPause and read in onResume to close the screen when no image has been chosen.
	 */
	private boolean isFinish = false;
	private View parentView;
	private ImageButton cancelButton;
	private ImageButton okButton;
	private ImageView imageView;
	private String uid;
	private static final int REQUEST_TYPE = 2;
	private String imagePath;
	
	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_grouplogo_preview,
				null);
		setContentView(parentView);
		mContext = this;
		setLogTag(LOG_TAG);
		imageView = (ImageView) findViewById(R.id.grouplogo_preview);
		cancelButton = (ImageButton) findViewById(R.id.cancel);
		okButton = (ImageButton) findViewById(R.id.ok);
		uid = appContext.getUser_2().getUid();
		
		cancelButton.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				Intent intent = new Intent();
				intent.putExtra("result", "failed");
				finish();
			}
		});
		
		//确定按钮
		okButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// OK returns a result only once onActivityResult has set imagePath; before that it
				// just shows a toast.
				if(imagePath==null)
				{
					Toast.makeText(context, "图片路径为空", Toast.LENGTH_SHORT).show();
				} else
				{
					Intent intent = new Intent();
					intent.putExtra("result", "failed");
					intent.putExtra("result", "success");
					intent.putExtra("groupLogoPath", imagePath);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
		
		GalleryHelper.openGallerySingle(this, true, new GalleryImageLoader());
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		// When the gallery opens over this screen imagePath is still null, so isFinish becomes
		// true. A selection clears it in onActivityResult, which Android delivers before onResume,
		// while a cancelled gallery leaves it true and onResume finishes the activity.
		isFinish = imagePath == null;
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		if (isFinish) {
			finish();
		}
		MobclickAgent.onResume(this);
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1002 with result code 1000 is read, taking a PhotoInfo from
		// result_data; other results are ignored.
		if (requestCode == 1002 && resultCode == 1000)
		{
			PhotoInfo info = data.getParcelableExtra("result_data");
			imagePath = info.getPhotoPath();
			Log.d(LOG_TAG, "图片的大小" + info.getHeight() + "---" + info.getWidth());
			String fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
			
			try 
			{
				Bitmap bitmapOrg = BitmapFactory.decodeFile(imagePath);
				int width = bitmapOrg.getWidth();
				int height = bitmapOrg.getHeight();
				int newWidth = 320;
				int newHeight = 320;
				// Width and height are scaled separately to 320, so the aspect ratio is not kept:
				// a 640 by 480 image gets factors 0.5 and about 0.667.
				float scaleWidth = (float)newWidth / width;
				float scaleHeight = (float)newHeight / height;
				 // 取得想要缩放的matrix参数
				 Matrix matrix = new Matrix();
				 matrix.postScale(scaleWidth, scaleHeight);
				 // 得到新的图片
				 Bitmap resizeBmp = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height,
				matrix, true);
				 //在压缩图片
				if(resizeBmp.getByteCount() > 1024*1024)
				{
					ImageUtil.compressImage(imagePath, imagePath, 320, 320);
				}
				Log.d(LOG_TAG, "图片的路径" + info.getPhotoPath() + "图片的长度是" + width + ",图片的高度：" + height+"图片的内存大小" + resizeBmp.getByteCount());
				
				imageView.setImageBitmap(resizeBmp);
			} 
			catch (OutOfMemoryError e) 
			{
				// An OutOfMemoryError while decoding or scaling skips the preview, but imagePath
				// stays set, so OK can still return it.
				e.printStackTrace();
			}
			isFinish = false;
		}
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		// A back press with no repeat closes without calling setResult, so the caller receives the
		// default cancelled result.
		if ((keyCode == KeyEvent.KEYCODE_BACK) 
				&& (event.getRepeatCount() == 0)) 
		{
			Intent intent = new Intent();
			intent.putExtra("result", "failed");
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * gallery图片加载工具
	 */
	public class GalleryImageLoader implements ImageLoader {

		@Override
		public void displayImage(ImageView imageView, String imagePath) 
		{
			// Gallery thumbnails load through Universal Image Loader from a file URI with memory
			// and disk caching off and RGB_565, which uses 2 bytes per pixel instead of 4.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(false).cacheOnDisk(false)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(ImageDownloader.Scheme.FILE.wrap(imagePath), imageView, options);
		}
	}
	
}
