/*
 * Feeds a ListView of orders in which each row's layout is chosen from the order's payment and
 * service status. getItemViewType maps an order to one of five row types. getView builds the
 * matching holder the first time a row view is created, stores it as the view's tag, and binds the
 * order bean into it on every call. Some holders also receive the owning fragment. setData must be
 * called before the list asks for its count, since data starts null.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseRefreshFragment;
import com.prisano.lxm.bean.OrderListBean;
import com.prisano.lxm.holder.AstOrderCancelHolder;
import com.prisano.lxm.holder.AstOrderForServiceHolder;
import com.prisano.lxm.holder.AstOrderHasServiceHolder;
import com.prisano.lxm.holder.AstOrderInServiceHolder;
import com.prisano.lxm.holder.AstOrderWaitHolder;

import java.util.List;

public class AstOrderAllAdapter extends BaseAdapter {
    private List<OrderListBean.ConsultListBean> data;
    private BaseRefreshFragment fragment;
    private static final int TYPE_WAIT_PAY = 0;
    private static final int TYPE_FOR_SERVICE = 1;
    private static final int TYPE_IN_SERVICE = 2;
    private static final int TYPE_HAS_SERVICE = 3;
    private static final int TYPE_CANCEL_PAY = 4;

    public AstOrderAllAdapter(BaseRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // Throws NullPointerException if setData has not supplied a list yet.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the TYPE constants 0 to 4; ListView needs every value from getItemViewType below
        // this count and hands recycled views back only to rows of the same type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        OrderListBean.ConsultListBean bean = data.get(position);
        // INIT, READY and REFUSED show as waiting; PAYED splits by service_status into unservice,
        // serviceing and serviced; CANCEL, REFUND and OUTDATE show as cancelled. Any other
        // pay_status, or PAYED with another service_status, falls to 0 and shows as waiting.
        // pay_status, and service_status when PAYED, must be non-null since equals is called on
        // them.
        if (bean.pay_status.equals("INIT") || bean.pay_status.equals("READY") || bean.pay_status.equals("REFUSED")) {
            return TYPE_WAIT_PAY;
        } else if (bean.pay_status.equals("PAYED")) {
            if (bean.service_status.equals("unservice")) {
                return TYPE_FOR_SERVICE;
            } else if (bean.service_status.equals("serviceing")) {
                return TYPE_IN_SERVICE;
            } else if (bean.service_status.equals("serviced")) {
                return TYPE_HAS_SERVICE;
            }
        } else if (bean.pay_status.equals("CANCEL") || bean.pay_status.equals("REFUND") || bean.pay_status.equals("OUTDATE")) {
            return TYPE_CANCEL_PAY;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        // A recycled view only returns for rows of its own type, so the holder in its tag fits
        // this row; a holder is built once per view with the position of the row it was first made
        // for.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_WAIT_PAY:
                    holder = new AstOrderWaitHolder(fragment, position);
                    break;
                case TYPE_FOR_SERVICE:
                    holder = new AstOrderForServiceHolder(position);
                    break;
                case TYPE_IN_SERVICE:
                    holder = new AstOrderInServiceHolder(position);
                    break;
                case TYPE_HAS_SERVICE:
                    holder = new AstOrderHasServiceHolder(fragment, position);
                    break;
                case TYPE_CANCEL_PAY:
                    holder = new AstOrderCancelHolder(fragment, position);
                    break;
            }
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }

        // Every type binds the same bean, so binding runs for new and recycled views alike.
        switch (getItemViewType(position)) {
            case TYPE_WAIT_PAY:
                holder.setData(data.get(position));
                break;
            case TYPE_FOR_SERVICE:
                holder.setData(data.get(position));
                break;
            case TYPE_IN_SERVICE:
                holder.setData(data.get(position));
                break;
            case TYPE_HAS_SERVICE:
                holder.setData(data.get(position));
                break;
            case TYPE_CANCEL_PAY:
                holder.setData(data.get(position));
                break;
        }

        return convertView;
    }

    public void setData(List<OrderListBean.ConsultListBean> data) {
        // Only replaces the reference; ListView redraws after notifyDataSetChanged is called on
        // this adapter.
        this.data = data;
    }
}
