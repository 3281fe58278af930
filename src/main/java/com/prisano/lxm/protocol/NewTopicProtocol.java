/*
 * Uploads a post's images one at a time, from the last to the first, and then submits the post
 * through sendComment. For each image, uploadImange requests an upload token with QiniuProtocol
 * and passes the file to UploadManager. When the response is good, it starts a background size
 * report, lowers the shared index and schedules itself on the normal thread pool for the next
 * image. Once the index drops below zero, sendComment runs. getParameters supplies the text, tid
 * and up to six image names for the thread request.
 */
package com.prisano.lxm.protocol;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.prisano.lxm.bean.AddImageSizeBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.fragment.NewTopicFragment;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewTopicProtocol extends CommentProtocol {
	private String tid;
	private Activity activity;
	/**
	 * Local files to upload. They must line up by position with mFileNames.
	 */
	private List<File> mFiles;
	/**
	 * Upload keys. They are also sent as the image_N parameters and appended to the fixed host in
	 * the size report.
	 */
	private List<String> mFileNames;
	/**
	 * Local paths that submitBitmapSize decodes, indexed in step with mFileNames.
	 */
	private List<String> fileNameList;
	private String content;
	/**
	 * Position of the next image to upload. It starts at the last position and drops by one after
	 * each confirmed upload.
	 */
	private int index;
	private ProgressDialog dialog;
	private UploadManager manager;

	public NewTopicProtocol(Activity activity, String tid, List<File> mFiles,
			List<String> mFileNames, String content,ProgressDialog dialog,List<String> fileNameList) {
		this.activity = activity;
		this.tid = tid;
		this.mFiles = mFiles;
		this.mFileNames = mFileNames;
		// With an empty list, index is -1, so the first uploadImange(index) call goes straight to
		// sendComment.
		index = mFileNames.size() - 1;
		this.content = content;
		this.dialog=dialog;
		this.fileNameList = fileNameList;
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("a", "add");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey",
				PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		// When tid is null, the key is left out entirely.
		if (tid != null) {
			map.put("tid", tid);
		}

		// Only the first six names are sent. With three names, image_1 to image_3 are set; with
		// eight names, the seventh and eighth are dropped.
		if (mFileNames.size() >= 1) {
			map.put("image_1", mFileNames.get(0));
		}
		if (mFileNames.size() >= 2) {
			map.put("image_2", mFileNames.get(1));
		}
		if (mFileNames.size() >= 3) {
			map.put("image_3", mFileNames.get(2));
		}
		if (mFileNames.size() >= 4) {
			map.put("image_4", mFileNames.get(3));
		}
		if (mFileNames.size() >= 5) {
			map.put("image_5", mFileNames.get(4));
		}
		if (mFileNames.size() >= 6) {
			map.put("image_6", mFileNames.get(5));
		}
		map.put("content", content);
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getUrl() {
		return "https://api.demo-app.example/topic/thread";
	}

	@Override
	protected void onFailed() {
		Toast.makeText(UIUtils.getContext(), "上传失败，请重试", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onSuccess() {
		// This flag is set on the calling thread, while the toast and the PersonalFragment flag
		// are set inside the Runnable passed to UIUtils.post.
		NewTopicFragment.shouldRefresh = true;
		UIUtils.post(new Runnable() {
			
			@Override
			public void run() {
				PersonalFragment.isRefreshView=true;
				Toast.makeText(UIUtils.getContext(), "发表成功", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 上传图片
	 * 
	 * @param i
	 */
	public void uploadImange(int i) {
		
		// The completion callback continues from the field index, not from i, so the first call is
		// expected to pass mFileNames.size() - 1 to keep the two in step.
		if (i < 0) {
			// 所有图片上传完毕，提交内容
			sendComment();
		} else {
			// A separate token is requested for each image, using that image's upload key.
			QiniuProtocol protocol = new QiniuProtocol(mFileNames.get(i), "0",
					"1");
			QiNiuBean bean;
			try {
				bean = protocol.loadData();
				// Without code "1" and data there is no token; the failure is shown and nothing
				// further is scheduled.
				if (bean != null && bean.data != null
						&& "1".equals(bean.code)) {
					String token = bean.data.token;
					// Created on the first image and reused for every later image in the chain.
					if (manager == null) {
						manager = new UploadManager();
					}
					manager.put(mFiles.get(i), mFileNames.get(i), token,
							new UpCompletionHandler() {

                                /**
                                 *
                                 * @param key
                                 * @param info 请求结果信息
                                 * @param response 服务器端返回内容
                                 */
								@Override
								public void complete(String key,
										ResponseInfo info, JSONObject response) {
									System.out.println("---response "+response);
									String hash = null;
									String retkey = null;
									// getString throws when a key is absent. The values then stay
									// null and the failure branch runs.
									if (response != null) {
										try {
											retkey = response.getString("key");
											hash = response.getString("hash");
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									// The status must be OK and both hash and key must be
									// non-empty. Otherwise the chain stops here: index is
									// unchanged and sendComment is never reached.
									if (info.isOK() && hash != null && retkey != null && !TextUtils.isEmpty(hash) && !TextUtils.isEmpty(retkey)) {
										System.out.println("上传成功第"+index+"张");
										// index is read before the decrement and copied into the
										// final parameter, so the report covers the image just
										// uploaded. After uploading position 2, it reports 2 and
										// the next upload is position 1.
										submitBitmapSize(index);

										index--;
										// The next step is handed to the pool, so the blocking
										// loadData call for the next token runs there and not
										// inside this callback.
										ThreadManager.getNormalPool()
												.execute(new Runnable() {

													@Override
													public void run() {
														uploadImange(index);
													}
												});
										NewGroupFragment.isRefreshView = true;
									}else{
										UIUtils.post(new Runnable() {
											
											@Override
											public void run() {
												Toast.makeText(UIUtils.getContext(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
											}
										});
									}

								}
							}, null);
				} else {
					UIUtils.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(UIUtils.getContext(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
						}
					});
				}
			} catch (Exception e1) {
				// Any exception from the token request or the put call also ends the chain, with
				// the same toast.
				e1.printStackTrace();
				UIUtils.post(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(UIUtils.getContext(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}

	}

	/**
	 * Runs on the pool and swallows every exception, so a failed size report never halts the
	 * upload chain.
	 */
	private void submitBitmapSize(final int index){
		ThreadManager.getNormalPool().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					Bitmap bm = ImageTools.getLoacalBitmap(fileNameList.get(index));
					int bitSize = bm.getByteCount();
					int width = bm.getWidth();
					int height = bm.getHeight();
					String imgName = "http://cdn.demo-app.example/"+mFileNames.get(index);
					// Recycled after the byte count, width and height have been read, and before
					// the network post.
					bm.recycle();
					// The size report is posted with NO_CACHE.
					AddImageSizeBean bean = new AddImageSizeProtocol(bitSize,width,height,imgName).postToServer(AddImageSizeProtocol.NO_CACHE);
					
					if("S_OK".equals(bean.code )){
						Log.e("提交成功", new Gson().toJson(bean));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
