/*
 * Shows a centered dialog for adding or editing one relation profile: name, relation, sex, birth
 * time, birth place, living place and avatar. When a bean is passed, the fields are prefilled from
 * it. The host activity has to call onActivityResult and onActivityRequestPermission on this
 * dialog; those run the gallery-pick-then-crop flow that sets fileName, avatarFile and
 * final_bitmap. On submit the fields are validated and work moves to a pool thread. There a new
 * avatar, if any, is uploaded to Qiniu with a token fetched from the server, and uploadInfo then
 * posts an add when data is null or an edit otherwise. Replies return to the UI thread through
 * UIUtils.post, which closes the progress dialog, calls the listeners and, for the self relation,
 * also updates the user's own account.
 */
package com.prisano.lxm.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ClipActivity;
import com.prisano.lxm.activity.HomeActivity;
import com.prisano.lxm.activity.OnceActvity;
import com.prisano.lxm.bean.AddImageSizeBean;
import com.prisano.lxm.bean.MyselfRelationInfoBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.fragment.UCenterFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddImageSizeProtocol;
import com.prisano.lxm.protocol.MyselfRelationAddPostProtocol;
import com.prisano.lxm.protocol.MyselfRelationEditPostProtocol;
import com.prisano.lxm.protocol.UpdateUserInfoProtocol;
import com.prisano.lxm.protocol.UpdateAvatarNewProtocol;
import com.prisano.lxm.util.DisplayUtils;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.UriUtils;
import com.prisano.lxm.view.picker.CityPickerDialog;
import com.prisano.lxm.view.picker.Util;
import com.prisano.lxm.view.picker.address.City;
import com.prisano.lxm.view.picker.address.County;
import com.prisano.lxm.view.picker.address.Province;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The context is cast to Activity, and for the date and time pickers to AppCompatActivity, so the
 * dialog must be built with such an activity.
 */
public class MyselfEditDialog extends Dialog implements View.OnClickListener, HomeActivity.onActivityResultListener, HomeActivity.onActivityRequestPermissionListener {

    @Bind(R.id.myself_dialog_iv_avatar)
    protected CircleImageView mIvAvatar;
    @Bind(R.id.dialog_myself_relation)
    protected LinearLayout mLLRelation;
    @Bind(R.id.dialog_myself_sex)
    protected LinearLayout mLLSex;
    @Bind(R.id.dialog_myself_born_time)
    protected LinearLayout mLLBornTime;
    @Bind(R.id.dialog_myself_born_city)
    protected LinearLayout mLLBornCity;
    @Bind(R.id.dialog_myself_live_city)
    protected LinearLayout mLLLiveCity;
    @Bind(R.id.dialog_myself_et_name)
    protected EditText mEtName;
    @Bind(R.id.dialog_myself_tv_relation)
    protected TextView mTvRelation;
    @Bind(R.id.dialog_myself_tv_sex)
    protected TextView mTvSex;
    @Bind(R.id.dialog_myself_tv_born_time)
    protected TextView mTvBornTime;
    @Bind(R.id.dialog_myself_tv_born_city)
    protected TextView mTvBornCity;
    @Bind(R.id.dialog_myself_tv_live_city)
    protected TextView mTvLiveCity;
    @Bind(R.id.myself_dialog_edit_submit)
    protected Button mBtnSubmit;
    @Bind(R.id.myself_dialog_cancel)
    protected ImageView mIvCancel;

    /**
     * The sex picker's handler does not read this array: its switch maps index 0 to 男 (male) and 1
     * to 女 (female), the same order as these labels.
     */
    private String[] sex_strs = new String[]{"男", "女"};
    /**
     * Labels for the relation picker. The chosen label text, not an index, is what gets submitted
     * and compared with 自己 (self). initData maps server codes 0 to 8 onto the same labels in this
     * order.
     */
    private String[] relation_strs = new String[]{"自己", "爸爸", "妈妈", "姐妹", "兄弟", "爱人", "子女", "亲戚", "好友"};
    /**
     * Address tree shared by both city fields. InitAreaTask fills it on first use and later taps
     * reuse it. dismiss sets it to null, which InitAreaTask.onPostExecute checks for.
     */
    private ArrayList<Province> provinces = new ArrayList<>();

