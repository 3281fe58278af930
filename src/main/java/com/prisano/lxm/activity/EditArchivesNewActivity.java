/*
 * Lets the user create or edit one archive record (name, sex, birth time, birth place, place of
 * residence, avatar) and saves it either to a local cache or to the server. onCreate reads wurid
 * from the intent: getPostProtocol builds a MyselfRelationInfoPostProtocol for any non-null wurid,
 * onSuccess parses the reply into mBean, and initData fills the form, while "visitor" fills it
 * from the cached VisitorInfoBean. Tapping sureTv checks the fields; the visitor path (gid missing
 * or "6") writes ACache, and the other path may upload the cropped avatar with the Qiniu
 * UploadManager before uploadInfo chooses editInfo or addInfo by whether mBean holds a record.
 * Network calls run on ThreadManager's pool, and UI changes are posted back through UIUtils.post.
 * The text watchers on the five value fields toggle sureTv's clickable state and image by whether
 * all five are non-empty.
 */
package com.prisano.lxm.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.MyselfRelationInfoBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.bean.UserInfoBean;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.bean.VisitorInfoBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddImageSizeProtocol;
import com.prisano.lxm.protocol.GetUserInfoProtocol;
import com.prisano.lxm.protocol.MyselfRelationAddPostProtocol;
import com.prisano.lxm.protocol.MyselfRelationEditPostProtocol;
import com.prisano.lxm.protocol.MyselfRelationInfoPostProtocol;
import com.prisano.lxm.protocol.QiniuPostProtocol;
import com.prisano.lxm.protocol.RelationListPostProtocol;
import com.prisano.lxm.protocol.UpdataUserPtotocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.DisplayUtils;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.UriUtils;
import com.prisano.lxm.util.Utils;
import com.prisano.lxm.view.CircleImageView;
import com.prisano.lxm.view.CustomDatePicker;
import com.prisano.lxm.view.SelectSexPopWindow;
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

