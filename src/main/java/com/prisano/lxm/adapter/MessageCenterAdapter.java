/*
 * Adapts a list of message-center entries to six row layouts, one per holder class.
 * getItemViewType maps each entry's messageType to a view type. getView builds that type's holder
 * when there is no recycled view, or takes it from the recycled view's tag, and then passes the
 * entry to it. The list arrives through setDatas, and the adapter shows no rows until then.
 */
package com.prisano.lxm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AllSocialMessageBean;
import com.prisano.lxm.holder.HotMessageHolder;
import com.prisano.lxm.holder.InteractiveHolder;
import com.prisano.lxm.holder.MessageUserHolder;
import com.prisano.lxm.holder.OrderMessageHolder;
import com.prisano.lxm.holder.SecertaryMessageHolder;
import com.prisano.lxm.holder.SystemMessageHolder;

import java.util.List;

/**
 * 描述:消息中心的ListView  适配器
 */
public class MessageCenterAdapter extends BaseAdapter {


    private static final int TYPE_INTERACTIVE = 0;
    private static final int TYPE_HOT = 1;
    private static final int TYPE_SECRETARY = 2;
    private static final int TYPE_USER = 3;
    private static final int TYPE_ORDER = 4;
    private static final int TYPE_SYSTEM = 5;
    /**
     * Set only by setDatas and held as given; while it is null the adapter reports zero rows.
     */
    private List<AllSocialMessageBean.MessageItemBean> showsList;

    @Override
    public int getCount() {
        return showsList != null ? showsList.size() : 0;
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
    public int getItemViewType(int position) {
        // messageType 0 gives TYPE_SECRETARY, 1 TYPE_INTERACTIVE, 2 TYPE_HOT, 3 TYPE_USER and 4
        // TYPE_ORDER. Any other value, such as 5 or -1, gives TYPE_SYSTEM, so every entry gets one
        // of the six types.
        int type = showsList.get(position).messageType;
        // 消息类型映射到视图类型
        return type == 0 ? TYPE_SECRETARY : type == 1 ? TYPE_INTERACTIVE : type == 2 ? TYPE_HOT : type == 3 ? TYPE_USER : type == 4 ? TYPE_ORDER : TYPE_SYSTEM;
    }

    @Override
    public int getViewTypeCount() {
        // Matches the six constants 0 to 5 returned by getItemViewType, which the ListView uses to
        // recycle views per type.
        return 6;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        // Each of the six types has a case, so holder is always set before getRootView. A recycled
        // view only comes back for the same type, so its tag holds the matching holder class.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_INTERACTIVE:
                    holder = new InteractiveHolder();
                    break;
                case TYPE_HOT:
                    holder = new HotMessageHolder();
                    break;
                case TYPE_ORDER:
                    holder = new OrderMessageHolder();
                    break;
                case TYPE_SECRETARY:
                    holder = new SecertaryMessageHolder();
                    break;
                case TYPE_SYSTEM:
                    holder = new SystemMessageHolder();
                    break;
                case TYPE_USER:
                    holder = new MessageUserHolder();
                    break;
            }
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        // All six cases bind the same way, passing the entry at this position to the holder.
        switch (getItemViewType(position)) {
            case TYPE_INTERACTIVE:
                holder.setData(showsList.get(position));
                break;
            case TYPE_HOT:
                holder.setData(showsList.get(position));
                break;
            case TYPE_ORDER:
                holder.setData(showsList.get(position));
                break;
            case TYPE_SECRETARY:
                holder.setData(showsList.get(position));
                break;
            case TYPE_SYSTEM:
                holder.setData(showsList.get(position));
                break;
            case TYPE_USER:
                holder.setData(showsList.get(position));
                break;
        }
        return convertView;
    }

    public void setDatas(List<AllSocialMessageBean.MessageItemBean> showsList) {
        // Does not call notifyDataSetChanged, so the caller must do so for the new list to appear.
        this.showsList = showsList;
    }
}