    private ContentResolver resolver;
    /**
     * Null means a new profile is being added. Otherwise it supplies the prefill values and the
     * wurid used by the edit request.
     */
    private MyselfRelationInfoBean.MyselfrelationInfoVar data;

    /**
     * avatarFile and fileName are set together from the crop result. A non-empty fileName is what
     * makes submit upload the avatar before the profile.
     */
    private File avatarFile;
    private String fileName;
    private Bitmap bm;
    /**
     * Avatar URL sent with the profile. It starts as the existing headPortrait, or null when
     * adding, and becomes the Qiniu domain plus key after a successful upload.
     */
    private String url;
    private OnSuccessEditInfoListener editInfoListener;
    private OnSuccessAddInfoListener addInfoListener;

    /**
     * The reduced crop, held softly so memory pressure can reclaim it. The upload callback checks
     * it for null before reporting its size.
     */
    private SoftReference<Bitmap> final_bitmap;

    /**
     * Non-cancelable progress dialog shown for the whole submit. Each outcome of the upload steps,
     * addInfo and editInfo dismisses it on the UI thread.
     */
    private ProgressDialog updateDialog;

    private Context context;
    /**
     * onActivityResult branches on these request codes: PHOTOZOOM tags the gallery pick and
     * IMAGE_COMPLETE tags the ClipActivity crop.
     */
    public final static int PHOTOZOOM = 100;    //相册code
    public final static int PHOTOTAKE = 101;    //拍照code
    public final static int IMAGE_COMPLETE = 102;   //剪切
    public static final int CROPREQCODE = 3;        //裁剪
    /**
     * Matched in onActivityRequestPermission to resume the gallery pick once storage access is
     * granted.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 222;

    public MyselfEditDialog(Context context, MyselfRelationInfoBean.MyselfrelationInfoVar data) {
        // Dialog theme from resources. onCreate then removes the title and sizes the window to its
        // content.
        super(context, R.style.dialog_transparent);
        this.context = context;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ui_myself_edit_dialog);
        // Centers the window and makes it wrap its content rather than take the theme's default
        // size.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        // Binding must follow setContentView so the ids resolve. initData and initEvent read the
        // bound fields, so they run after it.
        ButterKnife.bind(this);
        resolver = context.getContentResolver();
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        // Built once and reused for every submit. Because it is non-cancelable, it stays on screen
        // until code dismisses it.
        updateDialog = new ProgressDialog(context);
        updateDialog.setMessage("个人档案信息上传中请稍候...");
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        if (null != data) {
            mEtName.setText(data.name);
            mTvBornCity.setText(data.birthLocation);
            url = data.headPortrait;
            // A server birth string of exactly 19 characters loses its last three, so yyyy-MM-dd
            // HH:mm:ss shows as yyyy-MM-dd HH:mm, the same shape the pickers write. Strings of
            // other lengths are shown as they are.
            if ((data.birth != null) && (data.birth.length() == 19)) {
                mTvBornTime.setText(data.birth.substring(0, data.birth.length() - 3));
            } else {
                mTvBornTime.setText(data.birth);
            }
            // relation must hold numeric text for parseInt. Codes outside 0 to 8 leave the label
            // as it was.
            switch (Integer.parseInt(data.relation)) {
                case 0:
                    mTvRelation.setText("自己");
                    break;
                case 1:
                    mTvRelation.setText("爸爸");
                    break;
                case 2:
                    mTvRelation.setText("妈妈");
                    break;
                case 3:
                    mTvRelation.setText("姐妹");
                    break;
                case 4:
                    mTvRelation.setText("兄弟");
                    break;
                case 5:
                    mTvRelation.setText("爱人");
                    break;
                case 6:
                    mTvRelation.setText("子女");
                    break;
                case 7:
                    mTvRelation.setText("亲戚");
                    break;
                case 8:
                    mTvRelation.setText("好友");
                    break;
            }
            // Server sex codes are 0 for 女 (female) and 1 for 男 (male), the same coding
            // updateUserInfoAndAvatar sends back. Any other value leaves the field unchanged.
            if ("0".equals(data.sex)) {
                mTvSex.setText("女");
            } else if ("1".equals(data.sex)) {
                mTvSex.setText("男");
            }
            mTvLiveCity.setText(data.liveLocation);
            // RGB_565 and fit() keep the decoded avatar small. Picasso delays a fit() load until
            // the view has been measured.
            if (data.headPortrait != null && !TextUtils.isEmpty(data.headPortrait)) {
                Picasso.with(context).load(data.headPortrait).fit().config(Bitmap.Config.RGB_565).into(mIvAvatar);
            }
        }
    }

    /**
     * Every tappable row and button routes to onClick. The name field has no listener because it
     * is edited in place.
     */
    private void initEvent() {
        mLLRelation.setOnClickListener(this);
        mLLSex.setOnClickListener(this);
        mLLBornTime.setOnClickListener(this);
        mLLLiveCity.setOnClickListener(this);
        mLLBornCity.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        mIvCancel.setOnClickListener(this);
    }

