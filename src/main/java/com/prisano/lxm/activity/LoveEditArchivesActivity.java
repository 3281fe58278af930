/*
 * Screen for creating or editing two personal archive entries: name, sex, birth time, birthplace,
 * current place and an optional avatar for each. Existing entries come in as the "list" extra;
 * index 0 fills the first row and index 1 the second. Each row is edited through sub-activities, a
 * shared sex popup, a date picker and a province/city/county dialog, and isComplete re-checks all
 * the fields after every change. When both rows are filled, the confirm button starts two
 * background saves. Each save either uploads the avatar with the Qiniu SDK first or posts straight
 * away, then adds or edits the entry depending on how many entries the list held. Saving an entry
 * whose relation is "0" also updates the user's profile, refreshes cached user info, and moves on
 * to LoveMstchingActivity.
 */
package com.prisano.lxm.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.prisano.lxm.base.NewBaseActivity;
import com.prisano.lxm.bean.AddImageSizeBean;
import com.prisano.lxm.bean.QiNiuBean;
import com.prisano.lxm.bean.UserInfoBean;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.fragment.NewGroupFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AddImageSizeProtocol;
import com.prisano.lxm.protocol.GetUserInfoProtocol;
import com.prisano.lxm.protocol.MyselfRelationAddPostProtocol;
import com.prisano.lxm.protocol.MyselfRelationEditPostProtocol;
import com.prisano.lxm.protocol.QiniuPostProtocol;
import com.prisano.lxm.protocol.RelationListPostProtocol;
import com.prisano.lxm.protocol.UpdataUserPtotocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.DisplayUtils;
import com.prisano.lxm.util.ImageTools;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.UriUtils;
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
import java.util.List;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single OnClickListener serves every clickable row. onClick tells the rows apart by view id.
 */
public class LoveEditArchivesActivity extends NewBaseActivity implements View.OnClickListener {

    @Bind(R.id.scroll_view)
    protected ScrollView love_scroll_view;
    @Bind(R.id.ll_edit_name)
    protected LinearLayout llFristName;

    @Bind(R.id.ll_edit_secondname)
    protected LinearLayout llSecondName;

    @Bind(R.id.headIv1)
    protected CircleImageView heead1;

    @Bind(R.id.headIv2)
    protected CircleImageView headIv2;

    @Bind(R.id.love_return)
    protected ImageView imReturn;

    @Bind(R.id.ll_sex)
    protected LinearLayout ll_sex;

    @Bind(R.id.ll_second_sex)
    protected LinearLayout ll_second_sex;

    @Bind(R.id.ll_bron_time)
    protected LinearLayout ll_bron_time;

    @Bind(R.id.ll_second_bron_time)
    protected LinearLayout ll_second_bron_time;

    @Bind(R.id.ll_bron_ad)
    protected LinearLayout ll_bron_ad;

    @Bind(R.id.ll_bron_second_ad)
    protected LinearLayout ll_bron_second_ad;

    @Bind(R.id.ll_current_ad)
    protected LinearLayout ll_current_ad;

    @Bind(R.id.ll_current_second_ad)
    protected LinearLayout ll_current_second_ad;

    @Bind(R.id.sexTv1)
    protected TextView sexTv1;

    @Bind(R.id.birthdayTv1)
    protected TextView birthdayTv1;

    @Bind(R.id.live_placeTv1)
    protected TextView live_placeTv1;

    @Bind(R.id.nametv1)
    protected TextView nametv1;

    @Bind(R.id.birthday_placeTv1)
    protected TextView birthday_placeTv1;

    @Bind(R.id.sexTv2)
    protected TextView sexTv2;

    @Bind(R.id.birthdayTv2)
    protected TextView birthdayTv2;

    @Bind(R.id.live_placeTv2)
    protected TextView live_placeTv2;

    @Bind(R.id.nametv2)
    protected TextView nametv2;

    @Bind(R.id.birthday_placeTv2)
    protected TextView birthday_placeTv2;

    @Bind(R.id.sureTv)
    protected ImageView sureTv;

    @Bind(R.id.love_to_next1)
    protected ImageView love_to_next1;

    @Bind(R.id.love_to_next2)
    protected ImageView love_to_next2;

    @Bind(R.id.love_tonext_aixin)
    protected ImageView love_tonext_aixin;

    @Bind(R.id.love_edit_girl)
    protected ImageView editGril;

    @Bind(R.id.love_edit_boy)
    protected ImageView editBoy;

    /**
     * Time the current date picker opened, formatted "yyyy-MM-dd HH:mm". It is the picker's upper
     * bound and its starting value when the row is empty. It is only assigned in initDatePicker,
     * so that method has to run before show reads it.
     */
    private  String mNow;

    /**
     * Only a weak reference keeps the picker. That is why each use checks get() for null before
     * calling show.
     */
    private WeakReference<CustomDatePicker> mWeakReference;

    /**
     * One popup serves both sex rows. Each open replaces its callback, so the pick is written to
     * the row that opened it.
     */
    private SelectSexPopWindow popWindow ;
    /**
     * Province tree loaded from the address asset. It stays empty until the first InitAreaTask
     * finishes and is reused by every address row afterwards.
     */
    private ArrayList<Province> data = new ArrayList<Province>();
    /**
     * Relation codes of the two entries. Whichever entry holds "0" is the one whose save also
     * updates the user's own profile. The first starts as "0" and the second as empty until the
     * list or the name editor sets them.
     */
    private String relation1 = "0";
    private String relation2 = "";

