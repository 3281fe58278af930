/*
 * Shows one essay row of a search result and routes taps on it. initView inflates the essay row
 * layout and binds six views. refreshUI keeps the entry, fills title, summary and author name,
 * loads the author avatar and level logo with Picasso, and makes this holder the click listener of
 * the whole row and the avatar. onClick dispatches on the tapped view's id: the row opens the
 * essay detail with the entry's eid, and the avatar opens the author's home with its gid and uid.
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
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.SearchListBean;
import com.prisano.lxm.util.UIUtils;

public class SearchEssayHolder extends BaseHolder<SearchListBean.SearchListEssay> implements View.OnClickListener{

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
     * Set by refreshUI and read by onClick, which depends on it holding the entry currently shown.
     */
    private SearchListBean.SearchListEssay mDatas;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(),R.layout.listview_item_search_essay,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void refreshUI(SearchListBean.SearchListEssay data) {
        mDatas = data;
        mTvContent.setText(data.summary);
        mTvTitle.setText(data.title);
        mTvName.setText(data.username);
        // fit() sizes the bitmap to the view's measured bounds and RGB_565 drops alpha; a failed
        // avatar load shows the default avatar icon.
        Picasso.with(UIUtils.getContext()).load(data.avatar).error(R.mipmap.icon_touxiang_moren).fit().config(Bitmap.Config.RGB_565).into(mIvAvatar);
        // Unlike the avatar, the level logo has no error drawable.
        Picasso.with(UIUtils.getContext()).load(data.user_group_logo).fit().config(Bitmap.Config.RGB_565).into(mIvLevel);
        // Both listeners point at this holder, so onClick tells the two targets apart by view id.
        mRlWhole.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.item_topic_user_info_RelativeLayout:
                intent = new Intent(UIUtils.getContext(), EssayDetailActivity.class);
                intent.putExtra("eid", mDatas.eid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;

            case R.id.item_topic_user_avatar_ImageView:
                intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                // The avatar extras are keyed gid and fuid, while the astrologer holder sends aid
                // and name to the same activity.
                intent.putExtra("gid", mDatas.gid);
                intent.putExtra("fuid",mDatas.uid);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
                break;
        }
    }
}
