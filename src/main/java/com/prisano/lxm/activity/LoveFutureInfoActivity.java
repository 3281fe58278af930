/*
 * Collects names, birth times, birth places and living places for two people, posts them to a
 * server, then opens or refreshes the result screen. onCreate binds the views and refills the
 * fields from the JSON saved by the last successful post. It then starts a background fetch of
 * stored people into mDatas and wires the listeners. Touching a name field shows a dropdown of
 * those people when the list is non-empty, and picking one fills four fields for that person. City
 * fields open a picker whose province list is parsed from an asset once, and time fields open a
 * date-time picker. The result tap checks all eight values, posts them on a pool thread, and
 * handles every outcome back on the UI thread.
 */
package com.prisano.lxm.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.LoveFutureResultPostBean;
import com.prisano.lxm.bean.LoveFutureResultPostServerBean;
import com.prisano.lxm.bean.LoveInfoPostBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.LoveFutureResultPostProtocol;
import com.prisano.lxm.protocol.LoveInfoPostProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CustomDatePicker;
import com.prisano.lxm.view.ImprovedEditText;
import com.prisano.lxm.view.LoveFutureNamePopup;
import com.prisano.lxm.view.SharePopWindow;
import com.prisano.lxm.view.picker.CityPickerDialog;
import com.prisano.lxm.view.picker.Util;
import com.prisano.lxm.view.picker.address.City;
import com.prisano.lxm.view.picker.address.County;
import com.prisano.lxm.view.picker.address.Province;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;

/**
 * Love Future Info Activity
 * 输入信息界面
 */