    /**
     * Request code for picking the first avatar from the gallery. PHOTOTAKE does the same for the
     * second avatar, and each pick then passes through ClipActivity.
     */
    public static final int PHOTOZOOM = 100;
    public static final int PHOTOTAKE = 101;
    /**
     * Returned by ClipActivity for the first avatar. IMAGE_COMPLETE1 is the equivalent for the
     * second.
     */
    public static final int IMAGE_COMPLETE = 102;
    private static final int IMAGE_COMPLETE1 = 103;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 222;
    /**
     * Scaled avatars that are displayed and, after upload, measured for submitBitmapSize. A soft
     * reference lets the bitmap be reclaimed, so uploadInfoWithIm checks get() before reading it.
     */
    private SoftReference<Bitmap> final_bitmap1;
    private SoftReference<Bitmap> final_bitmap2;
    /**
     * Upload key that ClipActivity returns for a new avatar. Once it is set, a save goes through
     * the upload path instead of posting without an image.
     */
    private String fileName1;
    private String fileName2;

    /**
     * Clipped, re-encoded avatar file that gets uploaded. It stays null until an IMAGE_COMPLETE
     * result arrives.
     */
    private File avatarFile1;
    private File avatarFile2;

    /**
     * Holds the avatar address for the save in progress: the uploaded address, or null when the
     * entry has no new avatar. It is written and read under urlLock, and addInfo and editInfo send
     * whatever it holds when they run.
     */
    private String url;
    private final Object urlLock = new Object();

