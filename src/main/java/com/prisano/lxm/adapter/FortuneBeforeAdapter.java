/*
 * Lists earlier fortune threads, one row per thread, showing the cover image, title, reply text
 * and a start-to-end time range. Data comes only through setData, which keeps the given list.
 * getCount reads that list directly, so setData must be called before the adapter is attached or
 * asked for a count.
 */
package com.prisano.lxm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.bean.FortuneBeforeMWBean;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class FortuneBeforeAdapter extends BaseAdapter{

    private List<FortuneBeforeMWBean.FortuneThread> list;
    private LayoutInflater inflater;

    public FortuneBeforeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<FortuneBeforeMWBean.FortuneThread> list){
        // Only stores the reference; the list redraws only after notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
            HolderView holder;
            // Rows are inflated once, and their views are cached in the tag for recycling.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_item_before_fortune, null);
                holder = new HolderView();
                holder.coverImageView = (ImageView) convertView.findViewById(R.id.item_cover_ImageView);
                holder.titleTextView = (TextView) convertView.findViewById(R.id.item_before_fortune_title_TextView);
                holder.timeTextView = (TextView) convertView.findViewById(R.id.item_before_fortune_time_TextView);
                holder.commentTextView = (TextView) convertView.findViewById(R.id.item_comment_TextView);

                convertView.setTag(holder);
            } else {
            holder = (HolderView) convertView.getTag();
            }
            // While the holder still refers to the view, get() returns that same view, so the
            // image loads into holder.coverImageView.
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(holder.coverImageView);
            Picasso.with(UIUtils.getContext()).load(list.get(position).cover_img).error(R.mipmap.default_bg).into(weakReference.get());
            holder.titleTextView.setText(list.get(position).title);
            holder.commentTextView.setText(list.get(position).replies);
            // Start and end times are joined with a hyphen, for example 10 and 12 show as 10-12.
            holder.timeTextView.setText(list.get(position).start_time + "-" + list.get(position).end_time);

        return convertView;
    }

    private class HolderView {
        ImageView coverImageView;
        TextView titleTextView;
        TextView timeTextView;
        TextView commentTextView;
    }
}
