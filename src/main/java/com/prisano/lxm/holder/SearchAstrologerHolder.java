/*
 * Shows one astrologer row of a search result. initView inflates the row layout and binds the name
 * and avatar views. refreshUI stores the entry, sets the name, loads the avatar with Picasso and
 * registers this holder as the avatar's click listener. onClick then opens the customer home
 * screen for the stored entry, so initView must run before refreshUI, and refreshUI before any
 * click.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.SearchListBean;
import com.prisano.lxm.util.UIUtils;

public class SearchAstrologerHolder extends BaseHolder<SearchListBean.SearchListAstrologer> implements View.OnClickListener{

    @Bind(R.id.item_topic_user_name_TextView)
    protected TextView mTvName;
    @Bind(R.id.item_topic_user_avatar_ImageView)
    protected ImageView mIvAvatar;
    /**
     * Entry from the latest refreshUI call; onClick reads its aid and username from here.
     */
    private SearchListBean.SearchListAstrologer mDatas;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.listview_item_search_divine,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void refreshUI(SearchListBean.SearchListAstrologer data) {
        mDatas = data;
        mTvName.setText(data.username);
        // fit() scales the bitmap to the view's measured size and RGB_565 drops the alpha channel,
        // using two bytes per pixel instead of four; a failed load shows the default avatar icon.
        Picasso.with(UIUtils.getContext()).load(data.avatar).error(R.mipmap.icon_touxiang_moren).fit().config(Bitmap.Config.RGB_565).into(mIvAvatar);
        mIvAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.item_topic_user_avatar_ImageView:
                intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                intent.putExtra("aid", mDatas.aid);
                intent.putExtra("name",mDatas.username);
                // Android requires NEW_TASK when an activity is started from a context that is not
                // an Activity, which UIUtils.getContext() may be.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
        }
    }
}
