/*
 * Lets the user write feedback of up to 1000 characters, attach up to six photos and send it.
 * Photos picked in the gallery arrive through onMainAction, are compressed into the cache folder
 * and kept by path in list, which the grid adapter shares. On submit, feedback without images is
 * posted at once; otherwise images are sent from the last to the first in a chain. Each step
 * requests a token for list[index], checkResultData starts the upload, and the upload callback
 * either fetches the next token or, once index drops below zero, posts the feedback with the file
 * names. Worker threads report back through two main-thread handlers, and they share count, index,
 * token and list with the UI listeners.
 */
package com.prisano.lxm.fragment;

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
import android.text.Editable;
import android.text.TextWatcher;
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
import com.prisano.lxm.activity.FeedbackListActivity;
import com.prisano.lxm.logic.FeedbackHttpLogic;
import com.prisano.lxm.logic.QiniuHttpLogic;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FeedbackInfoFragment extends BaseFragment implements FeedbackListActivity.OnMainListener {

	private static final String LOG_TAG = FeedbackInfoFragment.class.getName() + ":";

	private static final int SELECT_CAMERA = 0X01;

	private EditText contentEditText;
	private String content;
	private TextView contentCountTextView;
	private String cid;
	private String title;
	
	private View feedbackInFoView;
	
	/**
	 * Paths of the compressed images in display order. The same instance is handed to GridAdapter,
	 * so removals there change it too, until a successful submit replaces it.
	 */
	private List<String> list = new ArrayList<String>();

	/**
	 * One slot per image parameter of submitFeedbackInfo; slots past the number of images stay
	 * null.
	 */
	private String[] imagePath = new String[6];

	private MultiLineGridView picGridView;

	private ImageView addPicImageView;

	protected Context mContext = null;

	private GridAdapter adapter;

	private ProgressDialog progressDialog;

	private TextView submitTextView;

	private Runnable submitFeedbackInfoRunnable;

	private Runnable uploadImageToQiNiuRunnable;

	/**
	 * Upload token from the latest successful token response, read by the upload runnable.
	 */
	private String token;

	private Runnable getToKenInfoRunnable;

	/**
	 * Position in list of the image whose token is fetched next. The upload step decrements it,
	 * and a value below zero means every image has been sent.
	 */
	private int index = 0;

	/**
	 * Number of attached images, used to cap gallery picks at six.
	 */
	private int count = 0;

	private Handler handler;

	private Handler errorHandler;

	/**
	 * Message what codes that route handler results; ERROR_INFO goes to errorHandler instead.
	 */
	private final int SUBMIT_FEEDBACK_INFO = 1041;

	private final int GET_TOKEN_INFO = 1042;

	private final int ERROR_INFO = 1043; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		feedbackInFoView = inflater.inflate(R.layout.fragment_feedback_info,
				container, false);
		// Runnables and handlers must exist before initView wires the submit button that starts
		// them.
		initThread();
		initView();
		return feedbackInFoView;
	}

	/**
	 * Called with the photos picked in the gallery; null entries are skipped and a null list does
	 * nothing.
	 */
	@Override
	public void onMainAction(List<PhotoInfo> list) {
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i) != null) {
					// Each pick is compressed into the cache folder with 480 and 480 passed as
					// size bounds, under a name from getImageName.
					String compressImagePath = StorageUtil
							.getFileCachePath(context, "/image/")
							+ getImageName(i);
					File newImageFile = ImageUtil.compressImage(list.get(i)
							.getPhotoPath(), compressImagePath, 480, 480);
					// Picks are inserted after the images already attached: with count 2 and three
					// picks they land at positions 2, 3 and 4.
					this.list.add(count + i, newImageFile.getPath());
				}
			}

			initPICGridView();
			if (adapter == null) {
				adapter = new GridAdapter(mContext, this.list);
				picGridView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Both counters follow the new size, so a later submit starts from the last image.
			count = this.list.size();
			index = this.list.size();
		} else {
			return;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {

		contentEditText = (EditText) feedbackInFoView
				.findViewById(R.id.feedback_content_EditText);
		contentCountTextView = (TextView) feedbackInFoView
				.findViewById(R.id.feedback_content_count_TextView);
		// Keeps a live n/1000 counter and caps the text at 1000 characters.
		contentEditText.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = s.length();
				contentCountTextView.setText(new StringBuilder()
						.append(number).append("/").append(1000).append("字")
						.toString());
				selectionStart = contentEditText.getSelectionStart();
				selectionEnd = contentEditText.getSelectionEnd();
				// When an edit pushes the text past 1000, the character just before the cursor is
				// removed and the cursor moves back one. setText re-enters this watcher with the
				// shorter text.
				if (temp.length() > 1000) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionStart - 1;
					contentEditText.setText(s);
					contentEditText.setSelection(tempSelection);
				}
			}
		});
		addPicImageView = (ImageView) feedbackInFoView
				.findViewById(R.id.feedback_add_pic_ImageView);
		addPicImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("----count = " + count);
				// The gallery is asked only for the free slots: with four images attached it
				// allows two more.
				if (count < 6) {
					GalleryHelper.openGalleryMuti(getActivity(), 6 - count,
							new GalleryImageLoader());
				} else {
					Toast.makeText(mContext, "亲，已到达最大数", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		picGridView = (MultiLineGridView) feedbackInFoView
				.findViewById(R.id.feedback_add_pic_MultiLineGridView);
		// The submit button lives in the host activity's title bar, so it is looked up on the
		// activity rather than in this fragment's view.
		submitTextView = (TextView) getActivity().findViewById(
				R.id.title_bar_submit_TextView);

		
		submitTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content = contentEditText.getText().toString();
				if (StringUtil.isEmpty(content)) {
					Toast.makeText(mContext, "亲，反馈点东西吧", Toast.LENGTH_SHORT)
							.show();
				} else {
					if (list.size() == 0) {
						new Thread(submitFeedbackInfoRunnable).start();
						// The back key can dismiss the dialog but a touch outside cannot; the
						// handlers dismiss it when the request ends.
						progressDialog = ProgressDialog.show(mContext, "数据发送中....",
								"");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(true);
					} else {
						// index equals list.size() here, so this moves it to the last image; with
						// three images, token fetching begins at position 2.
						index--;
						new Thread(getToKenInfoRunnable).start();
						progressDialog = ProgressDialog.show(mContext, "数据发送中....",
								"");
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setCancelable(true);
					}
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void initThread() {
		// Created on the main thread, so results posted by the worker threads are handled there. A
		// result is acted on only when onHttpResponse accepts the map.
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap"
						+ responseMap);
				if (onHttpResponse(responseMap)) {
					switch (msg.what) {
					case SUBMIT_FEEDBACK_INFO:
						if (checkGetResult(responseMap)) {
							Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT)
									.show();
							progressDialog.dismiss();
							// After a successful post, the compressed copies are deleted and the
							// grid, text and counters reset for a new entry. A fresh adapter is
							// needed because list is replaced, not cleared.
							for (int i = 0; i < list.size(); i++) {
								File file = new File(list.get(i));
								file.delete();
							}
							list = new ArrayList<String>();
							adapter = new GridAdapter(mContext, list);
							picGridView.setAdapter(adapter);
							contentEditText.setText("");
							content = "";
							count = 0;
							index = 0;
							initPICGridView();
							ViewUtil.hideSoftKeyboard(getActivity());
						} else {
							Toast.makeText(mContext, "发布失败", Toast.LENGTH_SHORT)
									.show();
							progressDialog.dismiss();
						}
						break;
					case GET_TOKEN_INFO:
						// On success, checkResultData has already started the upload thread, so
						// nothing more is needed here.
						if (checkResultData(responseMap)) {
						} else {
							// Restoring index to the list size lets the next submit tap decrement
							// it and restart from the last image.
							index = list.size();
							progressDialog.dismiss();
							Toast.makeText(mContext, "噢，图片上传失败",
									Toast.LENGTH_SHORT).show();
						}
						break;

					default:
						break;
					}
				}
			}
		};
		
		// Receives upload failures from the upload callback and shows the message on the main
		// thread.
		errorHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ERROR_INFO:
					Toast.makeText(mContext, "噢，图片上传出错，帖子未发出", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
		
		submitFeedbackInfoRunnable = new Runnable() {

			@Override
			public void run() {
				// This local count shadows the field and holds the number of images to name.
				int count = list.size();
				// drop names left over from an earlier submission
				imagePath = new String[6];
				for (int i = 0; i < count; i++) {
					File file = new File(list.get(i));
					// Only the file name is sent, matching the key each image was uploaded under.
					imagePath[i] = file.getName();
					System.out.println("----imagePath " + imagePath[i]);
				}
				FeedbackHttpLogic feedback = new FeedbackHttpLogic();
				Map<String, String> responseMap = feedback.submitFeedbackInfo(
						appContext.getUser_2().getUid(), appContext
								.getUser_2().getLoginkey(), imagePath[0],
						imagePath[1], imagePath[2], imagePath[3],
						imagePath[4], imagePath[5], content);
				Message msg = new Message();
				msg.what = SUBMIT_FEEDBACK_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
		
		uploadImageToQiNiuRunnable = new Runnable() {
			@Override
			public void run() {
				// The image at index is uploaded, and index moves down before the callback runs;
				// with three images the uploads go 2, 1, 0 and index ends at -1.
				File file = new File(list.get(index --));
				UploadManager uploadManager = new UploadManager();
				System.out.println("----file name " + file.getName());
				uploadManager.put(file, file.getName(), token,
						new UpCompletionHandler() {
							@Override
							public void complete(String key, ResponseInfo info,
									JSONObject response) {
								System.out.println("---response " + response);
								if (info.isOK()) {
									// Below zero means the image just sent was the first one, so
									// the feedback itself is posted; otherwise the token for the
									// next lower image is fetched.
									if (index < 0) {
										new Thread(submitFeedbackInfoRunnable).start();
									} else {
										new Thread(getToKenInfoRunnable).start();
									}
								} else {
									// On failure, index is reset the same way as after a failed
									// token request, so a new tap retries from the last image.
									index = list.size();
									progressDialog.dismiss();
									Message msg = new Message();
									msg.what = ERROR_INFO;
									errorHandler.sendMessage(msg);
								}
							}
						}, null);
			}
		};
		
		// Requests a token for the file name at index; the handler passes the result to
		// checkResultData.
		getToKenInfoRunnable = new Runnable() {
			@Override
			public void run() {
				QiniuHttpLogic qiniuLogic = new QiniuHttpLogic();
				File file = new File(list.get(index));
				Map<String, String> responseMap = qiniuLogic.getQiNiuToken(appContext.getUser_2().getUid(), appContext
								.getUser_2().getLoginkey(), file.getName());
				Message msg = new Message();
				msg.what = GET_TOKEN_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
	}

	// 动态显示GridView
	public void initPICGridView() {
		// One row with a column per image. At density 2 with three images, the grid is 3 × 104 × 2
		// = 624 pixels wide with 200-pixel columns, which allows 104 dp per 100 dp column.
		int size = list.size();
		int length = 100;
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
				LinearLayout.LayoutParams.FILL_PARENT);
		picGridView.setLayoutParams(params);
		picGridView.setColumnWidth(itemWidth);
		picGridView.setHorizontalSpacing(5);
		picGridView.setStretchMode(GridView.NO_STRETCH);
		picGridView.setNumColumns(size);
	}

	/**
	 * Sets up the shared ImageLoader singleton; the displayImage calls in GridAdapter and
	 * GalleryImageLoader need it initialised first. LIFO ordering loads the most recently
	 * requested images first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		ImageLoader.getInstance().init(config.build());
	}

	private File tempFile;

	/**
	 * Launches the camera, writing to a new IMG-timestamp JPEG in the gallery's photo folder under
	 * DCIM, only when external storage is present. The result comes back with request code
	 * SELECT_CAMERA.
	 */
	@SuppressWarnings("unused")
	protected void takePhotoAction() {
		if (DeviceUtils.existSDCard()) {
			File fileFolder = new File(Environment
					.getExternalStorageDirectory(), "/DCIM/"
					+ GalleryHelper.TAKE_PHOTO_FOLDER);
			if (!fileFolder.exists()) {
				fileFolder.mkdirs();
			}
			tempFile = new File(fileFolder, "IMG"
					+ DateUtils.format(new Date(), "yyyyMMddHHmmss") + ".jpg");
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			intentFromCapture
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(intentFromCapture, SELECT_CAMERA);
		}
	}

	/**
	 * Builds a cache and upload name from thread@, the uid, @, the current second as
	 * yyyyMMddHHmmss, the pick index and .jpg. For uid 42 and i = 1 it is thread@42@ followed by
	 * the 14-digit time and 1.jpg. The index keeps names from one pick apart within the same
	 * second.
	 */
	private String getImageName(int i) {
		String uid = null;
		String firstPath = null;
		String secondPath = null;
		String thirdPath = null;
		String fourthPath = null;
		String fifthPath = null;
		uid = "thread@" + appContext.getUser_2().getUid();
		long times = System.currentTimeMillis();
		firstPath = "@" + DateUtil.nowtime("yyyyMMddHHmmss") + i;
		secondPath = "";
		thirdPath = "";
		fourthPath = "";
		fifthPath = ".jpg";
		return uid + firstPath + secondPath + thirdPath + fourthPath
				+ fifthPath;
	}

	/**
	 * Animates the image view only when a bitmap actually loaded.
	 */
	private static class AnimateImageDisplayListener extends
			SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ViewUtil.animate((ImageView) view, 300, 0.5f, 1.0f);
			}
		}
	}

	/**
	 * Shows each attached image from its file path with a delete badge. Its list is the fragment's
	 * own list, so edits here change what gets uploaded.
	 */
	@SuppressLint("HandlerLeak")
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		private List<String> list;

		private DisplayImageOptions options;

		private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

		public class HolderView {
			ImageView image;
			ImageView cancelImageView;
		}

		public GridAdapter(Context context, List<String> list) {
			this.list = list;
			inflater = LayoutInflater.from(context);
			options = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY)
					.delayBeforeLoading(100).cacheInMemory(true)
					.cacheOnDisk(true).build();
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

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holderView;
			// Holder reuse: a recycled row keeps its views in the tag, which avoids repeated
			// findViewById calls.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridview_item_image,
						parent, false);
				holderView = new HolderView();
				holderView.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holderView.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holderView.cancelImageView = (ImageView) convertView
						.findViewById(R.id.item_grid_cancel_ImageView);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			// Local paths are turned into file URIs so ImageLoader can read them; results are
			// cached in memory and on disk.
			String imageUrl = ImageDownloader.Scheme.FILE.wrap(list.get(position));
			ImageLoader.getInstance().displayImage(imageUrl, holderView.image,
					options, animateImageListener);

			holderView.cancelImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Removing an image deletes its compressed copy, frees a gallery slot and
					// resets index, so uploads still start from the last remaining image. The grid
					// is then resized for the new count.
					File file = new File(list.get(position));
					file.delete();
					list.remove(position);
					count--;
					index = list.size();
					notifyDataSetChanged();
					initPICGridView();
				}
			});
			return convertView;
		}
	}

	/**
	 * Thumbnail loader handed to the gallery picker. RGB_565 and power-of-two downsampling keep
	 * memory low, and nothing goes to the disk cache.
	 */
	public class GalleryImageLoader implements
			cn.finalteam.galleryfinal.ImageLoader {

		@Override
		public void displayImage(ImageView imageView, String path) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(false)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			ImageLoader.getInstance().displayImage(
					ImageDownloader.Scheme.FILE.wrap(path), imageView, options);
		}
	}
	
	/**
	 * Reads the feedback post response. A null map shows a message and fails, and a map without a
	 * code counts as success. Code 1 succeeds; 9003 to 9007 and any unlisted code call
	 * breakToLogin; 9000 to 9002 show a format error; the remaining listed codes fail silently.
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean isTrue = false;
		if (responseMap == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else {
			if (responseMap.containsKey("code")) {
				switch (responseMap.get("code")) {
				case "9003":
				case "9004":
				case "9005":
				case "9006":
				case "9007":
					breakToLogin();
					break;
				case "9000":
				case "9001":
				case "9002":
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "1":
					isTrue = true;
					break;
				case "-1":
				case "1001":
				case "1002":
				case "1003":
				case "1004":
				case "1005":
				case "1006":
				case "2001":
				case "4001":
				case "5001":
					break;
				default:
					breakToLogin();
					break;
				}
			}else{
				isTrue = true;
			}
		}
		return isTrue;
	}
	
	/**
	 * Reads the token response. Unlike checkGetResult, unlisted codes fail without leaving the
	 * screen, and 9002 leads to login instead of a format message.
	 */
	protected boolean checkResultData(Map<String, String> responseMap) {
		boolean isTrue = false;
		if (responseMap == null) {
			Toast.makeText(mContext, "请检查网络是否开启", Toast.LENGTH_SHORT).show();
		} else {
			if (responseMap.containsKey("code")) {
				switch (responseMap.get("code")) {
				case "9002":
				case "9003":
				case "9004":
					breakToLogin();
					break;
				case "9000":
				case "9001":
				case "1001":
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "1":
					// Code 1 stores the token and starts the upload thread, which continues the
					// image chain; the method still returns true when no token is present.
					if (responseMap.containsKey("token")) {
						token = responseMap.get("token");
						System.out.println("----- token " + token);
						new Thread(uploadImageToQiNiuRunnable).start();
					}
					isTrue = true;
					break;
				case "0":
				case "-1":
				default:
					break;
				}
			}else{
				isTrue = true;
			}
		}
		return isTrue;
	}
}
