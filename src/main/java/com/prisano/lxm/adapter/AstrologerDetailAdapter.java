/*
 * Lists an astrologer's details from data given to the constructor: a description row first, one
 * row per service, then a field row last. The row type depends only on position, and getView and
 * getItemViewType use the same rule, so a recycled view's holder fits its row.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AstrologerDetailBean;
import com.prisano.lxm.holder.AstrologerDetailDesHolder;
import com.prisano.lxm.holder.AstrologerDetailFieldHolder;
import com.prisano.lxm.holder.AstrologerDetailServiceHolder;

public class AstrologerDetailAdapter extends BaseAdapter {
    private static final int TYPE_DES = 0;
    private static final int TYPE_FIELD = 1;
    private static final int TYPE_SERVICE = 2;
    private AstrologerDetailBean.AstrologerDetailData mDatas;

    public AstrologerDetailAdapter(AstrologerDetailBean.AstrologerDetailData data) {
        mDatas = data;
    }

    @Override
    public int getCount() {
        // Data with S services gives S+2 rows, data without a service list gives 2, and no data
        // gives 0; with S=3 there are 5 rows: 0 description, 1-3 services, 4 field.
        return (mDatas != null && mDatas.lst_service != null) ? mDatas.lst_service.size() + 2 : (mDatas != null ? 2 : 0);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        if (convertView == null) {
            // Position 0 is tested before the last row, so with only two rows they are 0
            // description and 1 field.
            if (position == TYPE_DES) holder = new AstrologerDetailDesHolder();
            else if (position == getCount() - 1)
                holder = new AstrologerDetailFieldHolder();
            else
                holder = new AstrologerDetailServiceHolder();
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else holder = (BaseHolder) convertView.getTag();
        if (position == TYPE_DES)
            holder.setData(mDatas);
        else if (position == getCount() - 1)
            holder.setData(mDatas.field);
        else
            holder.setData(mDatas.lst_service.get(position - 1));
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return position == TYPE_DES ? TYPE_DES : (position == getCount() - 1 ? TYPE_FIELD : TYPE_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        // Without a service list only types 0 and 1 occur (two rows), so 2 is enough; with a list
        // all three types occur.
        return (mDatas == null || mDatas.lst_service == null) ? 2 : 3;
    }
}
