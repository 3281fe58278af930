/*
 * Order confirmation screen: it shows the service passed in the intent, the user's profile and
 * phone and a coupon, then places the order and opens PayNewActivity. getPostProtocol reads the
 * service bean, and initData fills the header from it. onSuccess applies the first unused coupon
 * from the coupon list response. onResume refills the profile and phone from ACache and
 * preferences, and onActivityResult applies a phone, coupon or profile picked on another screen.
 * coupon_id and the texts of the profile and total views are shared state: submitData reads them
 * on a pool thread and makes two requests in sequence.
 */
package com.prisano.lxm.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.AstrologerServiceBean;
import com.prisano.lxm.bean.CouponListNewBean;
import com.prisano.lxm.bean.GenOrderNewBean;
import com.prisano.lxm.bean.GetServiceNewBean;
import com.prisano.lxm.bean.UserRelationListBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.CouponNewListProtocol;
import com.prisano.lxm.protocol.GenOrderNewProtocol;
import com.prisano.lxm.protocol.GetServiceNewProtocol;
import com.prisano.lxm.util.ACache;
import com.prisano.lxm.util.ClickUtils;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;

import java.text.NumberFormat;

public class OrderFirmActivity extends BaseNetActivity implements View.OnClickListener {
    @Bind(R.id.order_get_phone)
    protected ImageView im_getPhone;
    @Bind(R.id.order_phone_number)
    protected TextView tv_phone_number;
    @Bind(R.id.pay_report_im)
    protected ImageView pay_report_im;
    @Bind(R.id.tv_report_titlt)
    protected TextView tv_report_titlt;
    @Bind(R.id.pay_report_money)
    protected TextView pay_report_money;
    @Bind(R.id.pay_report_time)
    protected TextView pay_report_time;
    @Bind(R.id.tv_order_discpunt)
    protected TextView tv_order_discpunt;
    @Bind(R.id.pay_total_money)
    protected TextView pay_total_money;
    @Bind(R.id.rl_user_info)
    protected RelativeLayout rl_user_info;
    @Bind(R.id.rl_edit_info)
    protected RelativeLayout rl_edit_info;
    @Bind(R.id.nametv)
    protected TextView nametv;
    @Bind(R.id.sexTv)
    protected TextView sexTv;
    @Bind(R.id.birthdayTv)
    protected TextView birthdayTv;
    @Bind(R.id.birthday_placeTv)
    protected TextView birthday_placeTv;
    @Bind(R.id.live_placeTv)
    protected TextView live_placeTv;
    @Bind(R.id.order_edit_other)
    protected ImageView order_edit_other;
    @Bind(R.id.order_submit)
    protected TextView order_submit;
    @Bind(R.id.order_rl_discount)
    protected RelativeLayout order_rl_discount;
    @Bind(R.id.rl_pnone)
    protected RelativeLayout order_rl_phone;
    //跳转到优惠券里面去获取优惠券ID
    private String coupon_id = "";                                   //优惠券ID
    @Bind(R.id.tv_icon_reduce)
    protected TextView tv_icon_reduce;
    @Bind(R.id.tv_order_discpunt_yuan)
    protected TextView tv_order_discpunt_yuan;
    @Bind(R.id.order_coupon_name)
    protected TextView order_coupon_name;                                        //优惠券名字

    /**
     * Only entry 0 is displayed. onClick checks this list, not a profile picked later, to decide
     * whether profile data exists before submitting.
     */
    private UserRelationListBean userRelationListBean;              //存放从缓存中取出来的数据
    private UserRelationListBean.UserRelationItem userRelationItem; //存放从Intent中取出来的一条数据

    private ProgressDialog dialog;

    private NumberFormat nf;
    /**
     * Assigned only in getPostProtocol. initData, onSuccess, onClick, submitData and
     * onActivityResult all dereference it, so getPostProtocol must have run before any of them.
     */
    private AstrologerServiceBean.VarBean bean;
    private View mView;
    /**
     * Starts true. Set to false once a profile is picked in onActivityResult; after that, onResume
     * no longer reloads the profile or the phone.
     */
    private boolean isResume = true;

