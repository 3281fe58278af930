/*
 * Shows one coupon in a selection list and returns the tapped coupon to the screen that opened the
 * list. The constructor takes the id of the coupon currently in use. refreshUI fills the row from
 * a CouponListBean, shows the discount or reduction block by coupon_type, and marks the row
 * selected when its coupon_id matches. It enables clicks only when use_status is not 1. onClick
 * sends the row's bean back as the CouponListBean extra with result 4 and finishes the current
 * activity.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.CouponListNewBean;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.UIUtils;

/**
 * @Description: 优惠券对应Holder
 */
public class CouponHolder extends BaseHolder<CouponListNewBean.CouponListBean> implements View.OnClickListener {

    @Bind(R.id.coupon_rl_discount)
    protected RelativeLayout coupon_rl_discount;
    @Bind(R.id.coupon_rl_reduce)
    protected RelativeLayout coupon_rl_reduce;
    @Bind(R.id.coupon_time)
    protected TextView coupon_time;
    @Bind(R.id.coupon_name)
    protected TextView coupon_name;
    @Bind(R.id.coupon_discount)
    protected TextView coupon_discount;
    @Bind(R.id.coupon_reduce_number)
    protected TextView coupon_reduce_number;
    @Bind(R.id.im_coupon_icon)
    protected ImageView im_coupon_icon;
    @Bind(R.id.tv_user_limit)
    protected TextView tv_user_limit;
    @Bind(R.id.rl_discount_bg)
    protected RelativeLayout rl_discount_bg;
    @Bind(R.id.coupon_discount_number)
    protected TextView coupon_discount_number;
    @Bind(R.id.tv_money_icon)
    protected TextView tv_money_icon;

    private View view;
    private String coupon_id;
    private float price;

    /**
     * Row item saved by refreshUI so that onClick can return it. onClick relies on refreshUI
     * having run first.
     */
    private CouponListNewBean.CouponListBean data;

    public CouponHolder(String id, float price) {
        this.coupon_id = id;
        this.price = price;
    }

    @Override
    protected View initView() {
        // 获得一个布局文件的view对象
        view = View.inflate(UIUtils.getContext(), R.layout.coupon_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 根据特定位置的数据刷新界面
     *
     * @param data
     */
    @Override
    protected void refreshUI(CouponListNewBean.CouponListBean data) {
        this.data = data;
        // period_validity is formatted as a year-month-day date after the 有效期至 label.
        coupon_time.setText("有效期至" + TimeUtil.getDateTimeString(data.period_validity, "yyyy-MM-dd"));
        coupon_name.setText(data.coupon_name);
        // "discount" and "reduction" each reveal their own layout; any other type shows neither.
        // Both layouts are hidden first so a reused row shows only the current type.
        coupon_rl_discount.setVisibility(View.GONE);
        coupon_rl_reduce.setVisibility(View.GONE);
        if (data.coupon_type.equals("discount")) {
            coupon_rl_discount.setVisibility(View.VISIBLE);
            // The int cast truncates coupon_value to a whole number, for example 8.5 shows as 8
            // and 20.0 as 20.
            coupon_discount.setText(String.valueOf((int) data.coupon_value));
        } else if (data.coupon_type.equals("reduction")) {
            coupon_rl_reduce.setVisibility(View.VISIBLE);
            coupon_reduce_number.setText(String.valueOf((int) data.coupon_value));
        }
        // The ids are compared as strings: the bean's coupon_id goes through String.valueOf, so a
        // stored "12" matches a coupon_id of 12.
        if (!TextUtils.isEmpty(coupon_id) && coupon_id.equals(String.valueOf(data.coupon_id))) {
            //不为空并且等于使用中的优惠券
            im_coupon_icon.setImageResource(R.mipmap.coupon_selected);
        } else {
            im_coupon_icon.setImageResource(R.mipmap.coupon_normal);
        }
        // An empty or null limit clears the text, so a reused row does not keep a previous
        // coupon's minimum-spend note.
        if (!TextUtils.isEmpty(data.coupon_limit)) {
            tv_user_limit.setText("最低消费" + data.coupon_limit + "元可用");
        } else {
            tv_user_limit.setText("");
        }
        try {
            // use_status 1 marks an unusable coupon. The icon is forced to normal even if
            // selected, the text is greyed, and the click listener is cleared, so it cannot be picked.
            if (data.use_status == 1) {
                // The listener is cleared here and set in the else branch on every refresh, so a
                // recycled row's clickability always follows its current coupon.
                view.setOnClickListener(null);
                im_coupon_icon.setImageResource(R.mipmap.coupon_normal);
                //不可用
                rl_discount_bg.setBackgroundResource(R.mipmap.coupon_unusable_bg);
                //不可用时字体
                coupon_time.setTextColor(Color.parseColor("#dddddd"));
                tv_user_limit.setTextColor(Color.parseColor("#dddddd"));
                coupon_name.setTextColor(Color.parseColor("#dddddd"));
                //减折扣颜色
                if (data.coupon_type.equals("discount")) {
                    coupon_discount.setTextColor(Color.parseColor("#dddddd"));
                    coupon_discount_number.setTextColor(Color.parseColor("#dddddd"));
                } else {
                    tv_money_icon.setTextColor(Color.parseColor("#dddddd"));
                    coupon_reduce_number.setTextColor(Color.parseColor("#dddddd"));
                }
            } else {
                view.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        im_coupon_icon.setImageResource(R.mipmap.coupon_selected);
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent();
        // The whole bean goes into the Intent, so CouponListBean must be a type that putExtra
        // accepts, such as Serializable or Parcelable.
        intent.putExtra("CouponListBean", data);
        // Result 4 marks a picked coupon, while the header row uses 5 for using none.
        activity.setResult(4, intent);
        AppManager.getAppManager().finishActivity();
    }
}
