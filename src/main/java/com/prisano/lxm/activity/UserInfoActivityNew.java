/*
 * Shows the user's profile and saves each change to the server. onCreate binds the views, prepares
 * the progress dialog and sends every click to onClick. Each onResume reloads the profile on a
 * pool thread and posts the results to the UI thread. Choosing a sex or an address, or pressing
 * back, calls submitData, which queues the profile update and, when conditions hold, a "self"
 * relation add or edit. A new avatar goes through permission, gallery, ClipActivity, resizing, a
 * token request, the upload and an avatar-update call. userInfoBean, sex, index, url and
 * avatar_url are written on pool or UI threads and read on the other.
 */
package com.prisano.lxm.activity;

import android.Manifest;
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
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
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
import com.prisano.lxm.bean.AddImageSizeBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.bean.UserInfoBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.bean.updateAvatarBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddImageSizeProtocol;
import com.prisano.lxm.protocol.GetUserInfoProtocol;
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
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.UriUtils;
import com.prisano.lxm.view.CustomDatePicker;
import com.prisano.lxm.view.picker.CityPickerDialog;
import com.prisano.lxm.view.picker.Util;
import com.prisano.lxm.view.picker.address.City;
import com.prisano.lxm.view.picker.address.County;
import com.prisano.lxm.view.picker.address.Province;
import com.prisano.lxm.view.progress.AdhesionHorizontalLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.protocol.HTTP;
import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 *改保存资料
 */
public class UserInfoActivityNew extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener{

