/*
 * Binds a list of string maps, one per thread, to rows of listview_item_circle_label, filling
 * title, summary and reply-count text and loading the avatar URL through the shared ImageLoader.
 * getView reuses rows through a HolderView kept in each row's tag. The avatar ImageView is tagged
 * with the URL it last requested, so a recycled row showing the same URL is not reloaded. Avatar
 * loads report to one listener whose static list of URIs limits the fade-in to a URI's first
 * completed load.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * @Class: CircleLabelAdapter
 * @Description: 圈子主题适配器
 */
public class CircleLabelAdapter extends BaseAdapter {

    /**
     * Rows are read by the keys avatar, title, summary and replies; the caller's list is held
     * directly, so edits to it show on the next getView.
     */
    private List<Map<String, String>> list;
    private LayoutInflater inflater;
    /**
     * One listener instance serves every avatar load from this adapter.
     */
    private ImageLoadingListener animateImageListener = new AnimateImageDisplayListener();
    private DisplayImageOptions options;

    public CircleLabelAdapter(Context context, List<Map<String, String>> list) {
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        // Loading, empty-URI and failure all show the same placeholder drawable; bitmaps are
        // cached in memory and on disk and drawn with corners rounded at a 1080-pixel radius.
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_touxiang_moren)
                .showImageForEmptyUri(R.drawable.icon_touxiang_moren).showImageOnFail(R.drawable.icon_touxiang_moren)
                .cacheInMemory(true).cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(1080)).build();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // A new row is inflated and its children looked up once; storing the holder as the row's
        // tag lets recycled rows skip the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_circle_label, null);
            holderView = new HolderView();
            holderView.threadTitleTextView = (TextView) convertView.findViewById(R.id.item_cicle_thread_title_TextView);
            holderView.threadAuthorAvatarImageView = (ImageView) convertView.findViewById(R.id.item_circle_thread_author_avatar_ImageView);
            holderView.threadContentTextView = (TextView) convertView.findViewById(R.id.item_circle_thread_content_TextView);
            holderView.answerTextView = (TextView) convertView.findViewById(R.id.item_circle_answer_TextView);
            holderView.commentCountTextView = (TextView) convertView.findViewById(R.id.item_circle_comment_count_TextView);

            holderView.answerRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_circle_answer_RelativeLayout);
            holderView.commentCountRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.item_circle_comment_count_RelativeLayout);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        // 帖子作者头像
        final String avatar = list.get(position).get("avatar");
        // The tag is null on a fresh row. Only when the URL differs is the view's pending load
        // cancelled and a new one started, so a recycled row showing the same avatar keeps its
        // bitmap without reloading or flashing the placeholder.
        String avatarImageViewTag = (String) holderView.threadAuthorAvatarImageView.getTag();
        if (!StringUtil.equals(avatar, avatarImageViewTag)) {
            ImageLoader.getInstance().cancelDisplayTask(holderView.threadAuthorAvatarImageView);
            ImageLoader.getInstance().displayImage(avatar, holderView.threadAuthorAvatarImageView, options, animateImageListener);
            holderView.threadAuthorAvatarImageView.setTag(avatar);
        }

        // 帖子标题
        holderView.threadTitleTextView.setText(list.get(position).get("title"));
        // 帖子内容
        holderView.threadContentTextView.setText(list.get(position).get("summary"));

        // 帖子回复数
        holderView.commentCountTextView.setText(list.get(position).get("replies"));

        return convertView;
    }


    /**
     * CircleLabelAdapter中的优化方式HolderView类
     */
    private class HolderView {
        TextView threadTitleTextView;//帖子标题TextView
        ImageView threadAuthorAvatarImageView;//帖子作者头像ImageView
        TextView threadContentTextView;//帖子内容摘要TextView

        TextView answerTextView;//帖子回答TextView
        TextView commentCountTextView;//帖子评论数TextView

        RelativeLayout answerRelativeLayout;
        RelativeLayout commentCountRelativeLayout;
    }

    /**
     * On each non-null load, fades the avatar in over 500 ms unless its URI has already faded in.
     */
    private static class AnimateImageDisplayListener extends SimpleImageLoadingListener {

        /**
         * Static and synchronized, so it is shared across every adapter instance; entries are
         * never removed, so later loads of a listed URI appear without the animation.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Points the adapter at a new empty list rather than clearing the caller's list, which is left
     * intact; getCount returns 0 from then on.
     */
    public void removeListData() {
        list = new ArrayList<Map<String, String>>();
    }
}
