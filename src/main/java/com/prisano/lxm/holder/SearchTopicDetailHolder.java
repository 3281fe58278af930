/*
 * Shows one topic from search results (its summary, an optional group tag, the user name, the
 * avatar and a level badge) and opens either the topic detail or the author's home screen on tap.
 * refreshUI stores the item in mDatas, and onClick reads the ids it sends from there, so a click
 * acts on the item last bound. Both screens are started through UIUtils.getContext() with
 * FLAG_ACTIVITY_NEW_TASK set on the intent.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.SearchListBean;
import com.prisano.lxm.util.UIUtils;

public class SearchTopicDetailHolder extends BaseHolder<SearchListBean.SearchListTopicDetail> implements View.OnClickListener{

    @Bind(R.id.item_topic_user_avatar_ImageView)
    protected ImageView mIvAvatar;
    @Bind(R.id.item_topic_user_lv_ImageView)
    protected ImageView mIvLevel;
    @Bind(R.id.item_topic_user_release_content_TextView)
    protected TextView mTvContent;
    @Bind(R.id.item_topic_user_info_RelativeLayout)
    protected RelativeLayout mRlWhole;
    @Bind(R.id.item_topic_user_name_TextView)
    protected TextView mTvName;
    /**
     * Last bound item; onClick reads ttid, gid and uid from it.
     */
    private SearchListBean.SearchListTopicDetail mDatas;


    @Override
    protected View initView() {

        View view = View.inflate(UIUtils.getContext(), R.layout.listview_item_search_topic, null);

        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void refreshUI(SearchListBean.SearchListTopicDetail data) {

        mDatas = data;

        // Prepares the summary for Html.fromHtml, which would otherwise collapse whitespace:
        // newlines become <br> and each double space becomes a space plus &nbsp;. For example,
        // "a\n  b" becomes "a<br> &nbsp;b".
        String keeps = data.summary.replace("\n", "<br>").replace("  "," &nbsp;");

        // With a group name, the text is HTML: the name wrapped in # marks and coloured, then the
        // converted summary. Without one, the raw summary is shown as plain text, so keeps is used
        // only in this branch.
        if (data.group_name != null && !TextUtils.isEmpty(data.group_name)) {

            mTvContent.setText(Html.fromHtml("<font color=\"#3DAEB9\"># " +data.group_name + " #</font>"+keeps));
        } else {

            mTvContent.setText(data.summary);

        }


        mTvName.setText(data.username);

        // The avatar falls back to the default icon on a load error, while the level badge has no
        // fallback. fit() scales to the ImageView's size, and RGB_565 uses 2 bytes per pixel
        // instead of 4.
        Picasso.with(UIUtils.getContext()).load(data.avatar).error(R.mipmap.icon_touxiang_moren).fit().config(Bitmap.Config.RGB_565).into(mIvAvatar);
        Picasso.with(UIUtils.getContext()).load(data.user_group_logo).fit().config(Bitmap.Config.RGB_565).into(mIvLevel);

        // Both the info layout and the avatar send clicks to this holder, which tells them apart
        // by view id.
        mRlWhole.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_topic_user_info_RelativeLayout:


                Intent topicIntent = new Intent(UIUtils.getContext(),TopicDetailActivity.class);

                // The topic screen gets ttid and gid; the avatar path below sends gid plus uid
                // under the key fuid.
                topicIntent.putExtra("ttid",mDatas.ttid);
                topicIntent.putExtra("gid",mDatas.gid);
                topicIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(topicIntent);
                break;
            case R.id.item_topic_user_avatar_ImageView:

                Log.e("===","click========");
                Log.e("gid",mDatas.gid);
                Log.e("fuid",mDatas.uid);

                Intent customerIntent = new Intent(UIUtils.getContext(),CustomerHomeActivity.class);
                customerIntent.putExtra("gid",mDatas.gid);
                customerIntent.putExtra("fuid",mDatas.uid);
                customerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(customerIntent);
                break;
            default:
                break;
        }
    }
}
