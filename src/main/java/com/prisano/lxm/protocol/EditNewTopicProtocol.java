/*
 * Publishes a topic post with up to six images. Images upload one at a time from the last index
 * down to 0. Each step fetches an upload token, puts the file through the Qiniu UploadManager, and
 * on success records the image size and schedules the next step on the normal thread pool. When
 * the index drops below zero, sendComment submits the post that getParameters builds from the
 * uploaded names and the content. mFiles, mFileNames and fileNameList are read at the same index,
 * and a failed step shows a toast and ends the chain.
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

/**
 * 发表图文协议
 */
public class EditNewTopicProtocol extends CommentProtocol {

    private Activity activity;
    private String tid;

    private String content;
    private UploadManager manager;
    private List<File> mFiles;
    /**
     * Position of the image in flight. It starts at the last position and drops by one after each
     * confirmed upload, reaching -1 once all images are done.
     */
    private int index;
    private ProgressDialog dialog;
    private List<String> mFileNames;
    private List<String> fileNameList;

    public EditNewTopicProtocol(Activity activity, String tid,List<File> mFiles, List<String> mFileNames, String content, ProgressDialog dialog,List<String> fileNameList) {
        this.activity=activity;
        this.tid=tid;
        this.mFiles=mFiles;
        this.mFileNames=mFileNames;
        // For three names index starts at 2, so uploads go 2, 1, 0 before sendComment; an empty
        // list gives -1, which uploadImange treats as nothing to upload.
        this.index=mFileNames.size()-1;
        this.content=content;
        this.dialog=dialog;
        this.fileNameList=fileNameList;
    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("a", "add");
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(),"uid"));
        map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));
        // tid is included only when given, so a null tid leaves the key out rather than sending a
        // value.
        if(tid!=null){
            map.put("tid", tid);
        }
        //多张图片
        if(mFileNames.size()>=1){
            map.put("image_1",mFileNames.get(0));
        }
        if(mFileNames.size()>=2){
            map.put("image_2",mFileNames.get(1));
        }
        if(mFileNames.size()>=3){
            map.put("image_3",mFileNames.get(2));
        }
        if(mFileNames.size()>=4){
            map.put("image_4",mFileNames.get(3));
        }

        if(mFileNames.size()>=5){
            map.put("image_5",mFileNames.get(4));
        }
        if(mFileNames.size()>=6){
            map.put("image_6",mFileNames.get(5));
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
        return  "http://app.service.example/topic/thread";
    }

    @Override
    protected void onFailed() {
        Toast.makeText(UIUtils.getContext(),"上传失败，请重试",Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onSuccess() {
        // Set directly on the calling thread, while the other flag and the toast are posted via
        // UIUtils.post.
        NewTopicFragment.shouldRefresh=true;
        UIUtils.post(new Runnable() {
            @Override
            public void run() {
                PersonalFragment.isRefreshView=true;
                Toast.makeText(UIUtils.getContext(), "发表成功", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * A negative argument sends the post instead of uploading. The argument picks the image to
     * upload, but the completion callback reads and decrements the field, so the first call must
     * pass the field's current value.
     */
    public void uploadImange(int index) {
        if(index<0){
            sendComment();
        }else {
            QiniuProtocol protocol = new QiniuProtocol(mFileNames.get(index), "0", "1");
            try {
                QiNiuBean qiNiuBean = protocol.loadData();
                // Only code "1" with a non-null data object counts as a usable token; anything
                // else shows a toast and stops the chain.
                if (qiNiuBean != null && qiNiuBean.data != null && "1".equals(qiNiuBean.code)) {
                    String token = qiNiuBean.data.token;
                    if (null == manager) {
                        manager = new UploadManager();
                    }
                    manager.put(mFiles.get(index), mFileNames.get(index), token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    System.out.println("---response "+response);



                                    String responseKey = null;
                                    String hash = null;
                                    try {
                                        if (response != null) {
                                            // getString throws when a key is absent; the catch
                                            // leaves key or hash null, which the check below then
                                            // treats as a failure.
                                            responseKey = response.getString("key");
                                            hash = response.getString("hash");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    if (info.isOK() && hash != null && responseKey != null
                                            && !TextUtils.isEmpty(hash) && !TextUtils.isEmpty(responseKey)) {
                                        System.out.println("上传成功第" + EditNewTopicProtocol.this.index+"张");
                                        // Passes the index before it is decremented, so the size
                                        // record matches the image just uploaded.
                                        submitBitmapSize(EditNewTopicProtocol.this.index);



                                        // The decrement happens before scheduling because the next
                                        // call reads this field: after image 0 succeeds, it sees
                                        // -1 and sends the post.
                                        EditNewTopicProtocol.this.index=EditNewTopicProtocol.this.index-1;

                                        ThreadManager.getNormalPool().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                uploadImange(  EditNewTopicProtocol.this.index);
                                            }
                                        });

                                        NewGroupFragment.isRefreshView=true;

                                    } else {
                                        // On failure the index is left unchanged and nothing is
                                        // rescheduled, so the remaining images and the post are
                                        // not sent.
                                        UIUtils.post( new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(UIUtils.getContext(),"图片上传失败，请重试",Toast.LENGTH_SHORT).show();
                                            }
                                        });


                                    }
                                }
                            }, null);
                } else {
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(),"图片上传失败，请重试",Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(UIUtils.getContext(),"图片上传失败，请重试",Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }


    /**
     * Runs on a pool thread, and its outcome never affects the upload chain; any failure,
     * including a bitmap that could not be loaded, ends in the catch.
     */
    private void submitBitmapSize(final int index) {

        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap bitmap = ImageTools.getLoacalBitmap(fileNameList.get(index));//从本地取图片
                    final int size = bitmap.getByteCount();
                    final int width = bitmap.getWidth();
                    final int height = bitmap.getHeight();
                    // The remote URL is the CDN host plus the upload key, which is the name from
                    // mFileNames at this index.
                    final String url = "http://cdn.service.example/" + mFileNames.get(index);
                    // The bitmap is recycled once its size and dimensions are read, before the
                    // network call, so it is not held during the post.
                    bitmap.recycle();
                    final AddImageSizeProtocol sizeProtoco = new AddImageSizeProtocol(size, width, height, url);
                    final AddImageSizeBean addImageSizeBean = sizeProtoco.postToServer(AddImageSizeProtocol.NO_CACHE);
                    // Only the S_OK code is logged; other replies are ignored.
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