    /**
     * Request codes for the name editor: 0 returns the first entry's name and relation, 1 the
     * second's.
     */
    private static final int CODE_NAME = 0;
    private static final int CODE_NAME2 = 1;
    /**
     * Modal progress dialog kept on screen during a save. Every failure path dismisses it, and
     * success leaves that to refreshCash. Background callbacks check it for null because onDestroy
     * clears it.
     */
    private ProgressDialog updateDialog;
    /**
     * Entries passed in by the caller. It may be null or hold zero, one or two items, and that
     * size decides add versus edit on save.
     */
    List<UserRelationListBean.UserRelationItem> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_edit);
        // Binding must come before initAnima and initData because both use the bound views.
        ButterKnife.bind(this);
        // The unchecked cast relies on the caller putting a serializable List of UserRelationItem
        // under "list". A missing extra leaves list null, and both rows then start empty.
        list = (java.util.List<UserRelationListBean.UserRelationItem>) getIntent().getSerializableExtra("list");
        initAnima();
        initData();
        initEvent();

    }

    /**
     * Wobbles the two figures in step: each rotates 0 to ±40 to 0 degrees over 500 ms and repeats
     * twice, so three swings lasting 1500 ms in all. It also prepares the progress dialog, which
     * cannot be dismissed by Back or an outside touch.
     */
    private void initAnima() {
        AnimatorSet set = new AnimatorSet();
        ValueAnimator animGirl = ObjectAnimator.ofFloat(editGril,"rotation",0F,-40F,0F);
        animGirl.setDuration(500);
        animGirl.setRepeatCount(2);
        ValueAnimator animBoy = ObjectAnimator.ofFloat(editBoy,"rotation",0F,40F,0F);
        animBoy.setDuration(500);
        animBoy.setRepeatCount(2);
        set.play(animGirl).with(animBoy);
        set.start();

        updateDialog = new ProgressDialog(this);
        updateDialog.setMessage("个人档案信息上传中请稍候...");
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Prefills both rows from list, then runs isComplete so the icons and the confirm button match
     * the loaded state. The sex code "0" displays as 女 and any other value as 男; the save maps 男
     * back to "1" and anything else to "0".
     */
    private void initData() {
        if(list!=null && list.size()>0)
        {
            // Picasso is only called when the entry has an avatar address. An empty one leaves the
            // layout's default image in place.
            if(!TextUtils.isEmpty(list.get(0).head_portrait)) {
                Picasso.with(this).load(list.get(0).head_portrait).into(heead1);
            }
            nametv1.setText(list.get(0).name);
            // sex must be non-null here, because equals is called on it directly.
            if(list.get(0).sex.equals("0"))
            {
                sexTv1.setText("女");
            }else{
                sexTv1.setText("男");
            }
            relation1 = list.get(0).relation;
            // birth must hold only digits for Long.parseLong, or NumberFormatException aborts
            // onCreate. It is shown as "yyyy-MM-dd HH:mm", the format the date picker also writes.
            birthdayTv1.setText(TimeUtil.getDateTimeString(Long.parseLong(list.get(0).birth),"yyyy-MM-dd HH:mm"));
            birthday_placeTv1.setText(list.get(0).birth_location);
            live_placeTv1.setText(list.get(0).live_location);
            // Switches the step icons to their "first entry done" state, the same images
            // isComplete sets.
            love_tonext_aixin.setImageResource(R.mipmap.love_edit_down);
            love_to_next2.setImageResource(R.mipmap.love_edit_down);
            love_to_next1.setImageResource(R.mipmap.love_mstch_lauch_aixin);

            // The second row is only filled when a second entry exists; otherwise it stays empty
            // for the user to fill in.
            if(list.size()>1)
            {
                if(!TextUtils.isEmpty(list.get(1).head_portrait)) {
                    Picasso.with(this).load(list.get(1).head_portrait).into(headIv2);
                }
                    nametv2.setText(list.get(1).name);
                if(list.get(1).sex.equals("0"))
                {
                    sexTv2.setText("女");
                }else{
                    sexTv2.setText("男");
                }
                relation2 = list.get(1).relation;
                birthdayTv2.setText(TimeUtil.getDateTimeString(Long.parseLong(list.get(1).birth), "yyyy-MM-dd HH:mm"));
                live_placeTv2.setText(list.get(1).live_location);
                birthday_placeTv2.setText(list.get(1).birth_location);
            }
        }
        isComplete();
    }

    /**
     * sureTv is not registered here. isComplete adds its listener only once both rows are
     * complete.
     */
    private void initEvent() {
        imReturn.setOnClickListener(this);
        llFristName.setOnClickListener(this);
        llSecondName.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_second_sex.setOnClickListener(this);
        ll_bron_time.setOnClickListener(this);
        ll_second_bron_time.setOnClickListener(this);
        ll_bron_ad.setOnClickListener(this);
        ll_bron_second_ad.setOnClickListener(this);
        ll_current_ad.setOnClickListener(this);
        ll_current_second_ad.setOnClickListener(this);
        heead1.setOnClickListener(this);
        headIv2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.love_return:
                onBackPressed();
                break;
            // Opens the name editor with the current name and relation. The result returns through
            // onActivityResult under CODE_NAME.
            case R.id.ll_edit_name:
                Intent intent = new Intent(LoveEditArchivesActivity.this,EditLoveNameActivity.class);
                intent.putExtra("infoName",getText(nametv1));
                intent.putExtra("relation",relation1);
                startActivityForResult(intent,CODE_NAME);
                break;
                // For the second entry, the first entry's relation goes along as "relation1" as
                // well, so the editor sees both.
                case R.id.ll_edit_secondname:
                    Intent intent2 = new Intent(LoveEditArchivesActivity.this,EditLoveNameActivity.class);
                intent2.putExtra("infoName",getText(nametv2));
                intent2.putExtra("relation",relation2);
                intent2.putExtra("relation1",relation1);
                startActivityForResult(intent2,CODE_NAME2);
                break;
                case R.id.ll_sex:
                if(popWindow==null){
                    popWindow = new SelectSexPopWindow(LoveEditArchivesActivity.this);
                    popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                // The listener is set again on every open so it targets sexTv1. The popup may
                // still hold the second row's callback from an earlier open.
                popWindow.SetOnselectSex(new SelectSexPopWindow.OnselectSex() {
                    @Override
                    public void setSex(String sex) {
                        sexTv1.setText(sex);
                        isComplete();
                    }
                });
                popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popWindow.showAtLocation(sexTv1,Gravity.BOTTOM,0,0);
                break;
                case R.id.ll_second_sex:
                    if(popWindow==null){
                        popWindow = new SelectSexPopWindow(LoveEditArchivesActivity.this);
                        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    }
                    popWindow.SetOnselectSex(new SelectSexPopWindow.OnselectSex() {
                        @Override
                        public void setSex(String sex) {
                            sexTv2.setText(sex);
                            isComplete();
                        }
                    });
                    popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popWindow.showAtLocation(sexTv2,Gravity.BOTTOM,0,0);
                    break;
                    // A fresh picker is built for this row on each tap. Its starting value is the
                    // row's current text, or mNow when empty.
                    case R.id.ll_bron_time:
                    initDatePicker(birthdayTv1);
                    if (mWeakReference.get() != null) {
                        mWeakReference.get().show(TextUtils.isEmpty(birthdayTv1.getText().toString())?mNow:birthdayTv1.getText().toString());
                    }
                    break;
                case R.id.ll_second_bron_time:
                    initDatePicker(birthdayTv2);
                    if (mWeakReference.get() != null) {
                        mWeakReference.get().show(TextUtils.isEmpty(birthdayTv2.getText().toString())?mNow:birthdayTv2.getText().toString());
                    }
                    break;
                // Uses the cached province data when loaded. Otherwise InitAreaTask loads it and
                // opens the dialog for the same row when it finishes.
                case R.id.ll_bron_ad:
                if (data.size() > 0) {
                    showAddressDialog(birthday_placeTv1);
                } else {
                    new InitAreaTask(this,birthday_placeTv1).execute(0);
                }
                break;
                case R.id.ll_bron_second_ad:
                    if (data.size() > 0) {
                        showAddressDialog(birthday_placeTv2);
                    } else {
                        new InitAreaTask(this,birthday_placeTv2).execute(0);
                    }
                break;
                case R.id.ll_current_second_ad:
                if (data.size() > 0) {
                    showAddressDialog(live_placeTv2);
                } else {
                    new InitAreaTask(this,live_placeTv2).execute(0);
                }
                break;
                case R.id.ll_current_ad:
                    if (data.size() > 0) {
                        showAddressDialog(live_placeTv1);
                    } else {
                        new InitAreaTask(this,live_placeTv1).execute(0);
                    }
                    break;
            // When storage permission is not granted, this tap only requests it and the gallery
            // does not open. Otherwise the gallery opens with PHOTOZOOM for the first avatar.
            case R.id.headIv1:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i, PHOTOZOOM);
                }
                break;
            // Same as the first avatar, but uses PHOTOTAKE so the result lands on the second
            // entry.
            case R.id.headIv2:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                } else {
                    Intent i2 = new Intent(Intent.ACTION_GET_CONTENT, null);
                    i2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(i2, PHOTOTAKE);
                }
                break;
            // Disabled at once so repeated taps cannot start a second save. Every error path below
            // turns it back on.
            case R.id.sureTv:
                sureTv.setClickable(false);
                if (!NetWorkUtils.isNetWorkAvailable(LoveEditArchivesActivity.this)) {
                    ToastUtil.showToast(LoveEditArchivesActivity.this, "请打开网络重试哦", R.mipmap.icon_top_hint);
                    sureTv.setClickable(true);
                } else {
                    final String name1 = getText(nametv1);
                    // The displayed 男 becomes "1" and any other text "0", the inverse of the
                    // mapping in initData.
                    final String sex1 = getText(sexTv1).equals("男")?"1":"0";
                    // The picker's "yyyy-MM-dd HH:mm" gets seconds appended, for example
                    // "1990-05-01 08:30" becomes "1990-05-01 08:30:00". isComplete only enables
                    // this button when the birth fields are filled, which keeps the later
                    // substring within bounds.
                    final String bronTime1 = getText(birthdayTv1)+":00";
                    final String livePlace1 = getText(live_placeTv1);
                    final String bronPlace1 = getText(birthday_placeTv1);

                    final String name2 = getText(nametv2);
                    final String sex2 = getText(sexTv2).equals("男")?"1":"0";
                    final String bronTime2 = getText(birthdayTv2)+":00";
                    final String livePlace2 = getText(live_placeTv2);
                    final String bronPlace2 = getText(birthday_placeTv2);

                    // The first 10 characters are the date, "1990-05-01" in the example. The save
                    // only goes ahead when neither entry's date appears in the current date-time
                    // string, so a birth date of today on either entry is rejected.
                    if(!TimeUtil.getNowDatetime().contains(bronTime1.substring(0,10))&&!TimeUtil.getNowDatetime().contains(bronTime2.substring(0,10)))
                    {
                        if(updateDialog!=null){
                            updateDialog.show();
                        }

                        // The two entries are saved in parallel on the pool. Each worker blocks on
                        // its own network calls and reports back to the UI thread through
                        // UIUtils.post.
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                // With a new avatar, the first entry uploads the image before
                                // posting. Without one, url is cleared under the lock so the post
                                // carries no avatar, and uploadInfo picks add or edit from the
                                // list.
                                if(fileName1 != null && !TextUtils.isEmpty(fileName1)) {
                                    uploadInfoWithIm(true,fileName1,avatarFile1,final_bitmap1,name1,sex1,bronTime1,livePlace1,bronPlace1,relation1);
                                } else {
                                   synchronized (urlLock) {
                                       url = null;
                                       uploadInfo(name1,sex1,bronTime1,livePlace1,bronPlace1,relation1);
                                   }
                                }
                            }
                        });


                        // The second entry adds a new record unless the list held exactly two
                        // entries. For example, with a one-entry list the first entry is edited
                        // and the second is added.
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                if(fileName2 != null && !TextUtils.isEmpty(fileName2)) {
                                    uploadInfoWithIm(false,fileName2,avatarFile2,final_bitmap2,name2,sex2,bronTime2,livePlace2,bronPlace2,relation2);

                                } else {
                                    synchronized (urlLock) {
                                    url = null;
                                    if(list == null || list.size() != 2)
                                    {
                                        addInfo(bronTime2 ,bronPlace2,livePlace2,sex2,name2,relation2);
                                    }else {
                                        editInfo(bronTime2 ,bronPlace2,livePlace2,sex2,name2,relation2,list.get(1).wurid);

                                    }
                                    }
                                }
                            }
                        });
                    }else{
                        ToastUtil.showToast(LoveEditArchivesActivity.this, "出生时间不能选择今天", R.mipmap.icon_top_hint);
                        sureTv.setClickable(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Gets an upload token for fileName from the server, uploads avatarFile under that key with
     * the Qiniu UploadManager, and only then posts the entry with the uploaded address. isFirst
     * selects the rule: the first entry adds when list is null or empty and edits list[0]
     * otherwise, while the second adds unless list has exactly two entries. Each failure
     * re-enables sureTv and dismisses the dialog on the UI thread.
     */
    public void uploadInfoWithIm(final boolean isFirst,String fileName,File avatarFile,final SoftReference<Bitmap> final_bitmap,
                                  final String name,final String sex,final String bronTime,
                                  final String livePlace,final String bronPlace,final String relation) {
        QiniuPostProtocol protocol = new QiniuPostProtocol(fileName, "0", "0");
        try {
            final QiNiuBean qiNiuBean = protocol.postToServer();
            // The token is only used when the response has a body, a var and code "S_OK". Any
            // other response goes to the retry message in the else branch.
            if (qiNiuBean != null && qiNiuBean.var != null && !StringUtils.isEmpty(qiNiuBean.code) && "S_OK".equals(qiNiuBean.code)) {
                String token = qiNiuBean.var.token;
                UploadManager uploadManager = new UploadManager();
                // The upload runs asynchronously, and this method returns without waiting.
                // Everything after the upload happens in the completion handler.
                uploadManager.put(avatarFile, fileName, token, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        if (info.isOK()) {
                            ThreadManager.getNormalPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    synchronized (urlLock) {
                                    // The stored address is the returned domain plus the key, for
                                    // example domain "d/" and key "k.jpg" give "d/k.jpg". It is
                                    // set under the lock together with the add or edit call, so
                                    // that call reads this value.
                                    url = qiNiuBean.var.domain + key;
                                    if(isFirst)
                                    {
                                        if(list==null||list.size()==0)
                                        {
                                            addInfo(bronTime,bronPlace,livePlace,sex,name,relation);
                                        }else{
                                            editInfo(bronTime,bronPlace,livePlace,sex,name,relation,list.get(0).wurid);
                                        }
                                    }else{
                                        if(list == null || list.size() != 2){
                                            addInfo(bronTime,bronPlace,livePlace,sex,name,relation);
                                        }else {
                                            editInfo(bronTime,bronPlace,livePlace,sex,name,relation,list.get(1).wurid);
                                        }
                                    }
                                    }
                                    // Set after the post whatever its outcome, so the group screen
                                    // reloads the next time it checks the flag.
                                    NewGroupFragment.isRefreshView = true;
                                }
                            });
                            // The bitmap may already have been reclaimed through the soft
                            // reference, in which case no size report is sent.
                            if (final_bitmap.get() != null) {
                                final String url = "http://images.example/" + fileName;
                                submitBitmapSize(final_bitmap.get().getByteCount(), final_bitmap.get().getWidth(), final_bitmap.get().getHeight(), url);
                            }
                        } else {
                            // Upload rejected: the message, button and dialog are updated through
                            // UIUtils.post because Toast and views need the main thread.
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UIUtils.getContext(),"图片上传失败，请重试",Toast.LENGTH_SHORT).show();
                                    sureTv.setClickable(true);
                                    if(updateDialog!=null){updateDialog.dismiss();}
                                }
                            });
                        }
                    }
                }, null);

            } else {
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(LoveEditArchivesActivity.this,"图片上传失败,请重试",R.mipmap.icon_top_hint);
                        sureTv.setClickable(true);
                        if(updateDialog!=null){updateDialog.dismiss();}
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed token request or any exception thrown before the upload starts ends here,
            // with the same recovery as a rejected token.
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if(updateDialog!=null){updateDialog.dismiss();}
                    sureTv.setClickable(true);
                    ToastUtil.showToast(LoveEditArchivesActivity.this,"图片上传失败,请重试",R.mipmap.icon_top_hint);
                }
            });
        }
    }

    /**
     * Reports the avatar's byte count and dimensions against its image address on a pool thread.
     * The result is not used, and any exception, including one from a null response, is only
     * printed.
     */
    private void submitBitmapSize(final int size, final int width, final int height, final String url) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AddImageSizeProtocol addImageSizeProtocol = new AddImageSizeProtocol(size, width, height, url);
                try {
                    AddImageSizeBean addImageSizeBean = addImageSizeProtocol.postToServer();

                    boolean isOk = "S_OK".equals(addImageSizeBean.code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Add-or-edit choice for the first entry when there is no new avatar. It is called under
     * urlLock after url has been cleared.
     */
    private void uploadInfo(String name ,String sex,String bronTime,String livePlace,String bronPlace,String relation) {
        if(list==null||list.size()==0) {
            addInfo(bronTime ,bronPlace,livePlace,sex,name,relation);
        }else{
            editInfo(bronTime ,bronPlace,livePlace,sex,name,relation,list.get(0).wurid);
        }
    }

    /**
     * Posts the changed fields of an existing entry, identified by wurid, together with the
     * current url, then handles the reply on the UI thread. A null reply only resets the dialog
     * and button. "S_OK" refreshes the cached list, and for relation "0" also updates the user's
     * profile. Other codes show a message.
     */
    private void editInfo(final String time_born , final String city_born
            , final String city_live, final String sex, final String name, final String relation,String wurid) {
        MyselfRelationEditPostProtocol protocol = new MyselfRelationEditPostProtocol(time_born , city_born
                ,  city_live, sex, url, name, relation,wurid);
        try {
            // postToServer blocks, so callers run this on a pool thread and never on the main
            // thread.
            final VoteDetailCommentBean voteDetailCommentBean = protocol.postToServer();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (voteDetailCommentBean == null) {
                        if(updateDialog!=null){updateDialog.dismiss();}
                        sureTv.setClickable(true);
                    } else if (voteDetailCommentBean != null && "S_OK".equals(voteDetailCommentBean.code)) {
                        //刷新缓存数据
                        refreshCash();
                        // Only the entry marked "0" pushes its details to the user's own profile.
                        // That path ends by opening LoveMstchingActivity.
                        if("0".equals(relation)){
                            updateUserInfoAndAvatar(time_born ,  city_born
                                    , city_live, sex, name);
                        }

                    } else if ("FA_FAILED_USER_ONESELF_EXTIS".equals(voteDetailCommentBean.code)) {
                        // The server reports that an entry for oneself already exists: the dialog
                        // is closed and a message shown.
                        if(updateDialog!=null){updateDialog.dismiss();}
                        ToastUtil.showToast(LoveEditArchivesActivity.this,"已有一个自己的关系", R.mipmap.icon_top_hint);
                    }else {
                        if(updateDialog!=null){updateDialog.dismiss();}
                        sureTv.setClickable(true);
                        ToastUtil.showToast(LoveEditArchivesActivity.this,"更新失败,请稍后重试", R.mipmap.icon_top_hint);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if(updateDialog!=null){updateDialog.dismiss();}
                    sureTv.setClickable(true);
                    ToastUtil.showToast(LoveEditArchivesActivity.this,"更新失败,请稍后重试", R.mipmap.icon_top_hint);
                }
            });
        }
    }

    /**
     * Creates a new entry from the same fields plus the current url, and handles the reply on the
     * UI thread like editInfo. This path also has an archive-count-limit code, and a "0" relation
     * records the preference flag.
     */
    private void addInfo(final String time_born , final String city_born
            , final String city_live, final String sex, final String name, final String relation) {
        MyselfRelationAddPostProtocol protocol = new MyselfRelationAddPostProtocol(time_born , city_born
                ,  city_live, sex, url, name, relation);
        try {
            final VoteDetailCommentBean voteDetailCommentBean = protocol.postToServer();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (voteDetailCommentBean == null) {
                        if(updateDialog!=null){updateDialog.dismiss();}
                        sureTv.setClickable(true);
                        ToastUtil.showToast(LoveEditArchivesActivity.this,"添加失败,请稍后重试", R.mipmap.icon_top_hint);
                    } else if ("S_OK".equals(voteDetailCommentBean.code)) {
                        //刷新缓存数据
                        refreshCash();
                        // When the new entry is the user's own, the profile is updated, the
                        // "self_relation" preference becomes 1, and the group screen is flagged
                        // for refresh.
                        if("0".equals(relation)){
                            updateUserInfoAndAvatar(time_born ,  city_born
                                    , city_live, sex, name);
                            PreferenceUtils.putInt(UIUtils.getContext(),"self_relation",1);
                            NewGroupFragment.isRefreshView = true;
                        }
                    } else if ("FA_FAILED_USER_ONESELF_EXTIS".equals(voteDetailCommentBean.code)) {
                        if(updateDialog!=null){updateDialog.dismiss();}
                        ToastUtil.showToast(LoveEditArchivesActivity.this,"已有一个自己的关系", R.mipmap.icon_top_hint);
                    }else if("FA_FAILED_ARCHIVES_COUNT".equals(voteDetailCommentBean.code)){
                        // The server's archive-count limit has been reached, so the entry cannot
                        // be added.
                        if(updateDialog!=null){updateDialog.dismiss();}
                        ToastUtil.showToast(LoveEditArchivesActivity.this,"档案人数已达上限", R.mipmap.icon_top_hint);
                    }else {
                        if(updateDialog!=null){updateDialog.dismiss();}
                        sureTv.setClickable(true);
                        ToastUtil.showToast(LoveEditArchivesActivity.this,"添加失败,请稍后重试", R.mipmap.icon_top_hint);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            UIUtils.post(new Runnable() {
                @Override
                public void run() {
                    if(updateDialog!=null){updateDialog.dismiss();}
                    sureTv.setClickable(true);
                    ToastUtil.showToast(LoveEditArchivesActivity.this,"添加失败,请稍后重试", R.mipmap.icon_top_hint);
                }
            });
        }
    }

    /**
     * All field reads go through here, so surrounding whitespace never counts as content. The
     * place text "A B " from the address dialog is read as "A B".
     */
    private String getText(TextView textview){
        return textview.getText().toString().trim();
    }

    /**
     * In this method data is the returned Intent and hides the province list field of the same
     * name. Name results and image results are checked in two separate if chains; they never clash
     * because every request code differs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if(requestCode == CODE_NAME)
            {
                // The name editor returns both the name and the relation code. Only here can the
                // relation of an entry change after the screen loads.
                nametv1.setText(data.getStringExtra("infoName"));
                relation1 = data.getStringExtra("relation");
                isComplete();
            }else if(requestCode == CODE_NAME2)
            {
                nametv2.setText(data.getStringExtra("infoName"));
                relation2 = data.getStringExtra("relation");
                isComplete();
            }
            // Resolves the picked image's file path from the MediaStore DATA column. When the
            // column is missing or null it falls back to UriUtils, then hands the path to
            // ClipActivity.
            if (requestCode == PHOTOZOOM) {
                // 从相册获取

                if (data != null) {
                    Uri originalUri = data.getData();
                    String path = "";
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.getString(column_index) != null) {
                            path = cursor.getString(column_index);
                        } else {
                            path = UriUtils.getImageAbsolutePath(this,originalUri);
                        }
                    } else {
                        path = UriUtils.getImageAbsolutePath(this,originalUri);
                    }
                    // The cropped result comes back under IMAGE_COMPLETE, tying it to the first
                    // avatar.
                    Intent i = new Intent(this, ClipActivity.class);
                    i.putExtra("path", path);
                    startActivityForResult(i, IMAGE_COMPLETE);

                }
            }else if (requestCode == PHOTOTAKE) {
                // 从相册获取
                if (data != null) {
                    Uri originalUri = data.getData();
                    String path = "";
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.getString(column_index) != null) {
                            path = cursor.getString(column_index);
                        } else {
                            path = UriUtils.getImageAbsolutePath(this,originalUri);
                        }
                    } else {
                        path = UriUtils.getImageAbsolutePath(this,originalUri);
                    }
                    Intent i = new Intent(this, ClipActivity.class);
                    i.putExtra("path", path);
                    startActivityForResult(i, IMAGE_COMPLETE1);

                }
            } else if (IMAGE_COMPLETE == requestCode) {
                // ClipActivity returns the upload key and the path of the cropped file. Storing
                // fileName1 is what later sends the first entry through uploadInfoWithIm.
                fileName1 = data.getStringExtra("fileName");
                String temppath = data.getStringExtra("path");

                Bitmap bitmap = ImageTools.getLoacalBitmap(temppath);
                try {
                    // Scales the crop down to 240 by 240 and overwrites the same file with the
                    // scaled bitmap as a JPEG at quality 100. The uploaded file is therefore the
                    // scaled image.
                    final_bitmap1 = new SoftReference<Bitmap>(DisplayUtils.reduce(bitmap, 240, 240, true));
                    FileOutputStream fos1 = new FileOutputStream(temppath);
                    try {
                        final_bitmap1.get().compress(Bitmap.CompressFormat.JPEG, 100, fos1);
                    } finally {
                        fos1.close();
                    }


                    // The parent folder already exists, since the file was just written there; the
                    // mkdirs check only matters for a path whose folder was removed.
                    avatarFile1 = new File(temppath);
                    if (!avatarFile1.getParentFile().exists()) {
                        avatarFile1.getParentFile().mkdirs();
                    }
                    heead1.setImageBitmap(final_bitmap1.get());
                    // Only the unscaled source is recycled. The scaled copy stays alive because
                    // heead1 now displays it.
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if(IMAGE_COMPLETE1 == requestCode){
                // Second-avatar counterpart of IMAGE_COMPLETE, filling fileName2, final_bitmap2
                // and avatarFile2.
                fileName2 = data.getStringExtra("fileName");
                String temppath = data.getStringExtra("path");

                Bitmap bitmap = ImageTools.getLoacalBitmap(temppath);
                try {
                    final_bitmap2 = new SoftReference<Bitmap>(DisplayUtils.reduce(bitmap, 240, 240, true));
                    FileOutputStream fos2 = new FileOutputStream(temppath);
                    try {
                        final_bitmap2.get().compress(Bitmap.CompressFormat.JPEG, 100, fos2);
                    } finally {
                        fos2.close();
                    }
                    avatarFile2 = new File(temppath);
                    if (!avatarFile2.getParentFile().exists()) {
                        avatarFile2.getParentFile().mkdirs();
                    }
                    headIv2.setImageBitmap(final_bitmap2.get());
                    bitmap.recycle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a picker limited to times from 1906-01-01 00:00 up to now. Its result is written into
     * the given row, after which isComplete runs. The caller opens it right afterwards through
     * mWeakReference.
     */
    private void initDatePicker(TextView textview) {

        // Uses the same pattern the picker displays and that initData writes, so the text can be
        // fed straight back as the start value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        mNow = sdf.format(new Date());
        CustomDatePicker mCustomDatePicker = new CustomDatePicker(this,
                new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        textview.setText(time);
                        isComplete();
                    }

                }, "1906-01-01 00:00", mNow);

        // Right after this line the picker is still strongly held by the local variable, so the
        // get() calls below return it.
        mWeakReference = new WeakReference<CustomDatePicker>(mCustomDatePicker);

        mWeakReference.get().showSpecificTime(true); // 显示时和分
        mWeakReference.get().setIsLoop(true); // 允许循环滚动
    }

    /**
     * Opens the province/city/county chooser over the loaded data and writes the joined names into
     * the row. For example, province "A", city "B" and no county give "A B ", which getText reads
     * as "A B".
     */
    private void showAddressDialog(final TextView mTv) {
        CityPickerDialog cityPickerDialog = new CityPickerDialog(LoveEditArchivesActivity.this, data, null, null, null,
                new CityPickerDialog.onCityPickedListener() {
                    @Override
                    public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                        StringBuilder sBuilder = new StringBuilder();
                        sBuilder.append(selectProvince != null ? selectProvince.getAreaName() + " " : "");
                        sBuilder.append(selectCity != null ? selectCity.getAreaName() + " " : "");
                        // A county is only appended when both the county and its name are
                        // non-null, so a two-level pick leaves a trailing space instead of "null".
                        sBuilder.append(selectCounty != null && selectCounty.getAreaName() != null ? selectCounty.getAreaName() : "");
                        mTv.setText(sBuilder);
                        isComplete();
                    }
                });
        cityPickerDialog.show();
    }

    /**
     * 初始化城市数据，属于耗时操作
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Loads the province tree from the address.txt asset off the main thread, showing a
         * loading dialog while it works. It then opens the address dialog for the row that started
         * it.
         */
        Context mContext;
        Dialog progressDialog;
        private TextView mTv;
        /**
         * Parsed results are collected here and copied into the shared data list on the main
         * thread in onPostExecute, so the background thread never touches data.
         */
        private ArrayList<Province> mParsed = new ArrayList<Province>();

        public InitAreaTask(Context context,TextView mTv) {
            this.mTv = mTv;
            this.mContext = context;
            progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // Only copies when nothing is loaded yet. If two rows started loading before either
            // finished, the second task does not add the provinces twice.
            if (data.isEmpty()) {
                data.addAll(mParsed);
            }
            // The Boolean result is ignored. Success is judged by whether any province was parsed,
            // so a read failure shows the error message.
            if (data.size() > 0) {
                showAddressDialog(mTv);
            } else {
                ToastUtil.showToast(LoveEditArchivesActivity.this,"数据初始化失败", R.mipmap.icon_top_hint);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            InputStream in = null;
            try {
                in = mContext.getResources().getAssets().open("address.txt");
                //获取文件的字节数
                int lenght = in.available();
                //创建byte数组
                byte[] buffer = new byte[lenght];
                //将文件中的数据读到byte数组中
                in.read(buffer);
                // The whole asset is taken as one UTF-8 JSON array, sized by available(), and each
                // element becomes one Province through Gson.
                String result = EncodingUtils.getString(buffer, "UTF-8");
                JSONArray jsonList = new JSONArray(result);
                Gson gson = new Gson();
                for (int i = 0; i < jsonList.length(); i++) {
                    // An element that fails to parse is skipped silently, and the remaining
                    // provinces still load.
                    try {
                        Province item = gson.fromJson(jsonList.getString(i), Province.class);
                        mParsed.add(item);

                    } catch (Exception e) {

                    }
                }
                return true;
            } catch (Exception e) {

                // An exception while reading or parsing the array returns false and keeps whatever
                // elements were parsed up to that point.
                return false;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {

                    }
                }
            }
        }

    }


    /**
     * Runs after every field change. When the first row is fully filled it switches the step
     * icons. When the second row is also filled it shows the normal confirm image and attaches the
     * click listener. If the first row has any empty field, nothing changes.
     */
    public void isComplete() {
        if(TextUtils.isEmpty(getText(nametv1))||TextUtils.isEmpty(getText(sexTv1))||TextUtils.isEmpty(getText(birthdayTv1))||TextUtils.isEmpty(getText(live_placeTv1))||TextUtils.isEmpty(getText(birthday_placeTv1))){

        }else{
            love_tonext_aixin.setImageResource(R.mipmap.love_edit_down);
            love_to_next2.setImageResource(R.mipmap.love_edit_down);
            love_to_next1.setImageResource(R.mipmap.love_mstch_lauch_aixin);
            // Second row still incomplete: the confirm button shows its pressed image and no
            // listener is attached to it here.
            if(TextUtils.isEmpty(getText(nametv2))||TextUtils.isEmpty(getText(sexTv2))||TextUtils.isEmpty(getText(birthdayTv2))||TextUtils.isEmpty(getText(live_placeTv2))||TextUtils.isEmpty(getText(birthday_placeTv2))) {
                sureTv.setImageResource(R.mipmap.ed_qd_press);
            }else{
                sureTv.setImageResource(R.mipmap.ed_qd_nomal);
                // This is the only place the confirm button gets its listener, so a save cannot
                // start until both rows have been complete at least once.
                sureTv.setOnClickListener(this);
            }
        }
    }

    /**
     * Closes the dialog and clears the field, which the pending background callbacks check before
     * touching it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(updateDialog!=null)
        {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * On a pool thread, updates the user's own profile with the entry's name, sex, birth time and
     * places plus the stored signature, and no avatar. The reply is not checked. It then calls
     * getWuid whether the update succeeded or threw.
     */
    private void updateUserInfoAndAvatar(final String time_born , final String city_born
            , final String city_live, final String sex, final String name) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                UpdataUserPtotocol updateUserInfoProtocol = new UpdataUserPtotocol(name,sex,null,time_born,city_live,city_born,PreferenceUtils.getString(UIUtils.getContext() , "signatrue"));
                try {
                    ZanBean zanBean = updateUserInfoProtocol.postToServer();
                    if(zanBean != null) {
                        boolean isOk = "S_OK".equals(zanBean.code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called after the try/catch, so user info is refetched even when the profile
                // update failed.
                getWuid();
            }
        });

    }


    /**
     * Fetches the current user info. On "S_OK" it stores the wuid preference and caches the bean
     * as JSON under "UserInfoBean", then opens LoveMstchingActivity and backs out of this screen
     * on the UI thread. On any other result nothing follows.
     */
    public void getWuid() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GetUserInfoProtocol protocol = new GetUserInfoProtocol();
                    final UserInfoBean userInfoBean = protocol.postToServer();
                    // A response with a null code throws here and is caught below, so the screen
                    // stays open.
                    if(userInfoBean != null && userInfoBean.code.equals("S_OK")) {
                        PreferenceUtils.putString(UIUtils.getContext(), "wuid", userInfoBean.var.wuid);
                        ACache.get(UIUtils.getContext()).put("UserInfoBean", new Gson().toJson(userInfoBean));
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                startActivity(new Intent(LoveEditArchivesActivity.this,LoveMstchingActivity.class));
                                onBackPressed();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });




    }

    /**
     * Reloads the relation list into the cache under "userRelationListBean". The upload dialog is
     * dismissed 500 ms later, whether or not the reload succeeds.
     */
    public void refreshCash(){
        // The list request blocks on this pool thread. The dismiss is posted afterwards whatever
        // the outcome.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                RelationListPostProtocol protocol = new RelationListPostProtocol();
                try {
                    UserRelationListBean userRelationListBean = protocol.postToServer();
                // The cache is only overwritten on "S_OK", so a failed reload keeps the previously
                // cached list.
                if(userRelationListBean != null && userRelationListBean.code.equals("S_OK")){
                    ACache.get(LoveEditArchivesActivity.this).put("userRelationListBean",new Gson().toJson(userRelationListBean));
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted after the try/catch, so an exception from the request still closes the
                // dialog.
                UIUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(updateDialog!=null){updateDialog.dismiss();}
                    }
                }, 500);
            }
        });
    }
}
