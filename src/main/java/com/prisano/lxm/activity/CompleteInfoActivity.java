/*
 * Collects a nickname, sex, birth date and cropped avatar to activate an account, then opens
 * HomeActivity. Picking an avatar goes from the album to ClipActivity and back to
 * onActivityResult, which shrinks the crop, rewrites that file and stores fileName, avatarFile and
 * final_bitmap. On submit the inputs are validated, and a pool thread fetches an upload token,
 * uploads avatarFile under fileName, calls the activation protocol and reports the bitmap size. UI
 * changes from those threads are posted back through UIUtils.post. The skip button and a
 * successful activation both store status "0" before leaving.
 */
package com.prisano.lxm.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.lanmenex.library.http.BaseHttpClient;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.ActiveBean;
import com.prisano.lxm.bean.AddImageSizeBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.ActiveProtocol;
import com.prisano.lxm.protocol.AddImageSizeProtocol;
import com.prisano.lxm.util.DisplayUtils;
import com.prisano.lxm.util.EmojiUtils;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.UriUtils;
import com.prisano.lxm.view.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the radio-group, click and date-set listeners itself, and initEvent registers this
 * one instance on all the bound views.
 */
public class CompleteInfoActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, DatePickerDialog.OnDateSetListener {

    @Bind(R.id.register_sex_LinearLayout)
    protected RadioGroup mRgSex;
    @Bind(R.id.register_to_next_TextView)
    protected TextView mTvNext;
    @Bind(R.id.btn_submit)
    protected Button mBtnSubmit;
    @Bind(R.id.register_avatar_ImageView)
    protected CircleImageView mIvAvatar;
    @Bind(R.id.register_nickname_EditText)
    protected EditText mEtNickName;
    @Bind(R.id.register_born_RelativeLayout)
    protected RelativeLayout mRlBornTime;
    @Bind(R.id.register_born_TextView)
    protected TextView mTvBornTime;
    @Bind(R.id.tv_choose_born_date)
    protected TextView mTvChooseDate;


    /**
     * Trimmed nickname read at submit time and captured by the activation thread.
     */
    private String nickName;
    /**
     * Set only by onDateSet, as year-month-day without zero padding, and checkAllInfo requires it
     * to be non-empty.
     */
    private String born_date;
    /**
     * Sex code sent to the activation protocol: "1" for the man button and "0" for the woman
     * button.
     */
    private String mSex = "1";// 默认是男生

    /**
     * Request codes for startActivityForResult. PHOTOZOOM and ALBUM_OK are both 0, so an album
     * result lands in the PHOTOZOOM branch, and IMAGE_COMPLETE marks the crop result.
     */
    public static final int PHOTOZOOM = 0; // 相册/原图
    public static final int PHOTOTAKE = 1; // 拍照
    public static final int IMAGE_COMPLETE = 2; // 结果
    public static final int CROPREQCODE = 3;

    private static final int ALBUM_OK = 0;
    /**
     * Key of the cropped avatar as returned by ClipActivity. It is used as the upload key, as the
     * activation value and as the tail of the size-report URL. It is reset to null when processing
     * the crop fails, so checkAllInfo asks for an avatar again.
     */
    private String fileName;
    private ContentResolver resolver;
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private ProgressDialog dialog;
    /**
     * The crop file after it has been overwritten with the reduced JPEG, and this is the file the
     * UploadManager sends.
     */
    private File avatarFile;
    private Bitmap bm;
    /**
     * Reduced avatar, kept for the preview and for the size report after activation.
     */
    private Bitmap final_bitmap;

