/*
 * Fills one row of the payment-order list from a PayListBean.PayBean and handles the row's pay,
 * cancel and delete buttons. initView inflates the row layout and binds the widgets, and refreshUI
 * writes order and activity details and picks the visible buttons from pay_status. onClick either
 * opens PayActivity with the order's id, price and type or shows a confirmation popup. Confirming
 * runs the delete request on a background pool, then on the UI thread removes the bean from the
 * shared adapter and swaps the list to an EmptyAdapter once no rows remain. payListActivityBean
 * carries the shown order from refreshUI to the click and delete paths.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.PayActivity;
import com.prisano.lxm.adapter.EmptyAdapter;
import com.prisano.lxm.adapter.PayListAdapter;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.PayListBean;
import com.prisano.lxm.bean.PayListDelBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.PayListDelProtocol;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.PayListDelPopup;

import java.text.SimpleDateFormat;

public class PayListActivityHolder extends BaseHolder<PayListBean.PayBean> implements View.OnClickListener, PayListDelPopup.OnSureListener, PayListDelPopup.OnCancelListener {


    /**
     * Created once per holder from the application context, with null passed as the app id.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(UIUtils.getContext(), null);
    @Bind(R.id.paylist_activity_time_tv)
    protected TextView mTvPayTime;
    @Bind(R.id.paylist_activity_status_tv)
    protected TextView mTvPayStatus;
    @Bind(R.id.pay_list_activity_icon)
    protected ImageView mIvActIcon;
    @Bind(R.id.pay_list_activity_name_tv)
    protected TextView mTvActName;
    @Bind(R.id.pay_list_activity_program_tv)
    protected TextView mTvActStatus;
    @Bind(R.id.pay_list_activity_time_tv)
    protected TextView mTvActTime;
    @Bind(R.id.pay_list_activity_location_tv)
    protected TextView mTvActLocation;
    @Bind(R.id.paylist_activity_price)
    protected TextView mTvActPrice;
    @Bind(R.id.pay_list_paycancel_btn)
    protected Button mBtnCancel;
    @Bind(R.id.pay_list_paydelete_btn)
    protected Button mBtnDelete;
    @Bind(R.id.pay_list_paynow_btn)
    protected Button mBtnPayNow;
    /**
     * Shared with the list; onSure removes the deleted order from it and uses the returned count
     * to decide whether the list is now empty.
     */
    private PayListAdapter adapter;

    /**
     * Built on the first showPopup call and reused afterwards; onCancel and the successful delete
     * both dismiss it.
     */
    private PayListDelPopup popupWindow;
    /**
     * Built on the first confirm, against the activity current at that moment, and reused for
     * later deletes.
     */
    private ProgressDialog delDialog;
    /**
     * Set only by refreshUI when the order still has an activity object; the pay button and the
     * delete request both read it.
     */
    private PayListBean.PayBean payListActivityBean;
    private View popView;
    /**
     * Receives a new EmptyAdapter once the last order has been deleted.
     */
    private ListView mListView;

    /**
     * Keeps the adapter that owns this row's data and the list it fills, both needed when a
     * deleted order must leave the display.
     */
    public PayListActivityHolder(PayListAdapter adapter, ListView mListView) {
        this.adapter = adapter;
        this.mListView = mListView;
    }

    @Override
    protected View initView() {
        // Inflates with the application context and no parent, then binds the annotated fields so
        // refreshUI can use them.
        View view = View.inflate(UIUtils.getContext(), R.layout.item_pay_list_activity, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(PayListBean.PayBean data) {
        if (data != null) {

            // An order without an activity object shows only the deleted-activity status and the
            // bundled placeholder image, with every other text blanked and all three buttons
            // hidden, so no text from an earlier refreshUI call on this holder stays visible.
            if (data.obj_activity == null) {
                mTvPayStatus.setText("该活动已删除");
                mTvPayTime.setText("");
                mTvActName.setText("");
                mTvActStatus.setText("");
                mTvActTime.setText("");
                mTvActLocation.setText("");
                mTvActPrice.setText("");
                Picasso.with(UIUtils.getContext()).load(R.mipmap.pic_laiyipiao).fit().config(Bitmap.Config.RGB_565).into(mIvActIcon);
                mTvPayStatus.setTextColor(Color.parseColor("#8D8D8D"));
                mBtnCancel.setVisibility(View.GONE);
                mBtnPayNow.setVisibility(View.GONE);
                mBtnDelete.setVisibility(View.GONE);
            } else {
                payListActivityBean = data;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                // generate_time is a string of epoch milliseconds parsed with Long.parseLong, so a
                // non-numeric value throws NumberFormatException; start_time and end_time below
                // are formatted directly as numbers.
                mTvPayTime.setText(sdf.format(Long.parseLong(data.generate_time)));
                // The single | evaluates both equals calls; READY or INIT counts as unpaid, and
                // only then are cancel and pay-now shown. PAYED shows the paid text, and any other
                // status, null included, falls to the cancelled branch. The delete button is
                // hidden in all three branches.
                if ("READY".equals(data.pay_status) | "INIT".equals(data.pay_status)) {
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
                /**
                 *
                 * 按钮的点击事件
                 */
                mBtnCancel.setOnClickListener(this);
                // The holder itself handles all three buttons, and onClick tells them apart by
                // view id.
                mBtnDelete.setOnClickListener(this);
                mBtnPayNow.setOnClickListener(this);
                /**
                 * 活动地点
                 */
                mTvActLocation.setText("活动地点：" + data.obj_activity.address);
                /**
                 * 活动时间
                 */
                String stime = sdf.format(data.obj_activity.start_time);
                // Start and end use the same yyyy-MM-dd pattern and are joined with a hyphen.
                String etime = sdf.format(data.obj_activity.end_time);
                StringBuffer timeBf = new StringBuffer("活动时间：").append(stime).append("-").append(etime);
                mTvActTime.setText(timeBf.toString());
                /**
                 * 判断活动的时间
                 */
                if (System.currentTimeMillis() > data.obj_activity.end_time) {
                    mTvActStatus.setText("已经结束");
                } else if (System.currentTimeMillis() < data.obj_activity.start_time) {
                    mTvActStatus.setText("还未开始");
                } else {
                    mTvActStatus.setText("正在进行");
                }

                /**
                 * 花费的价格
                 */
                StringBuffer moneyBf = new StringBuffer("活动价格：").append(data.out_trade_fee).append("元");
                // out_trade_fee is appended as a number, so a fee of 12 shows as 12.0 before the
                // currency unit.
                mTvActPrice.setText(moneyBf.toString());
                /**
                 * 活动名称
                 */
                mTvActName.setText(data.obj_activity.title);
                /**
                 * 活动的图片
                 */
                if (data.obj_activity.cover_img != null && !TextUtils.isEmpty(data.obj_activity.cover_img)) {
                    // Both load paths scale to fit the image view and decode as RGB_565; the
                    // bundled placeholder is used when cover_img is null or empty.
                    Picasso.with(UIUtils.getContext()).load(data.obj_activity.cover_img).fit().config(Bitmap.Config.RGB_565).into(mIvActIcon);
                } else {
                    Picasso.with(UIUtils.getContext()).load(R.mipmap.pic_laiyipiao).fit().config(Bitmap.Config.RGB_565).into(mIvActIcon);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id and ignores any other id. Cancel and delete lead to the same
        // confirmation popup and so to the same delete request.
        switch (v.getId()) {
            case R.id.pay_list_paynow_btn:
                /**
                 * 去支付
                 */
                Activity activity = AppManager.getAppManager().currentActivity();
                // The intent is started from the activity AppManager reports as current, not from
                // the application context used for inflating the row.
                Intent intent = new Intent(activity, PayActivity.class);
                // order_id and price go out as strings, so a fee of 30 arrives in PayActivity as
                // "30.0"; biz_id is sent empty.
                intent.putExtra("order_id", Long.toString(payListActivityBean.order_id));//订单编号
                intent.putExtra("price", Double.toString(payListActivityBean.out_trade_fee));//价格
                intent.putExtra("biz_id", "");
                intent.putExtra("biz_type", payListActivityBean.biz_type);//类型
                activity.startActivity(intent);

                break;
            case R.id.pay_list_paycancel_btn://取消订单
                showPopup();

                break;
            case R.id.pay_list_paydelete_btn:
                showPopup();
                break;

        }
    }

    /**
     * 显示弹出的PopuWindow
     */
    private void showPopup() {

        // The popup is built once and reused; its listeners point back to this holder's onSure and
        // onCancel, and it is shown centred over the holder's root view.
        if (popupWindow == null) {
            popupWindow = new PayListDelPopup(UIUtils.getContext());
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);//设置动画
            popupWindow.setOnSureListener(this);
            popupWindow.setOnCancelListener(this);
        }

        /**
         * 显示在中央
         */
        popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    }

    @Override
    public void onSure() {

        /**
         * 删除
         */
        if (delDialog == null) {
            // Back and outside touches can't dismiss this dialog, so it stays up until one of the
            // posted results closes it.
            Activity activity = AppManager.getAppManager().currentActivity();
            delDialog = new ProgressDialog(activity);
            delDialog.setMessage("正在为您删除订单,请稍等...");
            delDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
            delDialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        }
        delDialog.show();//显示dialog
        //在后台线程中联网删除订单
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                // The order id is read from payListActivityBean when the task runs on the pool
                // thread, not when the user confirms.
                PayListDelProtocol protocol = new PayListDelProtocol(Long.toString(payListActivityBean.order_id));
                try {
                    // loadData runs on the pool thread; its result is handed to the UI thread
                    // through UIUtils.post, because the toast, dialogs, adapter and list are
                    // touched there.
                    PayListDelBean payListDelBean = protocol.loadData();

                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs a non-null result whose code is S_OK; anything else
                            // shows the failure toast and closes only the progress dialog, leaving
                            // the popup open.
                            if (payListDelBean != null && "S_OK".equals(payListDelBean.code)) {
                                Toast.makeText(UIUtils.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                //刷新界面
                                popupWindow.dismiss();
                                delDialog.dismiss();
                                // remove returns the number of remaining items, and zero swaps the
                                // list to an EmptyAdapter.
                                int count = adapter.remove(payListActivityBean);//移除存在集合中的某一条数据

                                if (count == 0) {//如果没有数据了
                                    mListView.setAdapter(new EmptyAdapter());

                                }
                            } else {
                                Toast.makeText(UIUtils.getContext(), "删除失败,请稍后再试", Toast.LENGTH_SHORT).show();
                                delDialog.dismiss();
                            }
                        }
                    });

                } catch (Exception e) {
                    // Any exception thrown inside the try ends like a failed code: a failure toast
                    // posted to the UI thread and the progress dialog dismissed.
                    e.printStackTrace();
                    UIUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UIUtils.getContext(), "删除失败,请稍后再试", Toast.LENGTH_SHORT).show();
                            delDialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onCancel() {
        // Only closes the popup; no request is sent and the row is unchanged.
        popupWindow.dismiss();
    }

}
