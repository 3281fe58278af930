/*
 * Shows the order list, choosing one of four holder kinds per row from each order's pay_status and
 * service_status. setData only stores the caller's list, so the caller must refresh the list view
 * afterwards, and getCount needs setData to have run first. Each holder is built with the owning
 * fragment and is bound to the current order on every getView.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.holder.OrderCancelHolder;
import com.prisano.lxm.holder.OrderFinishHolder;
import com.prisano.lxm.holder.OrderPaymentHolder;
import com.prisano.lxm.holder.OrderWaitHolder;

import java.util.List;

/**
 * 全部的订单页面的adapter
 */
public class OrderAllAdapter extends BaseAdapter {

    /**
     * The caller's list itself; rows read it directly on every bind.
     */
    private List<OrderListBean.ConsultListBean> data;
    private static final int TYPE_WAIT_PAY = 0;
    private static final int TYPE_PAYMENT = 1;
    private static final int TYPE_FINISH =2;
    private static final int TYPE_CANCEL = 3;

    private BaseRefreshFragment fragment;

    public OrderAllAdapter(BaseRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Holders get the position of the row they were first created for; after recycling, setData
     * supplies the order at the current position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        if(convertView == null){
            switch (getItemViewType(position)) {
                case TYPE_WAIT_PAY:
                    holder = new OrderWaitHolder(fragment,position);
                    break;
                case TYPE_PAYMENT:
                    holder = new OrderPaymentHolder(fragment,position);
                    break;
                case TYPE_FINISH:
                    holder = new OrderFinishHolder(fragment,position);
                    break;
                case TYPE_CANCEL:
                    holder = new OrderCancelHolder(fragment,position);

            }
            convertView = holder.getRootView();
            convertView.setTag(holder);
        }else{
            holder = (BaseHolder) convertView.getTag();
        }

        // Every kind binds the same way, with the order at this position.
        switch (getItemViewType(position)) {

            case TYPE_WAIT_PAY:
                holder.setData(data.get(position));
                break;

            case TYPE_PAYMENT:
                holder.setData(data.get(position));
                break;

            case TYPE_FINISH:
                holder.setData(data.get(position));
                break;

            case TYPE_CANCEL:
                holder.setData(data.get(position));

        }

        return convertView;
    }

    /**
     * Calls no notifyDataSetChanged; the list refreshes only when the caller triggers it.
     */
    public void setData(List<OrderListBean.ConsultListBean> data) {
        this.data = data;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four TYPE_ constants, 0 to 3.
        return 4;
    }

    /**
     * 四种状态：待付款、进行中、已完成、已取消；未知状态按待付款处理
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        OrderListBean.ConsultListBean bean = data.get(position);
        // Examples: INIT or READY give the wait-pay row; PAYED with service_status serviced gives
        // the finished row, and PAYED with any other service_status the in-progress row; CANCEL,
        // REFUND, OUTDATE or REFUSED give the cancelled row.
        if(bean.pay_status.equals("INIT")||bean.pay_status.equals("READY")){//待付款
            return TYPE_WAIT_PAY;
        }else if(bean.pay_status.equals("PAYED")){
            //进行中的订单和已完成的订单的pay_status都是一样的
            if(bean.service_status.equals("serviced")){//已完成订单
                return TYPE_FINISH;
            }
            return TYPE_PAYMENT;
        }else if(bean.pay_status.equals("CANCEL")||bean.pay_status.equals("REFUND")||bean.pay_status.equals("OUTDATE")||bean.pay_status.equals("REFUSED")){
            return TYPE_CANCEL;
        }
        return TYPE_WAIT_PAY;
    }
}
