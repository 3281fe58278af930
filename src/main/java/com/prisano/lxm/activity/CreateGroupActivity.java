/*
 * Lets the user create a group inside the circle whose cid arrives in the launching intent. The
 * user picks a logo from the gallery, the logo is compressed into a local cache file and uploaded,
 * and then the name and introduction are submitted along with the logo's file name. Each network
 * step runs on a new Thread from one of three Runnables and reports back by sending a Message to
 * the handler, whose what code picks the next step. The fields groupLogoPath, groupLogoName, token
 * and groupLogoMap carry state between the steps, so the order is: pick logo, get token, upload,
 * then submit. The upload flow and the submit flow share one ProgressDialog field.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryHelper;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lanmenex.library.util.DateUtil;
import com.lanmenex.library.util.ImageUtil;
import com.lanmenex.library.util.StorageUtil;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.logic.GroupInfoHttpLogic;
import com.prisano.lxm.logic.QiniuHttpLogic;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupActivity extends  BaseActivity{
	/**
	 * Takes the anonymous class's name and cuts it at the last '$', e.g.
	 * "com.prisano.lxm.activity.CreateGroupActivity$1" becomes
	 * "com.prisano.lxm.activity.CreateGroupActivity", and then ":" is appended.
	 */
	private  static final String LOG_TAG = new Object(){public String getClassName() {String clazzName = this.getClass().getName();return clazzName.substring(0, clazzName.lastIndexOf('$'));}}.getClassName()+":";  
	private RelativeLayout uploadGroupLogoRelativeLayout;//上传组logo的布局
	private ImageView groupLogoImageView;//浏览上传图片显示
	private ImageView returnImageView;
	private EditText  groupNameEditText;
	private EditText  groupIntroductionEditText;
	private Button  submitButton;
	/**
	 * Created in initHandler on the thread running onCreate, so handleMessage runs there; the
	 * worker Runnables reach the UI only by posting to it.
	 */
	private Handler handler;
	/**
	 * Values of Message.what that the handler switches on; each Runnable sends at most one of
	 * them.
	 */
	private final int SUBMIT_NEW_GROUP_INFO = 1;
	private final int GET_TOKEN_INFO = 2;
	private final int UPLOAD_AVATAR_INFO = 3;
	private DisplayImageOptions avatarDisplayOption;
	 /**
	  * Set in onActivityResult before the upload starts; the upload Runnable reads the file from
	  * this path and the handler displays it.
	  */
	 private String groupLogoPath;//组logo文件的缓存位置
	 /**
	  * The part of groupLogoPath after the last '/', sent with the token request and again as the
	  * logo when the group is submitted.
	  */
	 private String groupLogoName;//组logo文件名
	private String groupName;
	private String groupIntroduction;
	/**
	 * Written by checkTokenResult only for code "1"; the upload Runnable reads it, and submitting
	 * requires it to be non-null.
	 */
	private String token;
	private final int SELECT = 1;
	private ProgressDialog progressDialog;
	/**
	 * Stays null when the intent has extras but no cid string.
	 */
	private String cid;
	private Runnable getTokenRunnable;
	private Runnable uploadAvatarRunnable;
	private Runnable submitCreateGroupRunnable;
	protected Context mContext = null;
	/**
	 * Filled from the upload response; the submit button refuses to proceed until it holds
	 * non-null hash and key values.
	 */
	Map<String, String>  groupLogoMap=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_circle_group);
		Intent intent = getIntent();
		 // Without any extras the screen shows a toast and closes before any view is set up, so no
		 // listeners are attached.
		 if(intent.getExtras()!=null){
			// Only the cid assignment depends on this check; if there are extras but no cid, setup
			// continues and cid stays null.
			if(intent.getExtras().getString("cid")!=null)
		cid =intent.getExtras().getString("cid");
		mContext=this;
		setLogTag(LOG_TAG);
		// Views, handler and Runnables are all created here, before any click can start a thread
		// that posts to handler.
		initView();
		initHandler();
		initThread();
		 }else{
			 Toast.makeText(context, "圈子ID为空", Toast.LENGTH_SHORT).show();
				finish();
		 }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1002 with result code 1000 is handled; any other pair just shows a
		// toast.
		if (requestCode == 1002) {
            if (resultCode == 1000) {
            	PhotoInfo photoInfo = (PhotoInfo) data.getParcelableExtra("result_data");
            	String random = DateUtil.nowtime("yyyyMMddHHmmss");
        		// The file name joins the user's uid and a 14-digit yyyyMMddHHmmss timestamp, e.g.
        		// grouplogo@<uid>@<timestamp>.jpg in the grouplogo cache directory, so each pick
        		// gets a new path.
        		groupLogoPath = StorageUtil.getFileCachePath(context,"/grouplogo/") + "grouplogo@"+appContext.getUser_2().getUid()+"@"+random+".jpg";
                File newAvatarFile = null;
                try {
                	// Compresses the picked photo into groupLogoPath, passing 320 by 320 to
                	// ImageUtil; the returned File decides success below.
                	newAvatarFile = ImageUtil.compressImage(photoInfo.getPhotoPath(), groupLogoPath, 320, 320);
				} catch (OutOfMemoryError e) {
					Toast.makeText(context, "内存溢出",Toast.LENGTH_SHORT).show();
					e.printStackTrace();
					finish();
				}
                if (newAvatarFile != null && newAvatarFile.exists()) {
    				groupLogoName =groupLogoPath.substring(groupLogoPath.lastIndexOf("/") + 1);
    				// Starts the chain: token request, then the upload via the handler. The dialog
    				// is assigned here on the main thread, and handleMessage cannot run on that
    				// thread until this method returns.
    				new Thread(getTokenRunnable).start();
    				progressDialog = ProgressDialog.show(mContext,"头像上传中","");
    				progressDialog.setCanceledOnTouchOutside(false); 
    				// Back can dismiss the dialog, but the worker threads keep running.
    				progressDialog.setCancelable(true);
                } else {
                	 Toast.makeText(context, "压缩图片失败，请重新上传头像",Toast.LENGTH_SHORT).show();               	
                }
            } else {
            	Toast.makeText(context, "获取图片返回失败",Toast.LENGTH_LONG).show();   
            }
        } else {
        	Toast.makeText(context, "请选择图片",Toast.LENGTH_LONG).show();
        }
	}

	private void initView(){
		uploadGroupLogoRelativeLayout = (RelativeLayout) findViewById(R.id.group_logo_RelativeLayout);
		groupLogoImageView = (ImageView) findViewById(R.id.grop_logo_imageView);
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		groupNameEditText = (EditText) findViewById(R.id.group_name);
		groupIntroductionEditText = (EditText) findViewById(R.id.group_introduction);
		submitButton = (Button) findViewById(R.id.group_submit);
		// Options for showing the uploaded logo: cached in memory and on disk and drawn by
		// RoundedBitmapDisplayer with a radius of 1080 pixels.
		avatarDisplayOption = new DisplayImageOptions.Builder()
				.cacheInMemory(true)//cacheInMemory (缓存到内存)
				.cacheOnDisk(true)//cacheOnDisk（缓存到磁盘）
				.displayer(new RoundedBitmapDisplayer(1080)).build();
		groupLogoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		returnImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CreateGroupActivity.this.finish();
			}
		});
		
		uploadGroupLogoRelativeLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Opens single-image selection, with GalleryImageLoader drawing the thumbnails;
				// the chosen photo comes back through onActivityResult.
				GalleryHelper.openGallerySingle(CreateGroupActivity.this,true,new GalleryImageLoader());
			}
		});
		
		submitButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Submitting needs a token and an upload response holding both hash and key, which
				// means a finished logo upload. The name and then the introduction are checked,
				// and each empty one stops the submit with a toast.
				if(CreateGroupActivity.this.token!=null&&groupLogoMap!=null&&groupLogoMap.get("hash")!= null&& groupLogoMap.get("key")!=null){
					groupName = groupNameEditText.getText().toString();
					if(StringUtil.isEmpty(groupName)){
						Toast.makeText(CreateGroupActivity.this.context, "请输入小组名称", Toast.LENGTH_SHORT).show();
					
					}else {
						
						groupIntroduction = groupIntroductionEditText.getText().toString();
						if(StringUtil.isEmpty(groupIntroduction)){
							
							Toast.makeText(CreateGroupActivity.this.context, "请输入小组简介", Toast.LENGTH_SHORT).show();
						}else{
							// groupName and groupIntroduction are stored in fields before the
							// thread starts because submitCreateGroupRunnable reads them from
							// there.
							new Thread(submitCreateGroupRunnable).start();
							progressDialog = ProgressDialog.show(mContext,"数据发送中....","");
							progressDialog.setCanceledOnTouchOutside(false); 
							progressDialog.setCancelable(true);
							
						}
					}
					
					
				}else{
					Toast.makeText(CreateGroupActivity.this, "请成功上传小组Logo后，再提交", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	public class GalleryImageLoader implements cn.finalteam.galleryfinal.ImageLoader {
		@Override
		public void displayImage(ImageView imageView, String pathName) {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
					.cacheOnDisk(false).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(pathName), imageView, options);
		}
	}
	/**
	 * Each msg.obj is the Map<String,String> sent by one Runnable. The inherited onHttpResponse
	 * runs first, and when it returns false the message is dropped without dismissing the progress
	 * dialog.
	 */
	private void initHandler(){
		 handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String,String> responseMap = (Map<String,String>)msg.obj;
				
				Log.d(LOG_TAG+"handleMessage","responseMap"+responseMap);
				if(!CreateGroupActivity.this.onHttpResponse(responseMap)){
					return;
				}
			
				switch (msg.what) {
				case SUBMIT_NEW_GROUP_INFO:
				
					// Success closes the screen with RESULT_OK; failure dismisses the dialog and
					// leaves the form open.
					if(!CreateGroupActivity.this.checkGetResult(responseMap)){
						Toast.makeText(CreateGroupActivity.this.context, "新建小组失败", Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
						return;
					}else{
						Toast.makeText(CreateGroupActivity.this.context, "新建成功", Toast.LENGTH_SHORT).show();
					    progressDialog.dismiss();
					    setResult(RESULT_OK);
						finish();
					}
					break;
				case  GET_TOKEN_INFO:
					// checkTokenResult also stores the token field, which the upload Runnable
					// reads next; the progress dialog stays up until the upload reports back.
					if(!CreateGroupActivity.this.checkTokenResult(responseMap)){
						
						progressDialog.dismiss();
						Toast.makeText(CreateGroupActivity.this.mContext, "头像上传失败", Toast.LENGTH_SHORT).show();
						return;
					}else{
						Log.d(LOG_TAG+"GET_TOKEN_INFO","Get token success.");
						new Thread(uploadAvatarRunnable).start();
					}
					break;
				case UPLOAD_AVATAR_INFO:
					String groupLogoUrl = ImageDownloader.Scheme.FILE.wrap(groupLogoPath);
					Log.d(LOG_TAG,"显示图片的路径"+groupLogoUrl);
					ImageLoader.getInstance().displayImage(groupLogoUrl, groupLogoImageView, avatarDisplayOption, animateImageListener);
					Toast.makeText(CreateGroupActivity.this.context, "成功上传logo", Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					break;
				default:
					break;
				}
			}
			 
		 };
	}
	@SuppressLint("HandlerLeak") 
	private void initThread(){
		//实例化 接口的runnable
		getTokenRunnable = new Runnable(){

			@Override
			public void run() {
				// The logged number is the length of the file name string, not the size of the
				// file.
				Log.d(LOG_TAG+"getTokenRunnable","file size : "+groupLogoName.length());
				QiniuHttpLogic qiniuHttpLogic = new QiniuHttpLogic();
				// Blocking request made off the main thread; the returned map is passed to the
				// handler as it is.
				Map<String,String> mapToken = qiniuHttpLogic.getQiNiuToken(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), groupLogoName);
				Message msg = new Message();
				msg.what = GET_TOKEN_INFO;
				msg.obj = mapToken;
				handler.sendMessage(msg);
				
			}
		};
		
		uploadAvatarRunnable = new Runnable(){

			@Override
			public void run() {
				 File  newAvatarFile = new File(groupLogoPath);
				 UploadManager uploadManager = new UploadManager();
				 // Uploads the compressed file using its file name as the key and the token from
				 // the previous step; the final null is the SDK's upload-options argument.
				 uploadManager.put(newAvatarFile, newAvatarFile.getName(), token,new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info, JSONObject response) {
							// A null response counts as failure: the dialog is closed and a toast
							// is shown from the callback, and no message reaches the handler.
							if(response!=null){
								// Builds the map with the hash and key and posts UPLOAD_AVATAR_INFO
								// once, then leaves the loop.
								for(int i=0;i<response.length();i++){
									
									// Each successful response replaces groupLogoMap, so picking a
									// new logo discards the hash and key of the previous one.
									groupLogoMap = new HashMap<String,String>();
									try {
										groupLogoMap.put("hash", response.getString("hash"));
										groupLogoMap.put("key", response.getString("key"));
										
										Message msg = new Message();
										msg.what = UPLOAD_AVATAR_INFO;
										msg.obj = groupLogoMap;
										handler.sendMessage(msg);
										break;
										
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}else{
								progressDialog.dismiss();
								Log.d(LOG_TAG+"uploadAvatarRunnable","upload failed, key = "+ key);
								Toast.makeText(CreateGroupActivity.this.context, "头像上传失败", Toast.LENGTH_SHORT).show();
							}
							
						}
					}, null);

			}
		};
		
		submitCreateGroupRunnable = new  Runnable(){

			@Override
			public void run() {
				Log.d(LOG_TAG,"提交"+appContext.getUser_2().getUid()+","+cid+","+groupName+","+groupLogoPath+","+groupIntroduction);
				GroupInfoHttpLogic groupInfoHttpLogic = new GroupInfoHttpLogic();
				// Sends groupLogoName, the cached file name that also served as the upload key, as
				// the logo, together with cid and the text read on the click.
				Map<String ,String > data = groupInfoHttpLogic.addNewGroupInfo(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), cid, groupName, groupLogoName, groupIntroduction);
				Log.d(LOG_TAG,"提交数据返回来的数据"+data);
				Message msg = new Message();
				msg.what = SUBMIT_NEW_GROUP_INFO;
				msg.obj = data;
				handler.sendMessage(msg);
				
			}
		};
	}
	/**
	 * Interprets the token reply. It returns true and stores token only for code "1", and it also
	 * returns true, leaving token untouched, when there is no code key. A null map shows a network
	 * toast and yields false, and codes such as "9004" show their toast and yield false. The
	 * do/while(false) lets break end the checks early. Example: {code=1, token=t} gives true with
	 * token t; {code=0} gives false and no toast.
	 */
	protected boolean checkTokenResult(Map<String, String> responseMap) {
		
		boolean codeFlag = false;
		do {
			if (responseMap == null) {
				Toast.makeText(context, "请检查网络是否开启", Toast.LENGTH_SHORT).show();
				break;
			} else {
				if (responseMap.containsKey("code")) {
					String code = responseMap.get("code");
					switch (code) {
					case "0":
						break;
					case "1":
						codeFlag = true;
						token = responseMap.get("token");
						Log.d(LOG_TAG,"---  token received");
						break;
					case "-1":
						break;
					case "1001":
						Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
						break;
					case "9000":
						Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
						break;
					
					case "9004":
						Toast.makeText(context, "loginkey为空，获取token失败", Toast.LENGTH_SHORT).show();
						break;
					case "9001":
						Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
						break;
					case "9003":
						Toast.makeText(context, "uid为空，获取token失败", Toast.LENGTH_SHORT).show();
						break;
					case "2001":
						Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
						break;
					
					default:
						break;
					}
				} else {
					codeFlag = true;
					break;
				}
			}
		} while (false);

		return codeFlag;
	}
	/**
	 * Interprets the create-group reply. Code "1", a missing code key and any unlisted code such
	 * as "2" all return true. Each listed error code shows its toast and returns false, as does a
	 * null map. Example: {code=4001} shows the empty-logo toast and yields false.
	 */
	protected boolean checkGetResult(Map<String, String > map) {
        boolean resultFlag = false;
		
		do{
			if(map == null){
				Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
				break;
			}else{
				if (map.containsKey("code")) {
					String code = map.get("code");
					switch (code) {
					case "1":
						resultFlag = true;
						break;
					case "-1":
						Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
						break;
					case "4001":
						Toast.makeText(context, "logo图片为空", Toast.LENGTH_SHORT).show();
						break;
					case "9007":
						Toast.makeText(context, "登录超时",Toast.LENGTH_SHORT).show();
						break;
					case "9006":
						Toast.makeText(context, "登录超时",Toast.LENGTH_SHORT).show();
						break;
					case "9005":
						Toast.makeText(context, "登录超时",Toast.LENGTH_SHORT).show();
						break;
					case "9000":
						Toast.makeText(context, "请求参数名a的值不符合",Toast.LENGTH_SHORT).show();
						break;
					case "9001":
						Toast.makeText(context, "请求参数名a的值不符合",Toast.LENGTH_SHORT).show();
						break;
					
					case "9003":
						Toast.makeText(context, "请求数据的uid的值在数据库表中不存在",Toast.LENGTH_SHORT).show();
						break;
					case "9004":
						Toast.makeText(context, "loginkey不存在或值为空或值不正确",Toast.LENGTH_SHORT).show();
						break;
					
					case "3002":
						Toast.makeText(context, "小组Logo不存在",Toast.LENGTH_SHORT).show();
						break;
					case "9002":
						Toast.makeText(context, "请求数据的uid不存在或值为空",Toast.LENGTH_SHORT).show();
						break;
					default:
						// unknown codes are treated as success
						resultFlag = true;
						break;
					}
				}else{
					resultFlag = true;
					break;
				}
			}
		}while(false);
		return resultFlag;
	}
	/**
	 * One listener instance per activity, but the list it checks is static.
	 */
	private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener{
		/**
		 * Static and synchronized, so it is shared by every instance in the process: a URI fades
		 * in only the first time any screen shows it. Each picked logo gets a new timestamped
		 * path, so each new logo fades in once.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if(loadedImage!=null){
				
				ImageView imageView = (ImageView)view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if(firstDisplay){
					// 500 ms fade; later displays of the same URI appear without animation.
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