    private static final String DATEPICKER_TAG = "datepicker";
    /**
     * Value 1 equals PHOTOTAKE, but this code only reaches onRequestPermissionsResult, never
     * onActivityResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds the window flags before super.onCreate and before the content view is set.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        // Must follow setContentView, because binding finds the views in the inflated layout.
        // initEvent below needs these fields to be non-null.
        ButterKnife.bind(this);
        resolver = getContentResolver();
        calendar = Calendar.getInstance();
        // Starts the picker at today's date. Calendar.MONTH is zero-based, and onDateSet undoes
        // that by adding one.
        datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(calendar.YEAR), calendar.get(calendar.MONTH), calendar.get(calendar.DAY_OF_MONTH), false);

        // After a recreation, a picker that was showing is restored by its tag, so its date-set
        // listener is pointed at this new instance.
        if ((savedInstanceState != null)) {
            DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATEPICKER_TAG);
            if (dpd != null) {
                dpd.setOnDateSetListener(this);
            }
        }
        initView();
        initEvent();
    }

    private void initView() {
        // Modal: neither an outside touch nor back closes it, so only the dismiss calls in the
        // submit flow do.
        dialog = new ProgressDialog(this);
        dialog.setMessage("个人信息上传中...");
        dialog.setTitle("正在激活");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Runs after binding, and every listener it registers is this activity.
     */
    private void initEvent() {
        mRgSex.setOnCheckedChangeListener(this);
        mTvNext.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        mTvBornTime.setOnClickListener(this);
        mTvChooseDate.setOnClickListener(this);
        mRlBornTime.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Also swaps the group background to match the chosen sex, while any other id leaves mSex
        // as it was.
        switch (checkedId) {
            case R.id.register_sex_select_man:
                mRgSex.setBackgroundResource(R.mipmap.btn_nan);
                mSex = "1";
                break;
            case R.id.register_sex_select_nv:
                mRgSex.setBackgroundResource(R.mipmap.btn_nv);
                mSex = "0";
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Skip: stores status "0" without activating and goes straight home, and finish
            // removes this screen from the back stack.
            case R.id.register_to_next_TextView:
                PreferenceUtils.putString(this, "status", "0");
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.register_avatar_ImageView:
                // Without write-storage permission this click only asks for it. The album then
                // opens from onRequestPermissionsResult once the permission is granted.
                if (ContextCompat.checkSelfPermission(CompleteInfoActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CompleteInfoActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    // Uses request code ALBUM_OK (0), so the picked image comes back through the
                    // PHOTOZOOM branch of onActivityResult.
                    Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(albumIntent, ALBUM_OK);
                }
                break;
            // The row and its text open the same picker, limited to the years 1903 to 2016 and
            // closing on the first day tapped.
            case R.id.register_born_RelativeLayout:
                datePickerDialog.setVibrate(false);
                datePickerDialog.setYearRange(1903, 2016);
                datePickerDialog.setCloseOnSingleTapDay(true);
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                break;
            case R.id.register_born_TextView:
                datePickerDialog.setVibrate(false);
                datePickerDialog.setYearRange(1903, 2016);
                datePickerDialog.setCloseOnSingleTapDay(true);
                datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
                break;
            case R.id.btn_submit:
                //防止输入表情
                nickName = mEtNickName.getText().toString().trim();
                // Trimming first means a nickname of only spaces becomes empty and is then
                // rejected by checkAllInfo.
                if (EmojiUtils.isContainSymbol(nickName)) {
                    ToastUtil.show(UIUtils.getContext(), "昵称含有非法字符");
                    return;
                }

                // Runs on the UI thread and shows a toast for the first missing field, so nothing
                // is sent unless nickname, avatar key and birth date are all present.
                if (checkAllInfo()) {

                    dialog.show();
                    // The network steps run on a pool thread, and every toast, dismiss and
                    // navigation is posted back with UIUtils.post.
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            //1.调用七牛的token接口拿到token。
                            Map<String, String> map = new HashMap<String, String>();

                            map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
                            map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
                            map.put("key", fileName);
                            map.put("a", "getUpTokenWithKeyAndType");
                            map.put("type", "0");
                            map.put("status", "0");
                            // Blocking post; its result is checked next against null and the two
                            // timeout strings.
                            final String json = BaseHttpClient.getInstance().postRequest("https://app.example/qiniu", map);
                            //解析json，判断是否能够激活，能够激活步骤3
                            if ("ConnectTimeout".equals(json) || "SocketTimeout".equals(json) || json == null) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CompleteInfoActivity.this, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();

                                    }
                                });
                                return;
                            }
                            Gson gson = new Gson();
                            final QiNiuBean qiNiuBean = gson.fromJson(json, QiNiuBean.class);

