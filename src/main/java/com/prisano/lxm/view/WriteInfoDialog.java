/*
 * Collects a user's name, birthday, sex, birth place, living place and phone in a centred dialog,
 * can verify the phone by SMS code, then signs the user up and creates an order. onCreate binds
 * views, wires clicks, shows the code row when no phone is stored, and calls initData, which
 * prefills the fields from a server profile list or from preferences. onClick routes each row to a
 * date picker, a sex chooser, a city picker backed by a once-loaded province list, a code request
 * with a 60-second countdown, or submit. Network calls run on ThreadManager's pool and post UI
 * changes back through UIUtils.post. submitData picks its path by biz_type and, for paid
 * activities and astrologer bookings, opens PayActivity with the new order id.
 */
package com.prisano.lxm.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.PayActivity;
import com.prisano.lxm.bean.AuthCodeBean;
import com.prisano.lxm.bean.GenOrderNewBean;
import com.prisano.lxm.bean.GetServiceNewBean;
import com.prisano.lxm.bean.JoinActivityBean;
import com.prisano.lxm.bean.LoveInfoPostBean;
import com.prisano.lxm.bean.PersonalGeneralBean;
import com.prisano.lxm.fragment.PersonalFragment;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.AuthCodeProtocol;
import com.prisano.lxm.protocol.GenOrderNewProtocol;
import com.prisano.lxm.protocol.GetServiceNewProtocol;
import com.prisano.lxm.protocol.JoinActivityNewProtocol;
import com.prisano.lxm.protocol.LoveInfoPostProtocol;
import com.prisano.lxm.protocol.VerifyCodeProtocol;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;

public class WriteInfoDialog extends Dialog implements View.OnClickListener {

    /**
     * Seconds left in the resend countdown. startConunting sets it to 60 and each CountingTask
     * tick shows it and then decrements it, so the button shows 60 down to 0 before it is
     * re-enabled once the value drops below 0.
     */
    private int count;
    /**
     * A single final instance, so removeCallbacks in onStop and inside run can cancel any pending
     * tick by identity.
     */
    private final CountingTask countingTask = new CountingTask();
    /**
     * The progress dialog shown while submitting. submitData's result runnables dismiss it on both
     * success and failure.
     */
    private ProgressDialog dialog;

    @Bind(R.id.item_popup_window_join_Button)
    protected Button mBtnSubmit;
    @Bind(R.id.item_popup_window_name_EditText)
    protected EditText mEtName;
    @Bind(R.id.item_popup_window_born_RelativeLayout)
    protected RelativeLayout mRlBirthday;
    @Bind(R.id.item_popup_window_born_TextView)
    protected TextView mTvBirthday;
    @Bind(R.id.item_popup_window_sex_RelativeLayout)
    protected RelativeLayout mRlSex;
    @Bind(R.id.item_popup_window_sex_TextView)
    protected TextView mTvSex;
    @Bind(R.id.item_popup_window_address_RelativeLayout)
    protected RelativeLayout mRlBornCity;
    @Bind(R.id.item_popup_window_address_TextView)
    protected TextView mTvBornCity;
    @Bind(R.id.item_popup_window_register_RelativeLayout)
    protected RelativeLayout mRlLiveCity;
    @Bind(R.id.item_popup_window_register_TextView)
    protected TextView mTvLiveCity;
    @Bind(R.id.item_popup_window_phone_EditText)
    protected EditText mEtPhone;
    @Bind(R.id.get_vcode_Button)
    protected Button get_vcode_Button;
    @Bind(R.id.input_code_EditText)
    protected EditText input_code_EditText;
    @Bind(R.id.rl_confirmnum)
    protected RelativeLayout rl_confirmnum;

