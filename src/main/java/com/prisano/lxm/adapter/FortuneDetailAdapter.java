/*
 * Lays out a fortune thread's detail screen as one list: position 0 is a header built from the
 * whole thread, position 1 shows readers from its view records, and each later position shows one
 * post, offset by two. When it inflates, getView picks a BaseHolder subclass for the view type,
 * stores it in the row tag, then feeds it that type's data. A null thread gives an empty list.
 */
package com.prisano.lxm.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.base.BaseTitledActivity;
import com.prisano.lxm.bean.FortuneDetailBean;
import com.prisano.lxm.holder.FortuneDetailCommentHolder;
import com.prisano.lxm.holder.FortuneDetailHeadHolder;
import com.prisano.lxm.holder.FortuneDetailReadersHolder;

public class FortuneDetailAdapter extends BaseAdapter{
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_READERS = 1;
    private static final int TYPE_COMMENT = 2;
    private BaseTitledActivity activity;
    private FortuneDetailBean.FortuneThread mDatas;

    public FortuneDetailAdapter(BaseTitledActivity activity, FortuneDetailBean.FortuneThread mDatas ){
        this.activity = activity;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // Example: 3 posts give 5 rows, the header and readers rows plus three posts; a null
        // thread gives 0.
        return mDatas != null ? mDatas.lst_fortune_post.size() + 2 : 0 ;
    }

    @Override
    public Object getItem(int position) {
       // The header and readers rows have no single item, so positions 0 and 1 return null.
       if(position >= 2){
           return mDatas.lst_fortune_post.get(position-2);
       }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder holder = null;
        //检测可用的视图
        Log.e("getItemViewType",getItemViewType(position)+"");
        // Recycling stays within a view type, so a reused row's tag is the holder built for it; a
        // new holder's root view becomes the row.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_HEAD:
                    holder = new FortuneDetailHeadHolder();
                    break;
                case TYPE_READERS:
                    // The thread's views value is given when the holder is built; it is not passed
                    // again on rebinding.
                    holder = new FortuneDetailReadersHolder(mDatas.views);
                    break;
                case TYPE_COMMENT:
                    holder = new FortuneDetailCommentHolder(activity);
                    break;
            }
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (BaseHolder) convertView.getTag();
        }
        switch (getItemViewType(position)) {
            case TYPE_HEAD:
                holder.setData(mDatas);
                break;
            case TYPE_READERS:
                holder.setData(mDatas.lst_fortune_thread_view_reord);
                break;
            case TYPE_COMMENT:
                // Example: position 4 shows the post at index 2.
                holder.setData(mDatas.lst_fortune_post.get(position-2));
                break;
        }
        return convertView;
    }
    @Override
    public int getViewTypeCount() {
        // Three types, matching the constants 0 to 2 that getItemViewType returns.
        return 3;
    }
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }else if(position == 1){
            return TYPE_READERS;
        }else{
            return TYPE_COMMENT;
        }
    }
}