    /**
     * super.onCreate runs before initData, which needs the views bound in createView and bean from
     * getPostProtocol. The dialog can't be cancelled by back or an outside touch; only the
     * submitData callbacks and onDestroy dismiss it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("确认订单");
        Picasso.with(this).load(R.mipmap.astrologer_detail_return).into(backIv);
        initData();
        dialog = new ProgressDialog(this);
        dialog.setTitle("请稍等");
        dialog.setMessage("正在提交订单...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isResume){
            // The profile list is cached as JSON under "userRelationListBean". Gson returns null
            // for a missing string, which falls to the else branch.
            String useRelationListBeanStr = ACache.get(this).getAsString("userRelationListBean");
            userRelationListBean = new Gson().fromJson(useRelationListBeanStr, UserRelationListBean.class);
            //从缓存中获取用户的档案资料
            if (userRelationListBean != null && userRelationListBean.var.size() > 0) {
                // Entry 0 fills the summary. A sex of "0" shows 女 and any other value 男. birth is
                // parsed as a long, so a non-numeric value throws NumberFormatException.
                UserRelationListBean.UserRelationItem myInfoBean = userRelationListBean.var.get(0);
                rl_user_info.setVisibility(View.VISIBLE);
                rl_edit_info.setVisibility(View.GONE);
                nametv.setText(myInfoBean.name);
                sexTv.setText(myInfoBean.sex.equals("0") ? "女" : "男");
                birthdayTv.setText(TimeUtil.getDateTimeString(Long.parseLong(myInfoBean.birth), "yyyy-MM-dd HH:mm"));
                birthday_placeTv.setText(myInfoBean.birth_location);
                live_placeTv.setText(myInfoBean.live_location);
            } else {
                // With no profile, only the edit row becomes clickable and opens
                // EditArchivesNewActivity. Its result is reread from the cache on the next
                // onResume.
                rl_edit_info.setOnClickListener(this);
            }
            String phone = PreferenceUtils.getString(OrderFirmActivity.this, "phone");
            if (!TextUtils.isEmpty(phone)) {//判断是否存在
                // A stored phone hides the fetch icon. Otherwise the phone row gets the listener
                // that opens BindPhoneActivity for result.
                im_getPhone.setVisibility(View.GONE);
                tv_phone_number.setText(phone);
            } else {
                order_rl_phone.setOnClickListener(this);
            }
        }
    }


    /**
     * Fills the service header from bean; for example, a time of 20 shows as "/20分钟". The total
     * starts at the full price unless the price is 0, in which case the layout's own text stays.
     * nf drops grouping, so a total of 1234 prints as "1234" rather than "1,234".
     */
    private void initData() {
        if (!TextUtils.isEmpty(bean.service_img_url)) {
            Picasso.with(this).load(bean.service_img_url).error(R.mipmap.astrologer_detail_bg).into(pay_report_im);
        }
        tv_report_titlt.setText(bean.name);
        pay_report_money.setText(bean.price + "元");
        pay_report_time.setText("/" + bean.time + "分钟");
        if (bean.price != 0) {
            pay_total_money.setText(bean.price + "");
        }
        nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);//不以组的形式 输出整数
        InitEvent();
    }

    @Override
    protected View createView() {
        mView = View.inflate(this, R.layout.activity_order_firm, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * content is parsed as a CouponListNewBean. The first coupon with use_status 0 is applied and
     * the method returns. Coupons before it reset the display to "no usable coupon".
     */
    @Override
    public void onSuccess(String content) {
        Gson gson = new Gson();
        //将json转换成实体类
        CouponListNewBean couponListNewBean = gson.fromJson(content, CouponListNewBean.class);
        if (couponListNewBean.var.couponList.size() > 0) {
            for (int i = 0; i < couponListNewBean.var.couponList.size(); i++) {
                if (couponListNewBean.var.couponList.get(i).use_status == 0) {
                    CouponListNewBean.CouponListBean couponListBean = couponListNewBean.var.couponList.get(i);
                    tv_icon_reduce.setVisibility(View.VISIBLE);
                    tv_order_discpunt.setVisibility(View.VISIBLE);
                    tv_order_discpunt_yuan.setVisibility(View.VISIBLE);
                    // A discount coupon stores the fraction paid: with price 100 and coupon_value
                    // 0.8, the discount shown is 100 × 0.2 = 20, rounded to 2 places. A reduction
                    // coupon shows its value as the amount off.
                    if (couponListBean.coupon_type.equals("discount")) {
                        tv_order_discpunt.setText(StringUtils.round(Double.valueOf(bean.price * (1.0 - couponListBean.coupon_value)), 2) + "");
                    } else if (couponListBean.coupon_type.equals("reduction")) {

                        tv_order_discpunt.setText(couponListBean.coupon_value + "");
                    }
                    coupon_id = couponListBean.coupon_id + "";
                    order_coupon_name.setText(couponListBean.coupon_name);
                    // The total is derived by parsing the displayed discount back from its text,
                    // so that text must be a plain number. For price 100 and discount 20 it shows
                    // "80". A reduction of 120 would go negative, so the total is shown as "0".
                    if ((bean.price - Double.parseDouble(getText(tv_order_discpunt))) > 0) {
                        pay_total_money.setText(nf.format(bean.price - Double.parseDouble(getText(tv_order_discpunt))));
                    } else {
                        pay_total_money.setText("0");
                    }
                    // Returning here keeps later coupons in the list from overriding the first
                    // unused one.
                    return;
                } else {
                    // If every coupon is used, this branch runs last, leaving coupon_id empty and
                    // the name "无可用优惠券".
                    tv_icon_reduce.setVisibility(View.GONE);
                    tv_order_discpunt.setVisibility(View.GONE);
                    tv_order_discpunt_yuan.setVisibility(View.GONE);
                    order_coupon_name.setText("无可用优惠券");
                    coupon_id = "";
                }

            }
        } else {
            // An empty list hides the discount views but leaves coupon_id and the coupon name as
            // they were.
            tv_icon_reduce.setVisibility(View.GONE);
            tv_order_discpunt.setVisibility(View.GONE);
            tv_order_discpunt_yuan.setVisibility(View.GONE);
        }
    }


    /**
     * Registers the click targets that are always active. The phone and edit rows get their
     * listeners conditionally in onResume.
     */
    private void InitEvent() {
        im_getPhone.setOnClickListener(this);
        rl_user_info.setOnClickListener(this);
        order_rl_discount.setOnClickListener(this);
        order_submit.setOnClickListener(this);
    }

    /**
     * Supplies no BaseProtocol. This screen's request comes from getPostProtocol.
     */
    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    /**
     * The only place bean is assigned, from the "AstrologerServiceBean" extra. The coupon list
     * request is built from its price.
     */
    @Override
    public BasePostProtocol getPostProtocol() {
        bean = (AstrologerServiceBean.VarBean) getIntent().getSerializableExtra("AstrologerServiceBean");
        return new CouponNewListProtocol(String.valueOf(bean.price));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_submit:
                // Without a network, the click ends here with a toast and the dialog is never
                // shown.
                if (!NetWorkUtils.isNetWorkAvailable(OrderFirmActivity.this)) {
                    ToastUtil.showToast(OrderFirmActivity.this, "请打开网络重试哦", R.mipmap.icon_top_hint);
                    break;
                }
                // The profile check uses the cached list, so a profile picked on
                // ArchivesListActivity is submitted only if the cache also holds one.
                if (userRelationListBean != null && userRelationListBean.var.size() > 0) {
                    String phone = getText(tv_phone_number);
                    //判断手机号码有没有获取到
                    if (TextUtils.isEmpty(phone)) {
                        ToastUtil.showToast(OrderFirmActivity.this, "请绑定手机号码", R.mipmap.icon_top_hint);
                        break;
                    }
                    // The dialog is shown before the click-rate check below.
                    dialog.show();
                    //档案资料
                    String name = getText(nametv);
                    String birthday = getText(birthdayTv);
                    // The sex is mapped back from the displayed text: "男" becomes "1" and anything
                    // else "0", the inverse of onResume.
                    String sex = getText(sexTv).equals("男") ? "1" : "0";
                    String bornCity = getText(birthday_placeTv);  //出生地
                    String liveCity = getText(live_placeTv);      //居住地
                    // submitData runs only when ClickUtils.isClickAllowed returns true.
                    if (ClickUtils.isClickAllowed()) {
                        submitData(name, birthday, sex, bornCity, liveCity, phone);
                    }

                } else {
                    ToastUtil.showToast(OrderFirmActivity.this, "请填写资料", R.mipmap.icon_top_hint);
                }

                break;
            // Opened for result with request code 0. A picked profile comes back in
            // onActivityResult with result code 0.
            case R.id.rl_user_info:                       //ArchivesListActivity
                Intent intent = new Intent(OrderFirmActivity.this, ArchivesListActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_edit_info:          //EditArchivesNewActivity
                Intent intent1 = new Intent(OrderFirmActivity.this, EditArchivesNewActivity.class);
                startActivity(intent1);
                break;
            // This id belongs to order_rl_phone. BindPhoneActivity returns the number with result
            // code 1.
            case R.id.rl_pnone:                          //跳转到绑定手机号码页面
                Intent intent2 = new Intent(OrderFirmActivity.this, BindPhoneActivity.class);
                intent2.putExtra("order", "order");
                startActivityForResult(intent2, 0);
                break;
            case R.id.order_rl_discount:
                Intent intent0 = new Intent(OrderFirmActivity.this, MyCouponActivity.class);
                intent0.putExtra("coupon_id", coupon_id);
                // Adding 0.0f sends the price as a float extra. MyCouponActivity answers with
                // result code 4 for a chosen coupon or 5 for none.
                intent0.putExtra("price", bean.price + 0.0f);
                startActivityForResult(intent0, 0);
                break;
        }
    }

    /**
     * Trimmed text is what submitData and the total computations read, so surrounding spaces never
     * reach a request.
     */
    private String getText(TextView textview) {
        return textview.getText().toString().trim();
    }


    /**
     * Runs both requests on a pool thread and does all dialog, toast and navigation work inside
     * UIUtils.post runnables. Each failure or exception dismisses the dialog and shows a toast.
     * Only a success finishes this activity.
     */
    private void submitData(final String name, final String birthday, final String sex, final String bornCity, final String liveCity, final String phone) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // The first request sends the profile values taken from the views, the phone, and
                // the service's sid and aid.
                GetServiceNewProtocol getServiceNewProtocol = new GetServiceNewProtocol(name, birthday, liveCity, bornCity, phone, bean.sid, bean.aid);
                try {
                    final GetServiceNewBean getServiceNewBean = getServiceNewProtocol.postToServer();
                    // A null response and any code other than "S_OK" are both treated as failure.
                    if (getServiceNewBean == null || !"S_OK".equals(getServiceNewBean.code)) {
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtil.showToast(OrderFirmActivity.this, "预约失败,网络不佳", R.mipmap.icon_top_hint);
                            }
                        });
                    } else {
                        // The oid returned by the first request becomes biz_id for the order
                        // request and for the payment screen.
                        final String biz_id = getServiceNewBean.var.oid;
                        // The item id joins sid and aid with a dash, so sid 3 and aid 7 give
                        // "3-7". An empty coupon_id is sent when no coupon applies.
                        GenOrderNewProtocol genOrderProtocol = new GenOrderNewProtocol(bean.price + "", biz_id, "ASTROLOGER_LEARN", bean.sid +"-"+ bean.aid, coupon_id);
                        final GenOrderNewBean genOrderBean = genOrderProtocol.postToServer();
                        if (genOrderBean == null || !"S_OK".equals(genOrderBean.code)) {
                            UIUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                    ToastUtil.showToast(OrderFirmActivity.this, "预约失败,网络不佳", R.mipmap.icon_top_hint);
                                }
                            });
                            // Returning stops the success runnable below from also being posted.
                            return;
                        }
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                ToastUtil.showToast(OrderFirmActivity.this, "预约成功~", R.mipmap.icon_top_hint);
                                Intent intent = new Intent(OrderFirmActivity.this, PayNewActivity.class);
                                intent.putExtra("AstrologerServiceBean", bean);
                                intent.putExtra("order_id", genOrderBean.var.order_id + "");
                                // price carries the full price rounded to 2 places, while payPrice
                                // is the displayed total after any coupon, for example "100" and
                                // "80".
                                intent.putExtra("price", StringUtils.round(Double.valueOf(bean.price), 2) + "");
                                intent.putExtra("payPrice", getText(pay_total_money));
                                intent.putExtra("coupon_id", coupon_id);                       //优惠券=Id
                                intent.putExtra("biz_id", biz_id);
                                intent.putExtra("biz_type", "ASTROLOGER_LEARN");
                                intent.putExtra("is_reduce", true);
                                startActivity(intent);
                                OrderFirmActivity.this.finish();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catches exceptions from either request, so a failure in the order step after
                    // a successful first step also ends here.
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ToastUtil.showToast(OrderFirmActivity.this, "预约失败,请稍候再试", R.mipmap.icon_top_hint);
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // All three screens are started with request code 0 and are told apart by resultCode.
        // Results without data are ignored, which also covers a plain cancel, whose code is 0.
        if (requestCode == 0 && data != null) {
            if (resultCode == 1) {
                String phoneNumber = data.getStringExtra("phoneNumber");
                tv_phone_number.setText(phoneNumber);
                im_getPhone.setVisibility(View.GONE);
                // The bound number is shown and the phone row stops responding, so the binding
                // screen is not reopened.
                order_rl_phone.setClickable(false);
                return;
            }
            if (resultCode == 4) {
                // Repeats the coupon math from onSuccess for the coupon picked on
                // MyCouponActivity: with price 100 and a reduction of 30, the total becomes "70".
                CouponListNewBean.CouponListBean couponListBean = (CouponListNewBean.CouponListBean) data.getSerializableExtra("CouponListBean");
                tv_icon_reduce.setVisibility(View.VISIBLE);
                tv_order_discpunt.setVisibility(View.VISIBLE);
                tv_order_discpunt_yuan.setVisibility(View.VISIBLE);
                if (couponListBean.coupon_type.equals("discount")) {
                    tv_order_discpunt.setText(StringUtils.round(Double.valueOf(bean.price * (1.0 - couponListBean.coupon_value)), 2) + "");
                } else if (couponListBean.coupon_type.equals("reduction")) {
                    tv_order_discpunt.setText(couponListBean.coupon_value + "");
                }
                coupon_id = couponListBean.coupon_id + "";
                order_coupon_name.setText(couponListBean.coupon_name);
                if ((bean.price - Double.parseDouble(getText(tv_order_discpunt))) > 0) {
                    pay_total_money.setText(nf.format(bean.price - Double.parseDouble(getText(tv_order_discpunt))));
                } else {
                    pay_total_money.setText("0");
                }
                return;
            } else if (resultCode == 5) {
                // With no coupon chosen, the total goes back to the full price and coupon_id is
                // cleared, so submitData orders without a coupon.
                String coupon = data.getStringExtra("Coupon");
                order_coupon_name.setText(coupon);
                tv_icon_reduce.setVisibility(View.GONE);
                tv_order_discpunt.setVisibility(View.GONE);
                tv_order_discpunt_yuan.setVisibility(View.GONE);
                pay_total_money.setText(bean.price + "");
                coupon_id = "";
                return;
            } else if (resultCode == 0) {
                // A picked profile replaces the displayed values only. Clearing isResume keeps the
                // next onResume, which follows this callback, from overwriting them with cache
                // entry 0.
                userRelationItem = (UserRelationListBean.UserRelationItem) data.getSerializableExtra("UserRelationItem");
                if (userRelationItem != null) {
                    nametv.setText(userRelationItem.name);
                    sexTv.setText(userRelationItem.sex.equals("0") ? "女" : "男");
                    birthdayTv.setText(TimeUtil.getDatetime(Long.parseLong(userRelationItem.birth)));
                    birthday_placeTv.setText(userRelationItem.birth_location);
                    live_placeTv.setText(userRelationItem.live_location);
                    isResume = false;
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
