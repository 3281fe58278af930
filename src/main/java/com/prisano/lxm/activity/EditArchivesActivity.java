/*
 * Screen for adding or editing one personal archive record: name, relation, sex, birth time, birth
 * place, living place and avatar. Intent extras choose add or edit mode and which relations are
 * offered. The dialogs and pickers write their choices straight into the text views. On confirm,
 * the fields are checked; if a new avatar file is pending, its upload token is fetched and the
 * file goes through the Qiniu UploadManager, and then the add or edit protocol is posted on a pool
 * thread with the results posted back to the UI thread. The avatar paths set fileName, avatarFile,
 * final_bitmap and url, and the upload chain reads them; province data is parsed lazily from an
 * asset into provinces.
 */
package com.prisano.lxm.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseSwipeActivity;
import com.prisano.lxm.bean.AddImageSizeBean;
import com.prisano.lxm.bean.MyselfRelationInfoBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddImageSizeProtocol;
import com.prisano.lxm.protocol.MyselfRelationAddPostProtocol;
import com.prisano.lxm.protocol.MyselfRelationEditPostProtocol;
import com.prisano.lxm.protocol.QiniuPostProtocol;
import com.prisano.lxm.protocol.UpdataUserPtotocol;
import com.prisano.lxm.protocol.UpdateAvatarNewProtocol;
import com.prisano.lxm.util.DisplayUtils;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.SystemStatusManager;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.UriUtils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.CustomDatePicker;
import com.prisano.lxm.view.RelationDialog;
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
import java.util.Locale;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 编辑个人档案
 */
public class EditArchivesActivity extends BaseSwipeActivity implements View.OnClickListener {
    private CircleImageView headIv;
    private EditText nameEt;
    private TextView relationTv;
    private TextView sexTv;
    private TextView birthdayTv;
    private TextView birthday_placeTv;
    private TextView live_placeTv;
    private TextView sureTv;
    private ImageView backIv;
    private TextView tv_common_title;
    /**
     * Weak handle to the birth-time picker. initDatePicker replaces it on each tap, and onClick
     * checks get() for null before showing it.
     */
    private WeakReference<CustomDatePicker> mWeakReference;
    /**
     * Current time as "yyyy-MM-dd HH:mm". It is the picker's upper bound and its start value when
     * birthdayTv is empty.
     */
    private String mNow;

    /**
     * Index 0 is male and index 1 is female, matching the which values handled in the sex dialog
     * and the flag chosen before it opens.
     */
    private String[] sex_strs={"男","女"};

    /**
     * Order shown by RelationDialog; the chosen index also indexes sex_array and relation_avatar,
     * so all three arrays must stay the same length and aligned. praseIntent swaps in a
     * seven-entry list without self when hasMyself is set.
     */
    private String[] relation_strs = { "自己", "爸爸", "妈妈", "姐妹", "兄弟",
            "爱人", "子女", "好友"};
    /**
     * Default sex text for each relation index, filled into sexTv when a relation is picked.
     */
    private String[] sex_array;
    /**
     * Mipmap ids of the default avatar for each relation index, saved as the avatar file when a
     * relation is picked.
     */
    private int[] relation_avatar;

