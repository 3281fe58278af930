/*
 * Shows one service order in the order list and handles paying for it or removing it. refreshUI
 * fills the row from a PayBean and keeps that bean. The visible buttons call onClick, which either
 * starts PayActivity with the order's id, fee and biz_type or opens a confirmation popup.
 * Confirming runs onSure, which sends a delete request on a background pool; on the code S_OK it
 * removes the bean from the shared PayListAdapter and swaps in an EmptyAdapter once nothing is
 * left. The adapter and ListView given to the constructor are used only for that last step.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.PayActivity;
import com.prisano.lxm.adapter.EmptyAdapter;
import com.prisano.lxm.adapter.PayListAdapter;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.PayListBean;
import com.prisano.lxm.bean.PayListDelBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.PayListDelNewProtocol;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.PayListDelPopup;

import java.text.SimpleDateFormat;

/**
 * 订单列表中的服务类订单的holder
 */
public class PayListServiceHolder extends BaseHolder<PayListBean.PayBean> implements View.OnClickListener, PayListDelPopup.OnSureListener, PayListDelPopup.OnCancelListener {


    @Bind(R.id.paylist_activity_time_tv)
    protected TextView mTvGenaerateTime;
    @Bind(R.id.paylist_activity_status_tv)
    protected TextView mTvPayStatus;
    @Bind(R.id.pay_list_service_avatar)
    protected ImageView mIvAvatar;
    @Bind(R.id.pay_list_service_astrologer)
    protected TextView mTvAstrologerName;
    @Bind(R.id.pay_list_service_name)
    protected TextView mTvServiceName;
    @Bind(R.id.pay_list_service_price)
    protected TextView mTvServicePrice;
    @Bind(R.id.pay_list_paycancel_btn)
    protected Button mBtnCancel;
    @Bind(R.id.pay_list_paydelete_btn)
    protected Button mBtnDelete;
    @Bind(R.id.pay_list_paynow_btn)
    protected Button mBtnPayNow;


    /**
     * Assigned whenever a non-null order is bound. The pay-now and delete handlers read
     * order_id, out_trade_fee and biz_type from it.
     */
    private PayListBean.PayBean payListServiceBean;
    /**
     * Confirmation popup, built on the first showPopup call and reused for later clicks on this
     * holder.
     */
    private PayListDelPopup popup;
    /**
     * Non-cancelable progress dialog for the delete request, created on the first onSure and
     * reused after that.
     */
    private ProgressDialog delDialog;
    /**
     * Shared list adapter; its remove returns how many orders remain, which decides whether the
     * list switches to an empty adapter.
     */
    private PayListAdapter adapter;
    private ListView mListView;