    /**
     * Request code for the gallery pick; onActivityResult sends its result on to ClipActivity.
     */
    public static final int PHOTOZOOM = 0; //相册
    public static final int PHOTOTAKE = 1; //相机
    /**
     * Request code for ClipActivity's result, which carries the cropped file's path and the upload
     * file name.
     */
    public static final int IMAGE_COMPLETE = 2;// 结果
    public static final int CROPREQCODE = 3; //截图
    /**
     * Shares the value 1 with PHOTOTAKE, but permission results and activity results arrive
     * through separate callbacks, so they do not collide.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    @Bind(R.id.title_bar_return_ImageView)
    protected ImageView mIvReturn;
    @Bind(R.id.info_nickname_et)
    protected TextView mEtName;
    @Bind(R.id.user_center_info_avatarImageView)
    protected ImageView mIvAvatar;
    @Bind(R.id.user_center_info_avatar_RelativeLayout)
    protected RelativeLayout mRlAvatar;
    @Bind(R.id.user_center_info_name_RelativeLayout)
    protected RelativeLayout mRlNickName;
    @Bind(R.id.user_center_info_sex_RelativeLayout)
    protected RelativeLayout mRlSex;
    @Bind(R.id.user_center_info_born_RelativeLayout)
    protected RelativeLayout mRlBornTime;
    @Bind(R.id.user_center_info_born_TextView)
    protected TextView mTvBornTime;
    @Bind(R.id.user_center_info_born_address_RelativeLayout)
    protected RelativeLayout mRlBornCity;
    @Bind(R.id.user_center_info_born_address_TextView)
    protected TextView mTvBornCity;
    @Bind(R.id.user_center_info_region_RelativeLayout)
    protected RelativeLayout mRlLiveCity;
    @Bind(R.id.sign_rl)
    protected RelativeLayout mRlSingn ;
    @Bind(R.id.user_center_info_region_TextView)
    protected TextView mTvLiveCity;
    @Bind(R.id.ll_parent)
    protected LinearLayout mParent;
    @Bind(R.id.sign)
    protected TextView mEtSign ;
    /**
     * Holds the label 男, 女 or 请选择性别. submitData reads the label back to derive sexCode, so the
     * label text and the code must stay in step.
     */
    @Bind(R.id.register_sex_LinearLayout)
    protected TextView mTvSelectSex ;
    /**
     * Made visible while initData fetches the profile, and hidden on every outcome of that fetch.
     */
    @Bind(R.id.base_loading)
    AdhesionHorizontalLoader mLoading;
    @Bind(R.id.tv_view)
    protected TextView mTvView ;
    /**
     * Points at the resized JPEG at ClipActivity's path. onActivityResult sets it before
     * uploadImage's background task reads it.
     */
    private File avatarFile;
    private ContentResolver resolver;
    /**
     * Rebuilt on every birth-time tap by initDatePicker; onClick checks get() for null before
     * showing the picker.
     */
    private WeakReference<CustomDatePicker> mWeakReference;
    /**
     * Sex code "1" or "0", or null until the profile or the dialog supplies one. It is copied into
     * userInfoBean before the nickname or signature screen opens.
     */
    private String sex;
    /**
     * The current time as "yyyy-MM-dd HH:mm". It is the picker's upper bound and the picker's
     * start value when the birth field is empty.
     */
    private String mNow;
    /**
     * Assigned on a pool thread in initData and read on the UI thread in onClick and in the save
     * tasks.
     */
    private UserInfoBean userInfoBean;
    private Bitmap final_bitmap;
    private Bitmap bm;
    private String fileName;
    /**
     * Starts at "1" and changes only when the label reads 男 or 女. With the prompt label showing,
     * the previous value, initially "1", is what the update sends.
     */
    private String sexCode = "1";
    private ProgressDialog dialog;
    /**
     * Set only after a successful avatar update, and passed to updateMyselfInfo; it stays null
     * until then.
     */
    private String avatar_url;
    /**
     * Filled once by InitAreaTask and reused by later address taps. onDestroy sets it to null.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * Order matters: item 0 (男) maps to code "1", item 1 (女) maps to code "0", and index follows
     * the same positions.
     */
    private String[] sex_strs = new String[]{"男","女"};
    /**
     * The preselected item of the sex dialog; it is 1 only when the code is "0".
     */
    private int index;
    /**
     * The avatar URL from the last profile fetch; addInfo sends it with the relation record.
     */
    String url ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before setContentView so the translucent-status flag and fitsSystemWindows are set
        // when the layout is attached.
        setTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_new);
        // Must come before initView and initEvent, which dereference the bound fields.
        ButterKnife.bind(this);
        resolver = getContentResolver();
        initView();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the server each time the screen returns to the front, for example after the
        // nickname or signature screen closes.
        initData();
    }
    private void initView() {
        // Gives focus to the parent layout instead of a text field.
        mParent.setFocusable(true);
        mParent.requestFocus();
        // Created once; it cannot be cancelled by back or by an outside touch, so only the save
        // and upload callbacks close it.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("正在努力更新资料中...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    private void initData() {
        // Reset before the fetch so that a profile whose sex is not "0" leaves the dialog on 男.
        index = 0;
        mLoading.setVisibility(View.VISIBLE);
        // The request blocks, so it runs on the pool, and every view change is posted back through
        // UIUtils.post.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {

                GetUserInfoProtocol getUserInfoProtocol = new GetUserInfoProtocol();
                try {
                    userInfoBean = getUserInfoProtocol.postToServer();
                    url = userInfoBean.var.avatar ;

                    // Only the code "S_OK" counts as success; any other code gets the same toast
                    // as an exception.
                    if (userInfoBean != null && "S_OK".equals(userInfoBean.code)) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {

                                // The avatar is loaded only when the profile has one; otherwise
                                // the layout's own image stays.
                                if(!TextUtils.isEmpty(userInfoBean.var.avatar)){

                                    Picasso
                                            .with(UserInfoActivityNew.this)
                                            .load(url)
                                            .fit()
                                            .into(mIvAvatar);
                                }
                                mEtName.setText(userInfoBean.var.username);
                                mTvBornCity.setText(userInfoBean.var.bornAddress);
                                mTvBornTime.setText(userInfoBean.var.birth);
                                mTvLiveCity.setText(userInfoBean.var.address);
                                // Example: sex "0" gives sex="0", index 1 and label 女; "1" gives
                                // label 男 with index left at 0. Any other value leaves sex as it
                                // was and shows the prompt.
                                if("0".equals(userInfoBean.var.sex)){
                                    sex = "0";
                                    index = 1;
                                    mTvSelectSex.setText("女");
                                }else if("1".equals(userInfoBean.var.sex)){
                                    sex = "1";
                                    mTvSelectSex.setText("男");
                                }else{
                                    mTvSelectSex.setText("请选择性别");
                                }
                                mEtSign.setText(userInfoBean.var.signatrue);
                                mLoading.setVisibility(View.GONE);
                            }
                        });
                    } else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                mLoading.setVisibility(View.GONE);
                                Toast.makeText(UIUtils.getContext(),"网络状况不佳，无法更新资料",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            mLoading.setVisibility(View.GONE);
                            Toast.makeText(UIUtils.getContext(),"网络状况不佳，无法更新资料",Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
        });
    }

    /**
     * Every listener is this activity, so all taps go through the id switch in onClick.
     */
    private void initEvent() {

        mRlBornTime.setOnClickListener(this);
        mRlBornCity.setOnClickListener(this);
        mRlLiveCity.setOnClickListener(this);
        mIvReturn.setOnClickListener(this);
        mRlAvatar.setOnClickListener(this);
        mRlSex.setOnClickListener(this);
        mRlNickName.setOnClickListener(this);
        mRlSingn.setOnClickListener(this);
        mTvView.setOnClickListener(this);
        mEtName.setOnClickListener(this);
        mEtSign.setOnClickListener(this);


    }

    /**
     * Builds a new picker on each call, so the upper bound mNow is refreshed at every tap.
     */
    private void initDatePicker() {

        //取得系统当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        mNow = sdf.format(new Date());
        //初始化日期选择控件
        CustomDatePicker mCustomDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The chosen time only fills the field. It is saved later by back or by another
                // change that calls submitData.
                mTvBornTime.setText(time);
            }
        }, "1906-01-01 00:00", mNow);

        // The local variable keeps the picker reachable while the next two calls configure it.
        mWeakReference = new WeakReference<>(mCustomDatePicker);
        mWeakReference.get().showSpecificTime(true); //显示时和分
        mWeakReference.get().setIsLoop(true); //允许循环

    }

    @Override
    public void onClick(View view) {
        // Read on every click; usage statistics are sent only when gid is present and is not "6".
        String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");

        switch (view.getId()){
            case R.id.title_bar_return_ImageView://返回
                 // submitData queues its requests on the pool before finish, so the save continues
                 // after the screen closes.
                 submitData();
                finish();
                break;
            // The row, tv_view and the sign field all open the same signature screen.
            case R.id.sign_rl:
            case R.id.tv_view:
            case R.id.sign:
                if(gid != null && !"6".equals(gid)){submit("17be6e678ec740f6a7f2eafe2cc15b1c");}
                String signusername = mEtName.getText().toString().trim() ;
                String signborn_time = mTvBornTime.getText().toString();
                String signborn_city = mTvBornCity.getText().toString();
                String signlive_city = mTvLiveCity.getText().toString();
                String Resignatrue = mEtSign .getText().toString().trim();
                // Before the profile has loaded, these taps do nothing.
                if(userInfoBean == null || userInfoBean.var == null) break;
                // Unsaved on-screen values are copied into the bean so the next screen receives
                // them. sex here is the code, not the label.
                userInfoBean.var.address = signlive_city ;
                userInfoBean.var.bornAddress = signborn_city ;
                userInfoBean.var.birth = signborn_time;
                userInfoBean.var.sex = sex ;
                userInfoBean.var.signatrue = Resignatrue;
                userInfoBean.var.username = signusername ;
                //设置我的签名
                Intent signIntent = new Intent(this,SignatureActivity.class);
                Bundle signBundle = new Bundle();
                // putSerializable requires UserInfoBean to be Serializable.
                signBundle.putSerializable("signture",userInfoBean);
                signIntent.putExtras(signBundle);
                startActivity(signIntent);

                break;

            case R.id.user_center_info_avatar_RelativeLayout://修改头像
                if(gid != null && !"6".equals(gid)){submit("01312a52caff42bba9029fd9037a7c05");}
                // Without the permission, the picker opens from onRequestPermissionsResult once
                // the user grants it.
                if ((ContextCompat.checkSelfPermission(this, Manifest.permission.
                        WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {

                    Intent openAlbumIntent = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // The chosen image comes back in onActivityResult under PHOTOZOOM.
                    startActivityForResult(openAlbumIntent, PHOTOZOOM);
                }

                break;

            // No break here, so the nickname row falls through to the same code as the nickname
            // field.
            case R.id.user_center_info_name_RelativeLayout://设置昵称

            case R.id.info_nickname_et://设置昵称
                String username = mEtName.getText().toString().trim() ;
                String born_time = mTvBornTime.getText().toString();
                String born_city = mTvBornCity.getText().toString();
                String live_city = mTvLiveCity.getText().toString();
                String signatrue = mEtSign .getText().toString().trim();
                // Same copy as the signature branch, sent under the key "nickname".
                if(userInfoBean == null || userInfoBean.var == null) break;
                userInfoBean.var.address = live_city ;
                userInfoBean.var.bornAddress = born_city ;
                userInfoBean.var.birth = born_time;
                   userInfoBean.var.sex = sex ;
                userInfoBean.var.signatrue = signatrue;
                userInfoBean.var.username = username ;

                Intent intent = new Intent(this,NickNameActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("nickname",userInfoBean);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
            case R.id.user_center_info_sex_RelativeLayout://修改性别
                if(gid != null && !"6".equals(gid)){submit("4b838839313d46f18cba0261191ee1a0");}

                // When an item is chosen, the label, code and index are updated, the dialog
                // closes, and the change is saved at once.
                new AlertDialog.Builder(this)
                        .setTitle("请选择性别")
                        .setSingleChoiceItems(sex_strs,index, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        mTvSelectSex.setText("男");
                                        sex = "1";
                                        index = 0;
                                        dialog.dismiss(); break;
                                    case 1:
                                        mTvSelectSex.setText("女");
                                        sex = "0";
                                        index = 1;
                                        dialog.dismiss(); break;

                                    default: break;
                                }

                                submitData();
                            }
                        }).show().getWindow().setGravity(Gravity.BOTTOM);

                break;
            case R.id.user_center_info_born_RelativeLayout://修改出生时间

                if(gid != null && !"6".equals(gid)){submit("3c27b84cdfdf4c8ca5150723881bcfe7");}

                initDatePicker();
                // Opens at the field's current text, or at the current time when the field is
                // empty.
                if(mWeakReference.get() != null)
                mWeakReference.get().show(TextUtils.isEmpty(mTvBornTime.getText().toString())? mNow : mTvBornTime.getText().toString());

                break;
            case R.id.user_center_info_born_address_RelativeLayout: //出生地
                if(gid != null && !"6".equals(gid)){submit("b716a34b4f154807aaaf767cd2c821ac");}
                // Areas load on the first tap of either address row; after that, the parsed list
                // is reused.
                if(provinces.size()>0) {
                    showAddressDialog(mTvBornCity);
                }else{
                    // The task fills provinces and then opens the dialog for this same field.
                    new InitAreaTask(this,mTvBornCity) .execute(0);
                }
                break;
            case R.id.user_center_info_region_RelativeLayout: //现居住地
                if(gid != null && !"6".equals(gid)){submit("b762f2e517a449349212712c5dcfde47");}

                if(provinces.size()>0) {
                    showAddressDialog(mTvLiveCity);
                }else{
                    new InitAreaTask(this,mTvLiveCity) .execute(0);
                }
                break;

        }

    }

    /**
     * Saves whatever the screen shows. sex is read from the label text, so addInfo and
     * updateMyselfInfo receive 男 or 女, while the update call receives the code in sexCode.
     */
    private void submitData() {
        if((userInfoBean!= null && "1".equals(userInfoBean.code)) ||
                userInfoBean == null){
        }
        // Values are captured on the UI thread into finals, so the pool tasks never read the
        // views.
        final String username = mEtName.getText().toString().trim() ;
        final String born_time = mTvBornTime.getText().toString();
        final String born_city = mTvBornCity.getText().toString();
        final String live_city = mTvLiveCity.getText().toString();
        final String signatrue = mEtSign .getText().toString().trim();
        final String sex = mTvSelectSex.getText().toString().trim();
                // Example: label 女 sets sexCode "0". The prompt label matches neither branch, so
                // sexCode keeps its earlier value.
                if("男".equals(sex)){
                    sexCode = "1";
                }else if("女".equals(sex)){
                    sexCode = "0";
                }

        // Shown before any request. Every branch of the update task dismisses it; the addInfo task
        // never touches it.
        if(dialog != null){
            dialog.show();
        }

        // The relation is added only while the "self_relation" preference is 0 and all five values
        // are non-empty. sex here is the label, so the prompt text also passes. addInfo sets the
        // preference to 1 on success, and later saves skip this.
        if(PreferenceUtils.getInt(UIUtils.getContext(),"self_relation") == 0 && !StringUtils.isEmpty(born_time)
                && !StringUtils.isEmpty(born_city)
                && !StringUtils.isEmpty(live_city)
                && !StringUtils.isEmpty(sex)
                && !StringUtils.isEmpty(username)){
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {

                    addInfo(born_time, born_city, live_city, sex, username, "自己");
                }
            });
        }



        // Runs independently of the addInfo task, with no order between the two requests.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {

                UpdataUserPtotocol updateAPIProtocol = new UpdataUserPtotocol(username,sexCode,null,
                        born_time,live_city,born_city,signatrue);
                try {
                    final ZanBean zanBean = updateAPIProtocol.postToServer();
                    // On success, the relation edit runs on this same pool thread before the UI
                    // post, so the dialog stays open until it returns.
                    if("S_OK".equals(zanBean.code)){

                        // The edit runs only for a profile loaded with "S_OK" that has a wurid.
                        if(userInfoBean != null &&
                                "S_OK".equals(userInfoBean.code) &&
                                userInfoBean.var.wurid != null){
                            updateMyselfInfo(username,born_time,born_city,live_city,sex,avatar_url);
                        }
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if(dialog != null) {
                                    dialog.dismiss();
                                }

                                // The flags ask both fragments to refresh, and the signature is
                                // cached in preferences.
                                PersonalFragment.isRefreshView = true;
                                    NewGroupFragment.isRefreshView = true ;
                                PreferenceUtils.putString(UIUtils.getContext(), "signatrue",signatrue);
                            }
                        });

                    }else if("1002".equals(zanBean.code)){
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {

                                if(dialog != null) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(UIUtils.getContext(),"昵称含有非法字符",Toast.LENGTH_SHORT).show();
                            }
                        });

                    }else if(!"1002".equals(zanBean.code)){
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {

                                if(dialog != null) {
                                    dialog.dismiss();
                                }
                                Toast.makeText(UIUtils.getContext(),"网络好像有点问题,请稍后再试~",Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {

                            if(dialog != null) {
                                dialog.dismiss();
                            }
                            Toast.makeText(UIUtils.getContext(),"网络好像有点问题,请稍后再试~",Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
        });

    }

    private void showAddressDialog(final TextView mTv) {

        CityPickerDialog mCityPickerDialog = new CityPickerDialog(UserInfoActivityNew.this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                StringBuilder sb = new StringBuilder();
                // Joins the names with single spaces. Example: province A, city B and no county
                // give "A B " with a trailing space, and the text is not trimmed.
                sb.append(selectProvince==null?"":selectProvince.getAreaName() + " ")
                        .append(selectCity==null?"":selectCity.getAreaName() + " ")
                        .append(selectCounty==null ? "" : selectCounty.getAreaName()==null?"":selectCounty.getAreaName());
                mTv.setText(sb.toString());
                // An address pick is saved right away.
                submitData();
            }
        });
        mCityPickerDialog.show();
    }

    /**
     * Runs on the caller's pool thread and blocks until the edit returns. The record is found by
     * userInfoBean.var.wurid, and failures are only logged.
     */
    private void updateMyselfInfo(String username, String born_time, String born_city, String live_city, String sex,String url) {

        MyselfRelationEditPostProtocol myselfRelationEditPostProtocol = new MyselfRelationEditPostProtocol(born_time,born_city, live_city, sex,url,null,"自己",userInfoBean.var.wurid);

        try {
            VoteDetailCommentBean commentBean = myselfRelationEditPostProtocol.postToServer();
            if("S_OK".equals(commentBean.code)){

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //send statistical Data
    private void submit(String function_id){
        // A new sender is built for each call and its result is not checked.
        SubmitStatistical submitStatistical = new SubmitStatistical(function_id);
        WeakReference<SubmitStatistical> weakReference = new WeakReference<>(submitStatistical);
        weakReference.get().submit();
    }

    /**
     * 获取时间拼接头像的名称
     *
     * @return
     */
    private String getImageName() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        java.sql.Date date = new java.sql.Date(time);
        String dateStr = format.format(date);
        return dateStr + "avatar.jpg";
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only this screen's request code is handled. On a grant, it opens the same gallery pick
        // as the avatar row.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    Intent openAlbumIntent = new Intent(
                            Intent.ACTION_GET_CONTENT);
                    openAlbumIntent.setDataAndType(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(openAlbumIntent, PHOTOZOOM);

            } else {
                Toast.makeText(this, "没有权限，无法选择图片", Toast.LENGTH_SHORT).show();
            }

        }
        // Called for every request code, including the one handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            Uri originalUri = data.getData();
            if (requestCode == PHOTOZOOM) {
                if (data != null) {
                    // The MediaStore DATA column is tried first. UriUtils resolves the path when
                    // the cursor is empty or the column is null.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    //好像是android多媒体数据库的封装接口，具体的看Android文档
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    String imagePath;
                    if (cursor != null && cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.getString(column_index) != null) {
                            imagePath = cursor.getString(column_index);
                        } else {
                            imagePath = UriUtils.getImageAbsolutePath(this, originalUri);
                        }
                    } else {
                        imagePath = UriUtils.getImageAbsolutePath(this, originalUri);
                    }

                    // ClipActivity returns its result under IMAGE_COMPLETE, with the "fileName"
                    // and "path" extras read below.
                    Intent intent = new Intent(UserInfoActivityNew.this, ClipActivity.class);
                    intent.putExtra("path", imagePath);
                    startActivityForResult(intent, IMAGE_COMPLETE);
                }
            } else if (IMAGE_COMPLETE == requestCode) {
                // This name becomes the upload key and the name sent to the avatar update.
                String fileName = data.getStringExtra("fileName");
                final String temppath = data.getStringExtra("path");
                final Bitmap bitmap = ImageTools.getLoacalBitmap(temppath);
                try {
                    // The reduced bitmap is written back over the same path as a JPEG at quality
                    // 100, and that file is what gets uploaded.
                    Bitmap bitmap1 = DisplayUtils.reduce(bitmap, 240, 240, true);
                    FileOutputStream out = new FileOutputStream(temppath);
                    try {
                        bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } finally {
                        out.close();
                    }
                    avatarFile = new File(temppath);
                    if (!avatarFile.getParentFile().exists()) {
                        avatarFile.getParentFile().mkdirs();
                    }
                    // Size and dimensions come from the bitmap before reduction. Example:
                    // 1080x1080 decoded as ARGB_8888 reports 4,665,600 bytes. recycle must stay
                    // after these reads.
                    uploadImage(fileName,bitmap.getByteCount(),bitmap.getWidth(),bitmap.getHeight());
                    bitmap.recycle();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private void uploadImage(final String fileName, final int size, final int width, final int height) {
        // Each stage of the upload chain closes this dialog on failure; on success, the
        // avatar-update result closes it.
        dialog.show();
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                QiniuPostProtocol qiniuPostProtocol = new QiniuPostProtocol(fileName,"0","0");
                try {
                    QiNiuBean qiNiuBean = qiniuPostProtocol.postToServer();
                    // The token is used only when the response, its var and a code of "S_OK" are
                    // all present.
                    if(qiNiuBean != null && qiNiuBean.var != null && !StringUtils.isEmpty(qiNiuBean.code) &&
                            "S_OK".equals(qiNiuBean.code)){
                        String token = qiNiuBean.var.token ;
                        UploadManager uploadManager = new UploadManager();

                        // The file is stored under fileName with the fetched token; the null
                        // argument passes no upload options.
                        uploadManager.put(avatarFile, fileName, token,
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info,
                                                         JSONObject res) {

                                        // The avatar update is another blocking request, so it is
                                        // moved back onto the pool.
                                        if (info.isOK()) {

                                            ThreadManager.getNormalPool().execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UpdateAvatarNewProtocol updateAvatarProtocol = new UpdateAvatarNewProtocol(fileName);

                                                    try {
                                                        final updateAvatarBean avatarBean = updateAvatarProtocol.postToServer();
                                                        UIUtils.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                dialog.dismiss();

                                                                if ("S_OK".equals(avatarBean.code)) {
                                                                    if (avatarBean.var.avatar != null && !TextUtils.isEmpty(avatarBean.var.avatar)) {
                                                                        // avatar_url changes only here, after a non-empty
                                                                        // avatar is returned with "S_OK".
                                                                        avatar_url = avatarBean.var.avatar ;
                                                                        Picasso
                                                                                .with(UIUtils.getContext())
                                                                                .load(avatarBean.var.avatar)
                                                                                .fit()
                                                                                .into(mIvAvatar);
                                                                        Toast.makeText(UIUtils.getContext(), "头像上传成功", Toast.LENGTH_SHORT).show();
                                                                        PersonalFragment.isRefreshView = true;
                                                                        // The image-size report sends the original bitmap's
                                                                        // size and dimensions together with the new URL.
                                                                        submitBitmapSize(size,width,height,avatar_url);
                                                                    } else {
                                                                        Toast.makeText(UIUtils.getContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
                                                                    }

                                                                } else {
                                                                    Toast.makeText(UIUtils.getContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
                                                                }

                                                            }
                                                        });
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        UIUtils.post(new Runnable() {
                                                            @Override
                                                            public void run() {

                                                                Toast.makeText(UIUtils.getContext(), "头像上传失败", Toast.LENGTH_SHORT).show();
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                    }
                                                }
                                            });

                                        } else {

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
                    }else{
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(UserInfoActivityNew.this,"图片上传失败,请重试",Toast.LENGTH_SHORT).show();

                                dialog.dismiss();

                            }
                        });

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {

                            Toast.makeText(UIUtils.getContext(),"图片上传失败,请重试",Toast.LENGTH_SHORT).show();

                            if(dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                }

            }
        });
    }

    private void setTranslucentStatus() {

        // Applies only from KitKat up. The status bar is tinted with color_main, and
        // fitsSystemWindows keeps the content below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemStatusManager tintManager = new SystemStatusManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.color_main);
            getWindow().getDecorView().setFitsSystemWindows(true);

        }
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false so the touch still reaches the view's other handlers after the keyboard is
        // hidden.
        UIUtils.hideKeyBorad(UIUtils.getContext(),mEtName);
        return false ;
    }
    /**
     * Loads assets/address.txt as a JSON array of provinces, fills the activity's provinces list
     * on the UI thread if it is still empty, then opens the address dialog for mTv.
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {

        Context mContext;
        Dialog progressDialog;
        private TextView mTv;
        /**
         * Filled on the background thread and copied into provinces only in onPostExecute, so
         * provinces changes only on the UI thread.
         */
        private ArrayList<Province> mParsed = new ArrayList<Province>();

        public InitAreaTask(Context context, TextView mTv) {
            this.mTv = mTv ;
            mContext = context;
            // Created in the constructor on the UI thread and shown in onPreExecute.
            progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // provinces is null after onDestroy, so a task that finishes late does nothing.
            if(provinces == null) return;
            // Two tasks started by quick taps both parse the file, but only the first to finish
            // fills the list, which keeps it free of duplicates.
            if(provinces.isEmpty()) {
                provinces.addAll(mParsed);
            }
            // The Boolean result is ignored; an empty list after parsing decides the failure
            // toast.
            if(provinces.size()>0) {
                showAddressDialog(mTv);
            }else{
                Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            //解析assets文件下的txt文件获取城市json字符串，本地方法
            InputStream in = null;
            try {
                in = mContext.getResources().getAssets().open("address.txt");
                // The whole asset is read in one buffer sized by available().
                byte[] bytes = new byte[in.available()];
                in.read(bytes);
                String jsonCityData = EncodingUtils.getString(bytes, HTTP.UTF_8);
                JSONArray jsonList = new JSONArray(jsonCityData);
                Gson gson = new Gson();
                for (int i = 0; i < jsonList.length(); i++) {
                    // An element that fails to parse is skipped and the rest are kept.
                    try {
                        mParsed.add(gson.fromJson(jsonList.getString(i), Province.class));
                    } catch (Exception e) {
                    }
                }
                return true;
            } catch (Exception e) {
                // Any read or JSON failure returns false, and mParsed may hold a partial list.
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog here prevents a showing dialog from outliving the window; the
        // field is then cleared.
        if(dialog != null){
            dialog.dismiss();
            dialog = null ;
        }
        // Makes any InitAreaTask still running return early in onPostExecute.
        provinces = null ;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    private void submitBitmapSize(final int size, final int width, final int height,final String url){

        // Sent on the pool; the response is not used, and failures are only logged.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {

                AddImageSizeProtocol addImageSizeProtocol = new AddImageSizeProtocol(size,width, height,url);
                try {
                    AddImageSizeBean bean = addImageSizeProtocol.postToServer(2);
                    if("S_OK".equals(bean.code)){

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //add user self's information
    private void addInfo(String time_born, String city_born, String city_live, String sex, String name, String relation) {
        // Uses the profile's avatar url and the label form of sex, with the relation "自己". It runs
        // on the pool thread that submitData started.
        MyselfRelationAddPostProtocol myselfRelationAddPostProtocol = new MyselfRelationAddPostProtocol(time_born,city_born, city_live, sex,url,name,relation);
        try {
            VoteDetailCommentBean voteDetailCommentBean = myselfRelationAddPostProtocol.postToServer();
            Log.e("voteDetailCommentBean",new Gson().toJson(voteDetailCommentBean));
            if(voteDetailCommentBean != null && "S_OK".equals(voteDetailCommentBean.code)){

                // After this, submitData stops adding the relation. A non-"S_OK" result leaves the
                // flag at its old value, with no message.
                PreferenceUtils.putInt(UIUtils.getContext(),"self_relation",1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Only an exception shows a toast, which is posted to the UI thread.
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UIUtils.getContext(),"更新失败,请稍后重试",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
