/*
 * Binds circle entries, string maps read by group_logo, group_name, introduction and cid, to rows
 * of listview_item_circle_list and keeps a single-choice selection across them. Each row's
 * RadioButton takes its position as its view id; a checked-change listener, re-attached on every
 * bind, finds the previously checked button through the Activity by that id, unchecks and hides
 * it, then records the new position and the row's cid. Callers preset a choice with
 * selectRadioButtonCheck and read it with getCid.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.prisano.lxm.R;

import java.util.List;
import java.util.Map;

public class CircleListAdapter extends BaseAdapter {
    /**
     * Must be an Activity, since the listener casts it to look up the previous button.
     */
    private Context context;
    private List<Map<String, String>> list;
    private LayoutInflater inflater;
    private DisplayImageOptions optionsLogo;
    /**
     * Position of the checked row, or -1 for none.
     */
    private int lastPosition = -1;
    private String cid;

    private ImageLoadingListener animateImageListener = new LogoImageDisplayListener();

    public CircleListAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        // No placeholders are set, and each load waits 100 ms before starting.
        optionsLogo = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .delayBeforeLoading(100).displayer(new RoundedBitmapDisplayer(1080)).build();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_circle_list, null);
            holderView = new HolderView();
            //圈子头像及标题、内容
            holderView.titleTextView = (TextView) convertView.findViewById(R.id.listview_item_circle_title_TextView);
            holderView.contentTextView = (TextView) convertView.findViewById(R.id.listview_item_circle_content_TextView);
            holderView.circleLogoImageView = (ImageView) convertView.findViewById(R.id.listview_item_circle_avatar_ImageView);
            holderView.selectRadioButton = (RadioButton) convertView.findViewById(R.id.listview_item_circle_select_RadioButton);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        // The position as view id lets the listener later find this button with findViewById on
        // the Activity.
        holderView.selectRadioButton.setId(position);
        // Re-attached on every bind so a recycled button reports its current position, not the one
        // it was first bound to.
        holderView.selectRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (lastPosition != -1) {
                        // A null result means no button with that id is in the Activity's views,
                        // so nothing is cleared.
                        RadioButton tempRadio = (RadioButton) ((Activity) context).findViewById(lastPosition);
                        if (tempRadio != null) {
                            tempRadio.setChecked(false);
                            tempRadio.setVisibility(View.INVISIBLE);
                        }
                    }
                    lastPosition = buttonView.getId();
                    System.out.println("getView----- cid  " + list.get(position).get("cid"));
                    cid = list.get(position).get("cid");
                }
            }
        });

        // The listener is attached first, so setChecked(true) on an unchecked button fires it and
        // records this row's cid; after selectRadioButtonCheck(3), binding row 3 checks its button
        // and sets cid from list entry 3.
        if (position == lastPosition) {
            holderView.selectRadioButton.setChecked(true);
            holderView.selectRadioButton.setVisibility(View.VISIBLE);
        } else {
            // Every other row is unchecked and hidden, so a recycled row never keeps another row's
            // selection.
            holderView.selectRadioButton.setChecked(false);
            holderView.selectRadioButton.setVisibility(View.INVISIBLE);
        }

        // 圈子头像
        final String circleLabelLogo = list.get(position).get("group_logo");
        // The logo reload is skipped when the URL matches the one tagged last time.
        String circleLabelLogoImageViewTag = (String) holderView.circleLogoImageView.getTag();
        if (!StringUtil.equals(circleLabelLogo, circleLabelLogoImageViewTag)) {
            ImageLoader.getInstance().cancelDisplayTask(holderView.circleLogoImageView);
            ImageLoader.getInstance().displayImage(circleLabelLogo, holderView.circleLogoImageView, optionsLogo, animateImageListener);
            holderView.circleLogoImageView.setTag(circleLabelLogo);
        }
        //圈子标题
        holderView.titleTextView.setText(list.get(position).get("group_name"));
        //圈子内容简介
        holderView.contentTextView.setText(list.get(position).get("introduction"));

        return convertView;
    }

    /**
     * Every non-null load calls ViewUtil.animate with 300 and 0.5f to 1f; no URIs are remembered.
     */
    private static class LogoImageDisplayListener extends SimpleImageLoadingListener {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                ViewUtil.animate(imageView, 300, 0.5f ,1f);
            }
        }
    }

    /**
     * CircleListAdatper优化方式HolderView类
     */
    private class HolderView {
        TextView titleTextView;
        TextView contentTextView;
        ImageView circleLogoImageView;
        RadioButton selectRadioButton;
    }

    /**
     * Stays null until some row's button becomes checked.
     */
    public String getCid() {
        return cid;
    }

    /**
     * Only sets lastPosition; the button and cid change when that row is next bound.
     */
    public void selectRadioButtonCheck(int position) {
        lastPosition = position;
        System.out.println("position = " + position);
    }

}