    public PayListServiceHolder(PayListAdapter adapter, ListView mListView) {
        this.adapter = adapter;
        this.mListView = mListView;
    }


    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_pay_list_service, null);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void refreshUI(PayListBean.PayBean data) {
        // A null order returns without touching the views, so a recycled row keeps whatever the
        // previous order showed.
        if (data != null) {
            payListServiceBean = data;
            // An order without obj_astrologer is shown as a deleted item: blank texts, the
            // placeholder avatar, a grey status and no buttons. Click listeners are not set in
            // this branch.
            if (data.obj_astrologer == null) {
                mTvGenaerateTime.setText("");
                Picasso.with(UIUtils.getContext())
                        .load(R.mipmap.pic_laiyipiao)
                        .fit()
                        .into(mIvAvatar);
                mTvAstrologerName.setText("");
                mTvServiceName.setText("");
                mTvServicePrice.setText("");
                mTvPayStatus.setText("该项目已删除");
                mTvPayStatus.setTextColor(Color.parseColor("#8D8D8D"));
                mBtnCancel.setVisibility(View.GONE);
                mBtnPayNow.setVisibility(View.GONE);
                mBtnDelete.setVisibility(View.GONE);
            } else {
                // generate_time must be a millisecond timestamp in decimal text, because
                // Long.parseLong throws on null or non-numeric values. It is shown as yyyy-MM-dd
                // in the device's default time zone.
                //生成时间
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                //时间戳
                mTvGenaerateTime.setText(formatter.format(Long.parseLong(data.generate_time)));
                //支付状态
                if ("READY".equals(data.pay_status) | "INIT".equals(data.pay_status)) {
                    // READY and INIT both count as unpaid, the only state with cancel and pay-now
                    // visible. PAYED is paid, and every other value, null included, falls through
                    // to cancelled. The delete button stays hidden in all three cases.
                    mTvPayStatus.setText("订单未支付");
                    mTvPayStatus.setTextColor(Color.parseColor("#3DAEB9"));
                    mBtnCancel.setVisibility(View.VISIBLE);
                    mBtnPayNow.setVisibility(View.VISIBLE);
                    mBtnDelete.setVisibility(View.GONE);
                } else if ("PAYED".equals(data.pay_status)) {
                    mTvPayStatus.setText("订单已支付");
                    mTvPayStatus.setTextColor(Color.parseColor("#8D8D8D"));
                    mBtnCancel.setVisibility(View.GONE);
                    mBtnPayNow.setVisibility(View.GONE);
                    mBtnDelete.setVisibility(View.GONE);
                } else {
                    mTvPayStatus.setText("订单已取消");
                    mTvPayStatus.setTextColor(Color.parseColor("#8D8D8D"));
                    mBtnCancel.setVisibility(View.GONE);
                    mBtnPayNow.setVisibility(View.GONE);
                    mBtnDelete.setVisibility(View.GONE);
                }

                //设置按钮点击监听
                mBtnCancel.setOnClickListener(this);
                // Listeners are set again on each bind; onClick tells the buttons apart by view
                // id.
                mBtnDelete.setOnClickListener(this);
                mBtnPayNow.setOnClickListener(this);

                // A non-empty avatar URL is loaded with the placeholder as its error image, so a
                // failed download still shows the placeholder. An empty or null URL loads the
                // placeholder resource directly. fit() scales the image to the ImageView's size.
                if (!TextUtils.isEmpty(data.obj_astrologer.avatar)) {
                    Picasso.with(UIUtils.getContext())
                            .load(data.obj_astrologer.avatar)
                            .error(R.mipmap.pic_laiyipiao)
                            .fit()
                            .into(mIvAvatar);
                } else {
                    Picasso.with(UIUtils.getContext())
                            .load(R.mipmap.pic_laiyipiao)
                            .error(R.mipmap.pic_laiyipiao)
                            .fit()
                            .into(mIvAvatar);
                }

                mTvAstrologerName.setText(data.obj_astrologer.username);
                mTvServiceName.setText(data.obj_astrologer.name);

                // The fee is inserted as Java prints its value, between the currency sign and the
                // per-session unit.
                mTvServicePrice.setText("¥" + data.out_trade_fee + "元/次");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_list_paynow_btn:
                //启动支付界面

                Activity activity = AppManager.getAppManager().currentActivity();
                // PayActivity gets everything as strings: order_id and price converted from the
                // bean, biz_id always empty and biz_type copied. It is started from AppManager's
                // current Activity, using the bean that refreshUI last stored.
                Intent intent = new Intent(activity, PayActivity.class);
                intent.putExtra("order_id", Long.toString(payListServiceBean.order_id));
                intent.putExtra("price", Double.toString(payListServiceBean.out_trade_fee));
                intent.putExtra("biz_id", "");
                intent.putExtra("biz_type", payListServiceBean.biz_type);
                activity.startActivity(intent);
                break;

            // Cancel and delete both open the same confirmation popup, and confirming it in onSure
            // sends the delete request either way.
            case R.id.pay_list_paycancel_btn:
                showPopup();
                break;

            case R.id.pay_list_paydelete_btn:
                showPopup();
                break;
        }
    }


    /**
     * 显示删除订单的弹窗
     */
    private void showPopup() {
        if (popup == null) {
            popup = new PayListDelPopup(UIUtils.getContext());
            popup.setAnimationStyle(R.style.mypopwindow_anim_style);
            popup.setOnSureListener(this);
            popup.setOnCancelListener(this);
        }

        // showAtLocation uses the holder's root view to find the window, then centers the popup in
        // it.
        popup.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 删除订单确定回调
     */
    @Override
    public void onSure() {
        // The dialog is built once against the Activity that is current at that moment. It is
        // non-cancelable so the user cannot dismiss it while the request is pending.
        if (delDialog == null) {
            Activity activity = AppManager.getAppManager().currentActivity();
            delDialog = new ProgressDialog(activity);
            delDialog.setMessage("正在为您删除订单,请稍等...");
            delDialog.setCancelable(false);
            delDialog.setCanceledOnTouchOutside(false);
        }
        delDialog.show();


        // The delete request runs on the normal pool rather than on the caller's thread. Each
        // outcome is handed to UIUtils.post, which updates the toast, dialogs and list.
        ThreadManager.getNormalPool().execute(new Runnable() {

            @Override
            public void run() {
                PayListDelNewProtocol protocol = new PayListDelNewProtocol(Long.toString(payListServiceBean.order_id));
                try {
                    final PayListDelBean payListDelBean = protocol.postToServer();

                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs a non-null reply whose code is S_OK. Then the popup
                            // and dialog close and the bean is removed from the adapter.
                            if (payListDelBean != null && "S_OK".equals(payListDelBean.code)) {
                                //删除成功,将此订单从本地删除.并且刷新界面
                                Toast.makeText(UIUtils.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                popup.dismiss();
                                delDialog.dismiss();

                                int size = adapter.remove(payListServiceBean);
                                //如果数据全部删除了,则要设置空适配器
                                if (size == 0) {
                                    // Example: deleting the last remaining order makes remove
                                    // return 0, so the list gets an EmptyAdapter instead of
                                    // keeping an adapter with no rows.
                                    mListView.setAdapter(new EmptyAdapter()); }

                            } else {
                                //删除失败
                                Toast.makeText(UIUtils.getContext(), "删除失败,请稍后再试", Toast.LENGTH_SHORT).show();
                                // On failure only the progress dialog closes; the confirmation
                                // popup stays up so the user can confirm again.
                                delDialog.dismiss();
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception from the request ends the same way as a failed reply: a toast,
                    // the dialog dismissed and the popup left open.
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            //请求异常,关闭进度框
                            Toast.makeText(UIUtils.getContext(), "删除失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            delDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    /**
     * 弹窗取消回调
     */
    @Override
    public void onCancel() {
        // Reached only through the popup's own cancel listener, so popup has already been created
        // here.
        popup.dismiss();
    }

}
