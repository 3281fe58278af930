/*
 * Lists the user's coupons. It supplies a ListView through createView and a CouponProtocol through
 * getPostProtocol, and onSuccess parses the returned JSON with Gson into CouponUceListBean and
 * fills the list.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.prisano.lxm.adapter.CouponEmptyAdapter;
import com.prisano.lxm.adapter.CouponListAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.CouponUceListBean;
import com.prisano.lxm.protocol.CouponProtocol;

public class CouponListActivity extends BaseNetActivity {
    private CouponUceListBean couponListBean;
    private ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("优惠券");
    }

    @Override
    protected View createView() {
        // The ListView is made once and reused on later calls; setDivider(null) removes the lines
        // between rows.
        if (listview == null) {
            listview=new ListView(this);
        }
        listview.setDivider(null);


        return listview;
    }

    @Override
    public void onSuccess(String json) {
        couponListBean = new Gson().fromJson(json, CouponUceListBean.class);
        // A non-empty couponList gets one row per coupon; an empty one gets CouponEmptyAdapter
        // instead.
        if (couponListBean.var.couponList.size()!=0){
            listview.setAdapter(new CouponListAdapter(couponListBean.var.couponList));
        }else{
            listview.setAdapter(new CouponEmptyAdapter());
        }

    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new CouponProtocol();
    }
}