public class EditArchivesNewActivity extends BaseNetActivity implements View.OnClickListener, TextWatcher {
    /**
     * Request codes for startActivityForResult, matched in onActivityResult: PHOTOZOOM for the
     * gallery pick, IMAGE_COMPLETE for the cropped image coming back from ClipActivity.
     */
    public static final int PHOTOZOOM = 100;
    public static final int PHOTOTAKE = 101;
    public static final int IMAGE_COMPLETE = 102;
    /**
     * Request code for EditNameActivity; its result replaces the name and relation, and may change
     * the sex label.
     */
    private static final int CODE_NAME = 1;
    @Bind(R.id.ll_edit_ame)
    protected LinearLayout ll_edit_name;
    @Bind(R.id.ll_sex)
    protected LinearLayout ll_sex;
    @Bind(R.id.ll_bron_time)
    protected LinearLayout ll_bron_time;
    @Bind(R.id.ll_bron_ad)
    protected LinearLayout ll_bron_ad;
    @Bind(R.id.ll_current_ad)
    protected LinearLayout ll_current_ad;
    @Bind(R.id.ll_login)
    protected LinearLayout ll_login;
    @Bind(R.id.rl_im_logo)
    protected RelativeLayout rl_loginIm;
    @Bind(R.id.headIv)
    protected CircleImageView headIv;
    @Bind(R.id.nameEt)
    protected TextView nameEt;
    @Bind(R.id.sexTv)
    protected TextView sexTv;
    @Bind(R.id.birthdayTv)
    protected TextView birthdayTv;
    @Bind(R.id.sureTv)
    protected ImageView sureTv;
    @Bind(R.id.birthday_placeTv)
    protected TextView birthday_placeTv;
    @Bind(R.id.tv_login)
    protected TextView login;
    @Bind(R.id.live_placeTv)
    protected TextView live_placeTv;
    @Bind(R.id.ed_guid)
    protected TextView tv_guid;
    protected View mView;
    /**
     * The avatar after DisplayUtils.reduce with 240 and 240, held softly so memory pressure may
     * clear it; the upload callback reads it to report the byte count, width and height.
     */
    private SoftReference<Bitmap> final_bitmap;
    private SelectSexPopWindow popWindow;
    /**
     * Points at the cropped image path after the reduced JPEG has been written over it; this is
     * the file handed to the uploader.
     */
    private File avatarFile;
    /**
     * Read from preferences in onCreate; null or "6" selects the local visitor path instead of the
     * server path in initData, praseIntent and the save.
     */
    private String gid;
    /**
     * Local path of the cropped image; stored as fileName in the visitor cache and reloaded from
     * disk by initData.
     */
    private String ImUrl;
    /**
     * Name returned by ClipActivity; a non-empty value makes the save request an upload token and
     * serves as the upload key.
     */
    private String fileName;
    private String[] sex_strs = {"男", "女"};
    /**
     * Current time as "yyyy-MM-dd HH:mm"; it is the date picker's upper bound and the time the
     * picker opens at when birthdayTv is empty.
     */
    private String mNow;
    /**
     * Intent extra: null means a new record, "visitor" means the cached visitor data, and any
     * other value is sent to the server to load that record.
     */
    private String wurid;
    /**
     * Avatar URL sent with add and edit; it comes from the loaded record's headPortrait, the
     * cached visitor path, or domain plus key after an upload.
     */
    private String url;
    /**
     * Relation code sent with add and edit; it comes from the loaded record, the visitor cache or
     * EditNameActivity's result.
     */
    private String relation;
    /**
     * Server record parsed in onSuccess; a non-null mBean with a non-null var makes uploadInfo
     * edit rather than add.
     */
    private MyselfRelationInfoBean mBean;
    private ProgressDialog updateDialog;
    /**
     * Date picker most recently built by initDatePicker; onClick reads it straight after building
     * it.
     */
    private WeakReference<CustomDatePicker> mWeakReference;
    //省份数据集合
    private java.util.ArrayList<Province> provinces = new java.util.ArrayList<>();
    /**
     * Request code for the write-storage permission asked for before opening the gallery.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 222;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 我 进入编辑资料页面
        wurid = getIntent().getStringExtra("wurid");
        // The title tells add from edit: any wurid extra, including "visitor", means an existing
        // record is being edited.
        if (wurid != null)
            setTitle("编辑资料");
        else
            setTitle("添加资料");
        // gid has not been read yet at this point, so initData takes its else branch and fills the
        // form from the cached VisitorInfoBean.
        if (!StringUtils.isEmpty(wurid) && "visitor".equals(wurid)) {
            initData();
        }
        gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");
        // One modal progress dialog is reused for every save; back and outside touches cannot
        // cancel it, so each save outcome has to dismiss it.
        updateDialog = new ProgressDialog(this);
        updateDialog.setMessage("个人档案信息上传中请稍候...");
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        // Listeners are attached once, after the fields were bound in createView.
        setEvent();
        praseIntent();
    }

    /**
     * Shows the login row only when gid is missing or "6", the same condition that selects the
     * visitor path.
     */
    private void praseIntent() {
        try {
            if (gid != null && !gid.equals("6")) {
                ll_login.setVisibility(View.GONE);
            } else
                ll_login.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected View createView() {
        // Inflates the layout only once and binds the @Bind fields to it; the fields stay null
        // until this has run.
        if (mView == null)
            mView = View.inflate(UIUtils.getContext(), R.layout.activity_edit_info, null);
        ButterKnife.bind(this, mView);
        return mView;
    }


    /**
     * Reply to the request from getPostProtocol: Gson parses it into mBean, which initData then
     * shows and which later makes the save edit instead of add.
     */
    @Override
    public void onSuccess(String info) {
        //对服务器返回数据解析
        mBean = new Gson().fromJson(info,
                MyselfRelationInfoBean.class);
        initData();
    }

    /**
     * No GET protocol is used; loading goes through getPostProtocol only.
     */
    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    /**
     * Null when there is no wurid, so a new record loads nothing; "visitor" still yields a
     * protocol built with that value.
     */
    @Override
    public BasePostProtocol getPostProtocol() {
        return wurid == null ? null : new MyselfRelationInfoPostProtocol(wurid);
    }

    /**
     * 初始化时间选择器
     */
    private void initDatePicker() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        mNow = sdf.format(new Date());

        // Each tap on the birth-time row builds a fresh picker limited to 1906-01-01 00:00 through
        // now; its result goes straight into birthdayTv, which the save later checks by its first
        // 10 characters and extends with ":00".
        CustomDatePicker mCustomDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                birthdayTv.setText(time);
            }
        }, "1906-01-01 00:00", mNow);
        mWeakReference = new WeakReference<CustomDatePicker>(mCustomDatePicker);
        // 显示时和分
        mWeakReference.get().showSpecificTime(true);
        // 允许循环滚动
        mWeakReference.get().setIsLoop(true);
    }

    /**
     * Every click goes through onClick; the five value fields share this class as their
     * TextWatcher, so any change re-evaluates sureTv.
     */
    private void setEvent() {
        ll_edit_name.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_bron_time.setOnClickListener(this);
        ll_bron_ad.setOnClickListener(this);
        ll_current_ad.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        login.setOnClickListener(this);
        rl_loginIm.setOnClickListener(this);
        backIv.setOnClickListener(this);
        nameEt.addTextChangedListener(this);
        sexTv.addTextChangedListener(this);
        birthdayTv.addTextChangedListener(this);
        birthday_placeTv.addTextChangedListener(this);
        live_placeTv.addTextChangedListener(this);
    }

    /**
     * Fills the form from mBean when gid is present and not "6", or from the cached
     * VisitorInfoBean when wurid is "visitor", then enables or disables sureTv.
     */
    private void initData() {
        if (gid != null && !"6".equals(gid)) {
            if (mBean != null&&mBean.var!=null) {
                nameEt.setText(mBean.var.name);
                birthday_placeTv.setText(mBean.var.birthLocation);
                url = mBean.var.headPortrait;
                relation = mBean.var.relation;
                // A 19-character birth such as "1990-05-01 08:30:00" loses its last 3 characters
                // and becomes "1990-05-01 08:30", the picker's format; other lengths are shown
                // unchanged.
                if (mBean.var.birth != null && mBean.var.birth.length() == 19)
                    birthdayTv.setText(mBean.var.birth.substring(0, mBean.var.birth.length() - 3));
                else
                    birthdayTv.setText(mBean.var.birth);
                // Sex code "0" shows 女 and "1" shows 男; any other value, null included, derives
                // the sex from relation below.
                if ("0".equals(mBean.var.sex))
                    sexTv.setText("女");
                else if ("1".equals(mBean.var.sex)) {
                    sexTv.setText("男");
                } else {
                    // Fallback from relation: "1" and "4" give 男, "2" and "3" give 女, "0" and
                    // unknown codes copy the user's own stored sex, and "5" gives the opposite of
                    // it; only a stored "0" counts as female for copying, and only "1" as male for
                    // "5".
                    String sex = PreferenceUtils.getString(UIUtils.getContext(), "sex");
                    if ("0".equals(mBean.var.relation)) {
                        if ("0".equals(sex))
                            sexTv.setText("女");
                        else
                            sexTv.setText("男");
                    } else if ("1".equals(mBean.var.relation))
                        sexTv.setText("男");
                    else if ("2".equals(mBean.var.relation))
                        sexTv.setText("女");
                    else if ("3".equals(mBean.var.relation))
                        sexTv.setText("女");
                    else if ("4".equals(mBean.var.relation))
                        sexTv.setText("男");
                    else if ("5".equals(mBean.var.relation)) {
                        if ("1".equals(sex))
                            sexTv.setText("女");
                        else
                            sexTv.setText("男");
                    } else {

                        if ("0".equals(sex))
                            sexTv.setText("女");
                        else
                            sexTv.setText("男");
                    }
                }
                live_placeTv.setText(mBean.var.liveLocation);
                // Only a non-empty portrait URL is loaded; RGB_565 uses 2 bytes per pixel instead
                // of 4, and the tv_guid hint is hidden once a picture is shown.
                if (mBean.var.headPortrait != null)
                    if (!TextUtils.isEmpty(mBean.var.headPortrait)) {
                        Picasso.with(UIUtils.getContext()).load(mBean.var.headPortrait).fit().config(Bitmap.Config.RGB_565).into(headIv);
                        tv_guid.setVisibility(View.GONE);
                    }
            }

        } else {
            // The cached time_born was saved with ":00" appended, so dropping 3 characters
            // restores the picker format; fileName holds a local path, so Picasso loads it as a
            // File.
            if (!StringUtils.isEmpty(wurid) && "visitor".equals(wurid)) {
                String str = ACache.get(UIUtils.getContext()).getAsString("VisitorInfoBean");
                VisitorInfoBean bean = new Gson().fromJson(str, VisitorInfoBean.class);
                nameEt.setText(bean.name);
                birthday_placeTv.setText(bean.city_born);
                url = bean.fileName;
                relation = bean.relation;
                birthdayTv.setText(bean.time_born.substring(0, bean.time_born.length() - 3));
                if ("0".equals(bean.sex))
                    sexTv.setText("女");
                else if ("1".equals(bean.sex)) {
                    sexTv.setText("男");
                }
                live_placeTv.setText(bean.city_live);
                if (!TextUtils.isEmpty(bean.fileName)) {
                    tv_guid.setVisibility(View.GONE);
                    ImUrl = bean.fileName;
                    Picasso.with(UIUtils.getContext()).load(new File(bean.fileName)).into(headIv);
                }
            }
        }
        // Same all-five-non-empty rule as the text watchers, applied once after filling:
        // ed_qd_nomal while enabled, ed_qd_press while disabled.
        if (!isEmpty(nameEt) && !isEmpty(birthday_placeTv) && !isEmpty(birthdayTv) && !isEmpty(sexTv) && !isEmpty(live_placeTv)) {
            sureTv.setClickable(true);
            sureTv.setImageResource(R.mipmap.ed_qd_nomal);
        } else {
            sureTv.setClickable(false);
            sureTv.setImageResource(R.mipmap.ed_qd_press);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog while the window still exists; nulling it makes later null checks
        // in background callbacks skip it.
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back arrow: leaves the page first, then sends the statistics event.
            case R.id.iv_common_title://返回
                onBackPressed();
                //统计-返回
                submit(131, "3d20668e-b87b-11e6-80f5-76304dec7eb7");
                break;
            case R.id.sureTv:
                // Disabled first so a second tap cannot start another save while this one runs;
                // the failure exits below turn it back on.
                sureTv.setClickable(false);
                String name = nameEt.getText().toString().trim();
                String sex = sexTv.getText().toString().trim();
                // Birth time is kept untrimmed; its first 10 characters, the date, are checked
                // against today and ":00" is appended before sending.
                final String time_born = birthdayTv.getText().toString();
                final String city_born = birthday_placeTv.getText().toString().trim();
                final String city_live = live_placeTv.getText().toString().trim();

                if (!NetWorkUtils.isNetWorkAvailable(this)) {
                    ToastUtil.showToast(this, "请打开网络重试哦", R.mipmap.icon_top_hint);
                    sureTv.setClickable(true);
                    return;
                }

                if (checkInfo(name, sex, time_born, city_born, city_live)) {

                    // The "yyyy-MM-dd" prefix of the chosen time must not occur in TimeUtil's
                    // current datetime string, which rejects a birth date of today.
                    if (TimeUtil.getNowDatetime().contains(birthdayTv.getText().toString().substring(0, 10))) {
                        ToastUtil.showToast(this, "出生时间不能选择今天", R.mipmap.icon_top_hint);
                        sureTv.setClickable(true);
                        return;
                    }
                    if (updateDialog != null) {
                        updateDialog.show();
                    }
                    // Visitor path: nothing is sent to the server; the form goes into ACache under
                    // "VisitorInfoBean" with relation fixed at "0" and seconds appended, isCache
                    // is set, and ArchivesDetailActivity opens while this page finishes.
                    if (gid == null || "6".equals(gid)) {
                        VisitorInfoBean bean = new VisitorInfoBean();
                        bean.city_born = city_born;
                        bean.name = name;
                        bean.sex = Utils.getSex(sex);
                        bean.relation = "0";
                        bean.time_born = time_born + ":00";
                        bean.city_live = city_live;
                        bean.fileName = ImUrl;
                        bean.fileName = ImUrl;
                        bean.imName = fileName;
                        ACache.get(UIUtils.getContext()).put("VisitorInfoBean", new Gson().toJson(bean));
                        PreferenceUtils.putBoolean(this, "isCache", true);
                        ToastUtil.showToast(this, "个人运势定制成功", R.mipmap.icon_top_hint);
                        NewGroupFragment.isRefreshView = true;
                        Intent intent_to = new Intent(this, ArchivesDetailActivity.class);
                        startActivity(intent_to);
                        finish();
                        //统计-提交 游客
                        submit(130, "3d2065c6-b87b-11e6-80f5-76304dec7eb7");
                        return;
                    }

                    // Server path on a pool thread, because the protocols return their replies
                    // directly; with a cropped image (fileName set) it first asks for an upload
                    // token, otherwise it goes straight to uploadInfo.
                    ThreadManager.getNormalPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (fileName != null && !TextUtils.isEmpty(fileName)) {
                                QiniuPostProtocol protocol = new QiniuPostProtocol(fileName, "0", "0");

                                try {
                                    final QiNiuBean qiNiuBean = protocol.postToServer();
                                    // The token is used only when the reply and its var exist and
                                    // code is "S_OK"; the file is stored under the key fileName,
                                    // and the resulting URL is the reply's domain followed by that
                                    // key.
                                    if (qiNiuBean != null && qiNiuBean.var != null && !StringUtils.isEmpty(qiNiuBean.code) && "S_OK".equals(qiNiuBean.code)) {
                                        String token = qiNiuBean.var.token;
                                        UploadManager uploadManager = new UploadManager();
                                        uploadManager.put(avatarFile, fileName, token,
                                                new UpCompletionHandler() {
                                                    @Override
                                                    public void complete(String key, ResponseInfo info, JSONObject response) {

                                                        if (info.isOK()) {
                                                            url = qiNiuBean.var.domain + key;
                                                            // uploadInfo is handed back to the pool because
                                                            // addInfo and editInfo make blocking network calls.
                                                            ThreadManager.getNormalPool().execute(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    uploadInfo(time_born + ":00", city_born, city_live, sex, name, relation);
                                                                }
                                                            });
                                                            //子线程提交图片尺寸到
                                                            if (final_bitmap.get() != null) {
                                                                String url = "http://images.example/" + fileName;
                                                                submitBitmapSize(final_bitmap.get().getByteCount(), final_bitmap.get().getWidth(), final_bitmap.get().getHeight(), url);
                                                            }

                                                        } else {
                                                            UIUtils.post(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    Toast.makeText(UIUtils
                                                                            .getContext(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                                                                    updateDialog.dismiss();
                                                                }
                                                            });
                                                        }
                                                    }
                                                }, null);
                                    } else {
                                        // A missing token or a non-"S_OK" reply ends the save with
                                        // a toast and closes the dialog.
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast(EditArchivesNewActivity.this, "图片上传失败,请重试", R.mipmap.icon_top_hint);
                                                updateDialog.dismiss();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception while getting the token or starting the upload
                                    // closes the dialog and lets the user tap sureTv again.
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast(EditArchivesNewActivity.this, "图片上传失败,请重试", R.mipmap.icon_top_hint);
                                            if (updateDialog != null) {
                                                updateDialog.dismiss();
                                            }
                                            sureTv.setClickable(true);
                                        }
                                    });
                                }

                            } else {
                                uploadInfo(time_born + ":00", city_born, city_live, sex, name, relation);
                            }
                        }
                    });
                } else {
                    // checkInfo has already shown which field is missing; sureTv is re-enabled so
                    // the user can retry.
                    sureTv.setClickable(true);
                }

                // Flags NewGroupFragment for refresh; this is reached even when checkInfo fails,
                // but not after the early returns above.
                NewGroupFragment.isRefreshView = true;
                break;

            case R.id.rl_im_logo:
                // Without write-storage permission this tap only requests it and returns without
                // opening the gallery.
                int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    return;
                }
                // The gallery pick comes back to onActivityResult with PHOTOZOOM, which then hands
                // the file path to ClipActivity.
                Intent albumIntent = new Intent(
                        Intent.ACTION_GET_CONTENT, null);
                albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(albumIntent, PHOTOZOOM);
                break;

            case R.id.ll_edit_ame:
                Intent intent1 = new Intent(this, EditNameActivity.class);
                intent1.putExtra("infoName", nameEt.getText().toString().trim());
                // Unless self_relation is 1, the name editor is told relation "0"; otherwise it
                // gets the loaded record's relation, or "" when no record was loaded.
                if (PreferenceUtils.getInt(UIUtils.getContext(), "self_relation") != 1) {
                    intent1.putExtra("relation", "0");
                } else {
                    intent1.putExtra("relation", mBean != null ? mBean.var.relation : "");
                }
                startActivityForResult(intent1, CODE_NAME);

                break;

            case R.id.ll_sex:
                // The sex popup is built once and reused; its listener is set again on each tap
                // and writes the chosen label into sexTv, which triggers the text watcher.
                if (popWindow == null) {
                    popWindow = new SelectSexPopWindow(EditArchivesNewActivity.this);
                    popWindow.setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                popWindow.SetOnselectSex(new SelectSexPopWindow.OnselectSex() {
                    @Override
                    public void setSex(String sex) {
                        sexTv.setText(sex);
                    }
                });
                popWindow.setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popWindow.showAtLocation(sexTv, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.ll_bron_time:
                //初始化时间选择器
                initDatePicker();
                // Opens at the field's current time, or at mNow when the field is empty.
                if (mWeakReference.get() != null) {
                    mWeakReference.get().show(TextUtils.isEmpty(birthdayTv.getText().toString()) ? mNow : birthdayTv.getText().toString());
                }
                break;

            case R.id.ll_bron_ad:
                // Provinces load from the assets file only on first use; later taps on either
                // address row reuse the same list.
                if (provinces.size() > 0)
                    showAddressDialog(birthday_placeTv);
                else
                    new InitAreaTask(this, birthday_placeTv).execute(0);
                break;
            case R.id.ll_current_ad:
                if (provinces.size() > 0)
                    showAddressDialog(live_placeTv);
                else
                    new InitAreaTask(this, live_placeTv).execute(0);
                break;
            case R.id.tv_login:
                Intent intentLogin = new Intent(this, LoginActivity.class);
                startActivity(intentLogin);
                break;
        }
    }

    /**
     * 显示地址选择对话框，选中的地址写入 mTv
     */
    private void showAddressDialog(final TextView mTv) {
        // The address text is each present name joined with a space after province and city; for
        // example province A, city B and no county give "A B ", and the save trims the trailing
        // space.
        CityPickerDialog cityPickerDialog = new CityPickerDialog(this, provinces, null, null, null,
                new CityPickerDialog.onCityPickedListener() {
                    @Override
                    public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                        StringBuilder address = new StringBuilder();
                        address.append(selectProvince != null ? selectProvince.getAreaName() + " " : "")
                                .append(selectCity != null ? selectCity.getAreaName() + " " : "")
                                .append((selectCounty != null && selectCounty.getAreaName() != null) ? selectCounty.getAreaName() : "");
                        mTv.setText(address);
                    }
                });
        cityPickerDialog.show();
    }

    /**
     * Checks the fields in form order and toasts only the first empty one, so one tap shows one
     * message; returns true only when all five are non-empty.
     */
    private boolean checkInfo(String name, String sex, String time_born, String city_born, String city_live) {
        boolean isOk = false;
        if (name == null || TextUtils.isEmpty(name)) {
            Toast.makeText(UIUtils.getContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (sex == null || TextUtils.isEmpty(sex)) {
            Toast.makeText(UIUtils.getContext(), "请选择性别", Toast.LENGTH_SHORT).show();
        } else if (time_born == null || TextUtils.isEmpty(time_born)) {
            Toast.makeText(UIUtils.getContext(), "请选择出生时间", Toast.LENGTH_SHORT).show();
        } else if (city_born == null || TextUtils.isEmpty(city_born)) {
            Toast.makeText(UIUtils.getContext(), "请选择出生地", Toast.LENGTH_SHORT).show();
        } else if (city_live == null || TextUtils.isEmpty(city_live)) {
            Toast.makeText(UIUtils.getContext(), "请选择居住地", Toast.LENGTH_SHORT).show();
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, so a cancelled gallery, crop or name edit changes
        // nothing.
        if (resultCode == RESULT_OK) {
            setRefresh(false);
            // 如果是直接从相册获取
            Uri originalUri = data.getData();
            String path = null;

            switch (requestCode) {
                case PHOTOZOOM:// 相册
                    if (data == null)
                        return;
                    // The path comes from the MediaStore DATA column when the cursor yields one,
                    // otherwise UriUtils resolves the URI; either way it goes to ClipActivity,
                    // whose result arrives as IMAGE_COMPLETE.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // 好像是android多媒体数据库的封装接口，具体的看Android文档
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    // 按我个人理解 这个是获得用户选择的图片的索引值
                    if (cursor != null && cursor.moveToFirst()) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.getString(column_index) != null) {
                            path = cursor.getString(column_index);
                        } else {
                            path = UriUtils.getImageAbsolutePath(this, originalUri);
                        }
                    } else {
                        path = UriUtils.getImageAbsolutePath(this, originalUri);
                    }
                    Intent intent = new Intent(EditArchivesNewActivity.this, ClipActivity.class);
                    intent.putExtra("path", path);
                    startActivityForResult(intent, IMAGE_COMPLETE);
                    break;
                // 裁剪完成后
                case IMAGE_COMPLETE:
                    // ClipActivity returns the name used later as the upload key and the local
                    // path of the cropped image; the path becomes ImUrl for the visitor cache.
                    fileName = data.getStringExtra("fileName");
                    String temppath = data.getStringExtra("path");
                    ImUrl = temppath;

                    Bitmap bitmap = ImageTools.getLoacalBitmap(temppath); //从本地取图片(在cdcard中获取)
                    try {
                        // The crop is reduced with 240, 240 and written back over the same path as
                        // quality-100 JPEG, so avatarFile uploads the reduced image; any failure
                        // here is only printed and leaves the old avatar on screen.
                        final_bitmap = new SoftReference<Bitmap>(DisplayUtils.reduce(bitmap, 240, 240, true));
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
                        tv_guid.setVisibility(View.GONE);
                        bitmap.recycle();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // The name editor's result also replaces relation, and getRelationToSex may change the
            // sex label to match it.
            if (requestCode == CODE_NAME && resultCode == RESULT_OK) {
                nameEt.setText(data.getStringExtra("infoName"));
                relation = data.getStringExtra("relation");
                sexTv.setText(getRelationToSex(relation));
            }
        }
    }

    /**
     * Relation "1" and "4" give 男, "2" and "3" give 女; any other value keeps the current sexTv
     * text.
     */
    private String getRelationToSex(String relation) {
        return relation.equals("1") ? "男" : relation.equals("2") ? "女" : relation.equals("3") ? "女" : relation.equals("4") ? "男" : sexTv.getText().toString() == null ? "" : sexTv.getText().toString();
    }

    /**
     * Called on a pool thread: edits when a server record was loaded, adds otherwise, then flags
     * PersonalFragment whatever the outcome.
     */
    private void uploadInfo(String time_born, String city_born, String city_live, String sex, String name, String relation) {
        if (mBean != null && mBean.var != null) {
            editInfo(time_born, city_born, city_live, sex, name, relation);
        } else {
            addInfo(time_born, city_born, city_live, sex, name, relation);
        }
        // 意思是改了之后个人界面刷新一下。
        PersonalFragment.isRefreshView = true;
    }

    /**
     * Sends the add request on the calling pool thread and handles the reply on the main thread;
     * on "S_OK" the result intent carries the new wuid and the form values, and the result code is
     * the "requestCode" extra, where a missing extra gives -1, the value of RESULT_OK.
     */
    private void addInfo(final String time_born, final String city_born, final String city_live, final String sex, final String name, final String relation) {
        final MyselfRelationAddPostProtocol protocol = new MyselfRelationAddPostProtocol(time_born, city_born, city_live, sex, url, name, relation);
        try {
            final VoteDetailCommentBean voteDetailCommentBean = protocol.postToServer();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (voteDetailCommentBean != null && "S_OK".equals(voteDetailCommentBean.code)) {
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                        }
                        ToastUtil.showToast(EditArchivesNewActivity.this, "添加成功", R.mipmap.icon_top_hint);
                        Intent intent = getIntent();
                        intent.putExtra("wuid", voteDetailCommentBean.var.wuid);
                        intent.putExtra("birth", time_born);
                        intent.putExtra("birth_location", city_born);
                        intent.putExtra("live_location", city_live);
                        intent.putExtra("name", name);
                        intent.putExtra("relation", relation);
                        setResult(intent.getIntExtra("requestCode", -1), intent);

                        // 如果我给我添加档案，说明没有我这个人，本地没有缓存
                        if ("0".equals(relation)) {
                            // Relation "0" is the user's own record: the profile is updated too
                            // and self_relation becomes 1, so later name edits pass the real
                            // relation; both branches end in getWuid, which leaves the page.
                            updateUserInfoAndAvatar(time_born, city_born, city_live, sex, name);
                            //把状态改过来
                            PreferenceUtils.putInt(UIUtils.getContext(), "self_relation", 1);
                        } else {
                            getWuid();
                        }
                        // Refreshes the cached relation list in the background so other screens
                        // read the new record.
                        refreshCash();
                    } else if (voteDetailCommentBean != null && "FA_FAILED_USER_ONESELF_EXTIS".equals(voteDetailCommentBean.code)) {
                        updateDialog.dismiss();
                        ToastUtil.showToast(EditArchivesNewActivity.this, "已有一个自己的关系", R.mipmap.icon_top_hint);
                    } else if (voteDetailCommentBean != null && "FA_FAILED_ARCHIVES_COUNT".equals(voteDetailCommentBean.code)) {
                        updateDialog.dismiss();
                        ToastUtil.showToast(EditArchivesNewActivity.this, "档案人数已达上限", R.mipmap.icon_top_hint);
                    } else {
                        updateDialog.dismiss();
                        ToastUtil.showToast(EditArchivesNewActivity.this, "添加失败,请稍后重试", R.mipmap.icon_top_hint);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    updateDialog.dismiss();
                    ToastUtil.showToast(EditArchivesNewActivity.this, "添加失败,请稍后重试", R.mipmap.icon_top_hint);
                }
            });
        }
    }

    /**
     * Like addInfo but targets mBean.var.wurid; a null reply is shown as a network problem and
     * re-enables sureTv, and on "S_OK" relation "0" leaves the page through
     * updateUserInfoAndAvatar's getWuid while any other relation leaves at once.
     */
    private void editInfo(final String time_born, final String city_born, final String city_live, final String sex, final String name, final String relation) {
        //编辑档案
        final MyselfRelationEditPostProtocol protocol = new MyselfRelationEditPostProtocol(time_born, city_born, city_live,
                sex, url, name, relation, mBean.var.wurid);
        try {
            VoteDetailCommentBean voteDetailCommentBean = protocol.postToServer();
            UIUtils.post(new Runnable() {

                @Override
                public void run() {
                    if (voteDetailCommentBean == null) {
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                        }
                        sureTv.setClickable(true);
                        ToastUtil.showToast(EditArchivesNewActivity.this, "亲,请检查网络是否连接", R.mipmap.icon_top_hint);
                    } else if ("S_OK".equals(voteDetailCommentBean.code)) {
                        if ("0".equals(relation)) {
                            updateUserInfoAndAvatar(time_born, city_born, city_live, sex, name);
                        } else {
                            onBackPressed();
                        }
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                        }
                        refreshCash();
                        ToastUtil.showToast(EditArchivesNewActivity.this, "更新成功", R.mipmap.icon_top_hint);
                    } else if ("FA_FAILED_USER_ONESELF_EXTIS".equals(voteDetailCommentBean.code)) {
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                        }
                        ToastUtil.showToast(EditArchivesNewActivity.this, "已有一个自己的关系", R.mipmap.icon_top_hint);
                    } else {
                        if (updateDialog != null) {
                            updateDialog.dismiss();
                        }
                        ToastUtil.showToast(EditArchivesNewActivity.this, "更新失败,请稍后重试", R.mipmap.icon_top_hint);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {

                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    ToastUtil.showToast(EditArchivesNewActivity.this, "更新失败,请稍后重试", R.mipmap.icon_top_hint);

                }
            });
        }
    }

    /**
     * Background request reporting the uploaded avatar's byte count, width, height and URL;
     * exceptions are only printed.
     */
    private void submitBitmapSize(final int size, final int width, final int height, final String url) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AddImageSizeProtocol protocol = new AddImageSizeProtocol(size, width, height, url);
                try {
                    boolean isOk = "S_OK".equals(protocol.postToServer(2).code);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    // 更新本人的信息
    private void updateUserInfoAndAvatar(final String time_born, final String city_born, final String city_live, final String sex, final String name) {

        // Maps 男 to "1" and anything else to "0", sends the profile update with the stored
        // signature, then calls getWuid whether or not the update worked, which refetches user
        // info and leaves the page.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {

                String info_sex = null;
                if ("男".equals(sex)) {
                    info_sex = "1";
                } else {
                    info_sex = "0";
                }
                UpdataUserPtotocol updateUserInfoProtocol = new UpdataUserPtotocol(null, info_sex, null, time_born,
                        city_live, city_born, PreferenceUtils.getString(UIUtils.getContext(), "signatrue"));
                try {
                    ZanBean zanBean = updateUserInfoProtocol.postToServer();
                    if (zanBean != null) {
                        boolean isOk = "S_OK".equals(zanBean.code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                getWuid();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before the change is applied, so it sees the old text; afterTextChanged repeats the
        // check with the new text and has the last word.
        if (!isEmpty(nameEt) && !isEmpty(sexTv) && !isEmpty(birthdayTv) && !isEmpty(birthday_placeTv) && !isEmpty(live_placeTv)) {
            sureTv.setClickable(true);
            sureTv.setImageResource(R.mipmap.ed_qd_nomal);
        } else {
            sureTv.setClickable(false);
            sureTv.setImageResource(R.mipmap.ed_qd_press);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!isEmpty(nameEt) && !isEmpty(sexTv) && !isEmpty(birthdayTv) && !isEmpty(birthday_placeTv) && !isEmpty(live_placeTv)) {
            sureTv.setClickable(true);
            sureTv.setImageResource(R.mipmap.ed_qd_nomal);
        } else {
            sureTv.setClickable(false);
            sureTv.setImageResource(R.mipmap.ed_qd_press);
        }
    }

    /**
     * Whitespace-only text counts as empty, matching the trim used when the values are read for
     * saving.
     */
    private boolean isEmpty(TextView et) {
        return TextUtils.isEmpty(et.getText().toString().trim());
    }

    //统计方法
    private void submit(int code, String function_id) {
        // Sends one statistics event identified by function_id.
        SubmitStatistical statistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<>(statistical);
        weakReference.get().submit();
    }

    @Override
    protected void onFail() {
        // Load failure only hides the base loading view; the form stays usable for adding.
        base_loading.setVisibility(View.GONE);
    }

    /**
     * Refetches the user's info on the pool; on "S_OK" it stores wuid in preferences and the whole
     * bean in ACache under "UserInfoBean". Every outcome, exceptions included, posts onBackPressed
     * to the main thread, so calling this always closes the page.
     */
    public void getWuid() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GetUserInfoProtocol protocol = new GetUserInfoProtocol();
                    UserInfoBean userInfoBean = protocol.postToServer();
                    //编辑档案我已有添加过关系，然后请求用户基本信息获取我的在线id
                    if (userInfoBean != null && userInfoBean.code.equals("S_OK")) {
                        PreferenceUtils.putString(UIUtils.getContext(), "wuid", userInfoBean.var.wuid);
                        ACache.get(UIUtils.getContext()).put("UserInfoBean", new Gson().toJson(userInfoBean));
                        //添加到本地

                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {

                                onBackPressed();
                            }
                        });
                    } else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                onBackPressed();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    });
                }

            }
        });
    }

    /**
     * Replaces the "userRelationListBean" cache entry in the background; on a failed or non-"S_OK"
     * reply the old entry stays.
     */
    public void refreshCash() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                RelationListPostProtocol protocol = new RelationListPostProtocol();
                try {
                    UserRelationListBean userRelationListBean = protocol.postToServer();
                    if (userRelationListBean != null && userRelationListBean.code.equals("S_OK")) {
                        ACache.get(EditArchivesNewActivity.this).put("userRelationListBean", new Gson().toJson(userRelationListBean));
                        //添加到本地
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * Loads the province list from the assets file off the UI thread, fills the shared provinces
     * list on the UI thread if it is still empty, then opens the address dialog for mTv.
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
        Context mContext;
        Dialog progressDialog;
        private TextView mTv;
        /**
         * Filled on the worker thread and copied into provinces only in onPostExecute on the UI
         * thread, so the shared list is changed on the main thread only.
         */
        private java.util.ArrayList<Province> mParsed = new java.util.ArrayList<>();

        public InitAreaTask(Context context, TextView mTv) {
            this.mTv = mTv;
            mContext = context;
            // The loading dialog is created here and shown in onPreExecute, before the background
            // read starts.
            progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // Two taps before loading finishes start two tasks; the isEmpty check lets only the
            // first copy its result, though each still opens a picker.
            if (provinces.isEmpty()) {
                provinces.addAll(mParsed);
            }
            if (provinces.size() > 0) {
                showAddressDialog(mTv);
            } else {
                ToastUtil.showToast(EditArchivesNewActivity.this, "数据初始化失败", R.mipmap.icon_top_hint);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            InputStream in = null;
            try {
                // 读取json
                in = mContext.getResources().getAssets().open("address.txt");
                // available() is used as the asset's size, and one read fills the buffer before it
                // is decoded as UTF-8.
                int length = in.available();
                byte[] buffer = new byte[length];
                in.read(buffer);
                String result = EncodingUtils.getString(buffer, "UTF-8");

                JSONArray parentJsonArray = new JSONArray(result);
                Gson gson = new Gson();
                Province temp;
                // Each array element is parsed on its own, so one bad entry is skipped instead of
                // failing the whole list.
                for (int i = 0; i < parentJsonArray.length(); i++) {
                    try {
                        temp = gson.fromJson(parentJsonArray.getString(i), Province.class);
                        mParsed.add(temp);
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception e) {
                // A missing or unparseable file returns false; onPostExecute ignores the flag and
                // checks whether any provinces arrived.
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            return true;
        }
    }
}
