/*
 * Sends a feedback text with up to six attached images. Each image goes to Qiniu in turn, from the
 * last index down to 0. Once the chain reaches an index below zero, sendComment posts the JSON
 * that getJson builds from content and the file names. Each upload first fetches a token through
 * QiniuPostProtocol, then hands the file to an UploadManager that is created lazily and reused.
 * The index field carries the position across asynchronous callbacks, and after each successful
 * image submitBitmapSize reports its size and dimensions on a background thread.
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
import com.prisano.lxm.bean.AddSuggestInBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新意见反馈
 */
public class FeedbackAddNewPtotocol extends CommentWitnImProtocol {

    /**
     * Local files to upload; mFiles, mFileNames and fileNameList are all read with the same index,
     * so they must line up position by position.
     */
    private List<File> mFiles;
    private final String content;
    /**
     * Upload keys per image; also the names copied into image_1 to image_6 and appended to the CDN
     * base in submitBitmapSize.
     */
    private List<String> mFileNames;
    /**
     * Created for the first image and reused for the rest of the chain.
     */
    private UploadManager manager;
    /**
     * Next image to upload, counted down after each success; with three names it starts at 2, then
     * becomes 1, 0 and finally -1.
     */
    private int index;
    /**
     * Local paths passed to ImageTools.getLoacalBitmap when measuring each uploaded image.
     */
    private List<String> fileNameList;

    /**
     * Setting index to size minus one gives -1 for an empty name list, which uploadImange treats
     * as nothing left to upload.
     */
    public FeedbackAddNewPtotocol(String content, List<String> mFileNames, List<File> mFiles, List<String> fileNameList) {
        super();
        this.mFiles = mFiles;
        this.content = content;
        this.index = mFileNames.size() - 1;
        this.mFileNames = mFileNames;
        this.fileNameList = fileNameList;
    }

    /**
     * Posted through UIUtils.post because uploadImange can call this from a pool thread, and a
     * Toast must be shown on the UI thread.
     */
    @Override
    protected void onFailed() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UIUtils.getContext(), "反馈失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onSuccess() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UIUtils.getContext(), "反馈成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected String getServerUrl() {
        return "http://app.backend.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/homepage/addCommonFeedBack.do";
    }

    /**
     * Builds the envelope from the stored login key and uid, the current time in milliseconds as
     * ts and the app version. The body is an inner-class instance, so it is created through
     * bean.new.
     */
    @Override
    protected String getJson() {
        AddSuggestInBean bean = new AddSuggestInBean();
        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new AddSuggestBody();
        bean.body.content = content;
        // Names fill the slots in order. With three names, image_1 to image_3 are set and image_4
        // to image_6 stay unset; names past the sixth are not sent.
        if (mFileNames.size() >= 1) {
            bean.body.image_1 = mFileNames.get(0);
        }
        if (mFileNames.size() >= 2) {
            bean.body.image_2 = mFileNames.get(1);
        }
        if (mFileNames.size() >= 3) {
            bean.body.image_3 = mFileNames.get(2);
        }
        if (mFileNames.size() >= 4) {
            bean.body.image_4 = mFileNames.get(3);
        }
        if (mFileNames.size() >= 5) {
            bean.body.image_5 = mFileNames.get(4);
        }
        if (mFileNames.size() >= 6) {
            bean.body.image_6 = mFileNames.get(5);
        }
        return new Gson().toJson(bean);
    }

    /**
     * Uploads the image at the given index and, on success, schedules the next lower one. The
     * token request through postToServer runs synchronously on the calling thread before the
     * upload starts.
     */
    public void uploadImange(final int index) {
        // Below zero means every image has been handled, including an empty list that starts at
        // -1, so the feedback itself is sent.
        if (index < 0) {
            sendComment();
        } else {
            // The server must answer with code S_OK and a non-null var. Otherwise onFailed runs
            // and the chain ends without sending the feedback.
            QiniuPostProtocol qiNiuBeanPtotocol = new QiniuPostProtocol(mFileNames.get(index), "0", "1");
            try {
                QiNiuBean qiNiuBean = qiNiuBeanPtotocol.postToServer();
                if (qiNiuBean != null && qiNiuBean.var != null) {
                    if ("S_OK".equals(qiNiuBean.code)) {
                        String token = qiNiuBean.var.token;
                        // 七牛云图片上传
                        if (manager == null) {
                            manager = new UploadManager();
                        }
                        // The object key is the same name that getJson later sends in the body;
                        // the trailing null passes no extra upload options.
                        manager.put(mFiles.get(index), mFileNames.get(index), token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // A missing key or hash throws JSONException, which is printed and
                                // leaves the value null, so the check below treats the upload as
                                // failed.
                                String response_key = null;
                                String response_hash = null;
                                if (response != null) {
                                    try {
                                        response_key = response.getString("key");
                                        response_hash = response.getString("hash");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // On failure, a toast is shown and the chain stops: index is not
                                // decremented, and neither the next upload nor sendComment runs.
                                if (info.isOK() && response_hash != null && response_key != null && !TextUtils.isEmpty(response_hash) && !TextUtils.isEmpty(response_key)) {
                                    System.out.println("上传成功第" + FeedbackAddNewPtotocol.this.index + "张");
                                    // Reads the field before it is decremented, so it still names
                                    // the image just uploaded.
                                    submitBitmapSize(FeedbackAddNewPtotocol.this.index);
                                    // Decremented before scheduling so the next run picks the next
                                    // lower image, e.g. 2 becomes 1.
                                    FeedbackAddNewPtotocol.this.index = FeedbackAddNewPtotocol.this.index - 1;
                                    // The next step, including its blocking token request, runs on
                                    // the normal pool rather than inside the upload callback.
                                    ThreadManager.getNormalPool().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            uploadImange(FeedbackAddNewPtotocol.this.index);
                                        }
                                    });

                                    NewGroupFragment.isRefreshView = true;

                                } else {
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
                        onFailed();
                    }
                } else {
                    onFailed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailed();
            }
        }
    }

    /**
     * Posts the image's byte count, width, height and CDN URL through AddImageSizeProtocol without
     * cache, on the normal pool so the upload chain never waits for it. Any exception, including a
     * bitmap that fails to load, is printed and ignored.
     */
    private void submitBitmapSize(final int index) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // 计算每张图片的大小，宽高
                    Bitmap bitmap = ImageTools.getLoacalBitmap(fileNameList.get(index));
                    // getByteCount is the decoded pixel memory, not the file size. Size, width and
                    // height must be read before recycle frees the pixels.
                    int size = bitmap.getByteCount();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    String url = "http://cdn.images.example/" + mFileNames.get(index);
                    bitmap.recycle();
                    AddImageSizeProtocol addImageSizeProtocol = new AddImageSizeProtocol(size, width, height, url);
                    AddImageSizeBean addImageSizeBean = addImageSizeProtocol.postToServer(AddImageSizeProtocol.NO_CACHE);
                    // A success response is only logged; other codes are ignored.
                    if ("S_OK".equals(addImageSizeBean.code)) {
                        Log.e("提交成功", new Gson().toJson(addImageSizeBean));
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }
}
