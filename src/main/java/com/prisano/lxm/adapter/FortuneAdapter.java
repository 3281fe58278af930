/*
 * Shows fortune threads in a list that alternates two row layouts: even positions use the first
 * layout, odd positions the second, and the matching view types keep recycled rows within the same
 * layout. Both branches fill the same three views from the thread (cover image through Picasso
 * with a default on error, summary and title) and open FortuneDetailsActivity with the thread's
 * ftid on tap. The constructor keeps the given list, so changes to it show after
 * notifyDataSetChanged.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.FortuneDetailsActivity;
import com.prisano.lxm.bean.FortuneIndexBean;
import com.prisano.lxm.util.UIUtils;

import java.util.List;

public class FortuneAdapter extends BaseAdapter{

    private List<FortuneIndexBean.FortuneThread> list;
    private LayoutInflater inflater;

    public FortuneAdapter(Context context, List<FortuneIndexBean.FortuneThread> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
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
    public int getItemViewType(int position) {
        // Example: positions 0, 2 and 4 give type 0; positions 1 and 3 give type 1.
        return position % 2 == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above every type value returned. Two types are always reported, covering
        // types 0 and 1 however the list size changes.
        return 2;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        /*
         * <pre>
         * holder_one用于处理holder_two能控制的前一个item项
         * </pre>
         */
        if (getItemViewType(position) == 0) {
            HolderView holder_one;
            // A recycled view reaching this branch always comes from a type 0 row, so its tag is a
            // HolderView for this layout.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_item_fortune_first, null);
                holder_one = new HolderView();
                holder_one.coverImageView = (ImageView) convertView.findViewById(R.id.item_fortune_cove_ImageView);
                holder_one.titleTextView = (TextView) convertView.findViewById(R.id.item_fortune_title_TextView);
                holder_one.timeTextView = (TextView) convertView.findViewById(R.id.item_fortune_time_TextView);

                // The scale type is set once at inflation and carries over when the row is
                // recycled.
                holder_one.coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setTag(holder_one);
            } else {
                 holder_one = (HolderView) convertView.getTag();
            }
            // On a failed load Picasso shows default_bg instead.
            Picasso.with(UIUtils.getContext()).load(list.get(position).cover_img).error(R.mipmap.default_bg).into(holder_one.coverImageView);
            // The title view gets the summary, and the time view gets the title.
            holder_one.titleTextView.setText(list.get(position).summary);
            holder_one.timeTextView.setText(list.get(position).title);
            // Reset on every bind, so a recycled row opens the thread now at this position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent finntentMakeFriends = new Intent(UIUtils.getContext() , FortuneDetailsActivity.class);
                    // The activity is started from UIUtils.getContext(); this flag lets the start
                    // succeed when that context is not an activity.
                    finntentMakeFriends.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The detail screen receives the thread id under the key "ftid".
                    finntentMakeFriends.putExtra("ftid", list.get(position).ftid);
                    UIUtils.getContext().startActivity(finntentMakeFriends);

                }
            });
            /*
             * <pre>
             * holder_two用于处理holder_one能控制的后一个item项
             * </pre>
             */
        } else if (getItemViewType(position) == 1) {
            // Same filling and click handling as type 0, inflated from the second layout.
            HolderView holder_two;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listview_item_fortune_second, null);
                holder_two = new HolderView();
                holder_two.coverImageView = (ImageView) convertView.findViewById(R.id.item_fortune_cove_ImageView);
                holder_two.titleTextView = (TextView) convertView.findViewById(R.id.item_fortune_title_TextView);
                holder_two.timeTextView = (TextView) convertView.findViewById(R.id.item_fortune_time_TextView);

                holder_two.coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                convertView.setTag(holder_two);
            } else {
                holder_two = (HolderView) convertView.getTag();
            }
            Picasso.with(UIUtils.getContext()).load(list.get(position).cover_img).error(R.mipmap.default_bg).into(holder_two.coverImageView);
            holder_two.titleTextView.setText(list.get(position).summary);
            holder_two.timeTextView.setText(list.get(position).title);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent finntentMakeFriends = new Intent(UIUtils.getContext() , FortuneDetailsActivity.class);
                    finntentMakeFriends.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finntentMakeFriends.putExtra("ftid", list.get(position).ftid);
                    UIUtils.getContext().startActivity(finntentMakeFriends);

                }
            });
        }

        // Types are only 0 or 1, so one branch always runs and a non-null view is returned.
        return convertView;
    }

    /**
     * Caches a row's three views in its tag so findViewById runs only at inflation.
     */
    private class HolderView {
        ImageView coverImageView;
        TextView titleTextView;
        TextView timeTextView;
    }
}