    /**
     * Index 0 ("男") maps to sex "1" and index 1 ("女") to sex "0", both in the chooser and on
     * submit.
     */
    private String[] strs = {"男", "女"};
    /**
     * Filled from the views when submit is pressed and then read by submitData's pool threads. sex
     * holds "1" or "0", not the displayed text.
     */
    private String name, sex, bornCity, liveCity;
    private String vCode;
    private String phone;
    /**
     * Set by initData's pool thread only when the server returns a non-empty profile list. While
     * it is null, the UI runnable falls back to preference values.
     */
    PersonalGeneralBean generalBean;
    private String birthday, mNow;
    private String type_id;
    /**
     * Holds the picker built by initDatePicker. onClick checks get() for null before calling show.
     */
    private WeakReference<CustomDatePicker> mWeakReference;
    private Activity context;

    /**
     * Province cache shared by both city rows. It is filled only once, in
     * InitAreaTask.onPostExecute while it is still empty, and later taps reuse it without reading
     * the asset again.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    /**
     * Compared as text against "0", "0.0" and "0.00" to choose the free path. Otherwise it is
     * parsed with Double.parseDouble before being passed to PayActivity.
     */
    private String price;

    /**
     * "OFFICAL_ACTIVITY" and "ASTROLOGER_LEARN" select the two submit paths. For any other value
     * submitData starts no request.
     */
    private String biz_type;
    /**
     * True when no phone is stored in preferences. Submit then checks the entered code with the
     * server before calling submitData.
     */
    private boolean flag;

    /**
     * Set only by the five-argument constructor. When it is non-null, getVCode requests type
     * "ASTROLOGER_LEARN", and the booking sends it along with type_id.
     */
    private String sid;

