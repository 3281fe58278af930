/*
 * Shows a reader panel with a coloured line holding the view count given to the constructor, and a
 * grid of up to 24 reader avatars. initView inflates the layout and binds mTvCount and
 * mAvatarContainer, so it must run before refreshUI, which uses both. Each refreshUI call installs
 * a fresh AvatarAdapter, which recycles grid cells through a tagged ViewHolder and loads avatars
 * with Picasso over a default image.
 */
package com.prisano.lxm.holder;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.FortuneDetailBean;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.util.List;

public class FortuneDetailReadersHolder extends BaseHolder<List<FortuneDetailBean.FortuneThreadViewReord>> {
    @Bind(R.id.item_topic_detail_readers_count)
    protected TextView mTvCount;
    @Bind(R.id.item_topic_detail_readers)
    protected GridView mAvatarContainer;
    private View view;
    private List<FortuneDetailBean.FortuneThreadViewReord> data;
    /**
     * Count shown in red in the text line; it is fixed at construction, so a new count needs a new
     * holder.
     */
    private String views;

    public FortuneDetailReadersHolder(String views) {
        this.views = views;
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_fortune_detail_readers, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void refreshUI(List<FortuneDetailBean.FortuneThreadViewReord> data) {
        this.data = data;
        String textStr1 = "<font color=\"#AAAAAA\">已有</font>";
        String textStr2 = "<font color=\"#F2241F\">" + views + "</font>";
        String textStr3 = "<font color=\"#AAAAAA\">位用户看过</font>";
        // Html.fromHtml turns the three spans into styled text: grey prefix, red count, grey
        // suffix.
        mTvCount.setText(Html.fromHtml(textStr1 + textStr2 + textStr3));
        // Show at most 24 reader avatars
        if (data.size() <= 24) {
            mAvatarContainer.setAdapter(new AvatarAdapter(data));
        } else {
            // With 30 readers, subList(0, 24) keeps readers 0 to 23 as a view over data, not a
            // copy; data must not be null since its size is read.
            mAvatarContainer.setAdapter(new AvatarAdapter(data.subList(0, 24)));
        }
    }


    private class ViewHolder {
        CircleImageView mIvAvatar;
    }

    /**
     * Supplies avatar cells to the grid; getCount treats a null list as empty.
     */
    public class AvatarAdapter extends BaseAdapter {
        private List<FortuneDetailBean.FortuneThreadViewReord> mDatas;

        public AvatarAdapter(List<FortuneDetailBean.FortuneThreadViewReord> mDatas) {
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            return mDatas != null ? mDatas.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new cell stores its ViewHolder as the tag, and recycled cells read that tag back
            // instead of calling findViewById again.
            if (convertView == null) {
                convertView = View.inflate(UIUtils.getContext(), R.layout.gridview_item_readers, null);
                holder = new ViewHolder();
                holder.mIvAvatar = (CircleImageView) convertView.findViewById(R.id.item_avatar_ImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Cancelling first stops a load started for this cell's previous position from landing
            // in it after reuse.
            Picasso.with(UIUtils.getContext()).cancelRequest(holder.mIvAvatar);
            // The default avatar is set before loading so a recycled cell does not keep the
            // previous reader's picture when this entry has no avatar.
            holder.mIvAvatar.setImageResource(R.mipmap.icon_touxiang_moren);
            if (mDatas.get(position) != null) {
                // Null, empty or whitespace-only avatar strings skip the load and leave the
                // default image; a failed load also falls back to it through error().
                if (mDatas.get(position).avatar != null && !TextUtils.isEmpty(mDatas.get(position).avatar.trim()))
                    Picasso.with(UIUtils.getContext())
                            .load(mDatas.get(position).avatar)
                            .fit()
                            .config(Bitmap.Config.RGB_565)
                            .error(R.mipmap.icon_touxiang_moren)
                            .into(holder.mIvAvatar);

            }

            holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return convertView;
        }
    }


}
