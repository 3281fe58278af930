/*
 * Submits a feedback entry with up to six images. Each image is first uploaded to Qiniu storage,
 * its pixel size is then reported to the server, and finally the text and image names go out
 * through the inherited sendComment. Uploads run one at a time from the last position down to 0;
 * each successful upload schedules the next one on the normal thread pool, and a position below
 * zero ends the chain. mFileNames and mFiles are parallel lists read at the same position, and
 * fileNameList supplies the entry handed to ImageTools.getLoacalBitmap for measuring. Result
 * toasts go through UIUtils.post.
 */
package com.prisano.lxm.protocol;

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

/**
 * 添加反馈
 */
public class FeedbackAddPtotocol extends CommentProtocol {
	private final String content;
	/**
	 * Counts down through the images: the completion handler reports the size at the current
	 * value, decrements it, and starts the next upload at the new value. With three names it runs
	 * 2, 1, 0 and then -1, and -1 triggers sendComment.
	 */
	private int index;
	/**
	 * Created on the first upload and reused for every later image.
	 */
	private UploadManager manager;

	private List<String> mFileNames;
	private List<File> mFiles;
	private List<String> fileNameList;

	public FeedbackAddPtotocol(String content, List<String> mFileNames,
			List<File> mFiles, List<String> fileNameList) {
		this.mFiles = mFiles;
		this.content = content;
		// Starts at the last position because uploads go from back to front; an empty list gives
		// -1.
		this.index = mFileNames.size() - 1;
		this.mFileNames = mFileNames;
		this.fileNameList = fileNameList;
	}

	@Override
	protected Map<String, String> getParameters() {
		Map<String, String> map = new HashMap<>();
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("loginkey",
				PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
		map.put("content", content);
		// Slot k is filled only when at least k names exist. Two names therefore send image_1 and
		// image_2 and leave the other four keys out, and names past the sixth are never sent.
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

		map.put("a", "addCommonFeedBack");
		map.put("app", "android");
		map.put("seq", "");
		map.put("ts", String.valueOf(System.currentTimeMillis()));
		map.put("ver", UIUtils.getVersionName());
		return map;
	}

	@Override
	protected String getUrl() {
		// The full endpoint for this request, the same user/homepage address that the feedback
		// delete and list requests reach.
		return "http://app.starapp.example/user/homepage";
	}

	@Override
	protected void onFailed() {
		UIUtils.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(UIUtils.getContext(), "反馈失败，请检查网络",
						Toast.LENGTH_SHORT).show();

			}
		});

	}

	@Override
	protected void onSuccess() {
		UIUtils.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(UIUtils.getContext(), "反馈成功", Toast.LENGTH_SHORT)
						.show();

			}
		});
	}

	/**
	 * @param position
	 *            从后向前传
	 */
	public void uploadImange(final int position) {
		// A negative position means no image is left to upload, so the feedback itself is sent.
		if (position < 0) {
			sendComment();
		} else {

			// Asks for an upload token for this file name before sending the file. If the reply is
			// null, has no data, or has a code other than "1", no upload happens and onFailed
			// runs.
			QiniuProtocol protocol = new QiniuProtocol(
					mFileNames.get(position), "0", "1");
			try {
				QiNiuBean qiNiuBean = protocol.loadData();
				if (qiNiuBean != null && qiNiuBean.data != null
						&& "1".equals(qiNiuBean.code)) {
					String token = qiNiuBean.data.token;
					if (manager == null) {
						manager = new UploadManager();
					}
					// 上传
					manager.put(mFiles.get(position), mFileNames.get(position),
							token, new UpCompletionHandler() {

								@Override
								public void complete(String key,
										ResponseInfo info, JSONObject response) {
									String responseKey = null;
									String hash = null;
									if (response != null) {
										try {
											// 获取Json消息
											responseKey = response.getString("key");
											hash = response.getString("hash");
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
									// An upload counts as done only when Qiniu reports success and
									// the response carries a non-empty key and hash. Otherwise a
									// retry toast is shown and nothing schedules the next step, so
									// the feedback is not sent.
									if (info.isOK() && hash != null
											&& responseKey != null
											&& !TextUtils.isEmpty(hash)
											&& !TextUtils.isEmpty(responseKey)) {
										System.out.println("上传成功第" + index
												+ "张");
										// The index is passed by value, so the decrement that
										// follows does not change which image gets measured.
										submitBitmapSize(index);
										index--;
										// The next upload runs as a separate task on the pool, not
										// inside this callback.
										ThreadManager.getNormalPool().execute(
												new Runnable() {

													@Override
													public void run() {
														uploadImange(index);
													}
												});
										// Sets the static flag on NewGroupFragment after each
										// image that uploads successfully.
										NewGroupFragment.isRefreshView = true;
									} else {
										UIUtils.post(new Runnable() {

											@Override
											public void run() {
												Toast.makeText(
														UIUtils.getContext(),
														"图片上传失败，请重试",
														Toast.LENGTH_SHORT)
														.show();

											}
										});
									}

								}
							}, null);
				} else {
					// A token request that fails produces the same failure toast as a network
					// exception.
					onFailed();
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailed();
			}
		}
	}

	/**
	 * 提交图片宽高数据
	 */
	private void submitBitmapSize(final int index) {
		// Decoding and reporting run on the normal pool. Any exception is only printed and does
		// not stop the upload chain.
		ThreadManager.getNormalPool().execute(new Runnable() {

			@Override
			public void run() {
				try {
					Bitmap bitmap = ImageTools.getLoacalBitmap(fileNameList
							.get(index));
					int size = bitmap.getByteCount();
					int width = bitmap.getWidth();
					int height = bitmap.getHeight();
					// The image name appended to the image host root, the same name used as the
					// upload key.
					String path = "http://images.starapp.example/"
							+ mFileNames.get(index);
					// The bitmap is recycled as soon as its size, width and height are read, since
					// only those numbers are sent.
					bitmap.recycle();
					AddImageSizeProtocol protocol = new AddImageSizeProtocol(
							size, width, height, path);
					AddImageSizeBean addImageSizeBean = protocol.postToServer(AddImageSizeProtocol.NO_CACHE);
					if ("S_OK".equals(addImageSizeBean.code)) {
						Log.e("提交成功", new Gson().toJson(addImageSizeBean));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