    /**
     * Constructor for activity sign-ups. sid stays null, so code requests use type
     * "OFFICAL_ACTIVITY".
     */
    public WriteInfoDialog(Activity context, String type_id, String price, String biz_type) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        this.type_id = type_id;
        this.price = price;
        this.biz_type = biz_type;
    }

    /**
     * Note the argument order: sid comes second and type_id last, unlike the other constructor.
     */
    public WriteInfoDialog(Activity context, String sid, String price, String biz_type, String type_id) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        this.type_id = type_id;
        this.price = price;
        this.biz_type = biz_type;
        this.sid = sid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_writeinfo_dialog);

        // Centres the window and sizes it to wrap its content in both directions.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        ButterKnife.bind(this);

        // Only the label changes here. The submit path itself is chosen later in submitData from
        // the same biz_type.
        if ("ASTROLOGER_LEARN".equals(biz_type)) {
            mBtnSubmit.setText("立即预约");
        }
        // Created once and reused for every submit attempt.
        dialog = new ProgressDialog(context);
        dialog.setMessage("活动预约中,请稍候...");
        initEvent();

        // An empty stored phone reveals the code row and sets flag, so submit will require a
        // verified code.
        if (StringUtil.isEmpty(PreferenceUtils.getString(UIUtils.getContext(), "phone"))) {
            rl_confirmnum.setVisibility(View.VISIBLE);
            flag = true;
        }

        initData();
    }

    private void initEvent() {
        mRlSex.setOnClickListener(this);
        mRlBirthday.setOnClickListener(this);
        mRlBornCity.setOnClickListener(this);
        mRlLiveCity.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        get_vcode_Button.setOnClickListener(this);
    }

    /**
     * The birthday text written into mTvBirthday is exactly what the picker returns, and it is
     * sent unchanged as birthday on submit.
     */
    private void initDatePicker() {
        //获取系统的时间作为日期选择的结束时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // mNow, formatted as "yyyy-MM-dd HH:mm", is both the latest date the picker allows and its
        // default selection when no birthday has been entered yet.
        mNow = sdf.format(new Date());
        //初始化DatePicker
        CustomDatePicker mCustomDatePicker = new CustomDatePicker(context, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                mTvBirthday.setText(time);
            }
        }, "1906-01-01 00:00", mNow);

        // Only a weak reference outlives this method, and a new picker is built on every tap of
        // the birthday row.
        mWeakReference = new WeakReference<>(mCustomDatePicker);

        // 显示时和分
        mWeakReference.get().showSpecificTime(true);

        // 允许循环滚动
        mWeakReference.get().setIsLoop(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_popup_window_born_RelativeLayout:
                initDatePicker();
                if (mWeakReference.get() != null) {
                    // Opens at the current birthday text, or at mNow when the field is empty.
                    mWeakReference.get().show(TextUtils.isEmpty(mTvBirthday.getText().toString()) ? mNow : mTvBirthday.getText().toString());
                }
                break;
            case R.id.item_popup_window_sex_RelativeLayout://性别
                // Any text other than "男", including empty text, preselects index 1 ("女").
                String sexText = mTvSex.getText().toString();
                int index;
                if (sexText.equals("男")) {
                    index = 0;
                } else {
                    index = 1;
                }
                AlertDialog builder = new AlertDialog.Builder(context)
                        .setTitle("请选择性别")
                        .setSingleChoiceItems(strs, index, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Picking an item updates the text and sex, then closes the
                                // chooser. On submit, sex is derived again from the text, so the
                                // text decides what is sent.
                                switch (which) {
                                    case 0:
                                        mTvSex.setText("男");
                                        sex = "1";
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        mTvSex.setText("女");
                                        sex = "0";
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        }).show();
                // Gravity is set after show() has returned the dialog, which places the chooser at
                // the bottom of the screen.
                builder.getWindow().setGravity(Gravity.BOTTOM);
                break;
            case R.id.item_popup_window_address_RelativeLayout://出生地
                // If the cache is already filled, the picker opens at once. Otherwise InitAreaTask
                // loads the cache first and opens the picker itself for this same TextView.
                if (provinces.size() > 0) {
                    showAddressDialog(mTvBornCity);
                } else {
                    new InitAreaTask(context, mTvBornCity).execute(0);
                }
                break;
            case R.id.item_popup_window_register_RelativeLayout://现居地
                if (provinces.size() > 0) {
                    showAddressDialog(mTvLiveCity);
                } else {
                    new InitAreaTask(context, mTvLiveCity).execute(0);
                }
                break;
            case R.id.get_vcode_Button:
                if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                    Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The trimmed phone is stored in the field because getVCode's pool thread reads it
                // from there.
                phone = mEtPhone.getText().toString().trim();

                // The button is disabled before the request. It is enabled again by a failure
                // runnable in getVCode or when the countdown ends.
                if (checkPhone(phone)) {
                    UIUtils.hideKeyBorad(UIUtils.getContext(), input_code_EditText);
                    get_vcode_Button.setClickable(false);
                    // A non-null sid means an astrologer booking, so the code is requested with
                    // that business type.
                    if (sid != null)
                        getVCode("ASTROLOGER_LEARN");
                    else
                        getVCode("OFFICAL_ACTIVITY");
                } else {
                    Toast.makeText(UIUtils.getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.item_popup_window_join_Button:
                name = mEtName.getText().toString().trim();
                bornCity = mTvBornCity.getText().toString().trim();
                liveCity = mTvLiveCity.getText().toString().trim();
                phone = mEtPhone.getText().toString().trim();
                birthday = mTvBirthday.getText().toString().trim();
                vCode = input_code_EditText.getText().toString().trim();
                // sex is "1" only when the text is exactly "男". Any other text, including empty
                // text, gives "0".
                sex = mTvSex.getText().toString().trim().equals("男") ? "1" : "0";
                // The checks run in order, and the first empty value shows its toast and stops the
                // submit.
                if (!checkInfo(name))
                    Toast.makeText(context, "请填写姓名", Toast.LENGTH_SHORT).show();
                else if (!checkInfo(birthday))
                    Toast.makeText(context, "请选择生日", Toast.LENGTH_SHORT).show();
                else if (!checkInfo(sex)) {
                    Toast.makeText(context, "请选择性别", Toast.LENGTH_SHORT).show();
                } else if (!checkInfo(bornCity))
                    Toast.makeText(context, "请选择出生地", Toast.LENGTH_SHORT).show();
                else if (!checkInfo(liveCity))
                    Toast.makeText(context, "请选择居住地", Toast.LENGTH_SHORT).show();
                else if (!checkInfo(phone)) {
                    Toast.makeText(context, "请填写手机号", Toast.LENGTH_SHORT).show();
                } else {
                    // A non-empty phone must still match checkPhone's prefixes. For example,
                    // "15412345678" is rejected here.
                    if (!checkPhone(phone)) {
                        Toast.makeText(context, "手机号号段不支持", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
                        Toast.makeText(UIUtils.getContext(), "当前没有网络哟", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Without a code row, submitData is called straight from the UI thread, which
                    // is fine because it only queues work on the pool.
                    if (!flag) {
                        dialog.show();
                        submitData();
                    } else {  //验证码检验

                        // The code check runs on the pool. On "S_OK", the progress dialog is shown
                        // through a post and submitData is called from this background thread,
                        // where it queues further pool work.
                        ThreadManager.getNormalPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                VerifyCodeProtocol protocol = new VerifyCodeProtocol(phone, vCode);
                                try {
                                    AuthCodeBean authCodeBean = protocol.postToServer();
                                    if (authCodeBean != null && "S_OK".equals(authCodeBean.code)) {
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialog.show();
                                            }
                                        });
                                        submitData();
                                    } else {
                                        UIUtils.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.show(UIUtils.getContext(), "验证码错误,请重新获取验证码");
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.show(UIUtils.getContext(), "网络好像有点问题哟");
                                        }
                                    });
                                }
                            }
                        });


                    }

                }
                break;
        }
    }

    //判断手机号
    private boolean checkPhone(String phone) {
        // Accepts exactly eleven digits, because matches() needs the whole string to fit. The
        // allowed prefixes are 13x, 145, 147, 15x except 154, 170, 176, 177, 178, 18x and 199. For
        // example, "13812345678" passes, while "1381234567" (ten digits) and "12012345678" fail.
        Pattern pattern = Pattern.compile("((13[0-9])|(14[57])|(15[^4,\\D])|(17[0678])|(18[0-9])|(19[9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    // 判断信息是否满足要求
    private boolean checkInfo(String info) {
        // This is true for any non-empty string. Callers trim their values first, so text made
        // only of spaces counts as empty.
        return info != null && !TextUtils.isEmpty(info);
    }

    //获取验证码
    private void getVCode(final String type) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                AuthCodeProtocol protocol = new AuthCodeProtocol(phone, type);
                try {
                    AuthCodeBean vCodeBean = protocol.postToServer();
                    if (vCodeBean != null) {
                        // "S_OK" starts the countdown. Any other code shows a send-failure
                        // message, while a null bean gets the network message in the else branch
                        // below.
                        if (vCodeBean != null && "S_OK".equals(vCodeBean.code)) {
                            startConunting();
                        } else {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(UIUtils.getContext(), "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    get_vcode_Button.setClickable(true);
                                }
                            });
                        }
                    } else {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(UIUtils.getContext(), "网络好像有点问题哟", Toast.LENGTH_SHORT).show();
                                get_vcode_Button.setClickable(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "网络好像有点问题哟", Toast.LENGTH_SHORT).show();
                            get_vcode_Button.setClickable(true);
                        }
                    });
                }
            }
        });
    }

    //开始计时
    private void startConunting() {
        count = 60;
        UIUtils.post(countingTask);
    }

    @Override
    protected void onStop() {
        UIUtils.removeCallbacks(countingTask);
        super.onStop();
    }

    /**
     * Each tick either shows "(n)秒后可重发" and schedules itself one second later, or, once count is
     * below 0, restores the button. Starting from 60, the ticks show 60 through 0 and the reset
     * comes on the 62nd tick.
     */
    private class CountingTask implements Runnable {
        @Override
        public void run() {
            if (count < 0) {
                get_vcode_Button.setClickable(true);
                get_vcode_Button.setBackgroundResource(R.mipmap.bg_yanzhengma1);
                get_vcode_Button.setText("获取验证码");
                // Clears any other pending copy of this task so that the countdown stops
                // completely.
                UIUtils.removeCallbacks(this);
            } else {
                get_vcode_Button.setBackgroundResource(R.mipmap.bg_yanzhengma2);
                if (get_vcode_Button.isClickable()) {
                    get_vcode_Button.setClickable(false);
                }
                get_vcode_Button.setText("(" + count + ")秒后可重发");
                count--;
                // Removing before postDelayed keeps at most one pending tick, even if
                // startConunting posts again during a countdown.
                UIUtils.removeCallbacks(this);
                UIUtils.postDelayed(this, 1000);
            }
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // The paid path is taken when price is non-null and is not one of "0", "0.0" or "0.00".
        // For example, "9.9" is paid and "0.00" is free.
        if ("OFFICAL_ACTIVITY".equals(biz_type)) { //提交数据
            if (price != null && !"0".equals(price) && !"0.0".equals(price) && !"0.00".equals(price)) {
                // Paid sign-up: the join request returns auid, which becomes biz_id for the order
                // request. On success, the progress dialog closes, the host page refreshes, and
                // PayActivity opens with the order id, price, biz_id and biz_type before this
                // dialog closes.
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JoinActivityNewProtocol protocol = new JoinActivityNewProtocol(name, birthday,
                                sex, liveCity, bornCity, phone, type_id);
                        try {
                            JoinActivityBean joinActivityBean = protocol.postToServer();
                            if ("S_OK".equals(joinActivityBean.code) && joinActivityBean != null) {
                                final String biz_id = joinActivityBean.auid;
                                GenOrderNewProtocol genOrderProtocol = new GenOrderNewProtocol(price, biz_id, biz_type, type_id, "");
                                final GenOrderNewBean genOrderBean = genOrderProtocol.postToServer();
                                if (genOrderBean != null && "S_OK".equals(genOrderBean.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            ((ActivityDetailActivity) context).refresh();
                                            Toast.makeText(context, "报名成功~", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(context, PayActivity.class);
                                            intent.putExtra("order_id", "" + genOrderBean.var.order_id);
                                            // The price string is parsed with Double.parseDouble
                                            // and passed through StringUtils.round with 2 before
                                            // being sent as text.
                                            intent.putExtra("price", String.valueOf(StringUtils.round((Double.parseDouble(price)), 2)));
                                            intent.putExtra("biz_id", biz_id);
                                            intent.putExtra("biz_type", biz_type);
                                            context.startActivity(intent);
                                            WriteInfoDialog.this.dismiss();
                                        }
                                    });
                                } else {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            Toast.makeText(context, "报名失败,网络不佳", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } else {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(context, "报名失败,网络不佳", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(context, "报名失败,网络不佳", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            } else {
                // Free sign-up: it makes the same join and order requests, but on success it only
                // closes both dialogs, refreshes the host page and marks PersonalFragment for a
                // refresh, without opening PayActivity.
                ThreadManager.getNormalPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        JoinActivityNewProtocol protocol = new JoinActivityNewProtocol(name, birthday,
                                sex, liveCity, bornCity, phone, type_id);
                        try {
                            JoinActivityBean joinActivityBean = protocol.postToServer();
                            if ("S_OK".equals(joinActivityBean.code) && joinActivityBean != null) {
                                final String biz_id = joinActivityBean.auid;
                                GenOrderNewProtocol genOrderProtocol = new GenOrderNewProtocol(price, biz_id, biz_type, type_id, "");
                                final GenOrderNewBean genOrderBean = genOrderProtocol.postToServer();
                                if (genOrderBean != null && "S_OK".equals(genOrderBean.code)) {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            WriteInfoDialog.this.dismiss();
                                            Toast.makeText(context, "报名成功", Toast.LENGTH_SHORT).show();
                                            ((ActivityDetailActivity) context).refresh();
                                            PersonalFragment.isRefreshView = true;
                                        }
                                    });
                                } else {
                                    UIUtils.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                            Toast.makeText(context, "报名失败,网络不佳", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            } else {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(context, "报名失败,网络不佳", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(context, "报名失败,网络不佳", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }

        } else if ("ASTROLOGER_LEARN".equals(biz_type)) {//占星预约
            ThreadManager.getNormalPool().execute(new Runnable() {
                @Override
                public void run() {
                    GetServiceNewProtocol protocol = new GetServiceNewProtocol(name, birthday, liveCity, bornCity, phone, sid, type_id);
                    try {
                        GetServiceNewBean getServiceBean = protocol.postToServer();
                        if ("S_OK".equals(getServiceBean.code) && getServiceBean != null) {
                            final String biz_id = getServiceBean.var.oid;
                            GenOrderNewProtocol genOrderProtocol = new GenOrderNewProtocol(price, biz_id, biz_type, sid + "-" + type_id, "");
                            final GenOrderNewBean genOrderBean = genOrderProtocol.postToServer();
                            if ("S_OK".equals(genOrderBean.code) && genOrderBean != null) {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(context, "预约成功~", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(context, PayActivity.class);
                                        intent.putExtra("order_id", "" + genOrderBean.var.order_id);
                                        intent.putExtra("price", String.valueOf(StringUtils.round((Double.parseDouble(price)), 2)));
                                        intent.putExtra("biz_id", biz_id);
                                        intent.putExtra("biz_type", biz_type);
                                        // Only this path adds is_reduce set to true to the
                                        // PayActivity intent.
                                        intent.putExtra("is_reduce", true);
                                        context.startActivity(intent);
                                        WriteInfoDialog.this.dismiss();

                                    }
                                });
                            } else {
                                UIUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Toast.makeText(context, "预约失败,网络不佳", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Toast.makeText(context, "预约失败,网络不佳", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // On an exception this path shows a different message through the
                                // application context, unlike the activity paths.
                                Toast.makeText(UIUtils.getContext(), "预约失败,请稍候再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The server fetch runs on the pool, and the UI update is posted afterwards whether the
        // fetch succeeded, returned no items or threw. In every failing case generalBean stays
        // null and the preference values are used instead.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                LoveInfoPostProtocol protocol = new LoveInfoPostProtocol();
                try {
                    LoveInfoPostBean loveInfoPostBean = protocol.postToServer();
                    if ("S_OK".equals(loveInfoPostBean.code)) {
                        final List<LoveInfoPostBean.LoveInfoPostItem> mDatas = loveInfoPostBean.var.wenwenUserist;
                        if (mDatas != null && mDatas.size() > 0) {
                            // The last item in the list is used. With three items, newCount is 2.
                            int newCount = mDatas.size() - 1;
                            generalBean = new PersonalGeneralBean();
                            generalBean.name = mDatas.get(newCount).name;
                            generalBean.birth = mDatas.get(newCount).birth;
                            generalBean.birth_location = mDatas.get(newCount).birth_location;
                            generalBean.live_location = mDatas.get(newCount).live_location;
                            // The list items supply only name, birth and the two locations. Sex
                            // and phone come from preferences, with sex defaulting to "0" and
                            // phone to an empty string.
                            generalBean.sex = PreferenceUtils.getString(UIUtils.getContext(), "sex", "0");
                            generalBean.phone = PreferenceUtils.getString(UIUtils.getContext(), "phone", "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UIUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generalBean != null) {
                            mEtName.setText(generalBean.name);
                            mTvBornCity.setText(generalBean.birth_location);
                            mTvLiveCity.setText(generalBean.live_location);
                            mEtPhone.setText(generalBean.phone);
                            mTvBirthday.setText(generalBean.birth);
                            // Only "0" shows "女". Any other stored sex shows "男".
                            if ("0".equals(generalBean.sex)) {
                                mTvSex.setText("女");
                            } else {
                                mTvSex.setText("男");
                            }

                        } else {
                            // Fallback prefill from preferences. A missing key gives an empty
                            // field.
                            mEtName.setText(PreferenceUtils.getString(UIUtils.getContext(), "username", ""));
                            mTvBornCity.setText(PreferenceUtils.getString(UIUtils.getContext(), "born_location", ""));
                            mTvLiveCity.setText(PreferenceUtils.getString(UIUtils.getContext(), "live_location", ""));
                            mEtPhone.setText(PreferenceUtils.getString(UIUtils.getContext(), "phone", ""));
                            mTvBirthday.setText(PreferenceUtils.getString(UIUtils.getContext(), "birth_day", ""));
                            mTvSex.setText(PreferenceUtils.getString(UIUtils.getContext(), "sex", "女"));
                            // Only the stored value "0", also the default when none is stored,
                            // shows "女". Any other value shows "男".
                            if ("0".equals(PreferenceUtils.getString(UIUtils.getContext(), "sex", "0"))) {
                                mTvSex.setText("女");
                            } else {
                                mTvSex.setText("男");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the city picker on the shared provinces list and writes the chosen names into the
     * given TextView. Province and city are each followed by a space, and null parts are omitted,
     * so picking only province A and city B gives "A B ". The trailing space is removed when
     * submit trims the text.
     */
    private void showAddressDialog(final TextView mTv) {
        new CityPickerDialog(context, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                StringBuilder address = new StringBuilder();
                address.append(selectProvince != null ? selectProvince.getAreaName() + " " : "").append(selectCity != null ? selectCity.getAreaName() + " " : "").append(selectCounty != null && selectCounty.getAreaName() != null ? selectCounty.getAreaName() : "");
                mTv.setText(address);
            }
        }).show();
    }

    /**
     * Reads the province list from the address.txt asset on a background thread into its own list.
     * On the UI thread it copies that list into the shared cache only if the cache is still empty,
     * so two overlapping tasks do not add it twice, and then opens the picker for the TextView
     * that started it.
     */
    private class InitAreaTask extends AsyncTask<Integer, Integer, Boolean> {

        private TextView mTv;

        Context mContext;
        private ArrayList<Province> mParsed = new ArrayList<Province>();
        Dialog progressDialog;

        public InitAreaTask(Context context, TextView mTv) {
            super();
            this.mTv = mTv;
            mContext = context;
            // The loading dialog is built in the constructor so that onPreExecute can show it
            // immediately on the UI thread.
            progressDialog = Util.createLoadingDialog(mContext, "请稍等...", true, 0);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            progressDialog.dismiss();
            // The decision rests on the shared list's size, not on the Boolean result, so a failed
            // read that left the cache empty shows the failure toast.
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
            // Reads the whole asset into a buffer sized by available(), decodes it as UTF-8,
            // parses it as a JSON array and turns each element into a Province with Gson. An
            // element that fails to parse is skipped, while any other exception returns false.
            InputStream in = null;
            try {
                in = mContext.getResources().getAssets().open("address.txt");
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                String json = EncodingUtils.getString(buffer, "UTF-8");
                JSONArray jsonList = new JSONArray(json);
                Gson gson = new Gson();
                for (int i = 0; i < jsonList.length(); i++) {
                    try {
                        Province province = gson.fromJson(jsonList.getString(i), Province.class);
                        mParsed.add(province);
                    } catch (Exception e) {
                        // 跳过无法解析的省份
                    }
                }
            } catch (Exception e) {
                return false;
            } finally {
                // The stream is closed on every exit, and an error while closing is ignored.
                if (in != null)
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
            }
            return true;
        }
    }

}
