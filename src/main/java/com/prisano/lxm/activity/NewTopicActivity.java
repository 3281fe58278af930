/*
 * Lets the user compose and post a new topic: free text, an optional coloured topic label fixed at
 * the start of the text, and up to six images taken from a gallery picker or the camera. Picked
 * images are compressed into the app cache and kept as paths in the shared list. On submit, images
 * are sent one at a time from the last to the first, and each one waits for its own upload token.
 * After the last upload the thread is posted with the image file names. Network calls run on
 * background threads and report back through Message objects to handler, so every UI change
 * happens on the main thread.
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
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

import com.google.gson.Gson;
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
import com.prisano.lxm.adapter.RandomTopicAdapter;
import com.prisano.lxm.bean.TopicBean;
import com.prisano.lxm.logic.QiniuHttpLogic;
import com.prisano.lxm.logic.TopicInfoHttpLogic;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewTopicActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Builds the tag from an anonymous class name by cutting at its last '$', so
	 * "com.prisano.lxm.activity.NewTopicActivity$1" becomes
	 * "com.prisano.lxm.activity.NewTopicActivity" plus ":".
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";

	/**
	 * 上下文
	 */
	protected Context mContext = null;

	/**
	 * Grid of topic labels filled from the lst_topic reply; tapping one puts its "# name #" prefix
	 * at the start of the text.
	 */
	private MultiLineGridView topicLabelGridView;
	/**
	 * 话题标签listview适配器
	 */
	private RandomTopicAdapter randomTopicAdapter;
	/**
	 * 话题标签列表
	 */
	private List<Map<String, String>> randomTopicList;
	
	/**
	 * Request code for the camera intent; onActivityResult matches it together with RESULT_OK.
	 */
	private static final int SELECT_CAMERA = 1;

	// 七牛的token
	private String token;

	/**
	 * Runs on the main thread and handles the label, token and post replies that the background
	 * runnables send.
	 */
	private Handler handler;

	/**
	 * Shows the upload-failed toast; the Qiniu completion callback posts ERROR_INFO here.
	 */
	private Handler errorHandler;

	/**
	 * The four what codes below tell the handlers which request a Message answers.
	 */
	private final int GET_NEW_TOPIC_LABEL_INFO = 0x215;

	private final int SEND_NEW_TOPIC_INFO = 0x216;

	private final int ERROR_INFO = 0x217;

	private final int GET_TOKEN_INFO = 0x218;

	/**
	 * 标题栏返回ImageView
	 */
	private ImageView returnImageView;

	/**
	 * 标题栏提交新话题TextView
	 */
	private TextView submitNewTopicTextView;

	/**
	 * 新话题内容EditText
	 */
	private EditText topicContentEditText;

	private TextView topicContentCountTextView;

	private ProgressDialog progressDialog;

	private MultiLineGridView picGridView;

	private ImageView addPicImageView;

	private GridAdapter adapter;

	/**
	 * Paths of the compressed cache images, in display order; GridAdapter holds this same list
	 * object, so a removal in the adapter also changes what gets uploaded.
	 */
	private List<String> list = new ArrayList<String>();

	private String tid;

	private String content;

	/**
	 * Six slots, matching the six image parameters of newTopicThread and the cap of six picks
	 * enforced in onClick.
	 */
	private String[] imagePath = new String[6];

	/**
	 * True only while a label tap is being applied, so that onTextChanged knows the setText came
	 * from a new label choice.
	 */
	private boolean topicSelected = false;

	/**
	 * The "# name #" text of the label just tapped, before it becomes the active prefix.
	 */
	private String selectingTopic = "";

	/**
	 * The prefix now shown at the start of the text, or empty when no label is set; the submit
	 * path strips this many characters.
	 */
	private String topicSelectedValue = "";

	/**
	 * Cursor position captured in beforeTextChanged; onTextChanged compares it with the prefix
	 * length to find edits inside the label.
	 */
	private int selectionStart = 0;

	/**
	 * The user's text after the prefix, as it was just before the current change; used to rebuild
	 * the text when an edit touches the label.
	 */
	private String beforeText = "";

	private String restoreText = "";

	/**
	 * Set just before the watcher calls setText itself, so that beforeTextChanged skips its
	 * capture and onTextChanged clears the flag instead of reacting to its own change.
	 */
	private boolean selfEditFlag = false;

	/**
	 * Position of the next image to upload; the chain counts it down from list.size()-1 to -1, and
	 * every failure or list change resets it to list.size().
	 */
	private int index = 0;

	/**
	 * Number of images already chosen; new picks are inserted at this position, and it limits how
	 * many more the gallery may return (6 - count).
	 */
	private int count = 0;

	private Runnable getNewTopicLabelInfoRunnable;

	private Runnable uploadImageToQiNiuRunnable;

	private Runnable sendNewTopicInfoRunnable;

	private Runnable getToKenInfoRunnable;

	/**
	 * Target file for the camera app's output; onActivityResult reads its path once the capture
	 * returns.
	 */
	private File tempFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handlers and runnables must exist before initView, because initView starts the
		// label-loading thread at its end.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_topic);
		mContext = this;
		setLogTag(LOG_TAG);
		initHandler();
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1002 with result 1000 carries the picker's selection as a serializable
		// PhotoInfo list under "result_list_data".
		if (requestCode == 1002) {
			if (resultCode == 1000) {
				List<PhotoInfo> photoList = (List<PhotoInfo>) data.getSerializableExtra("result_list_data");

				if (photoList != null) {

					for (int i = 0; i < photoList.size(); i++) {
						if (null != photoList.get(i)) {

							// Each photo is compressed to 480x480 bounds into the cache, under a
							// name from getImageName(i) so several picks made in the same second
							// still get different names.
							String path = StorageUtil.getFileCachePath(
									context, "/image/")
									+ getImageName(i);
							File file = ImageUtil.compressImage(photoList.get(i).getPhotoPath(),
									path, 480, 480);
							// Inserting at count+i places the new picks after the images already
							// chosen; with 2 chosen and 3 picked, they land at 2, 3 and 4.
							list.add(count + i, file.getPath());
						}
					}
					// The grid is resized to one column per image before the adapter is created or
					// refreshed.
					initPICGridView();
					if (adapter == null) {
						adapter = new GridAdapter(
								mContext, list);
						picGridView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}

					// Both counters follow the new list size, so the next pick appends and the
					// next submit starts uploading from the last image.
					count = list.size();
					index = list.size();
				}
			}
		} else if (resultCode == RESULT_OK && requestCode == SELECT_CAMERA) {
			String selectedpath = tempFile.getPath();
			System.out.println("-----"+selectedpath);
			// Only a .png or .jpg path, in lower or upper case, is compressed and added; any other
			// path shows a failure toast.
			if (selectedpath != null
					&& (selectedpath.endsWith(".png")
							|| selectedpath.endsWith(".PNG")
							|| selectedpath.endsWith(".jpg") || selectedpath
								.endsWith(".JPG"))) {
				// 获取到压缩到相应尺寸的图片，在imageview中显示
				String path = StorageUtil.getFileCachePath(
						context,
						"/image/")
						+ getImageName(0);
				File file = ImageUtil.compressImage(selectedpath,
						path, 480, 480);
				// A camera shot is appended after the existing images, and count and index then
				// follow the list as in the gallery branch.
				list.add(count, file.getPath());
				count = count + 1;
				index = list.size();
				adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(NewTopicActivity.this, "拍照失败", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private void initView() {
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		submitNewTopicTextView = (TextView) findViewById(R.id.title_bar_submit_TextView);
		submitNewTopicTextView.setOnClickListener(this);
		topicContentEditText = (EditText) findViewById(R.id.new_topic_content_EditText);
		// The hint copies the look of a chosen label: a coloured "# … #" part followed by a
		// prompt.
		topicContentEditText.setHint(Html
				.fromHtml("<font color=\"#78CDEE\"># 请选择话题 #</font>让你想说点什么?"));
		topicContentCountTextView = (TextView) findViewById(R.id.new_topic_content_count_TextView);
		addPicImageView = (ImageView) findViewById(R.id.new_topic_add_pic_ImageView);
		addPicImageView.setOnClickListener(this);
		picGridView = (MultiLineGridView) findViewById(R.id.new_topic_add_pic_MultiLineGridView);
		picGridView.setHaveScrollbar(false);
		
		topicLabelGridView = (MultiLineGridView) findViewById(R.id.new_topic_select_topic_label_MultiLineGridView);

		if (!ImageLoader.getInstance().isInited()) {
			initImageLoader(this);
		}
		
		// A tap that puts the cursor inside the label prefix moves it to just after the prefix, so
		// typing can't start inside the label.
		topicContentEditText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			  if(!StringUtil.isEmpty(topicSelectedValue)){
				int index = topicContentEditText.getSelectionStart();
				  Log.d("topicContentEditText getSelectionStart","index = "+index);
				  if(topicContentEditText.length()>=topicSelectedValue.length() && index<topicSelectedValue.length()){
					  topicContentEditText.setSelection(topicSelectedValue.length());
				  }
			   }
			}
		});
		
		topicContentEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
					System.out.println("onTextChanged start = "+start);
					System.out.println("onTextChanged before = "+before);
					System.out.println("onTextChanged count = "+count);
					System.out.println("onTextChanged CharSequence = "+s);
					System.out.println("onTextChanged topicSelectedValue.length = "+topicSelectedValue.length());
					System.out.println("onTextChanged getSelectionStart = "+topicContentEditText.getSelectionStart());
					System.out.println("onTextChanged getSelectionEnd = "+topicContentEditText.getSelectionEnd());
				// A change made by the watcher's own setText only clears selfEditFlag, which ends
				// the recursion after one level.
				if(!selfEditFlag){
				  // After a label tap, an existing prefix is replaced: the text is rebuilt as the
				  // new coloured prefix plus the user's earlier text. With no earlier prefix the
				  // tapped label just becomes the active one.
				  if (topicSelected) {
					  if(topicSelectedValue.length()>0){
						restoreText = beforeText;// 用户输入的文字
					  System.out.println("onTextChanged restoreText set "+restoreText);
						System.out
								.println("EditText setText =" + restoreText);
						selfEditFlag = true;
                        topicSelected = false;
						topicSelectedValue = selectingTopic;
						topicContentEditText.setText(TextUtils.concat(Html
								.fromHtml("<font color=\"#78CDEE\">"
										+ selectingTopic + "</font>"),
										restoreText));
					  } else{
							topicSelected = false;
							topicSelectedValue = selectingTopic;
					  }					  
				  } else {
					  // Cursor was somewhere after position 0 before the change; before==0 means
					  // characters were only inserted.
					  if(selectionStart>0){
					    if(before==0){
					       // Typing while the cursor was inside the prefix is thrown away: the
					       // text is rebuilt from prefix plus beforeText and the cursor goes to
					       // the end.
					       if(count>0 && selectionStart<topicSelectedValue.length()){
							 restoreText = beforeText;// 用户输入的文字
						     System.out.println("onTextChanged restoreText set "+restoreText);
							 System.out.println("onTextChanged intent to edit topic-1");
							 System.out.println("EditText setText =" + restoreText);
							 selfEditFlag = true;

						 	 topicContentEditText
									.setText(TextUtils.concat(Html
											.fromHtml("<font color=\"#78CDEE\">"
													+ topicSelectedValue
													+ "</font>"),
													restoreText));
						 	topicContentEditText.setSelection(topicContentEditText.getText().length());
						   }else{
						     System.out.println("onTextChanged normal input-1, s ="+s);
					       }
					    } else{
					    	// A single-character delete with the cursor right after the prefix
					    	// removes the whole label. tid and the prefix are cleared and only the
					    	// user's text is kept; for "# a #hi", backspace at 5 leaves "hi".
					    	if (before == 1 && selectionStart == topicSelectedValue.length()) {
							  selfEditFlag = true;
							  tid = "";
							  topicSelectedValue = "";
							  topicContentEditText.setText(beforeText);
					    	}else if (selectionStart < topicSelectedValue.length()) {
							  restoreText = beforeText;// 用户输入的文字
						      System.out.println("onTextChanged restoreText set "+restoreText);
							  System.out.println("onTextChanged intent to edit topic-2");
							  System.out.println("EditText setText =" + restoreText);
							  selfEditFlag = true;
							
							  selectionStart = topicSelectedValue.length() + beforeText.length();
							topicContentEditText.setText(TextUtils.concat(Html
									.fromHtml("<font color=\"#78CDEE\">"
											+ topicSelectedValue + "</font>"),
											restoreText));
							topicContentEditText.setSelection(topicContentEditText.getText().length());
						 } else{
						     System.out.println("onTextChanged normal input-2, s ="+s);
					    }
					  }
					}else{
					  // Cursor at 0: inserting before a non-empty prefix is undone the same way.
					  // With no prefix, 0 < 0 fails and the input is kept.
					  if (count>0 && selectionStart < topicSelectedValue.length()) {
							restoreText = beforeText;// 用户输入的文字
							System.out.println("onTextChanged restoreText set "+restoreText);
							System.out.println("onTextChanged intent to edit topic-3");
							System.out
									.println("EditText setText =" + restoreText);
							selfEditFlag = true;

							selectionStart = topicSelectedValue.length() + beforeText.length();
							topicContentEditText.setText(TextUtils.concat(Html
									.fromHtml("<font color=\"#78CDEE\">"
											+ topicSelectedValue + "</font>"),
											restoreText));
							topicContentEditText.setSelection(topicContentEditText.getText().length());						
					  }else {
					     System.out.println("onTextChanged normal input-3, s ="+s);
					  }
					}
				  }
	            }else{
					selfEditFlag = false;
				}
			    System.out.println("onTextChanged finished s ="+s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				System.out.println("beforeTextChanged count = "+count);
				System.out.println("beforeTextChanged after = "+after);
				System.out.println("beforeTextChanged CharSequence = "+s);
				System.out.println("beforeTextChanged getSelectionStart = "+topicContentEditText.getSelectionStart());
				System.out.println("beforeTextChanged getSelectionEnd = "+topicContentEditText.getSelectionEnd());
				if(!selfEditFlag){
				  // Selection end before the change is what onTextChanged tests against the prefix
				  // length.
				  selectionStart = topicContentEditText.getSelectionEnd();
				  if(topicSelectedValue.length()>0){
				    // beforeText keeps only the user's part: empty when the text is no longer than
				    // the prefix, the remainder when the text starts with the prefix, and the
				    // whole text when no label is set. Otherwise it keeps its last value.
				    if(s.length()<=topicSelectedValue.length()){
					  beforeText = "";
				      }else if(s.length()>topicSelectedValue.length() && s.toString().indexOf(topicSelectedValue)==0){
					    beforeText = s.subSequence(topicSelectedValue.length(), s.length()).toString();
				     }
				  }else{
					beforeText = s.toString();  
				  }
				  System.out.println("beforeTextChanged beforeText set "+beforeText);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs for every change, including the watcher's own, so the counter shows the
				// final length.
				int number = s.length();

				topicContentCountTextView.setText(new StringBuilder().append(
						number).append("/1000字").toString());

				// 超出1000字的部分截掉
				if (s.length() > 1000) {
					s.delete(1000, s.length());
					topicContentEditText.setText(s);
					topicContentEditText.setSelection(s.length());
				}
			}
		});

		topicLabelGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String content = topicContentEditText.getText().toString();
				// The label prefix is built as "# " + group_name + " #" and its tid is kept for
				// the post request.
				selectingTopic = "# "+randomTopicList.get(position).get("group_name")+" #";
				topicSelected  = true;
				tid = randomTopicList.get(position).get("tid");
				// topicSelected is set before setText, so the watcher sees a label change. With an
				// old prefix, only the text after that prefix is carried over.
				if(StringUtil.isEmpty(content)){
					topicContentEditText
					.setText(Html
							.fromHtml("<font color=\"#78CDEE\">"
									+ selectingTopic + "</font>"));
				}else{
					if(StringUtil.isEmpty(topicSelectedValue)){
						topicContentEditText
						.setText(TextUtils.concat(Html
								.fromHtml("<font color=\"#78CDEE\">"
										+ selectingTopic + "</font>"), content));
					}else{
					topicContentEditText
					.setText(TextUtils.concat(Html
							.fromHtml("<font color=\"#78CDEE\">"
									+ selectingTopic + "</font>"),
									content.substring(topicSelectedValue.length(), content.length())));
					}
				}

				topicContentEditText.setSelection(topicContentEditText.getText().toString().length());
				// Cleared after setText returns, so later edits go back to normal watcher
				// handling.
				topicSelected = false;

			}

		});

		// Loading the labels uses getNewTopicLabelInfoRunnable, which initHandler has already
		// created.
		new Thread(getNewTopicLabelInfoRunnable).start();
	}

	public void initPICGridView() {
		int size = list.size();
		int length = 100;

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// Width holds one 100dp column plus 4dp per image; at density 2 with 3 images that is 624
		// px wide, in columns 200 px wide.
		int gridviewWidth = (int) (size * (length + 4) * density);
		int itemWidth = (int) (length * density);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
		picGridView.setLayoutParams(params);
		picGridView.setColumnWidth(itemWidth);
		picGridView.setHorizontalSpacing(5);
		picGridView.setStretchMode(GridView.NO_STRETCH);
		// One column per image keeps all the images in a single row.
		picGridView.setNumColumns(size);

	}

	/**
	 * Sets up the shared image loader used by both adapters: lower thread priority, one cached
	 * size per image in memory, MD5-named disk cache of 50 MB, and newest requests first.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		ImageLoader.getInstance().init(config.build());
		

	}

	/**
	 * Converts pixels to dp with rounding; at density 2, 301 px gives (int)(150.5 + 0.5) = 151.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * Does nothing without external storage. Otherwise it names the photo "IMG" plus a 14-digit
	 * timestamp inside the DCIM picker folder, and asks the camera app to write there.
	 */
	protected void takePhotoAction() {
		if (DeviceUtils.existSDCard()) {
			File path = new File(Environment.getExternalStorageDirectory(),
					"/DCIM/" + GalleryHelper.TAKE_PHOTO_FOLDER);
			if (!path.exists()) {
				path.mkdirs();
			}
			tempFile = new File(path, "IMG"
					+ DateUtils.format(new Date(), "yyyyMMddHHmmss") + ".jpg");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(intent, SELECT_CAMERA);

			
		}
	}

	/**
	 * Produces "thread@<uid>@" plus a yyyyMMddHHmmss timestamp with i appended, then ".jpg"; i
	 * keeps names from one batch apart within the same second.
	 */
	private String getImageName(int i) {
		String photoCache;
		String UID = "@" + appContext.getUser_2().getUid();
		photoCache = "thread" + UID;

		String time = System.currentTimeMillis() + "";
		time = DateUtil.nowtime("yyyyMMddHHmmss");
		time = time + i;

		photoCache = photoCache + "@" + time + ".jpg";
		return photoCache;
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap"
						+ responseMap);
				// Replies are handled only when onHttpResponse accepts the map.
				if (onHttpResponse(responseMap)) {
					switch (msg.what) {
					case GET_NEW_TOPIC_LABEL_INFO:
						// lst_topic holds a JSON array string; each element gives one map with
						// group_name and tid, and the label grid gets a new adapter over this
						// list.
						String randomTopicData = responseMap
								.get("lst_topic");
						if (StringUtil.isEmpty(randomTopicData)) {
							Log.d(LOG_TAG + "handleMessage",
									"randomTopicData is empty");
							break;
						}
						try {
							JSONArray randomTopicJsonArray = new JSONArray(
									randomTopicData);
							randomTopicList = new ArrayList<Map<String, String>>();
							for (int i = 0; i < randomTopicJsonArray.length(); i++) {
								JSONObject jsonObject = randomTopicJsonArray
										.optJSONObject(i);
								Map<String, String> randomTopicMap = new HashMap<String, String>();
								randomTopicMap
										.put("group_name",
												jsonObject
														.optString("group_name"));
								randomTopicMap.put(
										"tid",
										jsonObject
												.optString("tid"));
								randomTopicList.add(randomTopicMap);
							}
							randomTopicAdapter = new RandomTopicAdapter(
									mContext, randomTopicList);
							topicLabelGridView.setAdapter(randomTopicAdapter);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case SEND_NEW_TOPIC_INFO:
						// On success, the compressed cache files are deleted, because the upload
						// chain has already finished with them.
						if (checkGetResult(responseMap)) {
							Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT)
									.show();
							progressDialog.dismiss();
							for (int i = 0; i < list.size(); i++) {
								File file = new File(list.get(i));
								file.delete();
							}
							// The feed (NewGroupFragment) puts the posted topic, as the reply gives it, at its top.
							try {
								// The reply map becomes a JSON object whose lst_image string is
								// reparsed into an array, so Gson can bind it into a TopicItem.
								JSONObject topic = new JSONObject(responseMap);
								topic.put("lst_image", new JSONArray(responseMap.get("lst_image")));
								setResult(RESULT_OK, new Intent().putExtra("topic", new Gson().fromJson(topic.toString(), TopicBean.TopicItem.class)));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							NewTopicActivity.this.finish();
						} else {
							Toast.makeText(mContext, "发布失败", Toast.LENGTH_SHORT)
									.show();
							// Resetting index lets a second submit start the upload chain again
							// from the last image.
							index = list.size();
							progressDialog.dismiss();
						}
						break;
					case GET_TOKEN_INFO:
						// checkResultData also starts the upload when the token reply succeeds;
						// here only the failure case needs handling.
						if (!checkResultData(responseMap)) {
							index = list.size();
							progressDialog.dismiss();
							Toast.makeText(mContext, "噢，图片上传失败",
									Toast.LENGTH_SHORT).show();
						}
						break;
					}
				}
			}

		};

		errorHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case ERROR_INFO:
					Toast.makeText(mContext, "噢，图片上传出错，帖子未发出",
							Toast.LENGTH_SHORT).show();
					break;
				}
			}

		};

		getNewTopicLabelInfoRunnable = new Runnable() {

			@Override
			public void run() {
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> responseMap = topicInfoHttpLogic
						.getRandomTopicInfo(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey());
				Message message = new Message();
				message.what = GET_NEW_TOPIC_LABEL_INFO;
				message.obj = responseMap;
				handler.sendMessage(message);
			}

		};

		// Runs either straight from submit when there are no images, or from the upload callback
		// once index drops below 0.
		sendNewTopicInfoRunnable = new Runnable() {

			@Override
			public void run() {
				 // Only file names are sent. Each image was uploaded under its file name as the
				 // key. Slots beyond the list size are set to null.
				 int size = list.size();
				 for(int i=0;i<size;i++){
					 File file = new File(list.get(i));
					 imagePath[i] = file.getName();
					 System.out.println("----imagePath "+imagePath[i]);
				 }
				 for(int i=size;i<imagePath.length;i++){
					 imagePath[i] = null;
				 }
				
				TopicInfoHttpLogic topicInfoHttpLogic = new TopicInfoHttpLogic();
				Map<String, String> responseMap = topicInfoHttpLogic
						.newTopicThread(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(), tid,
								content, imagePath[0], imagePath[1], imagePath[2], imagePath[3], imagePath[4], imagePath[5]);
				Message message = new Message();
				message.what = SEND_NEW_TOPIC_INFO;
				message.obj = responseMap;
				handler.sendMessage(message);
			}

		};
		
		uploadImageToQiNiuRunnable = new Runnable() {

			@Override
			public void run() {
				// Uploads the image at index, with its file name as the key, then steps index
				// down; the callback either asks for the next token or posts the thread once index
				// is -1.
				String imagePath = list.get(index--);
				File file = new File(imagePath);
				UploadManager uploadManager = new UploadManager();
				System.out.println("----file name "+file.getName());
				uploadManager.put(file, file.getName(), token,
				        new UpCompletionHandler() {
				            @Override
				            public void complete(String key, ResponseInfo info, JSONObject response) {
				            	System.out.println("---response "+response);
				                if (info.isOK()) {
				                	if(index<0){
				                		new Thread(sendNewTopicInfoRunnable).start();
				                	}
				                	else{
				                		new Thread(getToKenInfoRunnable).start();
				                	}
				                } else {
				                	// On a failed upload the counter is reset and the dialog
				                	// closed; the toast goes through errorHandler.
				                	index = list.size();
				                	progressDialog.dismiss();
				                	Message message = new Message();
				     				message.what = ERROR_INFO;
				     				errorHandler.sendMessage(message);
				                }
				            }
				        }, null);
			}

		};
		
		// Asks for a token scoped to the file name of the image at index; the GET_TOKEN_INFO reply
		// then starts the upload.
		getToKenInfoRunnable = new Runnable() {

			@Override
			public void run() {
				QiniuHttpLogic qiniuHttpLogic = new QiniuHttpLogic();
				File file = new File(list.get(index));
				Map<String, String> responseMap = qiniuHttpLogic
						.getQiNiuToken(
								appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(),
								file.getName());
				Message message = new Message();
				message.what = GET_TOKEN_INFO;
				message.obj = responseMap;
				handler.sendMessage(message);
			}

		};
	}

	/**
	 * Checks a post reply. A null map or any listed non-"1" code gives false, with a toast or a
	 * login redirect for some codes. An unlisted code also redirects, and a reply without "code"
	 * counts as success.
	 */
	protected boolean checkGetResult(Map<String, String> resultDataMap) {
		if (resultDataMap == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (resultDataMap.containsKey("code")) {
			String errorCode = resultDataMap.get("code");
			switch (errorCode) {
			case "1":
				return true;
			case "4001":
				return false;
			case "9000":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				return false;
			case "9001":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				return false;
			case "9002":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				return false;
			case "9003":
				breakToLogin();
				return false;
			case "9004":
				breakToLogin();
				return false;
			case "9005":
				breakToLogin();
				return false;
			case "9006":
				breakToLogin();
				return false;
			case "9007":
				breakToLogin();
				return false;
			case "-1":
				return false;
			case "1001":
				return false;
			case "1002":
				return false;
			case "1003":
				return false;
			case "1004":
				return false;
			case "1005":
				return false;
			case "1006":
				return false;
			case "2001":
				return false;
			case "5001":
				return false;
			default:
				breakToLogin();
				return false;
			}
		} else {
			return true;
		}
	}

	
	/**
	 * Checks a token reply and, on code "1", stores the token and starts the upload thread. A "1"
	 * without a token returns true but starts no upload; unlisted codes return false with no
	 * redirect.
	 */
	protected boolean checkResultData(Map<String, String> resultDataMap) {
		if (resultDataMap == null) {
			Toast.makeText(NewTopicActivity.this, "请检查网络是否开启",
					Toast.LENGTH_SHORT).show();
			return false;
		}
		if (resultDataMap.containsKey("code")) {
			String errorCode = resultDataMap.get("code");
			switch (errorCode) {
			case "1":
				if (resultDataMap.containsKey("token")) {
					token = resultDataMap.get("token");
					System.out.println("----- token "+token);
					new Thread(uploadImageToQiNiuRunnable).start();
				}
				return true;
			case "0":
				return false;
			case "9000":
				Toast.makeText(NewTopicActivity.this, "请求格式错误",
						Toast.LENGTH_SHORT).show();
				return false;
			case "9001":
				Toast.makeText(NewTopicActivity.this, "请求格式错误",
						Toast.LENGTH_SHORT).show();
				return false;
			case "9002":
				breakToLogin();
				return false;
			case "9003":
				breakToLogin();
				return false;
			case "9004":
				breakToLogin();
				return false;
			case "-1":
				return false;
			case "1001":
				Toast.makeText(NewTopicActivity.this, "请求格式错误",
						Toast.LENGTH_SHORT).show();
				return false;
			default:
				return false;
			}
		} else {
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			finish();
			break;
		case R.id.title_bar_submit_TextView:
			String content;
			// With a label set, the submitted content leaves out the prefix characters, so "# a
			// #hi" sends "hi".
			if(StringUtil.isEmpty(tid)){
				content = topicContentEditText.getText().toString();
			}else{
				String beforeContent = topicContentEditText.getText().toString();
				content = beforeContent.substring(topicSelectedValue.length(), beforeContent.length());
			}
			System.out.println("content = "+content);
			if (StringUtil.isEmpty(content)) {
				Toast.makeText(mContext, "亲，来上点内容吧！", Toast.LENGTH_SHORT).show();
				break;
			}
			
			this.content = content;
			// index starts at list.size(), so one decrement points at the last image, where the
			// upload chain starts. Three images upload at 2, 1 and 0.
			if(list.size() != 0){
				index--;
				new Thread(getToKenInfoRunnable).start();
				progressDialog = ProgressDialog.show(mContext,
						"数据发送中....", ""); // 显示dialog
				// The dialog can't be dismissed by the user, which blocks a second submit while
				// the chain runs; every outcome path dismisses it.
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			}else{
				new Thread(sendNewTopicInfoRunnable).start();
				progressDialog = ProgressDialog.show(mContext,
						"数据发送中....", ""); // 显示dialog
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			}
			break;
		case R.id.new_topic_add_pic_ImageView:
			// The picker is limited to the free slots, so with 4 images chosen at most 2 more can
			// be picked.
			if (count < 6) {
				cn.finalteam.galleryfinal.ImageLoader imageLoader = new GalleryImageLoader();
				GalleryHelper.openGalleryMuti(NewTopicActivity.this, 6 - count,
						imageLoader);
			} else {
				Toast.makeText(mContext, "亲，已到达最大数", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Animates each image once it has loaded through ViewUtil.animate; a null bitmap is skipped.
	 */
	private static class AnimateImageDisplayListener extends
			SimpleImageLoadingListener {

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				ViewUtil.animate(imageView, 300, 0.5f, 1f);
			}
		}
	}

	/**
	 * 图片的gridview
	 * 
	 */
	public class GridAdapter extends BaseAdapter {
		/**
		 * Same list object as the activity's list, so removals here change what is uploaded.
		 */
		private List<String> list;
		private LayoutInflater inflater;
		private DisplayImageOptions options;
		private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();

		public GridAdapter(Context context, List<String> list) {
			this.list = list;
			inflater = LayoutInflater.from(context);
			options = new DisplayImageOptions.Builder()
					.imageScaleType(ImageScaleType.EXACTLY)
					.delayBeforeLoading(100).cacheInMemory(true)
					.cacheOnDisk(true).build();
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.gridview_item_image,
						parent, false);
				holder = new HolderView();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.cancelImageView = (ImageView) convertView
						.findViewById(R.id.item_grid_cancel_ImageView);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			// Cache paths are wrapped as file URIs for the image loader.
			String imageUri = ImageDownloader.Scheme.FILE.wrap(list.get(position));
			ImageLoader.getInstance().displayImage(imageUri, holder.image,
					options, animateImageListener);
			
			  // The listener is set on every bind, so it always uses the current position.
			  // Removing an image deletes its file, lowers count, resets index and resizes the
			  // grid.
			  holder.cancelImageView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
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

		public class HolderView {
			ImageView image;
			ImageView cancelImageView;
		}

	}
	
	/**
	 * Thumbnail loader for the gallery picker: memory cache only, power-of-two subsampling and
	 * RGB_565, which uses 2 bytes per pixel.
	 */
	public class GalleryImageLoader implements
			 cn.finalteam.galleryfinal.ImageLoader {
		@Override
		public void displayImage(ImageView imageView, String path) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(false)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance()
					.displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageView, options);
		}
	}
}
