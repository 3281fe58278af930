/*
 * Screen for writing a new thread in a circle: it reads a title and content, lets the user attach
 * up to six photos from the gallery or camera, compresses each into the app's image cache, and
 * shows them in a horizontal grid. With no photos, submit posts the thread at once. With photos,
 * it uploads them one at a time from last to first, fetching a Qiniu token before each file, and
 * posts the thread with their file names once index falls below zero. The list of cached paths and
 * the count and index counters are shared by the pickers, the grid's remove buttons and the
 * background runnables. Network work runs on plain threads, and results return to the UI through
 * handler, where checkGetResult and checkResultData read the response codes.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryHelper;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.toolsfinal.DateUtils;
import cn.finalteam.toolsfinal.DeviceUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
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
import com.lanmenex.library.util.ViewUtil;
import com.lanmenex.library.widget.MultiLineGridView;
import com.prisano.lxm.R;
import com.prisano.lxm.logic.CircleInfoHttpLogic;
import com.prisano.lxm.logic.QiniuHttpLogic;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewThreadActivity extends BaseActivity implements View.OnClickListener {

	// 取匿名类名中 '$' 之前的部分作为外部类名
	private final static String LOG_TAG = new Object() {
		public String getClassName() {
			// For example, "com.prisano.lxm.activity.NewThreadActivity$1" becomes
			// "com.prisano.lxm.activity.NewThreadActivity".
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	/**
	 * Distinct what codes for messages to handler and errorHandler; the first two tell
	 * handleMessage which request a response map answers.
	 */
	private final int SUBMIT_NEW_THREAD_INFO = 0X301;
	private final int GET_TOKEN_INFO = 0X302;
	private final int ERROR_INFO = 0X303;
	protected Context mContext = null;
	/**
	 * Paths of compressed cached images in display and upload order; GridAdapter keeps this same
	 * list object, so removals there change it here too.
	 */
	private List<String> list = new ArrayList<String>();
	private GridAdapter adapter;
	private ImageView returnImageView;
	private TextView submitTextView;
	private EditText titleEditTtext, contentEditText;
	private ImageView addPicImageView;
	private Handler handler, errorHandler;
	private MultiLineGridView picGridView;
	private Runnable submitNewThreadInfoRunnable, getToKenInfoRunnable, uploadImageToQiNiuRunnable;
	private String title, content, cid;
	/**
	 * Token from the latest successful token response, read by uploadImageToQiNiuRunnable for the
	 * next file.
	 */
	private String token;
	private ProgressDialog progressDialog;
	/**
	 * Six slots for uploaded file names sent with the thread, matching the six-image cap in
	 * onClick; slots past the list size stay null.
	 */
	private String[] imagePath = new String[6];
	/**
	 * Position of the next file to upload. It rests at list.size() while idle, drops by one on
	 * submit to point at the last file, then drops once per upload, so the thread is posted when
	 * it goes below zero.
	 */
	private int index = 0;
	private static final int SELECT_CAMERA = 1;
	private File tempFile;
	/**
	 * Number of attached images; used as the insert position for new images and to limit gallery
	 * picks to six.
	 */
	private int count = 0;
	
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_thread);
		mContext = this;
		setLogTag(LOG_TAG);
		initHandler();
		initView();
		
	}

	/**
	 * Handles two results: request code 1002 with result 1000 carries a picked photo list in
	 * result_list_data, and SELECT_CAMERA with RESULT_OK means the camera wrote tempFile. Each
	 * image is compressed to 480 by 480 into the cache before its path joins list.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1002) {
			if (resultCode == 1000) {
				List<PhotoInfo> localPhoto = (List<PhotoInfo>) data.getSerializableExtra("result_list_data");
				if (localPhoto != null) {					
					for(int i=0; i<localPhoto.size(); i++){
						if(localPhoto.get(i) != null){
							String fileCachePath = StorageUtil.getFileCachePath(context, "/image/") + getImageName(i);
							File f = ImageUtil.compressImage(localPhoto.get(i).getPhotoPath(), fileCachePath, 480, 480);
							// Inserting at count + i appends the batch after existing images: with
							// count 2 and three picks, the paths go to positions 2, 3 and 4.
							list.add(count + i, f.getPath());
						}
					}
					// The grid is resized first so it has one column per image before the adapter
					// is attached or refreshed.
					initPICGridView();
					if (adapter == null) {
						adapter = new GridAdapter(mContext, list);
						picGridView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					// Both counters follow the new size, which puts index back in its idle state
					// for the next submit.
					count = list.size();
					index = list.size();
				}
			}
		} else if(resultCode == RESULT_OK && requestCode == SELECT_CAMERA){
			// The capture intent was told to write to tempFile, so the path comes from that field
			// rather than from data.
			String imgPath = tempFile.getPath();
			System.out.println("-----"+imgPath);
			// Only paths ending in .png or .jpg, in lower or upper case, are accepted; anything
			// else shows a failure toast.
			if(imgPath!=null && (imgPath.endsWith(".png") || imgPath.endsWith(".PNG") || imgPath.endsWith(".jpg") || imgPath.endsWith(".JPG") ) ){            
				String fileCachePath = StorageUtil.getFileCachePath(context, "/image/") + getImageName(0);
				File f = ImageUtil.compressImage(imgPath, fileCachePath, 480, 480);
				list.add(count++, f.getPath());
				index = list.size();
				adapter.notifyDataSetChanged();
			}else{
				Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void initView() {
		
		Intent intent = getIntent();
		// getExtras() is read with no null check, so the starting intent must carry a cid extra;
		// it is sent as the circle id when posting.
		cid = intent.getExtras().getString("cid");
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		submitTextView = (TextView) findViewById(R.id.title_bar_submit_TextView);
		submitTextView.setOnClickListener(this);
		
		titleEditTtext = (EditText) findViewById(R.id.release_thread_title_EditText);
		contentEditText = (EditText) findViewById(R.id.new_thread_content_EditText);
		
		addPicImageView = (ImageView) findViewById(R.id.new_thread_add_pic_ImageView);
		addPicImageView.setOnClickListener(this);
		
		picGridView = (MultiLineGridView)findViewById(R.id.new_thread_add_pic_MultiLineGridView);
		picGridView.setHaveScrollbar(false);
		// ImageLoader is a process-wide singleton; it is configured here only if nothing has done
		// so first.
		if (!ImageLoader.getInstance().isInited()) {
			initImageLoader(this);
		}

	}
	  
	/**
	 * Sizes the grid to hold every image in one row. Each cell is 100 dp plus 4 dp of spacing, so
	 * three images at density 2.0 give a width of 3 * 104 * 2 = 624 px and a column width of 200
	 * px.
	 */
	public void initPICGridView() {
		int number = list.size();
		int length = 100;// 图片宽度100，加间距共104
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int)(number * (length + 4) * density);
		int itemWidth = (int)(length * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		picGridView.setLayoutParams(params);
		picGridView.setColumnWidth(itemWidth);
		picGridView.setHorizontalSpacing(5);
		picGridView.setStretchMode(GridView.NO_STRETCH);
		picGridView.setNumColumns(number);
	}
	
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 is a 52428800-byte disk cache; file names are MD5 hashes of the image
		// URIs.
		config.diskCacheSize(50 * 1024 * 1024);
		// LIFO order loads the most recently requested images first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}
	
	/**
	 * Converts pixels to dp, rounding to the nearest whole value: 301 px at density 2.0 gives
	 * 150.5 + 0.5, which truncates to 151.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
	/**
	 * Starts the camera only when external storage is present, creating the photo folder under
	 * DCIM if needed; if there is no storage, nothing happens.
	 */
	protected void takePhotoAction() {   
        if (DeviceUtils.existSDCard()) {  
            File imgFile = new File(Environment.getExternalStorageDirectory(),"/DCIM/" + GalleryHelper.TAKE_PHOTO_FOLDER);  
            if (!imgFile.exists()) {
                imgFile.mkdirs();  
            }  
  
            // The timestamped name is kept in tempFile so onActivityResult can find the picture
            // after the camera returns.
            tempFile = new File(imgFile, "IMG" + DateUtils.format(new Date(),"yyyyMMddHHmmss") + ".jpg");  
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile)); 
            startActivityForResult(intent, SELECT_CAMERA);  
        }  
	}
	
	
	/**
	 * Builds "thread@" + uid + "@" + a second-resolution timestamp + index + ".jpg"; the index
	 * keeps names in one batch distinct when they share the same second.
	 */
	private String getImageName(int index) {
		String imageName = "thread@"+appContext.getUser_2().getUid();
		String imageExtension = "@" + DateUtil.nowtime("yyyyMMddHHmmss") + index + ".jpg";
		imageName += imageExtension;
		return imageName;
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Runs on the main thread for responses sent by the runnables; when onHttpResponse rejects
		// the map, nothing further happens.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
				if (!onHttpResponse(responseMap)) {
					return;
				}
				switch (msg.what) {
				case SUBMIT_NEW_THREAD_INFO:
					if (checkGetResult(responseMap)) {
						Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
						// After a successful post the compressed cache files are no longer needed,
						// so each is deleted before the screen closes.
						for(int i = 0; i < list.size(); i++){
							File f = new File(list.get(i));
							f.delete();
						}
						NewThreadActivity.this.finish();
					} else {
						Toast.makeText(mContext, "发布失败", Toast.LENGTH_SHORT).show();
						// Resetting index to the idle value lets a later submit start the upload
						// sequence again from the last image.
						index = list.size();
						progressDialog.dismiss();
					}
					break;
				case GET_TOKEN_INFO:
					// On success checkResultData itself stores the token and starts the upload of
					// the current file, so only failure needs handling here.
					if(!checkResultData(responseMap)){
						index = list.size();	
						progressDialog.dismiss();
						Toast.makeText(mContext, "噢，图片上传失败", Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		};
		
		errorHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == ERROR_INFO){
					Toast.makeText(mContext, "噢，图片上传出错，帖子未发出", Toast.LENGTH_SHORT).show();
				}
			}
		};
		
		// Collects the file names of all cached images, which are also their upload keys, and
		// posts the thread with the title, content, circle id and six name slots; the response
		// goes to handler as SUBMIT_NEW_THREAD_INFO.
		submitNewThreadInfoRunnable = new Runnable() {
			@Override
			public void run() {
				int size = list.size();
				// A fresh array means names from an earlier, longer list cannot linger in unused
				// slots.
				imagePath = new String[imagePath.length];
				for (int mm = 0; mm < size; mm++) {
					File file = new File(list.get(mm));
					imagePath[mm] = file.getName();
					System.out.println("----imagePath "+imagePath[mm]);
				}
				CircleInfoHttpLogic httpLogic = new CircleInfoHttpLogic();
				Map<String, String> responseMap = httpLogic.newCircleThread(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), cid,
						title, content, imagePath[0], imagePath[1], imagePath[2], imagePath[3], imagePath[4], imagePath[5]);
				Message msg = new Message();
				msg.what = SUBMIT_NEW_THREAD_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
		
		uploadImageToQiNiuRunnable = new Runnable() {
			@Override
			public void run() {
				// Post-decrement uploads the file at index, then moves index to the previous file,
				// so a three-image list uploads positions 2, 1, 0 and leaves index at -1.
				String imageUri = list.get(index--);
				File file = new File(imageUri);
				UploadManager uploadManager = new UploadManager();
				System.out.println("----file name "+file.getName());
				// Each file is stored under its own file name as the key, which is the same name
				// the thread post sends.
				uploadManager.put(file, file.getName(), token, 
						new UpCompletionHandler() {
							@Override
							public void complete(String key, ResponseInfo info, JSONObject response) {
								System.out.println("---response "+response);
								if(info.isOK()){	//图片上传成功
									// A negative index means position 0 was just uploaded, so the
									// thread can be posted; otherwise the next token is fetched
									// for the file now at index.
									if(index < 0){	//所有图片已上传，发布帖子
										new Thread(submitNewThreadInfoRunnable).start();	
									} else {
										new Thread(getToKenInfoRunnable).start();	
									}
									
								}else{
									// On a failed upload the counters reset and the dialog closes;
									// the error toast goes through errorHandler.
									index = list.size();
									progressDialog.dismiss();
									Message msg = new Message();
									msg.what = ERROR_INFO;
									errorHandler.sendMessage(msg);
								}
							}
						}, 
						null);
			}
		};
		
		// Asks the server for an upload token tied to the file name at the current index without
		// changing index; the reply reaches handler as GET_TOKEN_INFO.
		getToKenInfoRunnable = new Runnable() {	
			@Override
			public void run() {
				QiniuHttpLogic httpLogic = new QiniuHttpLogic();
				File file = new File(list.get(index));
				Map<String, String> getTokenResponseMap = httpLogic.getQiNiuToken(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), file.getName());
				Message msg = new Message();
				msg.what = GET_TOKEN_INFO;
				msg.obj = getTokenResponseMap;
				handler.sendMessage(msg);
			}
		};
	}
	
	/**
	 * 检查请求返回结果
	 */
	protected boolean checkGetResult(Map<String, String> map) {

		// Returns true only for code "1" or a map with no code key. A null map shows a toast. The
		// listed 9003 to 9007 codes and any unlisted code call breakToLogin, and the rest return
		// false quietly.
		if (map == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else {
			if (map.containsKey("code")) {
				String code = map.get("code");
				switch (code) {
				case "-1":
					break;
				case "1"://执行成功
					return true;
				case "9000"://请求参数为空
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "9001"://请求参数格式错误
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "9002"://非法请求
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "1001"://没有相应的圈子信息
					break;
				case "1002"://没有相应的主题
					break;
				case "1003"://没有相应的评论
					break;
				case "1004"://创建新的主题贴失败
					break;
				case "1005"://插入主题被删除的的评论信息失败
					break;
				case "1006"://插入的主题参数异常
					break;
				case "2001"://没有相应标题
					break;
				case "4001"://没有相应的收藏信息
					break;
				case "5001"://没有消息
					break;
				case "9003"://缺失登录认证信息，跳转到登录页面
					breakToLogin();
					break;
				case "9004"://缺失token验证信息，跳转到登录页面
					breakToLogin();
					break;
				case "9005"://缺失loginkey信息，跳转到登录页面
					breakToLogin();
					break;
				case "9006"://不合法的token信息，跳转到登录页面
					breakToLogin();
					break;
				case "9007"://不合法的loginkey信息，跳转到登陆页面
					breakToLogin();
					break;
				default:
					breakToLogin();
					break;
				}
			} else {
				return true;
			}
		}

		return false;

	}
	
	/**
	 * Reads token responses. Code "1" returns true, and when a token is present it is stored and
	 * the upload thread starts. A null map means no response, shown as a network hint, and
	 * unlisted codes return false with no message.
	 */
	protected boolean checkResultData(Map<String, String> resultData) {

		if (resultData == null) {
			Toast.makeText(this, "请检查网络是否开启", Toast.LENGTH_SHORT).show();
		} else {
			if (resultData.containsKey("code")) {
				String code = resultData.get("code");
				switch (code) {
				case "-1":
					break;
				case "0"://验证失败
					break;
				case "1"://验证成功
					if(resultData.containsKey("token")){
						token = resultData.get("token");
						System.out.println("----- token received");
						new Thread(uploadImageToQiNiuRunnable).start();		
					}
					return true;
				case "9000"://请求参数为空
					Toast.makeText(NewThreadActivity.this, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "9001":
					Toast.makeText(NewThreadActivity.this, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "9002"://非法请求
					breakToLogin();
					break;
				case "1001"://其他错误
					Toast.makeText(NewThreadActivity.this, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "9003"://缺失登录认证信息，跳转到登录页面
					breakToLogin();
					break;
				case "9004"://缺失token验证信息，跳转到登录页面
					breakToLogin();
					break;
				default:
					break;
				}
			} else {
				return true;
			}
		}

		return false;

	}

	
	@Override
	public void onClick(View v) {
		// Submit requires a non-empty title and content. It then either starts the token and
		// upload chain or posts directly, and shows a progress dialog that cannot be cancelled, so
		// the user waits for the outcome.
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			NewThreadActivity.this.finish();
			break;
		case R.id.title_bar_submit_TextView:
			title =  titleEditTtext.getText().toString();
			if(StringUtil.isEmpty(title)){
				Toast.makeText(mContext, "亲，不妨来标题吧！", Toast.LENGTH_SHORT).show();
				return;
			}
			content = contentEditText.getText().toString();
			if(StringUtil.isEmpty(content)){
				Toast.makeText(mContext, "亲，来上点内容吧！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(list.size() != 0){
				// Moves index from its idle list.size() to the last position, the first file
				// fetched and uploaded.
				index--;
				new Thread(getToKenInfoRunnable).start();
				progressDialog = ProgressDialog.show(mContext, "数据发送中....", "");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			} else {
				new Thread(submitNewThreadInfoRunnable).start();
				progressDialog = ProgressDialog.show(mContext, "数据发送中....", "");
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			}
			break;
		case R.id.new_thread_add_pic_ImageView:
			// Only the remaining slots may be picked: with four images attached, the gallery
			// allows two more.
			if(count < 6){
				GalleryHelper.openGalleryMuti(this, 6-count, new GalleryImageLoader());
			} else {
				Toast.makeText(mContext, "亲，已到达最大数", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Shows one thumbnail per cached path, each with a remove button.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private List<String> list;
		private LayoutInflater inflater;
		private DisplayImageOptions options;
		private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

		public GridAdapter(Context context, List<String> list) {
			// The list is stored, not copied, so it is the activity's own list.
			this.list = list;
			this.inflater = LayoutInflater.from(context);
			options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
					.delayBeforeLoading(100).cacheInMemory(true).cacheOnDisk(true).build();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses row views through HolderView tags and rebinds the image and remove listener on
		 * every call.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final HolderView holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridview_item_image, parent, false);
				holder = new HolderView();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.cancelImageView = (ImageView) convertView.findViewById(R.id.item_grid_cancel_ImageView);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			String path = list.get(position);
            // Wraps the plain path in the file scheme so ImageLoader reads it from local storage.
            final String imgPath = ImageDownloader.Scheme.FILE.wrap(path);

			ImageLoader.getInstance().displayImage(imgPath, holder.image, options, animateImageListener);

			// Removing deletes the cached file, drops the path, lowers count, resets index to the
			// idle size, and resizes the grid to the new column count.
			holder.cancelImageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					File f = new File(list.get(position));
					f.delete();
					list.remove(position);
					count--;
					index = list.size();
					notifyDataSetChanged();
					initPICGridView();
				}
			});
			return convertView;
		}

		public class HolderView {
			ImageView image;
			ImageView cancelImageView;
		}
	}

	/**
	 * Applies ViewUtil.animate to a thumbnail only when a bitmap actually loaded.
	 */
	private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				ViewUtil.animate(imageView, 300, 0.5f, 1.0f);
			}
		}
	}
	
	/**
	 * Lets the gallery picker draw its thumbnails through the shared ImageLoader.
	 */
	public class GalleryImageLoader implements cn.finalteam.galleryfinal.ImageLoader {

		@Override
		public void displayImage(ImageView imageView, String imagePath) {
	        // Gallery thumbnails are cached only in memory and decoded at reduced sample sizes in
	        // RGB_565.
	        DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .cacheInMemory(true)//是否内存中缓存，内存缓存与磁盘缓存是独立的
	        .cacheOnDisk(false)//是否磁盘缓存，同上
	        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)//比例类型
	        .bitmapConfig(Bitmap.Config.RGB_565)//图片配置，节约内存
	        .build();
	        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(imagePath),imageView,options);			
		}		
	}
	
}
