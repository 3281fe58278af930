/*
 * Publishes a topic post with up to nine images. The constructor stores the files, their upload
 * names and their local paths, and sets index to the last name's position. uploadImange then
 * uploads the images one by one from that index down to zero: each round asks QiniuPostProtocol
 * for a token, sends the file through the Qiniu UploadManager, reports the image size, and
 * schedules the next round on ThreadManager's normal pool. Once the position drops below zero, the
 * inherited sendComment sends the topic JSON that getJson builds from tid, content and the image
 * names. mFiles, mFileNames and fileNameList are read at the same index, so they must stay in
 * step.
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
import com.prisano.lxm.bean.AddTopicInBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAddTopicProtocol extends CommentWitnImProtocol {
    private Activity activity;
    private int index;
    private String tid;
    private String content;
    private List<File> mFiles;
    private List<String> mFileNames;
    private List<String> fileNameList;
    private ProgressDialog dialog;
    private UploadManager manager;

    public NewAddTopicProtocol(Activity activity, String tid, List<File> mFiles, List<String> mFileNames, String content, ProgressDialog dialog, List<String> fileNameList){
        this.activity = activity;
        this.tid = tid;
        this.mFiles = mFiles;
        this.mFileNames = mFileNames;
        // Three names give index 2, so the uploads run 2, 1, 0. An empty list gives −1, the value
        // at which uploadImange goes straight to sendComment.
        this.index = mFileNames.size() - 1;
        this.content = content;
        this.dialog = dialog;
        this.fileNameList = fileNameList;
    }

    @Override
    protected void onFailed() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UIUtils.getContext(),"上传失败，请重试",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onSuccess() {
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                PersonalFragment.isRefreshView = true;
                Toast.makeText(UIUtils.getContext(),"发表成功",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected String getServerUrl() {
        return "http://app.starchart.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "topic/thread/add.do";
    }

    @Override
    protected String getJson() {
        AddTopicInBean addTopic = new AddTopicInBean();
        addTopic.app = "android";
        addTopic.seq = "";
        addTopic.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        addTopic.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        addTopic.ts = String.valueOf(System.currentTimeMillis());
        addTopic.ver = UIUtils.getVersionName();
        addTopic.body = addTopic.new AddTopicBody();
        // tid is copied only when present. Otherwise the field stays null and Gson leaves it out.
        if (tid != null) {
            addTopic.body.tid = tid;
        }
        addTopic.body.content = content;
        // Each imageN is filled only if that many names exist. With three names, image1 to image3
        // are set and image4 to image9 stay null and are dropped from the JSON. Names after the
        // ninth are not sent.
        if (mFileNames.size() >= 1)  addTopic.body.image1 = mFileNames.get(0);
        if (mFileNames.size() >= 2)  addTopic.body.image2 = mFileNames.get(1);
        if (mFileNames.size() >= 3)  addTopic.body.image3 = mFileNames.get(2);
        if (mFileNames.size() >= 4)  addTopic.body.image4 = mFileNames.get(3);
        if (mFileNames.size() >= 5)  addTopic.body.image5 = mFileNames.get(4);
        if (mFileNames.size() >= 6)  addTopic.body.image6 = mFileNames.get(5);
        if (mFileNames.size() >= 7)  addTopic.body.image7 = mFileNames.get(6);
        if (mFileNames.size() >= 8)  addTopic.body.image8 = mFileNames.get(7);
        if (mFileNames.size() >= 9)  addTopic.body.image9 = mFileNames.get(8);

        return new Gson().toJson(addTopic);
    }

    // Uploads the images from the last to the first, then sends the topic itself
    public void uploadImange(int position) {
        // A negative position ends the chain: every image has been uploaded, so the topic request
        // itself is sent.
        if(position < 0){
            sendComment();
        }else{
            // postToServer returns the token bean directly, so this thread waits for the server's
            // answer before any upload starts.
            QiniuPostProtocol qiniuProtocol = new QiniuPostProtocol(mFileNames.get(position), "0", "1");
            try {
                QiNiuBean qiNiuBean = qiniuProtocol.postToServer();
                // Only a non-null reply with a var object and code S_OK counts as success.
                // Anything else goes to onFailed and stops the chain.
                if(qiNiuBean != null && qiNiuBean.var != null && "S_OK".equals(qiNiuBean.code)){
                    String token = qiNiuBean.var.token;
                    // One UploadManager is created on first use and reused for every image of this
                    // instance.
                    if(manager == null) {
                        manager = new UploadManager();
                    }
                    // The file and its upload name come from the same position. The result arrives
                    // later in the handler below.
                    manager.put(mFiles.get(position), mFileNames.get(position), token, new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            System.out.println("---response "+response);
                            String hash = null,imgkey = null;
                            try {
                                // A null response, or a missing key or hash, leaves both values
                                // null, which the check below treats as a failure.
                                if (response != null) {
                                    imgkey = response.getString("key");
                                    hash = response.getString("hash");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                imgkey = null;
                                hash = null;
                            }

                            // Success needs both an OK status in info and a non-empty key and hash
                            // from the response body.
                            if(info.isOK() && hash != null && imgkey != null && !TextUtils.isEmpty(hash) && !TextUtils.isEmpty(imgkey)){
                                System.out.println("上传成功第"+index+"张");

                                // The size report is queued before index is decremented, and it
                                // takes index as a final parameter, so it describes the image just
                                // uploaded.
                                submitBitmapSize(index);

                                    // The next round reads the field index, not the position
                                    // argument. Example: after position 2 succeeds, index becomes
                                    // 1 and the next call uploads the image at 1.
                                    index--;
                                // The next upload, with its blocking token request, runs on a pool
                                // thread rather than inside this callback.
                                ThreadManager.getNormalPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        uploadImange(index);
                                    }
                                });
                                NewGroupFragment.isRefreshView = true;

                            }else{
                                // On a failed upload the chain stops here: index is unchanged, and
                                // neither a further upload nor the topic send follows.
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(UIUtils.getContext(),"图片上传失败，请重试",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }, null);
                }else{
                    onFailed();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                onFailed();
            }
        }
    }

    /**
     * Decodes the local file at fileNameList[index] to read its byte count, width and height, then
     * posts these with the image's public URL through AddImageSizeProtocol, without cache. The
     * work runs on ThreadManager's normal pool. Any exception, including a failed decode, is
     * caught and only printed, so a failed size report never stops the uploads.
     */
    private void submitBitmapSize(final int index) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
        try {
            Bitmap bm = ImageTools.getLoacalBitmap(fileNameList.get(index));
            int byteCount = bm.getByteCount();
            int width = bm.getWidth();
            int height = bm.getHeight();
            // The public address is the image host followed by the same upload name that served as
            // the Qiniu key.
            String addressUrl = "http://images.starchart.example/" + mFileNames.get(index);
            // The bitmap is recycled once its three numbers are read, before the network call.
            bm.recycle();
            AddImageSizeProtocol addImageSizeProtocol = new AddImageSizeProtocol(byteCount,width,height,addressUrl);
            AddImageSizeBean addImageSizeBean = addImageSizeProtocol.postToServer(AddImageSizeProtocol.NO_CACHE);
            if("S_OK".equals(addImageSizeBean.code)){
                Log.e("提交成功", new Gson().toJson(addImageSizeBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            }
        });
    }
}
