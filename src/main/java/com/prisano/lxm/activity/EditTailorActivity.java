/*
 * Lets the user crop the image named by the "path" extra and hands the crop back to the caller.
 * onCreate decodes the file at up to 720 by 720 into the CropImageView, with a fixed aspect ratio
 * and guidelines. The crop button saves the cropped bitmap under the cache directory and sets
 * RESULT_OK with its file name and full path. If cropping or saving throws, a toast is shown and
 * no result is set, but the activity finishes either way.
 */
package com.prisano.lxm.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.edmodo.cropper.CropImageView;
import com.prisano.lxm.R;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 剪裁界面
 *
 */
public class EditTailorActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.iv_common_title)
    ImageView iv_common_title;
    @Bind(R.id.tailor_btn)
    Button tailor_btn;
    @Bind(R.id.cropImageView)
    CropImageView cropImageView;
    private String path; //裁剪图片路径


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_tailor);
        ButterKnife.bind(this);
        iv_common_title.setOnClickListener(this);
        tailor_btn.setOnClickListener(this);
        path = getIntent().getStringExtra("path");
        // An empty extra or a missing file skips decoding. The crop view stays blank, a toast is
        // shown, and the activity stays open.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            Bitmap bm = ImageTools.convertToBitmap(path, 720, 720);
            WeakReference<Bitmap> reference = new WeakReference<Bitmap>(bm);
            cropImageView.setImageBitmap(reference.get());
            cropImageView.setFixedAspectRatio(true);
            cropImageView.setGuidelines(1);

        } else {
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_title:
                onBackPressed();
                break;
            case R.id.tailor_btn:
                try {
                    Bitmap bm = cropImageView.getCroppedImage();
                    String fileName = getImageName();
                    // getCacheDir() returns a File, so the concatenation uses its path. The saved
                    // file ends up as <cache>/image/<name>, and the same string is returned as the
                    // "path" extra.
                    String filepath = getCacheDir() + "/image/";
                    ImageTools.savePhotoToSDCard(bm, filepath, fileName);
                    Intent intent = new Intent();
                    intent.putExtra("fileName", fileName);
                    intent.putExtra("path", filepath + fileName);
                    // The result is set only after savePhotoToSDCard returns without throwing. A
                    // failure skips it, and the caller then gets the default RESULT_CANCELED.
                    setResult(Activity.RESULT_OK, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.show(UIUtils.getContext(), "图片不符合裁剪要求,请选择其他图片");
                }
                // finish runs after both success and failure, so the user never stays on this
                // screen after pressing crop.
                finish();
                break;
        }
    }

    //获取图片名
    private String getImageName() {
        // The pattern gives 14 digits, from year to second, followed by "topic.jpg". Two crops
        // within the same second therefore get the same name. java.sql.Date extends java.util.Date
        // and keeps the full millisecond value, so the formatter still sees hours, minutes and
        // seconds.
        long curr_time = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        String date = formatter.format(new Date(curr_time));
        return date + "topic.jpg";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
