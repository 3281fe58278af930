/*
 * Lets the user crop a picture named by the "path" extra and returns the cropped file to the
 * caller. onCreate loads the file, turns it by its stored rotation and hands it to
 * ClipImageLayout. The clip button crops and saves on a new thread, then sets RESULT_OK with the
 * saved name and path and finishes.
 */
package com.prisano.lxm.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.util.DisplayUtils;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.view.clip.ClipImageLayout;

import java.io.File;
import java.lang.ref.SoftReference;
import java.sql.Date;
import java.text.SimpleDateFormat;

public class ClipActivity extends Activity {

	private ClipImageLayout mClipImageLayout;
	private String path;
	private TextView iv_back;
	private ProgressDialog loadingDialog ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉Activity的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView, or Android throws because
		// content has already been added.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipimage);
		// 设置状态栏为全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle("请稍后...");

		path = getIntent().getStringExtra("path");

		// On an empty or missing path the screen stays open with neither button wired, so the
		// caller never receives RESULT_OK.
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			return;
		}

		int degress = DisplayUtils.readPictureDegree(path);
		Bitmap bitmap = ImageTools.convertToBitmap(path, 720, 720);
		// Each toturn call handles one step of the stored rotation: 90 uses one call, 180 two and
		// 270 three. Any other reading leaves the bitmap as decoded.
		if (degress == 90) {
			bitmap = DisplayUtils.toturn(bitmap);
		} else if (degress == 180) {
			bitmap = DisplayUtils.toturn(DisplayUtils.toturn(bitmap));
		} else if (degress == 270) {
			bitmap = DisplayUtils.toturn(DisplayUtils.toturn(DisplayUtils
					.toturn(bitmap)));
		}

		if (bitmap == null) {
			Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		SoftReference<Bitmap> bitmapSoftReference = new SoftReference<Bitmap>(
				bitmap);
		mClipImageLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);
		mClipImageLayout.setBitmap(bitmapSoftReference.get());

		Button mButton = (Button) findViewById(R.id.id_action_clip);
		mButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingDialog.show();
				new Thread(new Runnable() {
					@Override
					public void run() {
						Bitmap bitmap = mClipImageLayout.clip();
						String fileName = getImageName();
						// The file is saved under the app cache dir in image/, and the result
						// extras carry both the bare name and the full path.
						String path = getCacheDir() + "/image/";
						ImageTools.savePhotoToSDCard(bitmap, path, fileName);
						loadingDialog.dismiss();
						Intent intent = new Intent();
						intent.putExtra("fileName", fileName);
						intent.putExtra("path", path + fileName);
						setResult(Activity.RESULT_OK, intent);
						finish();
					}
				}).start();
			}
		});
		iv_back = (TextView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	// 给图像文件命名
	private String getImageName() {
		// A name is fourteen digits of local time followed by "avatar.jpg", so two clips within
		// the same second get the same name.
		long now = System.currentTimeMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss"); // 以系统当前时间作为名称
		String dateStr = formatter.format(new Date(now));
		return dateStr + "avatar.jpg";
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