                            // Only code "1" with a data object proceeds, and any other response is
                            // treated as an upload failure.
                            if (qiNiuBean != null && qiNiuBean.data != null && "1".equals(qiNiuBean.code)) {


                                //2.根据生成的token和截图得到的fileName上传图片
                                final String token = qiNiuBean.data.token;

                                // Uploads avatarFile under fileName, so the activation call and
                                // the size report refer to the same stored key.
                                UploadManager uploadManager = new UploadManager();

                                uploadManager.put(avatarFile, fileName, token,
                                        new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key,
                                                                 ResponseInfo info, JSONObject res) {
                                                // Activation is a blocking call, so it is handed to
                                                // the pool again rather than run inside the
                                                // completion callback.
                                                if (info.isOK()) {
                                                    //继续调用激活接口上传
                                                    ThreadManager.getNormalPool().execute(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            // Sends the upload key along with the nickname, sex
                                                            // code and birth date captured at submit.
                                                            final ActiveProtocol protocol = new ActiveProtocol(nickName, mSex, born_date, fileName);
                                                            ActiveBean activeBean = null;
                                                            // If loadData throws, activeBean stays null and the
                                                            // check below takes its failure branch.
                                                            try {
                                                                activeBean = protocol.loadData();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                UIUtils.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(UIUtils.getContext(), "信息上传失败，请重试", Toast.LENGTH_SHORT).show();
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                            }

                                                            // Only code "1" counts as activated. Status "0" is
                                                            // stored here on the pool thread before the
                                                            // navigation is posted.
                                                            if (activeBean != null && "1".equals(activeBean.code)) {
                                                                PreferenceUtils.putString(CompleteInfoActivity.this, "status", "0");
                                                                UIUtils.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // Success toast, dismiss, navigation and finish all
                                                                        // run on the UI thread.
                                                                        Toast.makeText(UIUtils.getContext(), "激活成功", Toast.LENGTH_SHORT).show();
                                                                        dialog.dismiss();
                                                                        Intent intent = new Intent(CompleteInfoActivity.this, HomeActivity.class);
                                                                        startActivity(intent);
                                                                        PreferenceUtils.putString(CompleteInfoActivity.this, "status", "0");
                                                                        finish();
                                                                    }
                                                                });
                                                                // Reports the reduced bitmap's byte count, width and
                                                                // height with a URL built from fileName. This runs
                                                                // apart from the navigation posted above.
                                                                if (final_bitmap != null) {
                                                                    String url = "http://cdn.example/" + fileName;
                                                                    submitBitmapSize(final_bitmap.getByteCount(), final_bitmap.getWidth(), final_bitmap.getHeight(), url);
                                                                }
                                                            } else {
                                                                UIUtils.post(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        Toast.makeText(UIUtils.getContext(), "信息上传失败，请重试", Toast.LENGTH_SHORT).show();
                                                                        dialog.dismiss();
                                                                    }
                                                                });
                                                            }


                                                        }
                                                    });


                                                } else {
                                                    // A failed upload skips activation and only shows a
                                                    // toast and closes the dialog.
                                                    UIUtils.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(UIUtils.getContext(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                                                            dialog.dismiss();
                                                        }
                                                    });

                                                }
                                            }
                                        }, null);
                            } else {
                                // Token response without code "1" or without data.
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(CompleteInfoActivity.this, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                });
                            }

                        }
                    });


                }
                break;
        }
    }


    /**
     * Checks the nickname, then the avatar key, then the birth date, and stops at the first empty
     * one. For example, with a nickname but no avatar it shows the avatar prompt and returns false
     * without looking at the date.
     */
    private boolean checkAllInfo() {
        if (nickName == null || TextUtils.isEmpty(nickName)) {
            Toast.makeText(this, "请取一个喜欢的昵称先～", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            if (fileName == null || TextUtils.isEmpty(fileName)) {
                Toast.makeText(this, "请选择一个头像～", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                if (born_date == null || TextUtils.isEmpty(born_date)) {
                    Toast.makeText(this, "请选择您的出生日期～", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

        }
        return true;
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled, so a cancelled album or crop leaves the current
        // avatar state as it is.
        if (resultCode == RESULT_OK) {

            Uri originalUri = data.getData(); // 获得图片的uri

            String path_big = null;

            if (requestCode == PHOTOZOOM) {

                if (data != null) {

                    // Gets the file path from the MediaStore DATA column. If the cursor is empty
                    // or that column is null, UriUtils.getImageAbsolutePath resolves the URI
                    // instead.
                    String[] proj = {MediaStore.Images.Media.DATA};

                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);

                    if (cursor != null && cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                        if (null != cursor.getString(column_index)) {
                            path_big = cursor.getString(column_index);
                        } else {
                            path_big = UriUtils.getImageAbsolutePath(this, originalUri);
                        }
                    } else {
                        path_big = UriUtils.getImageAbsolutePath(this, originalUri);
                    }

                    // The path goes to ClipActivity for cropping, and its result returns here as
                    // IMAGE_COMPLETE.
                    Intent intent = new Intent(this, ClipActivity.class);
                    intent.putExtra("path", path_big);
                    startActivityForResult(intent, IMAGE_COMPLETE);
                }
            } else if (IMAGE_COMPLETE == requestCode) {
                // ClipActivity returns the upload key and the path of the cropped file.
                fileName = data.getStringExtra("fileName");
                final String temppath=data.getStringExtra("path");
               Bitmap bitmap= ImageTools.getLoacalBitmap(temppath);
                try {
                    // Reduces the crop with a 240 by 240 target and writes it back over the crop
                    // file as quality-100 JPEG, so the uploaded file matches the preview.
                    final_bitmap = DisplayUtils.reduce(bitmap,240,240,true);
                    FileOutputStream out = new FileOutputStream(temppath);
                    try {
                        final_bitmap.compress(Bitmap.CompressFormat.JPEG,100,out);
                    } finally {
                        // Closed in finally so the stream is released even if compress throws.
                        out.close();
                    }
                    // The preview update is posted to the UI thread.
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mIvAvatar.setImageBitmap(final_bitmap);
                        }
                    });
                    avatarFile=new File(temppath);
                    if (!avatarFile.getParentFile().exists()) {
                        avatarFile.getParentFile().mkdirs();
                    }
                    // Only the source bitmap is recycled, while final_bitmap stays alive for the
                    // preview and the later size report.
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    fileName = null;
                }
            }
        }


    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so picking 7 March 1990 gives "1990-3-7", which is both shown
        // and sent as born_date.
        born_date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
        mTvBornTime.setText(born_date);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            //如果这个请求得到了许可，就启动相册
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(albumIntent, ALBUM_OK);
            } else {
                //如果权限没有申请下来，
                Toast.makeText(this, "没有权限，无法选择图片", Toast.LENGTH_SHORT).show();

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 设置透明状态栏
     */
    private void setTranslucentStatus() {
        // From KitKat on, the status bar is translucent and tinted with color_main. The decor view
        // fits system windows so the layout stays clear of the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * 提交图片大小
     */
    private void submitBitmapSize(final int size, final int width, final int height, final String picUrl) {
        // Runs without waiting for the result on a pool thread. The response is only logged, and
        // any exception, including one from a null response, is printed and swallowed.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AddImageSizeProtocol addImageSizeProtocol=new AddImageSizeProtocol(size,width,height,picUrl);
                try {
                    AddImageSizeBean addImageSizeBean = addImageSizeProtocol.postToServer(2);
                    Log.e("addImageSizeBean", new Gson().toJson(addImageSizeBean));
                    if ("S_OK".equals(addImageSizeBean.code)){
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
