/*
 * Offers a choice between taking a chat photo with the camera and picking images from the album.
 * Both choices first clear the shared picture state in Bimp and the directory FileUtils manages,
 * then start an activity for result from the activity AppManager reports as current, using request
 * codes defined in ChatActivity. The camera path remembers the target file path and name, which
 * the caller reads back through getPath and getFileName once the result arrives.
 */
package com.prisano.lxm.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.view.photo.Bimp;
import com.prisano.lxm.view.photo.FileUtils;
import com.prisano.lxm.view.photo.PictureActivity;

import java.io.File;
import java.util.UUID;

/**
 * 聊天发送图片对话框
 *
 */
public class ChatPhotoPopupWindow extends PopupWindow implements View.OnClickListener {

	private View mMenuView;
	private TextView cameraTv;
	private TextView localTv;
	private TextView cancelTv;
	private String path ;
	private String name ;

	public ChatPhotoPopupWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popuwindow_chat_photo, null);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.mypopwindow_anim_style);
		cameraTv = (TextView) mMenuView.findViewById(R.id.camera_tv);
		localTv = (TextView) mMenuView.findViewById(R.id.local_tv);
		cancelTv = (TextView) mMenuView.findViewById(R.id.cancel_tv);
		cameraTv.setOnClickListener(this);
		localTv.setOnClickListener(this);
		cancelTv.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_tv:
			dismiss();
			break;
		case R.id.camera_tv:
			// 清空图片数据
			Bimp.max = 0;
			Bimp.paths.clear();
			Bimp.bitmaps.clear();
			FileUtils.deleteDir();
			photo();
			dismiss();
			break;
		case R.id.local_tv:
			// 清空图片数据
			Bimp.max = 0;
			Bimp.paths.clear();
			Bimp.bitmaps.clear();
			FileUtils.deleteDir();
			// The result goes to the current activity's onActivityResult with PHOTO_ALBUM as the
			// request code.
			Activity activity = AppManager.getAppManager().currentActivity();
			Intent intent = new Intent(activity, PictureActivity.class);
			activity.startActivityForResult(intent, ChatActivity.PHOTO_ALBUM);
			dismiss();
			break;
		}
	}

	/**
	 * 打开相机
	 */
	public void photo() {
		// Without mounted external storage no camera is started and path and name keep their
		// previous values.
		Activity activity = AppManager.getAppManager().currentActivity();
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) {
			File dir = new File(Environment.getExternalStorageDirectory() + "/" + "lxm_img/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// A random UUID gives each capture a distinct file name inside lxm_img, so earlier
			// photos there are not overwritten.
			name = "img" + UUID.randomUUID().toString();
			File file = new File(dir, name + ".jpg");
			path = file.getPath();
			Uri imageUri = Uri.fromFile(file);
			openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			openCameraIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
			activity.startActivityForResult(openCameraIntent, ChatActivity.TAKE_PICTURE);
		} else {
			Toast.makeText(activity, "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 获取图片路径
	 * @return
	 */
	public String getPath(){
		// Null until photo() has run with storage mounted; it holds the file the camera was asked
		// to write, which may not exist if the capture was cancelled.
		return path;
	}
	
	/**
	 * 获取图片名称
	 * @return
	 */
	public String getFileName(){
		return name;
	}
}
