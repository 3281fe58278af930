/*
 * Lets the user crop a picture, given by the "path" intent extra, to a fixed 9:16 frame and upload
 * it as courseware. Pressing upload saves the crop under the cache directory. A pool thread then
 * asks the server for an upload token, sends the file through the Qiniu UploadManager, and on
 * success posts the resulting URL with the stored ccid to a second service. The progress dialog
 * and avatarFile are shared between the click handler and these background steps. Failures show a
 * toast and dismiss the dialog, and a fully successful update returns RESULT_OK to the caller.
 */
package com.prisano.lxm.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.bean.UpdateClassBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.QiniuPostProtocol;
import com.prisano.lxm.protocol.UpdateClassProtocol;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UploadCoursewareActivity extends Activity implements View.OnClickListener{
    @Bind(R.id.CropImageView)
    CropImageView cImageView;
    @Bind(R.id.iv_common_title)
    ImageView backIv;
    @Bind(R.id.uploadBtn)
    Button uploadBtn;
    /**
     * Read from the intent in onCreate; the upload branch of onClick declares its own local path,
     * which hides this field there.
     */
    String path;
    /**
     * Set on each upload click to the saved crop, read by the background thread that hands it to
     * UploadManager, and cleared in onDestroy.
     */
    File avatarFile;
    /**
     * Created on the first upload click and reused afterwards; each failure branch and the success
     * branch dismiss it.
     */
    ProgressDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_scroll);
        // Binding must follow setContentView, because the binder looks the views up in the
        // inflated layout, and the listeners below need the bound fields.
        ButterKnife.bind(this);
        backIv.setOnClickListener(this);
        uploadBtn.setOnClickListener(this);
        path = getIntent().getStringExtra("path");
        // An empty extra and a path to a missing file both lead to the load-failure toast, and the
        // crop view then has no image.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            // The file is decoded through ImageTools with 720 and 720 as its size arguments before
            // being shown for cropping.
            Bitmap bitmap = ImageTools.convertToBitmap(path, 720,720);
            WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(bitmap);
            cImageView.setImageBitmap(weakReference.get());
            // With the ratio fixed at 9 wide to 16 high, the crop frame keeps portrait
            // proportions, e.g. 360 by 640 pixels.
            cImageView.setFixedAspectRatio(true);
            cImageView.setAspectRatio(9, 16);
            cImageView.setGuidelines(1);
        } else {
            Toast.makeText(this,"图片加载失败",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_title:
                onBackPressed();
                break;
            case R.id.uploadBtn:
                // The dialog is built once and cannot be cancelled by back or by an outside touch,
                // so it stays up until one of the upload outcomes dismisses it.
                if (dialog == null) {
                    dialog = new ProgressDialog(this);
                    dialog.setMessage("正在努力上传课件中...");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
                dialog.show();
                // The cropped area is saved under cacheDir/image/ with a timestamp name, and
                // avatarFile points at that same path for the upload.
                Bitmap bitmap = cImageView.getCroppedImage();
                String fileName = getImageName();
                String path = getCacheDir()+"/image/";
                ImageTools.savePhotoToSDCard(bitmap,path,fileName);
                avatarFile = new File(path+fileName);
                if (!avatarFile.getParentFile().exists()) {
                    avatarFile.getParentFile().mkdirs();
                }
                // The upload works from the saved file and the fileName key, not from the bitmap,
                // so the bitmap can be recycled afterwards.
                uploadImage(fileName);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                break;
        }

    }

    /**
     * 命名上传的图片
     */
    private String getImageName() {
        // 当前毫秒数
        long currentMiniSecond = System.currentTimeMillis();
        // The name is the current time to the second as yyyyMMddHHmmss digits followed by
        // class.jpg, so two uploads within one second get the same name. java.sql.Date extends
        // java.util.Date, so the formatter reads the full millisecond value, time of day included.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // 将毫秒数格式化为字符串
        String date = simpleDateFormat.format(new Date(currentMiniSecond));
        return date + "class.jpg";
    }

    /**
     * Decodes a drawable resource and scales it uniformly so its width reaches the screen width;
     * images at least as wide as the screen keep scale 1. For example, a 360-pixel-wide picture on
     * a 1080-pixel screen gets scale 3, and its height grows by the same factor.
     */
    public Bitmap getBitmap(int resId) {
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        // 获得想要缩放的比例
        float scale = 1;
        Bitmap pic = BitmapFactory.decodeResource(getResources(), resId);
        int picWidth = pic.getWidth();
        if (picWidth < screenWidth) {
            float sw = (float) screenWidth / picWidth;
            scale = sw;
        }
        // 得到想要缩放的矩阵
        Matrix matrix = new Matrix();
        // 设置缩放比例
        matrix.postScale(scale, scale);
        // The matrix is applied over the whole source, with filtering on for the scaled pixels.
        return Bitmap.createBitmap(pic, 0, 0, pic.getWidth(), pic.getHeight(), matrix, true);
    }

    /**
     * Runs the upload in two stages on a pool thread: fetch a token, then send the file under
     * fileName as its key, and on success register the uploaded URL with the class. Dialog and
     * result changes for the update are posted to the UI thread.
     */
    private void uploadImage(final String fileName) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // postToServer blocks this pool thread, and any exception it throws reaches the
                // outer catch, which shows the retry toast.
                final QiniuPostProtocol qiniuPostProtocol = new QiniuPostProtocol(fileName, "0", "0");
                final QiNiuBean qiNiuBean;
                try {
                    qiNiuBean = qiniuPostProtocol.postToServer();

                    // A null response, a missing var, or any code other than S_OK counts as
                    // failure; the token is read only after this check, so var is non-null by
                    // then.
                    if (qiNiuBean == null || qiNiuBean.var == null
                            || StringUtils.isEmpty(qiNiuBean.code)
                            || !"S_OK".equals(qiNiuBean.code)) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.show(UIUtils.getContext(),"课件上传失败,请重试");
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                    String token = qiNiuBean.var.token;
                    // put sends avatarFile with fileName as the object key, and the handler below
                    // receives the outcome.
                    UploadManager uploadManager = new UploadManager();
                    uploadManager.put(avatarFile, fileName, token,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    // Only a successful transfer goes on to the second request;
                                    // the dialog is dismissed here, before the class update
                                    // starts.
                                    if (info.isOK()) {
                                        dialog.dismiss();
                                        ToastUtil.show(UIUtils.getContext(),"课件上传成功");
                                        ThreadManager.getNormalPool().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The course id is read from preferences under
                                                // "ccid". The public URL is the domain returned with
                                                // the token followed by the same key, e.g. domain +
                                                // "...class.jpg".
                                                String ccid = PreferenceUtils.getString(UIUtils.getContext(), "ccid");
                                                List<String> list = new ArrayList<String>();
                                                list.add(qiNiuBean.var.domain+fileName);
                                                UpdateClassProtocol updateClassProtocol = new UpdateClassProtocol(ccid,list);
                                                final UpdateClassBean updateClassBean;
                                                try {
                                                    // The result is handled on the UI thread. Only code
                                                    // S_OK sets RESULT_OK and closes the screen; any
                                                    // other code leaves the screen open with a failure
                                                    // toast.
                                                    updateClassBean = updateClassProtocol.postToServer();
                                                    UIUtils.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dialog.dismiss();
                                                            if ("S_OK".equals(updateClassBean.code)) {
                                                                Intent intent = new Intent();
                                                                // The result is set before the
                                                                // screen closes so the caller receives it.
                                                                UploadCoursewareActivity.this.setResult(RESULT_OK,intent);
                                                                UploadCoursewareActivity.this.onBackPressed();
                                                                ToastUtil.show(UIUtils.getContext(),"课件上传成功");

                                                            } else {
                                                                Toast.makeText(UIUtils.getContext(),"课件上传失败",Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    UIUtils.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(UIUtils.getContext(),"课件上传失败",Toast.LENGTH_SHORT).show();
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                }
                                            }
                                        });

                                    } else {
                                        // A failed transfer only shows the retry toast and
                                        // dismisses the dialog; no update request is sent.
                                        UIUtils.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                Toast.makeText(UIUtils.getContext(), "图片上传失败，请重试",
                                                        Toast.LENGTH_SHORT).show();
                                                dialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            }, null);
                } catch (Exception e) {
                    // Exceptions from the token request or from starting the transfer end here and
                    // give the user the same retry message as a bad token response.
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(UIUtils.getContext(),"课件上传失败,请重试");
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

    }

    /**
     * The back icon and the success path both go through this override, which runs
     * super.onBackPressed and then finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is cleared; the saved image under the cache directory is not deleted
        // here.
        avatarFile = null;
    }
    /**
     * From KitKat on, makes the status bar translucent, tints it with color_main through
     * SystemStatusManager, and asks the decor view to fit system windows so content is not drawn
     * under the bar.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }
}
