/*
 * Lists the user's coupons for a given price. onCreate reads the selected coupon id and a float
 * price from the launching intent, and getPostProtocol sends that price as a string. onSuccess
 * parses the JSON reply and builds a CouponAdapter from the coupon list, the coupon id and the
 * price. createView inflates the layout and binds coupon_list through ButterKnife, so the field is
 * set only after createView runs.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.CouponAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.CouponListNewBean;
import com.prisano.lxm.protocol.CouponNewListProtocol;

public class MyCouponActivity extends BaseNetActivity {
    @Bind(R.id.coupon_list)
    protected ListView coupon_list;
    private float price;
    private String coupon_id;
    private CouponListNewBean couponListNewBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的优惠券");
        coupon_id = getIntent().getStringExtra("coupon_id");
        // The price defaults to 0f when the intent carries no value. String.valueOf then sends
        // "0.0" to the protocol.
        price = getIntent().getFloatExtra("price",0f);
    }

    @Override
    protected View createView() {
        View view = View.inflate(this, R.layout.activity_coupon_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSuccess(String result) {
        Gson gson = new Gson();
        couponListNewBean = gson.fromJson(result, CouponListNewBean.class);
        // A new adapter is installed on every reply, so each success replaces the whole list
        // rather than updating it.
        coupon_list.setAdapter(new CouponAdapter(couponListNewBean.var.couponList,coupon_id,price));
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new CouponNewListProtocol(String.valueOf(price));
    }
}