    /**
     * Sends one usage record for the given function id through SubmitStatistical.
     */
    private void submit(String function_id) {
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
        weakReference.get().submit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.myself_dialog_iv_avatar:
                // If storage permission is missing, the first tap only requests it. The gallery
                // then opens from onActivityRequestPermission once access is granted.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    ((Activity) context).startActivityForResult(i, PHOTOZOOM);
                }
                break;
            case R.id.dialog_myself_relation:
                UIUtils.hideKeyBorad(UIUtils.getContext(), mEtName);
                // When editing an existing self profile (relation code 0), the relation stays
                // fixed and the picker never opens.
                if (null != data && "0".equals(data.relation)) {
                    break;
                }
                AlertDialog.Builder relation_builder = new AlertDialog.Builder(context);
                // Index 0 is pre-checked whatever the current label is. The tapped label text is
                // stored and later submitted as the relation.
                relation_builder.setSingleChoiceItems(relation_strs, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTvRelation.setText(relation_strs[which]);
                        dialog.dismiss();
                    }
                });
                relation_builder.show();
                break;
            case R.id.dialog_myself_sex:
                UIUtils.hideKeyBorad(UIUtils.getContext(), mEtName);
                AlertDialog.Builder sex_builder = new AlertDialog.Builder(context);

                // The tapped index maps to a label by the switch below: 0 gives 男 and 1 gives 女.
                sex_builder.setSingleChoiceItems(sex_strs, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                mTvSex.setText("男");
                                dialog.dismiss();
                                break;
                            case 1:
                                mTvSex.setText("女");
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                sex_builder.show();
                break;
            case R.id.dialog_myself_born_time:
                // The time picker opens only after a date is set, and the label is written only
                // once both are picked, so cancelling either picker keeps the old value.
                DatePickerDialog datePickerDialog = new DatePickerDialog();
                datePickerDialog.setVibrate(false);
                datePickerDialog.setYearRange(1903, 2016);
                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, final int year, final int month, final int day) {
                        TimePickerDialog timePickerDialog = new TimePickerDialog();
                        timePickerDialog.setVibrate(false);
                        timePickerDialog.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(RadialPickerLayout view, final int hourOfDay, final int minute) {
                                // The picker's month is zero-based, hence the +1, and each part is
                                // zero-padded to two digits. For example, month 4, day 7, hour 9,
                                // minute 5 give the suffix -05-07 09:05 after the year.
                                String month_str = month + 1 < 10 ? "0" + (month + 1) : String.valueOf(month + 1);
                                String day_str = day < 10 ? "0" + day : String.valueOf(day);
                                String minute_str = minute < 10 ? "0" + minute : String.valueOf(minute);
                                String hour_str = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);

                                mTvBornTime.setText(year + "-" + month_str + "-" + day_str + " " + hour_str + ":" + minute_str);
                            }
                        });
                        // Both pickers are support-library dialog fragments, so they need the
                        // AppCompatActivity's fragment manager.
                        timePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "time_picker");
                    }
                });

                datePickerDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "date_picker");
                break;
            case R.id.dialog_myself_born_city:
                // Provinces load from assets only on the first tap; later taps open the picker
                // straight away. The TextView passed in decides which field the pick fills.
                if (provinces.size() > 0) {
                    showAddressDialog(mTvBornCity);
                } else {
                    new InitAreaTask(context, mTvBornCity).execute(0);
                }
                break;
            case R.id.dialog_myself_live_city:
                if (provinces.size() > 0) {
                    showAddressDialog(mTvLiveCity);
                } else {
                    new InitAreaTask(context, mTvLiveCity).execute(0);
                }
                break;
            case R.id.myself_dialog_edit_submit:
                String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
                // The statistic is sent only when a gid is stored and it is not 6.
                if (gid != null && !"6".equals(gid)) {
                    submit("228dbc009cfb46a5aa074143b614eaa3");
                }
                // The values are read from the views here on the UI thread, because the pool task
                // below must not touch views.
                final String name = mEtName.getText().toString();
                final String relation = mTvRelation.getText().toString();
                final String sex = mTvSex.getText().toString();
                final String time_born = mTvBornTime.getText().toString();
                final String city_born = mTvBornCity.getText().toString();
                final String city_live = mTvLiveCity.getText().toString();
                if (checkInfo(name, relation, sex, time_born, city_born, city_live)) {
                    updateDialog.show();
                    // Network work runs on ThreadManager's normal pool. Views and dialogs are
                    // changed from it only through UIUtils.post.
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            //调用七牛服务器的接口，获得token，然后将图片上传到七牛
                            if (fileName != null && !TextUtils.isEmpty(fileName)) {
                                String uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
                                String loginkey = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("uid", uid);
                                map.put("loginkey", loginkey);
                                map.put("key", fileName);
                                map.put("a", "getUpTokenWithKeyAndType");
                                map.put("type", "0");
                                map.put("status", "0");
                                // Asks for an upload token bound to this exact key, so the key
                                // passed to put below must be the same fileName.
                                String s = BaseHttpClient.getInstance().postRequest("https://api.example/qiniu", map);
                                // These marker strings and null are treated as a failed request
                                // and end the submit with a retry toast.
                                if ("ConnectTimeout".equals(s) || "SocketTimeout".equals(s) || s == null) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                            updateDialog.dismiss();
                                        }
                                    });
                                } else {
                                    final Gson gson = new Gson();
                                    QiNiuBean parsedBean = null;
                                    try {
                                        // Bad JSON leaves parsedBean null, which falls into the
                                        // failure branch below. Copying it into a final local lets
                                        // the upload callback capture it.
                                        parsedBean = gson.fromJson(s, QiNiuBean.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    final QiNiuBean qiNiuBean = parsedBean;
                                    // A usable token and domain are taken only from code 1 with a
                                    // data block.
                                    if (qiNiuBean != null && qiNiuBean.data != null && "1".equals(qiNiuBean.code)) {
                                        String token = qiNiuBean.data.token;
                                        UploadManager uploadManager = new UploadManager();
                                        // put delivers its outcome to complete with the stored
                                        // key. On success, url becomes domain plus key before
                                        // uploadInfo starts on a new pool task, so the posted
                                        // profile carries the new address.
                                        uploadManager.put(avatarFile, fileName, token, new UpCompletionHandler() {
                                            @Override
                                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                                //此处执行服务器数据提交，将之前输入的个人信息提交
                                                Log.e("图片上传respon", info.toString());
                                                Log.e("图片上传isOK()", info.isOK() + "");
                                                if (info.isOK()) {
                                                    Log.e("图片上传成功", info.toString());
                                                    url = qiNiuBean.data.domain + key;
                                                    ThreadManager.getNormalPool().execute(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            uploadInfo(time_born, city_born, city_live, sex, name, relation);
                                                        }
                                                    });
                                                    // The size report runs on its own task, using the
                                                    // reduced bitmap's byte count and dimensions. It is
                                                    // skipped if the soft reference has been cleared.
                                                    if (null != final_bitmap.get()) {
                                                        String url = "http://cdn.example/" + fileName;
                                                        submitBitmapSize(final_bitmap.get().getByteCount(), final_bitmap.get().getWidth(), final_bitmap.get().getHeight(), url);
                                                    }
                                                } else {
                                                    UIUtils.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(UIUtils.getContext(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                                                            updateDialog.dismiss();
                                                        }
                                                    });
                                                }
                                            }
                                        }, null);
                                    } else {
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("图片上传", "图片上传失败,请重试");
                                                Toast.makeText(context, "图片上传失败,请重试", Toast.LENGTH_SHORT).show();
                                                updateDialog.dismiss();
                                            }
                                        });
                                    }
                                }
                            } else {
                                // With no new avatar, uploadInfo runs directly on this pool thread
                                // with url unchanged.
                                uploadInfo(time_born, city_born, city_live, sex, name, relation);
                            }
                        }
                    });
                }
                break;
            case R.id.myself_dialog_cancel:
                submit("154b85027510459fb1d10a9a9aff0ccb");
                dismiss();
                break;
        }
    }

    /**
     * Chooses add or edit by whether the dialog was opened with an existing profile. Both run only
     * on pool threads because their postToServer calls return the server's reply directly.
     */
    private void uploadInfo(String time_born, String city_born, String city_live, String sex, String name, String relation) {
        if (data == null) {
            addInfo(time_born, city_born, city_live, sex, name, relation);
        } else {
            editInfo(time_born, city_born, city_live, sex, name, relation);
        }
    }

    /**
     * Posts the edited fields with the current url and the profile's wurid, then handles the reply
     * on the UI thread. A null reply means no response. S_OK calls editInfoListener and either
     * updates the account (self relation) or closes. FA_FAILED_USER_ONESELF_EXTIS means a self
     * profile already exists. Any other code, or an exception, shows a generic failure.
     */
    private void editInfo(final String time_born, final String city_born, final String city_live, final String sex, final String name, final String relation) {
        MyselfRelationEditPostProtocol protocol = new MyselfRelationEditPostProtocol(time_born, city_born, city_live, sex, url, name, relation, data.wurid);
        try {
            final VoteDetailCommentBean voteDetailCommentBean = protocol.postToServer();
            Log.e("图片voteDetailCommentBean", new Gson().toJson(voteDetailCommentBean));
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (voteDetailCommentBean == null) {
                        if (null != updateDialog) {
                            updateDialog.dismiss();
                        }
                        ToastUtil.show(UIUtils.getContext(), "亲,请检查网络是否连接");
                    } else if ("S_OK".equals(voteDetailCommentBean.code)) {
                        if (null != editInfoListener) {
                            editInfoListener.onSuccessEditInfo();
                        }
                        // For the self relation, closing is left to updateUserInfoAndAvatar, which
                        // dismisses the dialog after its own requests.
                        if ("自己".equals(relation)) {
                            updateUserInfoAndAvatar(time_born, city_born, city_live, sex, name);
                        } else {
                            dismiss();
                        }
                        if (null != updateDialog) {
                            updateDialog.dismiss();
                        }
                        Toast.makeText(UIUtils.getContext(), "更新成功", Toast.LENGTH_SHORT).show();
                    } else if ("FA_FAILED_USER_ONESELF_EXTIS".equals(voteDetailCommentBean.code)) {
                        updateDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "已有一个自己的关系", Toast.LENGTH_SHORT).show();
                    } else {
                        updateDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "更新失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    updateDialog.dismiss();
                    Toast.makeText(UIUtils.getContext(), "更新失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Mirrors a self profile into the user's own account on a pool thread: first the avatar by
     * fileName, then sex, birth time and both places. Failures are only logged, and the dialog is
     * dismissed on the UI thread either way.
     */
    private void updateUserInfoAndAvatar(final String time_born, final String city_born, final String city_live, final String sex, final String name) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // Runs even when no new avatar was chosen, in which case fileName is null.
                try { new UpdateAvatarNewProtocol(fileName).postToServer(); } catch (Exception e) { e.printStackTrace(); }

                String info_sex;
                // Maps the label back to the server code: 男 gives 1 and anything else gives 0, the
                // coding initData reads.
                if ("男".equals(sex)) {
                    info_sex = "1";
                } else {
                    info_sex = "0";
                }
                UpdateUserInfoProtocol userInfoProtocol = new UpdateUserInfoProtocol(null, info_sex, null, time_born, city_live, city_born, null);
                try {
                    ZanBean zanBean = userInfoProtocol.loadData();
                    // Only on code 1 does it open OnceActvity and set
                    // UCenterFragment.isRefreshView.
                    if (zanBean != null && "1".equals(zanBean.code)) {
                        Intent intent1 = new Intent(context, OnceActvity.class);
                        context.startActivity(intent1);
                        UCenterFragment.isRefreshView = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * Handles replies like editInfo, but sends no wurid, and the progress dialog closes and the
     * success toast shows before addInfoListener runs.
     */
    private void addInfo(final String time_born, final String city_born, final String city_live, final String sex, final String name, final String relation) {
        MyselfRelationAddPostProtocol protocol = new MyselfRelationAddPostProtocol(time_born, city_born, city_live, sex, url, name, relation);
        try {
            final VoteDetailCommentBean voteDetailCommentBean = protocol.postToServer();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (voteDetailCommentBean == null) {
                        updateDialog.dismiss();
                        ToastUtil.show(UIUtils.getContext(), "亲,请检查网络是否连接");
                    } else if ("S_OK".equals(voteDetailCommentBean.code)) {
                        updateDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "更新成功", Toast.LENGTH_SHORT).show();
                        if (null != addInfoListener) {
                            addInfoListener.onSuccessAddInfo();
                        }
                        if ("自己".equals(relation)) {
                            updateUserInfoAndAvatar(time_born, city_born, city_live, sex, name);
                        } else {
                            dismiss();
                        }
                    } else if ("FA_FAILED_USER_ONESELF_EXTIS".equals(voteDetailCommentBean.code)) {
                        updateDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "已有一个自己的关系", Toast.LENGTH_SHORT).show();
                    } else {
                        updateDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "更新失败,请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    updateDialog.dismiss();
                    Toast.makeText(UIUtils.getContext(), "更新失败,请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Checks the fields in form order and toasts only the first empty one; for example, an empty
     * name and sex gives just the name prompt. It returns true only when all six are non-empty,
     * and it shows toasts, so it runs on the UI thread.
     */
    private boolean checkInfo(String name, String relation, String sex, String time_born, String city_born, String city_live) {
        boolean result = false;
        if (name == null || TextUtils.isEmpty(name)) {
            Toast.makeText(UIUtils.getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (relation == null || TextUtils.isEmpty(relation)) {
            Toast.makeText(UIUtils.getContext(), "请选择亲密关系", Toast.LENGTH_SHORT).show();
        } else if (sex == null || TextUtils.isEmpty(sex)) {
            Toast.makeText(UIUtils.getContext(), "请选择性别", Toast.LENGTH_SHORT).show();
        } else if (time_born == null || TextUtils.isEmpty(time_born)) {
            Toast.makeText(UIUtils.getContext(), "请选择出生时间", Toast.LENGTH_SHORT).show();
        } else if (city_born == null || TextUtils.isEmpty(city_born)) {
            Toast.makeText(UIUtils.getContext(), "请选择出生地", Toast.LENGTH_SHORT).show();
        } else if (city_live == null || TextUtils.isEmpty(city_live)) {
            Toast.makeText(UIUtils.getContext(), "请选择居住地", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("requestCode", requestCode + "--------------------");
        // Results other than RESULT_OK, such as backing out of the gallery or crop, are ignored,
        // and any earlier crop stays in place.
        if (resultCode == Activity.RESULT_OK) {
            Uri originalUri = data.getData();
            // Gallery result: gets a file path from the media DATA column when it has one,
            // otherwise through UriUtils, and hands it to ClipActivity for cropping.
            if (requestCode == PHOTOZOOM) {
                if (data == null) {
                    return;
                }
                String abspath;
                String[] proj = {MediaStore.Images.Media.DATA};
                // managedQuery ties the cursor to the activity, which closes it.
                Cursor cursor = ((Activity) context).managedQuery(originalUri, proj, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.getString(column_index) != null) {
                        abspath = cursor.getString(column_index);
                    } else {
                        abspath = UriUtils.getImageAbsolutePath(context, originalUri);
                    }
                } else {
                    abspath = UriUtils.getImageAbsolutePath(context, originalUri);
                }
                Intent intent = new Intent(context, ClipActivity.class);
                intent.putExtra("path", abspath);
                ((Activity) context).startActivityForResult(intent, IMAGE_COMPLETE);
            } else if (IMAGE_COMPLETE == requestCode) {
                //读取相册缩放图片
                fileName = data.getStringExtra("fileName");
                // The fileName just read becomes the upload key. path names the cropped file,
                // which is overwritten below with the reduced version.
                String temppath = data.getStringExtra("path");
                Log.e("temppath", temppath);
                Bitmap bitmap = ImageTools.getLoacalBitmap(temppath);//通过路径得到bitmap
                try {
                    // The crop is reduced with a 240 by 240 target and written back over the same
                    // file as quality-100 JPEG, so the uploaded file matches the preview. Any
                    // failure clears fileName, so submit then skips the upload.
                    final_bitmap = new SoftReference<Bitmap>(DisplayUtils.reduce(bitmap, 240, 240, true));
                    FileOutputStream out = new FileOutputStream(temppath);
                    try {
                        final_bitmap.get().compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                    // The parent directory is created if it is missing.
                    avatarFile = new File(temppath);
                    if (!avatarFile.getParentFile().exists()) {
                        avatarFile.getParentFile().mkdirs();
                    }
                    Log.e("final_bitmap", "width = " + final_bitmap.get().getWidth() + ",height = " + final_bitmap.get().getHeight());
                    mIvAvatar.setImageBitmap(final_bitmap.get());
                    // The full-size decode is recycled once the reduced copy is shown; only
                    // final_bitmap is kept.
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                    fileName = null;
                }
            }
        }
    }

    @Override
    public void onActivityRequestPermission(int requestCode, String[] permissions, int[] grantResults) {
        // Resumes the avatar pick that onClick deferred; a denial or an empty result only shows a
        // toast. This path uses ACTION_PICK while onClick uses ACTION_GET_CONTENT, and both report
        // back under PHOTOZOOM.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                ((Activity) context).startActivityForResult(i, PHOTOZOOM);
            } else {
                Toast.makeText(context, "没有权限，无法选择图片", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The listener is called on the UI thread after the server accepts an edit;
     * setOnSuccessAddInfoListener does the same for an add.
     */
    public void setOnSuccessEditInfoListener(OnSuccessEditInfoListener editInfoListener) {
        this.editInfoListener = editInfoListener;
    }

    public void setOnSuccessAddInfoListener(OnSuccessAddInfoListener addInfoListener) {
        this.addInfoListener = addInfoListener;
    }

    /**
     * This parses the asset address.txt, a JSON array of provinces, off the UI thread, and fills
     * provinces on the UI thread only if it is still empty. Entries that fail to parse are
     * skipped, and onPostExecute judges the outcome by whether anything was loaded.
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {

        private TextView mTv;
        Context mContext;
        /**
         * Filled on the worker thread and merged into provinces only in onPostExecute, so the
         * shared list is changed only on the UI thread.
         */
        private ArrayList<Province> mParsed = new ArrayList<Province>();
        Dialog progressDialog;

        public InitAreaTask(Context context, TextView mTv) {
            this.mTv = mTv;
            this.mContext = context;
            // The loading dialog is built here and shown in onPreExecute, before parsing starts.
            progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // provinces is null once the dialog has been dismissed, so a load that finishes
            // afterwards does nothing.
            if (provinces == null) return;
            // If both city rows are tapped before the first load finishes, two tasks run; only the
            // first to finish fills the list, and each still opens a picker.
            if (provinces.isEmpty()) {
                provinces.addAll(mParsed);
            }
            if (provinces.size() > 0) {
                showAddressDialog(mTv);
            } else {
                Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            InputStream in = null;
            try {
                in = mContext.getResources().getAssets()
                        .open("address.txt");
                // The whole asset is read in one call into a buffer sized by available(), then
                // decoded as UTF-8.
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                String result = EncodingUtils.getString(
                        buffer, "UTF-8");
                // 获取json数组
                JSONArray array = new JSONArray(result);

                Gson gson = new Gson();
                for (int i = 0; i < array.length(); i++) {
                    try {
                        // Each array element is taken back out as a JSON string and parsed by Gson
                        // into a Province.
                        Province p = gson.fromJson(array.getString(i), Province.class);
                        mParsed.add(p);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            return true;
        }
    }

    /**
     * Builds a timestamp name: the current time as yyyyMMddHHmmss followed by avatar.jpg.
     */
    private String getImageName() {
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String dataStr = sdf.format(new Date(date));
        return dataStr + "avatar.jpg";
    }

    /**
     * Callbacks for a successful edit and a successful add, each run on the UI thread after the
     * server returns S_OK.
     */
    public interface OnSuccessEditInfoListener {
        void onSuccessEditInfo();
    }

    public interface OnSuccessAddInfoListener {
        void onSuccessAddInfo();
    }

    /**
     * Removes 自己 (self) from the relation picker; it must be called before the relation row is
     * tapped. Only the labels change, and the submitted relation is still the label text.
     */
    public void setRelationWithoutMyself() {
        relation_strs = new String[]{"爸爸", "妈妈", "姐妹", "兄弟", "爱人", "子女", "亲戚", "好友"};
    }

    /**
     * Joins the picked names: province and city each add their name plus a space, and the county
     * adds its name alone. For example A, B, C gives "A B C", and with no county it gives "A B "
     * with a trailing space.
     */
    private void showAddressDialog(final TextView mTv) {
        new CityPickerDialog(((Activity) context), provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                StringBuilder address = new StringBuilder();
                address.append(selectProvince != null ? selectProvince.getAreaName() + " " : "")
                        .append(selectCity != null ? selectCity.getAreaName() + " " : "")
                        .append(selectCounty != null ? selectCounty.getAreaName() == null ? "" : selectCounty.getAreaName() : "");
                mTv.setText(address);
            }
        }).show();
    }

    @Override
    public void dismiss() {
        // Clearing provinces releases the address tree and makes a pending InitAreaTask skip its
        // picker.
        provinces = null;
        super.dismiss();
    }

    /**
     * Reports the uploaded avatar's byte count, width and height with its CDN url on a pool
     * thread. Errors are only logged and do not affect the dialog.
     */
    private void submitBitmapSize(final int size, final int width, final int height, final String url) {

        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AddImageSizeProtocol protocol = new AddImageSizeProtocol(size, width, height, url);
                try {
                    AddImageSizeBean addImageSizeBean = protocol.postToServer(2);
                    if ("S_OK".equals(addImageSizeBean.code)) {

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
