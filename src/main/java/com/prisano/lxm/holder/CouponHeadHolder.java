/*
 * Shows the header row of a coupon list, which also serves as the option to use no coupon.
 * refreshUI shows the no-coupon text when the list is empty, and marks the icon selected when no
 * coupon id was passed in. Tapping the header sets result 5 with the extra "Coupon" on the current
 * activity and finishes it.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.CouponListNewBean;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

/**
 * @Description: 优惠券列表头部对应Holder
 */
public class CouponHeadHolder extends BaseHolder<List<CouponListNewBean.CouponListBean>> implements View.OnClickListener {
    private View view;
    private String coupon_id;

    public CouponHeadHolder(String id) {
        // An empty or null id means no coupon is in use, and refreshUI then shows this header as
        // selected.
        this.coupon_id = id;
    }

    @Bind(R.id.rl_no_coupon)
    protected TextView rl_no_coupon;
    @Bind(R.id.im_coupon_icon)
    protected ImageView im_coupon_icon;

    @Override
    protected View initView() {
        // 获得一个布局文件的view对象
        view = View.inflate(UIUtils.getContext(), R.layout.coupon_list_head, null);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 根据特定位置的数据刷新界面
     *
     * @param data
     */
    @Override
    protected void refreshUI(List<CouponListNewBean.CouponListBean> data) {
        if (data.size() == 0) {
            rl_no_coupon.setVisibility(View.VISIBLE);
        } else {
            rl_no_coupon.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(coupon_id)) {
            im_coupon_icon.setImageResource(R.mipmap.coupon_selected);
        } else {
            im_coupon_icon.setImageResource(R.mipmap.coupon_normal);
        }
        // The listener is attached on every refresh, so the header is always tappable once it has
        // been shown.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        im_coupon_icon.setImageResource(R.mipmap.coupon_selected);
        Activity activity = AppManager.getAppManager().currentActivity();
        Intent intent = new Intent();
        intent.putExtra("Coupon", "不使用优惠券");
        // Result code 5 differs from the 4 that CouponHolder sends, which lets the caller tell the
        // no-coupon choice apart from a picked coupon.
        activity.setResult(5, intent);
        AppManager.getAppManager().finishActivity();
    }
}