    /**
     * Null means add mode and non-null means edit mode; uploadInfo picks addInfo or editInfo on
     * this value, and editInfo reads its wurid.
     */
    private MyselfRelationInfoBean.MyselfrelationInfoVar data; // 个人档案bean类
    public static final int PHOTOZOOM = 100; // 相册
    public static final int PHOTOTAKE = 101; // 拍照
    public static final int IMAGE_COMPLETE = 102; // 结果
    /**
     * Upload key of the pending avatar; null or empty means no new avatar, so confirm posts the
     * record without uploading. It is set by a relation pick or by the ClipActivity result.
     */
    private String fileName;
    /**
     * Local file that the Qiniu upload sends under the key fileName.
     */
    private File avatarFile;
    /**
     * The arrays are set before initView, and initView runs before praseIntent, because
     * praseIntent may replace the arrays and writes tv_common_title and mLlRelation, which are
     * null until initView runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(R.layout.activity_edit_archives);
        // A stored sex of "0" (also the default) selects the set where the self entry uses the she
        // avatar and the spouse entry is he/男; any other value flips those two. For example, with
        // "0", index 5 (爱人) gives the he avatar and 男.
        String sex = PreferenceUtils.getString(UIUtils.getContext(), "sex", "0");
        if ("0".equals(sex)) {
            // 女
            relation_avatar = new int[]{R.mipmap.she, R.mipmap.father, R.mipmap.mother, R.mipmap.sister,
                    R.mipmap.brother, R.mipmap.he, R.mipmap.she, R.mipmap.she};
            sex_array = new String[]{"女", "男", "女", "女", "男", "男", "女", "女"};
        } else {
            // 男
            relation_avatar = new int[]{R.mipmap.he, R.mipmap.father, R.mipmap.mother, R.mipmap.sister,
                    R.mipmap.brother, R.mipmap.she, R.mipmap.he, R.mipmap.he};
            sex_array = new String[]{"男", "男", "女", "女", "男", "女", "男", "男"};
        }
        initView();
        // 注册点击事件
        setEvent();
        // 解析启动的intent
        praseIntent();
    }

    /**
     * 解析Intent
     */
    private void praseIntent() {
        // All intent parsing sits in one try. An absent bundle extra makes the chained
        // getSerializable call throw, the catch absorbs it, and neither title branch runs.
        try {
            boolean hasMyself = getIntent().getBooleanExtra("hasMyself", false);
            boolean isFristAdd = getIntent().getBooleanExtra("isFristAdd", false);
            // Without the self entry every index shifts down by one, so in the replaced arrays
            // index 0 is 爸爸 with the father avatar and 男.
            if (hasMyself) {
                relation_strs = new String[]{"爸爸", "妈妈", "姐妹", "兄弟", "爱人", "子女",
                        "好友"};
                String sex = PreferenceUtils
                        .getString(UIUtils.getContext(), "sex", "0");
                if ("0".equals(sex)) {
                    // 女
                    relation_avatar = new int[]{ R.mipmap.father,
                            R.mipmap.mother, R.mipmap.sister, R.mipmap.brother,
                            R.mipmap.he, R.mipmap.she, R.mipmap.she};
                    sex_array = new String[]{"男", "女", "女", "男", "男", "女",
                            "女"};
                } else {
                    // 男
                    relation_avatar = new int[]{
                             R.mipmap.father, R.mipmap.mother,
                            R.mipmap.sister, R.mipmap.brother, R.mipmap.she,
                            R.mipmap.he, R.mipmap.he};
                    sex_array = new String[]{"男", "女", "女", "男", "女", "男",
                            "男"};
                }
            }
            // The record being edited travels as a Serializable under "archives" inside the bundle
            // extra "MyselfrelationInfoVar".
            data = (MyselfRelationInfoBean.MyselfrelationInfoVar) getIntent().getBundleExtra(
                    "MyselfrelationInfoVar").getSerializable("archives");
            if (data != null) {
                // 更新档案
                initData();
                tv_common_title.setText("编辑档案");
                // 如果是自己的, 无法修改
                if ("0".equals(data.relation)) {
                    mLlRelation.setVisibility(View.GONE);
                }
            } else {
                // 添加档案
                tv_common_title.setText("添加档案");
                // A first add creates the self record, so the relation row is hidden; the empty
                // relation text later defaults to 自己 on confirm.
                if (isFristAdd) {
                    // 添加自己, 无法修改
                    mLlRelation.setVisibility(View.GONE);
                } else {
                    mLlRelation.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and builds the upload progress dialog. The dialog can't be cancelled by back
     * or outside taps, so the upload handlers must dismiss it on each outcome.
     */
    private void initView() {
        tv_common_title= (TextView) findViewById(R.id.tv_common_title);
        backIv = (ImageView) findViewById(R.id.iv_common_title);
        headIv = (CircleImageView) findViewById(R.id.headIv);
        nameEt = (EditText) findViewById(R.id.nameEt);
        relationTv = (TextView) findViewById(R.id.relationTv);
        sexTv = (TextView) findViewById(R.id.sexTv);
        birthdayTv = (TextView) findViewById(R.id.birthdayTv);
        birthday_placeTv = (TextView) findViewById(R.id.birthday_placeTv);
        live_placeTv = (TextView) findViewById(R.id.live_placeTv);
        sureTv = (TextView) findViewById(R.id.sureTv);
        mLlRelation = (LinearLayout) findViewById(R.id.linerlayout_relation);
        updateDialog = new ProgressDialog(this);
        updateDialog.setMessage("个人档案信息上传中请稍候...");
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds a fresh picker on each call, ranging from 1906-01-01 00:00 to now, with hours and
     * minutes shown and looping wheels. The picked value is written to birthdayTv in "yyyy-MM-dd
     * HH:mm" form.
     */
    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.CHINA);
        mNow = sdf.format(new Date());
        CustomDatePicker mCustomDatePicker = new CustomDatePicker(this,
                new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) { // 回调接口，获得选中的时间
                        birthdayTv.setText(time);
                    }
                }, "1906-01-01 00:00", mNow); // 日期格式：yyyy-MM-dd HH:mm
        // The new picker is reachable only through this weak reference; the get() calls right
        // after rely on the local variable still holding it.
        mWeakReference = new WeakReference<CustomDatePicker>(mCustomDatePicker);
        mWeakReference.get().showSpecificTime(true); // 显示时和分
        mWeakReference.get().setIsLoop(true); // 允许循环滚动
    }

    /**
     * Every listener is this activity; onClick dispatches on the view id.
     */
    private void setEvent() {
        backIv.setOnClickListener(this);
        headIv.setOnClickListener(this);
        nameEt.setOnClickListener(this);
        relationTv.setOnClickListener(this);
        sexTv.setOnClickListener(this);
        birthdayTv.setOnClickListener(this);
        birthday_placeTv.setOnClickListener(this);
        live_placeTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    /**
     * Copies the edited record into the views and seeds url with the existing avatar, so a save
     * without a new avatar resubmits the same address.
     */
    private void initData() {
        nameEt.setText(data.name);
        birthday_placeTv.setText(data.birthLocation);
        url = data.headPortrait;
        // A 19-character value such as "1990-05-12 08:30:00" loses its last 3 characters and
        // becomes "1990-05-12 08:30", the picker's format. Values of any other length are shown
        // unchanged.
        if (data.birth != null && data.birth.length() == 19) {
            birthdayTv.setText(data.birth.substring(0, data.birth.length() - 3));
        } else {
            birthdayTv.setText(data.birth);
        }
        // A non-numeric or null relation makes parseInt throw; the exception reaches the catch in
        // praseIntent and skips the remaining fields. Codes outside 0 to 8 leave the text
        // unchanged.
        switch (Integer.parseInt(data.relation)) {
            case 0:
                relationTv.setText("自己");
                break;
            case 1:
                relationTv.setText("爸爸");
                break;
            case 2:
                relationTv.setText("妈妈");
                break;
            case 3:
                relationTv.setText("姐妹");
                break;
            case 4:
                relationTv.setText("兄弟");
                break;
            case 5:
                relationTv.setText("爱人");
                break;
            case 6:
                relationTv.setText("子女");
                break;
            case 7:
                relationTv.setText("亲戚");
                break;
            case 8:
                relationTv.setText("好友");
                break;
            default:
                break;
        }

        // Sex "0" is shown as 女 and "1" as 男; any other value leaves sexTv empty, and checkInfo
        // later requires a choice.
        if ("0".equals(data.sex)) {
            sexTv.setText("女");
        } else if ("1".equals(data.sex)) {
            sexTv.setText("男");
        }
        live_placeTv.setText(data.liveLocation);
        // The current avatar is loaded by Picasso, fitted to the view and decoded as RGB_565,
        // which uses 2 bytes per pixel instead of 4.
        if (!(data.headPortrait == null) && !TextUtils.isEmpty(data.headPortrait)) {
            Picasso.with(UIUtils.getContext()).load(data.headPortrait).fit()
                    .config(Bitmap.Config.RGB_565).into(headIv);
        }

    }

    /**
     * Nothing is fetched through the base class loading flow; the screen is built entirely from
     * the intent.
     */
    @Override
    protected BaseSwipeActivity.Result loadData() {
        return BaseSwipeActivity.Result.SUCCESS;
    }

    /**
     * No work is needed after the base class load because loadData does nothing.
     */
    @Override
    protected void onSucceed() {

    }

    /**
     * The custom slide animation is applied after super finishes the activity, so it replaces the
     * default exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.in_from_top, R.anim.out_to_bottom);
        finish();
    }

    /**
     * Single click handler for all views, dispatching on id. The avatar, relation and confirm
     * cases start background work that shares the avatar fields.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_title: {
                // Reports a statistics event by its fixed id before leaving the screen.
                submit("154b85027510459fb1d10a9a9aff0ccb");
                onBackPressed();
            }
            break;
            case R.id.headIv: {
                // Gallery picking needs storage write permission. Without it, the permission is
                // requested and this tap ends, so picking starts only on a later tap once
                // permission is granted.
                if(ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE )
                        !=PackageManager.PERMISSION_GRANTED){
                    //没有权限
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    return;
                }
                Intent intent1 = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                "image/*");
                // This result is handled by the gallery branch of onActivityResult.
                startActivityForResult(intent1, PHOTOZOOM);
            }
            break;
            case R.id.relationTv: {
                // Hides the keyboard of the name field so the bottom dialog isn't covered.
                UIUtils.hideKeyBorad(UIUtils.getContext(), nameEt);
                // The user's own record keeps its relation; see praseIntent.
                if(data!=null && "0".equals(data.relation))return;

                RelationDialog relationDialog = new RelationDialog(this);
                relationDialog.setRelations(relation_strs);
                // Preselects the entry that matches the current relation text.
                relationDialog.setData(relationTv.getText().toString());
                relationDialog
                        .setOnClickStringListener(new RelationDialog.OnClickStringListener() {
                            @Override
                            public void ClickStringListener(final int index, String str) {
                                relationTv.setText(str);
                                // The same index that chose the label picks the default sex, so
                                // the sex field follows the relation unless the user changes it
                                // afterwards.
                                sexTv.setText(sex_array[index]);
                                // Picasso's blocking get() and the file writes run on a pool
                                // thread, and only the final image is posted back to the UI
                                // thread.
                                ThreadManager.getNormalPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        //将所选关系的默认头像保存为档案头像
                                        try {
                                            Bitmap bitmap = Picasso.with(UIUtils.getContext()).load(relation_avatar[index]).get();
                                            String newName = getImageName();
                                            // Default avatars go to the image folder inside the
                                            // app cache directory under a time-based name.
                                            String filePath = getCacheDir() + "/" + "image" + "/";
                                            ImageTools.savePhotoToSDCard(bitmap, filePath, newName);
                                            final_bitmap = new SoftReference<>(DisplayUtils.reduce(bitmap, 240, 240, true));
                                            // This write reopens the path just written by
                                            // savePhotoToSDCard and replaces it with the 240x240
                                            // reduced JPEG, so the uploaded file is the reduced
                                            // image.
                                            FileOutputStream out = new FileOutputStream(filePath + newName);
                                            try {
                                                final_bitmap.get().compress(
                                                        Bitmap.CompressFormat.JPEG,
                                                        100,
                                                        out);
                                            } finally {
                                                out.close();
                                            }
                                            UIUtils.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // View updates must run on the UI thread, so the
                                                    // reduced bitmap is shown through UIUtils.post.
                                                    headIv.setImageBitmap(final_bitmap.get());
                                                }
                                            });
                                            avatarFile = new File(filePath + newName);
                                            if (!avatarFile.getParentFile()
                                                    .exists()) {
                                                avatarFile.getParentFile()
                                                        .mkdirs();
                                            }
                                            // fileName is assigned last. A confirm tap before this
                                            // runnable ends still sees the previous fileName, or
                                            // none.
                                            fileName = newName;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }
                        });
                relationDialog.show();
                Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
                // 获取对话框当前的参数值
                WindowManager.LayoutParams p = relationDialog.getWindow()
                        .getAttributes();
                // The relation dialog takes 30% of the screen height and the full width, anchored
                // to the bottom; for example, a 1920-pixel-tall screen gives a height of 576.
                p.height = (int) (d.getHeight() * 0.3);
                p.width = d.getWidth(); // 宽度设置为屏幕宽度
                relationDialog.getWindow().setAttributes(p);
                Window dialogWindow = relationDialog.getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
            break;
            case R.id.sexTv: {
                UIUtils.hideKeyBorad(UIUtils.getContext(), nameEt);
                // The current text 男 preselects index 0; any other text, including empty,
                // preselects index 1 (女).
                int flag = 0;
                String str = sexTv.getText().toString();
                if (str.equals("男")) {
                    flag = 0;
                } else {
                    flag = 1;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(EditArchivesActivity.this)
                        .setTitle("请选择性别")
                        .setSingleChoiceItems(sex_strs, flag, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        sexTv.setText("男");
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        sexTv.setText("女");
                                        dialog.dismiss();
                                        break;

                                    default:
                                        break;
                                }
                            }
                        });
                Window dialogWindow = builder.show().getWindow();
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
            break;
            case R.id.birthdayTv: {
                // A new picker is built on each tap and opened at the current birth time, or at
                // now if the field is empty.
                initDatePicker();
                if(mWeakReference.get()!=null) {
                    mWeakReference.get().show(
                            TextUtils.isEmpty(birthdayTv.getText().toString()) ? mNow
                                    : birthdayTv.getText().toString());
                }
            }
            break;
            case R.id.birthday_placeTv: {
                // The province list is parsed once. The first tap runs InitAreaTask, which fills
                // the list and then opens the dialog for the same view.
                if (provinces.size() > 0) {
                    showAddressDialog(birthday_placeTv);
                } else {
                    InitAreaTask task = new InitAreaTask(EditArchivesActivity.this,birthday_placeTv);
                    task.execute(0);
                }

            }
            break;
            case R.id.live_placeTv: {

                if (provinces.size() > 0) {
                    showAddressDialog(live_placeTv);
                } else {
                    InitAreaTask task = new InitAreaTask(EditArchivesActivity.this,live_placeTv);
                    task.execute(0);
                }
            }
            break;
            case R.id.sureTv: {
                // The statistics event is sent only when a gid is stored and it isn't "6"; the
                // save continues either way.
                String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
                if (gid != null && !"6".equals(gid)) {
                    submit("228dbc009cfb46a5aa074143b614eaa3");
                }

                final String name = nameEt.getText().toString();
                String s = null;
                // An empty relation falls back to 自己. That happens when the relation row is hidden
                // for a first add, so the first record is saved as self.
                if (relationTv.getText().toString() == null ||
                        TextUtils.isEmpty(relationTv.getText().toString())) {
                    s = "自己";
                } else {
                    s = relationTv.getText().toString();
                }
                final String sex = sexTv.getText().toString();
                final String time_born = birthdayTv.getText().toString();
                final String city_born = birthday_placeTv.getText().toString();
                final String city_live = live_placeTv.getText().toString();

                // checkInfo has already shown a toast for the first empty field, so nothing more
                // is done here.
                if (!checkInfo(name, s, sex, time_born, city_born, city_live)) {
                    return;
                } else {
                    final String relation = s;
                    // The modal dialog is shown before the pool work starts; the result handlers
                    // in this chain, addInfo and editInfo dismiss it.
                    updateDialog.show();
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // With no new avatar the record is posted at once with the current
                            // url: the existing avatar when editing, or null when adding.
                            if (fileName == null || TextUtils.isEmpty(fileName)) {
                                uploadInfo(time_born, city_born, city_live, sex, name, relation);
                            } else {
                                // Requests an upload token for the key fileName before sending the
                                // file.
                                QiniuPostProtocol qiniuPostProtocol = new
                                        QiniuPostProtocol(fileName, "0",
                                        "0");
                                try {
                                    final QiNiuBean qiNiuBean = qiniuPostProtocol.postToServer();
                                    // The token counts as valid only if the bean, its var and a
                                    // code of exactly "S_OK" are all present; otherwise the save
                                    // stops with a toast and nothing is posted.
                                    if (qiNiuBean == null || qiNiuBean.var == null ||
                                            StringUtils.isEmpty(qiNiuBean.code) || !"S_OK".equals(qiNiuBean
                                            .code)) {
                                        //七牛上传凭证获取失败

                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Log.e("图片上传", "图片上传失败,请重试");
                                                ToastUtil.show(UIUtils.getContext(), "图片上传失败,请重试");
                                                updateDialog.dismiss();
                                            }
                                        });
                                    } else {
                                        String token = qiNiuBean.var.token;
                                        UploadManager uploadManager = new UploadManager();
                                        // Uploads avatarFile under the key fileName; the
                                        // completion handler decides whether the record is posted.
                                        uploadManager.put(avatarFile, fileName, token,
                                                new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String key,
                                                                         final ResponseInfo rinfo,
                                                                         JSONObject response) {
                                                        if (rinfo.isOK()) {
                                                            // The public avatar address is the domain from the
                                                            // token response plus the stored key. addInfo and
                                                            // editInfo read this url field when they build their
                                                            // protocols.
                                                            url = qiNiuBean.var.domain + key;
                                                            // The record post is a blocking network call, so it
                                                            // runs on the pool rather than inside the upload
                                                            // callback.
                                                            ThreadManager.getNormalPool().execute(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    uploadInfo(time_born,
                                                                            city_born,
                                                                            city_live,
                                                                            sex, name, relation);
                                                                }
                                                            });
                                                            // final_bitmap is a soft reference and may have been
                                                            // cleared; the size report is skipped then, and the
                                                            // record post goes ahead anyway.
                                                            if (final_bitmap.get() != null) {
                                                                String signStr = "http://avatar-cdn.example/" + fileName;
                                                                submitBitmapSize
                                                                        (final_bitmap.get()
                                                                                .getByteCount
                                                                                        (),
                                                                                final_bitmap.get
                                                                                        ().getWidth(),
                                                                                final_bitmap.get
                                                                                        ().getHeight
                                                                                                (),
                                                                                signStr);
                                                            }
                                                        } else {
                                                            UIUtils.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(UIUtils.getContext(),
                                                                            "图片上传失败，请重试",Toast.LENGTH_SHORT).show();
                                                                    updateDialog.dismiss();
                                                                }
                                                            });

                                                        }
                                                    }
                                                }, null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(UIUtils.getContext(), "图片上传失败,请重试");
                                            updateDialog.dismiss();
                                        }
                                    });
                                }

                            }
                        }
                    });

                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The label joins the area names with spaces and skips null parts. For example, a province and
     * city with no county gives "Province City " with a trailing space.
     */
    private void showAddressDialog(final TextView mTv) {
        CityPickerDialog cityPickerDialog = new CityPickerDialog(this, provinces, null, null,
                null,
                new CityPickerDialog.onCityPickedListener() {
                    @Override
                    public void onPicked(Province selectProvince, City selectCity,
                            County selectCounty) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(selectProvince != null ? selectProvince.getAreaName() + " " : "")
                                .append(selectCity != null ? selectCity.getAreaName() + " " : "")
                                .append(selectCounty != null && selectCounty.getAreaName() != null
                                ? selectCounty
                                .getAreaName() : "");
                        mTv.setText(sb);
                    }
                });
        cityPickerDialog.show();
    }

    /**
     * Checks the fields in a fixed order: name, relation, sex, birth time, birth place, living
     * place. It returns false at the first empty one after a single toast and returns true only
     * when all six have text.
     */
    private boolean checkInfo(String name, String relation, String sex, String time_born,
            String
            city_born, String city_live) {
        if (name == null || TextUtils.isEmpty(name)) {
            Toast.makeText(UIUtils.getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
            return false;
        } else if (relation == null || TextUtils.isEmpty(relation)) {
            Toast.makeText(UIUtils.getContext(), "请选择亲密关系", Toast.LENGTH_SHORT).show();
            return false;
        } else if (sex == null || TextUtils.isEmpty(sex)) {
            Toast.makeText(UIUtils.getContext(), "请选择性别", Toast.LENGTH_SHORT).show();
            return false;
        } else if (time_born == null || TextUtils.isEmpty(time_born)) {
            Toast.makeText(UIUtils.getContext(), "请选择出生时间", Toast.LENGTH_SHORT).show();
            return false;
        } else if (city_born == null || TextUtils.isEmpty(city_born)) {
            Toast.makeText(UIUtils.getContext(), "请选择出生地", Toast.LENGTH_SHORT).show();
            return false;
        } else if (city_live == null || TextUtils.isEmpty(city_live)) {
            Toast.makeText(UIUtils.getContext(), "请选择居住地", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Request code for the storage permission asked for before gallery picking.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE=222;
    /**
     * Two steps: the gallery pick (PHOTOZOOM) resolves a file path and opens ClipActivity, and its
     * result (IMAGE_COMPLETE) sets the pending avatar fields.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and leave fileName unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri originalUri = null;
        if (data != null) {
            originalUri = data.getData();
        }
        if (requestCode == PHOTOZOOM) {
            if (data != null) {
                // The file path comes from the media DATA column. When the cursor is empty or that
                // column is null, UriUtils resolves the path from the Uri instead.
                String[] proj = {MediaStore.MediaColumns.DATA};
                Cursor cursor = managedQuery(originalUri, proj, null, null,
                        null);
                String path = null;
                if (cursor != null && cursor.moveToFirst()) {
                    // 获得用户选择的图片的索引值
                    int column_index = cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

                    if (cursor.getString(column_index) != null) {
                        path = cursor.getString(column_index);
                    } else {
                        path = UriUtils.getImageAbsolutePath(this, originalUri);
                    }

                } else {
                    path = UriUtils.getImageAbsolutePath(this, originalUri);
                }

                Intent clipIntent = new Intent(this, ClipActivity.class);
                clipIntent.putExtra("path", path);
                startActivityForResult(clipIntent, IMAGE_COMPLETE);

            }
        } else if (IMAGE_COMPLETE == requestCode) {

            // ClipActivity returns the upload key and the path of the clipped file. The file is
            // then replaced by its 240x240 reduced JPEG, so avatarFile and fileName point to the
            // reduced image.
            fileName = data.getStringExtra("fileName");
            String temppath = null;
            temppath = data.getStringExtra("path");
            Bitmap photo = ImageTools.getLoacalBitmap(temppath);
            try {
                final_bitmap = new SoftReference<Bitmap>(DisplayUtils.reduce(photo, 240, 240, true)); // 缩小图片
                FileOutputStream out = new FileOutputStream(temppath);
                try {
                    final_bitmap.get().compress(Bitmap.CompressFormat.JPEG, 100, out);
                } finally {
                    out.close();
                }
                avatarFile = new File(temppath);
                if (!avatarFile.getParentFile().exists()) {
                    avatarFile.getParentFile().mkdirs();
                }
                headIv.setImageBitmap(final_bitmap.get());
                // The full-size decoded photo is recycled after the view has been given
                // final_bitmap, so only the reduced copy is displayed.
                photo.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Runs on a pool thread. A null data posts a new record and a non-null data edits it. The
     * static refresh flag on PersonalFragment is raised whatever the post returns.
     */
    private void uploadInfo(String time_born, String city_born,
                              String city_live, String sex, String name, String relation) {
        if (data == null) {
            addInfo(time_born, city_born, city_live, sex, name, relation);
        } else {
            editInfo(time_born, city_born, city_live, sex, name, relation);
        }
        PersonalFragment.isRefreshView = true;
    }

    /**
     * Posts a new record with the current url and shows the outcome on the UI thread.
     * "FA_FAILED_USER_ONESELF_EXTIS" means a self record already exists; a null bean, any other
     * code or an exception count as failure.
     */
    private void addInfo(final String time_born,
                         final String city_born, final String city_live,
                         final String sex, final String name, final String relation) {
        MyselfRelationAddPostProtocol protocol = new MyselfRelationAddPostProtocol(
                time_born, city_born, city_live, sex, url, name,
                relation);
        try {
            final VoteDetailCommentBean voteDetailCommentBean = protocol
                    .postToServer();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (voteDetailCommentBean == null) {
                        updateDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "更新失败,请稍后重试", Toast
                                .LENGTH_SHORT).show();
                    } else if ("S_OK".equals(voteDetailCommentBean.code)) {
                        updateDialog.dismiss();
                        ToastUtil.show(UIUtils.getContext(), "更新成功");
                        // Saving a self record also updates the account profile and avatar; that
                        // path closes the screen itself once done.
                        if ("自己".equals(relation)) {
                            updateUserInfoAndAvatar(time_born, city_born, city_live, sex, name);
                        } else {
                            onBackPressed();
                        }
                    } else if ("FA_FAILED_USER_ONESELF_EXTIS".equals(voteDetailCommentBean.code)) {
                        updateDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "已有一个自己的关系", Toast
                                .LENGTH_SHORT).show();
                    } else {
                        updateDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "更新失败,请稍后重试", Toast
                                .LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    updateDialog.dismiss();
                    Toast.makeText(UIUtils.getContext(), "更新失败,请稍后重试", Toast
                            .LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Same flow as addInfo, but it updates the record identified by data.wurid, and a null
     * response is reported as a network problem rather than a generic failure.
     */
    private void editInfo(final String time_born, final String city_born,
                          final String city_live, final String sex, final String name, final
                          String relation) {
        final MyselfRelationEditPostProtocol protocol = new MyselfRelationEditPostProtocol(
                time_born, city_born, city_live, sex, url, name,
                relation, data.wurid);
        try {
            final VoteDetailCommentBean voteDetailCommentBean = protocol
                    .postToServer();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (voteDetailCommentBean == null) {
                        if(updateDialog!=null){
                            updateDialog.dismiss();
                        }
                        ToastUtil.show(UIUtils.getContext(), "亲,请检查网络是否连接");
                    } else if ("S_OK".equals(voteDetailCommentBean.code)) {
                        if ("自己".equals(relation)) {
                            updateUserInfoAndAvatar(time_born, city_born, city_live, sex, name);
                        } else {
                            onBackPressed();
                        }
                        if(updateDialog!=null){
                            updateDialog.dismiss();
                        }
                        Toast.makeText(UIUtils.getContext(), "更新成功", Toast
                                .LENGTH_SHORT).show();
                    } else if ("FA_FAILED_USER_ONESELF_EXTIS".equals(voteDetailCommentBean.code)) {
                        updateDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "已有一个自己的关系", Toast
                                .LENGTH_SHORT).show();
                    } else {
                        updateDialog.dismiss();
                        Toast.makeText(UIUtils.getContext(), "更新失败,请稍后重试", Toast
                                .LENGTH_SHORT).show();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    updateDialog.dismiss();
                    Toast.makeText(UIUtils.getContext(), "更新失败,请稍后重试", Toast
                            .LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Reduced 240x240 avatar shared between the avatar paths and the upload callback. As a soft
     * reference it may be cleared under memory pressure, so readers check get().
     */
    private SoftReference<Bitmap> final_bitmap;

    /**
     * Reports the uploaded avatar's byte count, width, height and address on a pool thread;
     * failures are only logged and don't affect the save.
     */
    private void submitBitmapSize(final int size, final int width, final int height,
                                  final String url) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // 提交头像大小接口
                AddImageSizeProtocol addImageSizeProtocol = new AddImageSizeProtocol
                        (size,
                                width, height, url);
                try {
                    AddImageSizeBean addImageSizeBean = addImageSizeProtocol.postToServer(2);
                    if ("S_OK".equals(addImageSizeBean.code)) {
                        // 头像大小保存成功
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * On a pool thread, posts the avatar key, then the profile with sex mapped to "1" for 男 and
     * "0" otherwise, plus the stored signature. Each step's exception is swallowed so the next
     * still runs, and the screen is closed on the UI thread at the end.
     */
    private void updateUserInfoAndAvatar(final String time_born,
                                         final String city_born, final String city_live,
                                         final String sex, final String name) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                UpdateAvatarNewProtocol updateAvatarNewProtocol = new UpdateAvatarNewProtocol
                        (fileName);
                try {
                    updateAvatarNewProtocol.postToServer();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String info_sex = null;
                if ("男".equals(sex)) {
                    info_sex = "1";
                } else {
                    info_sex = "0";
                }
                UpdataUserPtotocol updateUserInfoProtocol = new UpdataUserPtotocol(
                        null,
                        info_sex,
                        null, time_born, city_live, city_born, PreferenceUtils
                        .getString(UIUtils
                                .getContext(), "signatrue"));
                try {
                    ZanBean zanBean = updateUserInfoProtocol.postToServer();
                    if (zanBean != null) {
                        // OnceActvity is started only when the profile update returns "S_OK".
                        if ("S_OK".equals(zanBean.code)) {
                            // 更新自己信息成功
                            Intent intent = new Intent(EditArchivesActivity.this,
                                    OnceActvity.class);
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
            }
        });

    }

    /**
     * Upload progress dialog created in initView and dismissed by the save handlers.
     */
    private ProgressDialog updateDialog;
    /**
     * Avatar address sent with the record: the existing one when editing, replaced by domain plus
     * key after a successful upload.
     */
    private String url; // 图片的url
    /**
     * Relation row, hidden when editing or creating the self record.
     */
    private LinearLayout mLlRelation;


    /**
     * Sends one statistics event for the given function id.
     */
    private void submit(String function_id) {
        SubmitStatistical submitStatistical = new SubmitStatistical(function_id);
        submitStatistical.submit();
    }

    // 使用系统当前日期加以调整作为照片的名称
    private String getImageName() {
        // The name is the 14-digit "yyyyMMddHHmmss" stamp plus "avatar.jpg", 24 characters in
        // total. Two calls within the same second give the same name.
        String defaultPhotoName = "";
        long dateTaken = System.currentTimeMillis();
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        Date date = new java.sql.Date(dateTaken);
        defaultPhotoName = dateFormat.format(date);
        defaultPhotoName += "avatar.jpg";
        return defaultPhotoName;
    }

    // 设置状态栏
    private void setTranslucentStatus() {
        // Only on KitKat and later: makes the status bar translucent, tints it with color_main,
        // and lets the root view fit the system windows so content is not drawn under the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            getWindow().getDecorView().setFitsSystemWindows(true);
        }
    }

    /**
     * Parses the area list from assets on a background thread, then fills provinces and opens the
     * address dialog for the view that was tapped.
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
        Context mContext;
        private TextView mTv;
        private ArrayList<Province> mParsed = new ArrayList<Province>();
        Dialog progressDialog;

        public InitAreaTask(Context context,TextView mTv) {
            this.mTv = mTv;
            mContext = context;
            // The loading dialog is built in the constructor so onPreExecute can show it before
            // the background work starts.
            progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // provinces is filled only if still empty. If taps on both place fields started two
            // tasks, the second result is dropped instead of duplicated.
            if (provinces.isEmpty()) {
                provinces.addAll(mParsed);
            }
            // An empty list after parsing means the asset couldn't be read or held no valid
            // entries, so a failure toast replaces the dialog.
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
                // The whole asset is read into one array sized by available() and decoded as UTF-8
                // before JSON parsing.
                byte[] arrayOfByte = new byte[in.available()];
                in.read(arrayOfByte);
                String address = EncodingUtils.getString(
                        arrayOfByte, "UTF-8");
                JSONArray jsonList = new JSONArray(address);
                Gson gson = new Gson();
                // Each array element is parsed separately; an element that Gson can't map is
                // skipped and the rest are still kept.
                for (int i = 0; i < jsonList.length(); i++) {
                    try {
                        Province province = gson
                                .fromJson(
                                        jsonList.getString(i),
                                        Province.class);
                        mParsed.add(province);

                    } catch (Exception e) {
                    }
                }
                // True only when the asset opened and parsed as a JSON array; onPostExecute
                // ignores this value and checks the list instead.
                return true;
            } catch (Exception e) {
            } finally {
                // The stream is closed on both success and failure, and a close error is ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Reached after any exception while opening, reading or parsing the asset; mParsed
            // then holds whatever was added before the failure.
            return false;
        }
    }

    // 所有省
    private ArrayList<Province> provinces = new ArrayList<Province>();
}
