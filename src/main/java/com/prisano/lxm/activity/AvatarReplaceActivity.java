/*
 * Lets the user pick one image from a gallery and shows a preview of it. On confirmation it
 * compresses the image to 480 by 480 into the avatar cache folder and returns that path. onCreate
 * reads the "avatar_type" and "user_piid" extras and opens the gallery right away.
 * onActivityResult stores the picked path and shows a downsampled preview. onPause and onResume
 * close the screen if the user comes back without picking anything. Only the confirm path, and
 * only when it produces a file, calls setResult with RESULT_OK.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.GalleryHelper;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.lanmenex.library.util.DateUtil;
import com.lanmenex.library.util.ImageUtil;
import com.lanmenex.library.util.StorageUtil;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;

import java.io.File;

/**
 * The Class AvatarReplaceActivity. 预览全屏的activity
 * 
 */
public class AvatarReplaceActivity extends BaseActivity {

	/**
	 * Cuts between the last '.' and the '$', so "com.prisano.lxm.activity.AvatarReplaceActivity$1"
	 * gives the tag "AvatarReplaceActivity:".
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(clazzName.lastIndexOf('.') + 1,
			        clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	protected Context mContext = null;

	/** 图片控件. */
	private ImageView imageView;

	/** 父控件. */
	private View parentView;

	/** 按钮 取消 */
	private ImageButton cancelButton;
	/** 按钮 确定 */
	private ImageButton okButton;
	/** 离开页面后再回来时关闭页面，选好图片后重置 */
	private boolean isFinish = false;

	private static final int REQUEST_TYPE = 2;
	private String imagePath;
	/**
	 * All three are read in onCreate and later combined by getAvatarName into the saved file name.
	 */
	private String type, userPiid, uid;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		parentView = getLayoutInflater().inflate(R.layout.activity_preview,
		        null);
		setContentView(parentView);
		mContext = this;
		this.setLogTag(LOG_TAG);
		imageView = (ImageView) findViewById(R.id.preview);

		cancelButton = (ImageButton) findViewById(R.id.cancel);
		okButton = (ImageButton) findViewById(R.id.ok);

		// 获得参数
		Bundle args = this.getIntent().getExtras();
		// The caller must pass these extras. type decides which file name pattern getAvatarName
		// uses.
		type = args.getString("avatar_type");
		userPiid = args.getString("user_piid");
		uid = appContext.getUser_2().getUid();

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("result", "failed");
				finish();
			}
		});

		okButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String fileCachePath = StorageUtil
				        .getFileCachePath(context, "/avatar/");

				// The cache folder path plus the generated file name, which is also the path
				// returned to the caller on success.
				String avatarPath = fileCachePath + getAvatarName();

				File oldFile = null;
				// If decoding runs out of memory, finish is called but execution goes on. oldFile
				// stays null, so the check below finishes again and returns.
				try {
					oldFile = ImageUtil.compressImage(imagePath, avatarPath, 480,
					        480);
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					finish();
				}

				Intent intent = new Intent();
				// A null result or a file that was not written counts as failure, and no result is
				// set.
				if (oldFile == null || !oldFile.exists()) {
					intent.putExtra("result", "failed");
					finish();
					return;
				}
				intent.putExtra("result", "success");
				intent.putExtra("avatar", avatarPath);

				setResult(Activity.RESULT_OK, intent);
				finish();
			}

		});

		// Opens the gallery in single-pick mode. The pick comes back through onActivityResult, and
		// this loader draws the gallery's thumbnails.
		GalleryHelper.openGallerySingle(this,
		        true, new GalleryImageLoader());

	}

	/**
	 * A return to this screen closes it while no image has been picked, unless onActivityResult
	 * clears the flag first. Android delivers the result before onResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		isFinish = imagePath == null;
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set by onPause when no image was picked, so coming back from the gallery without
		// choosing closes this screen.
		if (isFinish) {
			finish();
		}
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only this request and result code pair is handled. Any other result leaves imagePath and
		// the flag as they were.
		if (requestCode == 1002
		        && resultCode == 1000) {
			PhotoInfo info = data
			        .getParcelableExtra("result_data");

			this.imagePath = info.getPhotoPath();

			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at a quarter of the width and height, so a 4000x3000 photo becomes 1000x750,
			// one sixteenth of the pixels. The full-size file is still what gets compressed on
			// confirm.
			options.inSampleSize = 4;
			Bitmap bitmap = null;
			try {
				bitmap = BitmapFactory.decodeFile(imagePath, options);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(bitmap);
			} catch (OutOfMemoryError e) {
				// If decoding runs out of memory, the preview stays empty but imagePath is kept,
				// so confirming still compresses the picked file.
				e.printStackTrace();
			}
			isFinish = false;

		}
	}

	/**
	 * 拦截Back键按下事件，直接关闭当前Activity.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press is handled. Repeat events, whose count is above zero, go to the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("result", "failed");
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds prefix, "@", a timestamp to the second, then ".jpg". For example, type "user" with
	 * uid "42" gives "u@42@<yyyyMMddHHmmss>.jpg". An unmatched type leaves the prefix empty,
	 * giving "@<timestamp>.jpg".
	 */
	private String getAvatarName() {
		String avatarName = "";

		switch (type) {
		case "avatar_mother":
			avatarName = "u_mother@" + uid + "_" + userPiid;
			break;
		case "user_father":
			avatarName = "u_father@" + uid + "_" + userPiid;
			break;
		case "user":
			avatarName = "u@" + uid;
			break;
		}
		// The timestamp has one-second resolution, so two saves in the same second with the same
		// type and ids produce the same name.
		String date = DateUtil.nowtime("yyyyMMddHHmmss");

		avatarName += "@" + date + ".jpg";

		return avatarName;

	}

	/**
	 * Draws gallery thumbnails from local files with Universal Image Loader. It wraps each path in
	 * the file scheme, skips the memory and disk caches, downsamples by powers of two, and decodes
	 * to RGB_565 at two bytes per pixel.
	 */
	public class GalleryImageLoader implements ImageLoader {

		@Override
		public void displayImage(ImageView imageView, String path) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			        .cacheInMemory(false)
			        .cacheOnDisk(false)
			        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
			        .bitmapConfig(Bitmap.Config.RGB_565).build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
			        .displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageView, options);
		}
	}
}