public class LoveFutureInfoActivity extends AppCompatActivity implements View.OnTouchListener,
        View.OnClickListener, View.OnFocusChangeListener {
    @Bind(R.id.love_bg)
    protected LinearLayout mBg;
    @Bind(R.id.tv_born_city_boy)
    protected TextView mTvBornCityBoy;
    @Bind(R.id.tv_born_time_boy)
    protected TextView mTvBornTimeBoy;
    @Bind(R.id.tv_live_city_boy)
    protected TextView mTvLiveCityBoy;
    @Bind(R.id.tv_born_city_girl)
    protected TextView mTvBornCityGirl;
    @Bind(R.id.tv_born_time_girl)
    protected TextView mTvBornTimeGirl;
    @Bind(R.id.tv_live_city_girl)
    protected TextView mTvLiveCityGirl;
    @Bind(R.id.et_name_boy)
    protected ImprovedEditText mEtNameBoy;
    @Bind(R.id.et_name_girl)
    protected ImprovedEditText mEtNameGirl;
    @Bind(R.id.iv_future_result)
    protected ImageView mIvToResult;
    @Bind(R.id.love_future_info_back)
    protected RelativeLayout mRlBack;
    @Bind(R.id.love_share)
    protected ImageView mIvShare;
    /**
     * Current time, formatted by initDatePicker as yyyy-MM-dd HH:mm. It is both the picker's upper
     * bound and the starting value when a time field is empty.
     */
    private String mNow;
    /**
     * Holds the picker built by the most recent initDatePicker call; onClick reads it right after
     * that call to show it.
     */
    private WeakReference<CustomDatePicker> mWeakReference;
    /**
     * Province list shared by all four city fields. Only InitAreaTask.onPostExecute fills it, and
     * only while it is empty, so once loaded every later city tap opens the dialog directly.
     */
    private ArrayList<Province> provinces = new ArrayList<Province>();
    /**
     * 请求数据集
     */
    private List<LoveInfoPostBean.LoveInfoPostItem> mDatas;
    /**
     * dropdown to choose name popupwindow
     */
    private LoveFutureNamePopup popupWindowBoy;
    /**
     * Each person has a separate popup, so its listeners write only that person's fields. Both are
     * created lazily on the first name-field touch after mDatas has items.
     */
    private LoveFutureNamePopup popupWindowGirl;
    /**
     * 标志从哪里来
     */
    private boolean isFromResult;
    /**
     * protocol
     */
    private LoveFutureResultPostProtocol protocol;
    /**
     * bean
     */
    private LoveFutureResultPostBean loveFutureResultPostBean;

    /**
     * Order matters here. ButterKnife.bind must run before any field is used, and initView fills
     * fields before the listeners are attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_future_info);
        ButterKnife.bind(this);
        mBg.setOnTouchListener(this);
        // Making the back layout focusable and giving it focus keeps the first focus off the name
        // edit texts when the screen opens.
        mRlBack.setFocusable(true);
        mRlBack.setFocusableInTouchMode(true);
        mRlBack.requestFocus();
        // When the extra is absent this is false, so a successful post starts a new result
        // activity instead of returning to an existing one.
        isFromResult = getIntent().getBooleanExtra("isFromResult", false);
        initView();
        initData();
        initEvent();
    }

    /**
     * initView
     */
    private void initView() {
        // The saved JSON is what a successful post stored through protocol.getJson(). Values with
        // suffix 1 fill the boy's fields and values with suffix 2 fill the girl's. With nothing
        // saved, the fields keep their layout defaults.
        String json = PreferenceUtils.getString(this, "love_future_info");
        if (json != null) {
            LoveFutureResultPostServerBean bean = new Gson().fromJson(json, LoveFutureResultPostServerBean.class);
            mEtNameBoy.setText(bean.body.name1);
            mEtNameGirl.setText(bean.body.name2);
            mTvBornTimeBoy.setText(bean.body.birth1);
            mTvBornTimeGirl.setText(bean.body.birth2);
            mTvLiveCityBoy.setText(bean.body.liveLocation1);
            mTvLiveCityGirl.setText(bean.body.liveLocation2);
            mTvBornCityBoy.setText(bean.body.birthLocation1);
            mTvBornCityGirl.setText(bean.body.birthLocation2);
        }
    }

    /**
     * initData
     */
    private void initData() {
        // The fetch runs on a pool thread. mDatas is only assigned when the server answers S_OK.
        // On any other code or an exception it stays null, and onTouch then treats both name
        // fields as plain keyboard inputs.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                LoveInfoPostProtocol protocol = new LoveInfoPostProtocol();
                try {
                    LoveInfoPostBean loveInfoPostBean = protocol.postToServer();
                    if ("S_OK".equals(loveInfoPostBean.code)) {
                        mDatas = loveInfoPostBean.var.wenwenUserist;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * initEvent
     */
    private void initEvent() {
        // The name fields get a touch listener rather than a click listener because the
        // dropdown-or-keyboard decision is made on ACTION_UP in onTouch. Their focus listener has
        // no effect for any id.
        mTvBornCityBoy.setOnClickListener(this);
        mTvBornCityGirl.setOnClickListener(this);
        mTvLiveCityBoy.setOnClickListener(this);
        mTvLiveCityGirl.setOnClickListener(this);
        mTvBornTimeBoy.setOnClickListener(this);
        mTvBornTimeGirl.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvToResult.setOnClickListener(this);
        mRlBack.setOnClickListener(this);
        mEtNameGirl.setOnFocusChangeListener(this);
        mEtNameBoy.setOnFocusChangeListener(this);
        mEtNameGirl.setOnTouchListener(this);
        mEtNameBoy.setOnTouchListener(this);
    }


    /**
     * initDatePicker
     */
    private void initDatePicker(final TextView textView) {
        // A new picker is built on every call. Its range runs from 1906-01-01 00:00 to the current
        // minute, and the chosen time is written straight into the given TextView.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        mNow = sdf.format(new Date());
        // 日期格式为yyyy-MM-dd HH:mm
        CustomDatePicker mCustomDatePicker = new CustomDatePicker(
                this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                textView.setText(time);
            }
        }, "1906-01-01 00:00", mNow);
        mWeakReference = new WeakReference<>(mCustomDatePicker);
        // Both settings act on the picker just stored in the weak reference: hours and minutes are
        // shown, and the wheels scroll in a loop.
        mWeakReference.get().showSpecificTime(true); // 显示时和分
        mWeakReference.get().setIsLoop(true); // 允许循环滚动
    }


    /**
     * This always returns false, so the touch still reaches the view itself. The edit text still
     * gains focus and places its cursor, and this listener only adds the dropdown or keyboard
     * behaviour.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.love_bg:
                // Touching the background hides the keyboard. If the people list has been fetched,
                // it also clears both showKeyboard flags, so the next name tap opens a dropdown
                // again.
                UIUtils.hideKeyBorad(this, mBg);
                if (mDatas != null) {
                    mEtNameBoy.setShowKeyboard(false);
                    mEtNameGirl.setShowKeyboard(false);
                }
                break;
            case R.id.et_name_boy:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("KEYBOARD", String.valueOf(mEtNameBoy.getShowKeyboard()));
                    // With no data, both flags are set true. The dropdown branch below requires a
                    // false flag, so even after the data arrives, taps keep going to the keyboard
                    // until a background touch or a chosen name clears the flags.
                    if (mDatas == null || mDatas.size() == 0) {
                        mEtNameGirl.setShowKeyboard(true);
                        mEtNameBoy.setShowKeyboard(true);
                        break;
                    }
                    if (popupWindowBoy == null) {
                        popupWindowBoy = new LoveFutureNamePopup(this, mDatas);
                        // When the dropdown closes, for example after a pick or an outside tap,
                        // focus and the keyboard return to this field 100 ms later through
                        // UIUtils.postDelayed.
                        popupWindowBoy.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                UIUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEtNameBoy.requestFocus();
                                        UIUtils.showKeyBoard(LoveFutureInfoActivity.this,mEtNameBoy);
                                    }
                                }, 100);

                            }
                        });
                        popupWindowBoy.setOnNameChosenListener(new LoveFutureNamePopup.OnNameChosenListener() {
                            @Override
                            public void onNameChosen(LoveInfoPostBean.LoveInfoPostItem data) {
                                // A chosen person fills the boy's name, birth place, birth time
                                // and living place. Both flags are cleared, so either name field
                                // opens its dropdown on the next tap.
                                mEtNameBoy.setText(data.name);
                                mTvBornCityBoy.setText(data.birth_location);
                                mTvBornTimeBoy.setText(data.birth);
                                mTvLiveCityBoy.setText(data.live_location);
                                mEtNameBoy.setShowKeyboard(false);
                                mEtNameGirl.setShowKeyboard(false);
                            }
                        });
                    }
                    // The flag works as a toggle. Tap 1 with the flag false shows the dropdown and
                    // sets the flag true. Tap 2, with the popup closed and the flag true, focuses
                    // the field and shows the keyboard instead. The girl's flag is cleared so her
                    // field still offers its own dropdown.
                    if (!popupWindowBoy.isShowing() && !mEtNameBoy.getShowKeyboard()) {
                        mEtNameGirl.setShowKeyboard(false);
                        popupWindowBoy.showAsDropDown(mEtNameBoy);
                        mEtNameBoy.setShowKeyboard(true);
                        mEtNameGirl.setShowKeyboard(false);
                    } else {
                        mEtNameBoy.requestFocus();
                        UIUtils.showKeyBoard(this, mEtNameBoy);
                    }
                }
                break;
            case R.id.et_name_girl:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("KEYBOARD", String.valueOf(mEtNameGirl.getShowKeyboard()));
                    if (mDatas == null || mDatas.size() == 0) {
                        mEtNameGirl.setShowKeyboard(true);
                        mEtNameBoy.setShowKeyboard(true);
                        break;
                    }
                    // The girl's field mirrors the boy's. It has its own popup, listeners and flag
                    // toggle, and a chosen person fills her four fields.
                    if (popupWindowGirl == null) {
                        popupWindowGirl = new LoveFutureNamePopup(this, mDatas);
                        popupWindowGirl.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                UIUtils.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mEtNameGirl.requestFocus();
                                        UIUtils.showKeyBoard(LoveFutureInfoActivity.this,mEtNameGirl);
                                    }
                                }, 100);

                            }
                        });
                        popupWindowGirl.setOnNameChosenListener(new LoveFutureNamePopup.OnNameChosenListener() {
                            @Override
                            public void onNameChosen(LoveInfoPostBean.LoveInfoPostItem data) {
                                mEtNameGirl.setText(data.name);
                                mTvBornCityGirl.setText(data.birth_location);
                                mTvBornTimeGirl.setText(data.birth);
                                mTvLiveCityGirl.setText(data.live_location);
                                mEtNameBoy.setShowKeyboard(false);
                                mEtNameGirl.setShowKeyboard(false);
                            }
                        });
                    }
                    // Same toggle as for the boy: show the dropdown while the flag is false,
                    // otherwise the keyboard. The other field's flag is cleared.
                    if (!popupWindowGirl.isShowing() && !mEtNameGirl.getShowKeyboard()) {
                        popupWindowGirl.showAsDropDown(mEtNameGirl);
                        mEtNameGirl.setShowKeyboard(true);
                        mEtNameBoy.setShowKeyboard(false);
                    } else {
                        mEtNameGirl.requestFocus();
                        UIUtils.showKeyBoard(this, mEtNameGirl);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.love_future_info_back:
                finish();
                break;
            case R.id.love_share:
                // The share popup gets a fixed title, text and link, plus a null fourth argument,
                // and is anchored to the bottom of the root layout.
                String title = "命中注定遇见你";
                String content = "关系情感现状解析,透视你与Ta";
                String url = "http://share.example/lifetomeetyou/index.html";
                SharePopWindow sharePopWindow = new SharePopWindow(this);
                sharePopWindow.setShareContent(title, content, url, null);
                sharePopWindow.showAtLocation(mBg, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.tv_born_time_boy:
                // The picker is rebuilt for the tapped field and opened at that field's current
                // text. An empty field opens at mNow. The null check covers the weak reference
                // having no picker.
                initDatePicker(mTvBornTimeBoy);
                if (null != mWeakReference.get()) {
                    mWeakReference.get().show(TextUtils.isEmpty(mTvBornTimeBoy.getText().toString()) ?
                            mNow : mTvBornTimeBoy.getText().toString());
                }
                break;
            case R.id.tv_born_time_girl:
                initDatePicker(mTvBornTimeGirl);
                if (null != mWeakReference.get()) {
                    mWeakReference.get().show(TextUtils.isEmpty(mTvBornTimeGirl.getText().toString()) ?
                            mNow : mTvBornTimeGirl.getText().toString());
                }
                break;
            case R.id.tv_born_city_boy:
                // If the provinces are already loaded the dialog opens at once. Otherwise an
                // InitAreaTask parses them and then opens the dialog for the same TextView.
                if (provinces.size() > 0) {
                    showAddressDialog(mTvBornCityBoy);
                } else {
                    new InitAreaTask(this, mTvBornCityBoy).execute(0);
                }
                break;
            case R.id.tv_born_city_girl:
                if (provinces.size() > 0) {
                    showAddressDialog(mTvBornCityGirl);
                } else {
                    new InitAreaTask(this, mTvBornCityGirl).execute(0);
                }
                break;
            case R.id.tv_live_city_boy:
                if (provinces.size() > 0) {
                    showAddressDialog(mTvLiveCityBoy);
                } else {
                    new InitAreaTask(this, mTvLiveCityBoy).execute(0);
                }
                break;
            case R.id.tv_live_city_girl:
                if (provinces.size() > 0) {
                    showAddressDialog(mTvLiveCityGirl);
                } else {
                    new InitAreaTask(this, mTvLiveCityGirl).execute(0);
                }
                break;
            case R.id.iv_future_result:
                // Only the names are trimmed. The other six values come as shown from the pickers
                // or from a chosen person.
                final String name1 = mEtNameBoy.getText().toString().trim();
                final String name2 = mEtNameGirl.getText().toString().trim();
                final String birth1 = mTvBornTimeBoy.getText().toString();
                final String birth2 = mTvBornTimeGirl.getText().toString();
                final String birthLocation1 = mTvBornCityBoy.getText().toString();
                final String birthLocation2 = mTvBornCityGirl.getText().toString();
                final String liveLocation1 = mTvLiveCityBoy.getText().toString();
                final String liveLocation2 = mTvLiveCityGirl.getText().toString();
                // The progress dialog appears only after every field passes checkInfo. On failure
                // a toast is shown and the break skips the post entirely.
                final ProgressDialog dialog = new ProgressDialog(this);
                if (checkInfo(name1, name2, birth1, birth2, birthLocation1, birthLocation2, liveLocation1, liveLocation2)) {
                    dialog.setMessage("缘分计算中...");
                    dialog.show();
                } else {
                    Toast.makeText(UIUtils.getContext(), "请将信息填写完整", Toast.LENGTH_SHORT).show();
                    break;
                }
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The protocol and its result are stored in activity fields from the pool
                        // thread. protocol.getJson() is read later on the UI thread, and that
                        // saved JSON is what initView parses back as
                        // LoveFutureResultPostServerBean.
                        protocol = new LoveFutureResultPostProtocol(birth1, birthLocation1, liveLocation1, name1,
                                birth2, birthLocation2, liveLocation2, name2);
                        try {
                            loveFutureResultPostBean = protocol.postToServer(2);
                            Log.e("ResultPostBean", new Gson().toJson(loveFutureResultPostBean));
                            // Every outcome posts to the UI thread to dismiss the dialog. S_OK
                            // saves the input and navigates. FA_FAILED_LOGINKEY shows a toast
                            // about the account being logged in elsewhere. Any other code, or any
                            // exception, shows the network-error toast.
                            if ("S_OK".equals(loveFutureResultPostBean.code)) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        PreferenceUtils.putString(UIUtils.getContext(),
                                                "love_future_info", protocol.getJson());
                                        // When opened from the result screen, this screen finishes
                                        // and sets the static shouldRefresh flag on
                                        // LoveFutureResultActivity instead of starting a second
                                        // result screen.
                                        if (isFromResult) {
                                            finish();
                                            LoveFutureResultActivity.shouldRefresh = true;
                                        } else {
                                            Intent intent = new Intent(
                                                    LoveFutureInfoActivity.this,
                                                    LoveFutureResultActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }

                                    }
                                });
                            }else if("FA_FAILED_LOGINKEY".equals(loveFutureResultPostBean.code)){
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(UIUtils.getContext(),"亲,您的账号已在异地登录了",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(UIUtils.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(UIUtils.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Checks that every name, birth time and location field is filled in.
     */
    private boolean checkInfo(String name1, String name2, String birth1, String birth2, String birthLocation1,
                              String birthLocation2, String liveLocation1, String liveLocation2) {
        // TextUtils.isEmpty already treats null as empty, so each value passes only when it has at
        // least one character. For example, a birth place of a single space passes, because only
        // the names are trimmed by the caller.
        if (name1 != null && !TextUtils.isEmpty(name1) &&
                name2 != null && !TextUtils.isEmpty(name2) &&
                birth1 != null && !TextUtils.isEmpty(birth1) &&
                birth2 != null && !TextUtils.isEmpty(birth2) &&
                birthLocation1 != null && !TextUtils.isEmpty(birthLocation1) &&
                birthLocation2 != null && !TextUtils.isEmpty(birthLocation2) &&
                liveLocation1 != null && !TextUtils.isEmpty(liveLocation1) &&
                liveLocation2 != null && !TextUtils.isEmpty(liveLocation2)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 时间选择Dialog
     *
     * @param textView
     */
    private void showTimeDialog(final TextView textView) {
        // Chains two dialogs: choosing a date opens a time picker, and choosing a time writes the
        // combined text. Years are limited to 1903 through 2016.
        final DatePickerDialog datePickerDialog = new DatePickerDialog();
        datePickerDialog.setVibrate(false);
        datePickerDialog.setYearRange(1903, 2016);
        datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog datePickerDialog, final int year, final int month, final int day) {
                final TimePickerDialog timePickerDialog = new TimePickerDialog();
                timePickerDialog.setVibrate(false);
                timePickerDialog.setOnTimeSetListener(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                        // The picker's month is zero-based, so one is added, and every part below
                        // 10 gets a leading zero. For example, year 1990, month 0, day 5, hour 9,
                        // minute 7 becomes "1990-01-05 09:07".
                        String month_str = month + 1 < 10 ? "0" + (month + 1) : String.valueOf(month + 1);
                        String day_str = day < 10 ? "0" + day : String.valueOf(day);
                        String minute_str = minute < 10 ? "0" + minute : String.valueOf(minute);
                        String hour_str = hourOfDay < 10 ? "0" + hourOfDay : String.valueOf(hourOfDay);
                        textView.setText(year + "-" + month_str + "-" + day_str + " " + hour_str + ":" + minute_str);
                    }
                });
                timePickerDialog.show(getSupportFragmentManager(), "time_picker");
            }
        });
        datePickerDialog.show(getSupportFragmentManager(), "date_picker");
    }

    /**
     * 城市选择Dialog
     *
     * @param mTv
     */
    private void showAddressDialog(final TextView mTv) {
        // Opens the city picker over the shared provinces list. The three nulls are passed for the
        // picker's other parameters.
        new CityPickerDialog(this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince,
                                 City selectCity, County selectCounty) {
                StringBuilder address = new StringBuilder();
                // Each level is added only when it is present, and province and city are each
                // followed by a space. For example, a province P and city C with no county give "P
                // C " with a trailing space.
                address.append(selectProvince != null ? selectProvince.getAreaName() + " " : "").
                        append(selectCity != null ? selectCity.getAreaName() + " " : "").
                        append((selectCounty != null && (selectCounty.getAreaName() != null)) ? selectCounty.getAreaName() : "");
                mTv.setText(address);
            }
        }).show();
    }

    /**
     * The switch has only a default branch, so focus changes on either name field do nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                default:
                    break;
            }
        }
    }

    /**
     * 解析省市区数据
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * One task is started per city tap while the list is empty. It fills the activity's
         * shared provinces list on the UI thread, only if that list is still empty.
         */
        Context mContext;
        /**
         * Parsing fills this task-local list on the worker thread. The shared provinces list is
         * touched only in onPostExecute on the UI thread.
         */
        private ArrayList<Province> mParsed = new ArrayList<Province>();
        Dialog progressDialog;
        private TextView mTv;

        public InitAreaTask(Context context, TextView mTv) {
            this.mTv = mTv;
            mContext = context;
            // The loading dialog is created in the constructor, so it exists before onPreExecute
            // shows it on the UI thread.
            progressDialog = Util.createLoadingDialog(mContext,
                    "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // If an earlier task has already filled the list, this task's results are dropped. Two
            // quick taps therefore cannot add the provinces twice.
            if (provinces.isEmpty()) {
                provinces.addAll(mParsed);
            }
            // An empty list after parsing means the asset could not be read or held no usable
            // provinces, so a failure toast is shown instead of the dialog.
            if (provinces.size() > 0) {
                showAddressDialog(mTv);
            } else {
                Toast.makeText(mContext, "数据初始化失败", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Reads the whole address.txt asset into a buffer sized by available(), decodes it as
            // UTF-8, and parses it as a JSON array. Each element is converted to a Province with
            // Gson, and an element that fails is skipped. parseOk becomes true once the array
            // itself is read, even if every element was skipped. onPostExecute decides by the list
            // size, not by this result.
            boolean parseOk = false;
            InputStream in = null;
            try {
                in = mContext.getResources().getAssets().open("address.txt");
                byte[] bytes = new byte[in.available()];
                in.read(bytes);
                String address = EncodingUtils.getString(bytes, "UTF-8");
                JSONArray jsonList = new JSONArray(address);
                Gson gson = new Gson();
                for (int i = 0; i < jsonList.length(); i++) {
                    try {
                        Province province =
                                gson.fromJson(jsonList.getString(i), Province.class);
                        mParsed.add(province);
                    } catch (Exception e) {
                    }
                }
                parseOk = true;
            } catch (Exception e) {
            } finally {
                try {
                    // The stream is closed in finally whether parsing succeeded or not, and a
                    // failure while closing is ignored.
                    if (in != null) in.close();
                } catch (IOException e) {
                }
            }
            return parseOk;
        }

    }

}
