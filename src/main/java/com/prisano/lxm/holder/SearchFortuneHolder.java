/*
 * Shows one fortune row of a search result and handles taps on it. initView reuses the essay row
 * layout, so both kinds of row look the same and share view ids. refreshUI stores the entry, fills
 * summary, title and author name, loads avatar and level logo through Picasso, and registers this
 * holder for clicks on the row and on the avatar. onClick switches on the view id: the row opens
 * fortune details with ftid, and the avatar opens the author's home with gid and uid.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.FortuneDetailsActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.SearchListBean;
import com.prisano.lxm.util.UIUtils;

public class SearchFortuneHolder extends BaseHolder<SearchListBean.SearchListFortune> implements View.OnClickListener{

    @Bind(R.id.item_topic_user_avatar_ImageView)
    protected ImageView mIvAvatar;
    @Bind(R.id.item_topic_user_lv_ImageView)
    protected ImageView mIvLevel;
    @Bind(R.id.item_topic_user_release_title_TextView)
    protected TextView mTvTitle;
    @Bind(R.id.item_topic_user_release_content_TextView)
    protected TextView mTvContent;
    @Bind(R.id.item_topic_user_info_RelativeLayout)
    protected RelativeLayout mRlWhole;
    @Bind(R.id.item_topic_user_name_TextView)
    protected TextView mTvName;
    /**
     * Entry stored by refreshUI; onClick takes ftid, gid and uid from it, so a row must be
     * refreshed before it can be tapped.
     */
    private SearchListBean.SearchListFortune mDatas;

    @Override
    protected View initView() {
        // Inflates the essay layout rather than a fortune-specific one; the bound ids must
        // therefore match that layout.
        View view = View.inflate(UIUtils.getContext(), R.layout.listview_item_search_essay,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void refreshUI(SearchListBean.SearchListFortune data) {
        mDatas = data;
        mTvContent.setText(data.summary);
        mTvTitle.setText(data.title);
        mTvName.setText(data.username);
        // Failed avatar loads fall back to the default avatar icon; fit() and RGB_565 keep the
        // bitmap at view size with two bytes per pixel.
        Picasso.with(UIUtils.getContext()).load(data.avatar).error(R.mipmap.icon_touxiang_moren).fit().config(Bitmap.Config.RGB_565).into(mIvAvatar);
        // The level logo has no error drawable, so a failed load leaves the view without a
        // fallback image.
        Picasso.with(UIUtils.getContext()).load(data.user_group_logo).fit().config(Bitmap.Config.RGB_565).into(mIvLevel);
        mRlWhole.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.item_topic_user_info_RelativeLayout:
                intent = new Intent(UIUtils.getContext(), FortuneDetailsActivity.class);
                intent.putExtra("ftid", mDatas.ftid);
                // NEW_TASK is required because the start goes through UIUtils.getContext(), which
                // need not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;

            case R.id.item_topic_user_avatar_ImageView:
                intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                // The same gid and fuid extras as the essay holder, so both rows open the author's
                // home the same way.
                intent.putExtra("gid", mDatas.gid);
                intent.putExtra("fuid",mDatas.uid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
        }
    }
}
