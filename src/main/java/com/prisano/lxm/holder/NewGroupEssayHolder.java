/*
 * Shows one recommended item as a list row in one of two forms, and routes taps to a web page, an
 * essay detail screen or the login screen. initView inflates the row and binds the fields that
 * refreshUI later reads. refreshUI chooses the form by jump_type: 0 shows only the fl_web frame
 * with a picture, while any other value shows the fl_topic frame with picture, avatar, texts,
 * counters and date. Row taps, and in the topic form taps on the comment area, both go through
 * jumpToDetail, which branches on jump_type again.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.EssayDetailActivity;
import com.prisano.lxm.activity.LoginActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AppPrimaryRecommandsBean;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

public class NewGroupEssayHolder extends BaseHolder<AppPrimaryRecommandsBean.RecommandsItem>{

    @Bind(R.id.live_iv)
    protected ImageView liveIv;
    @Bind(R.id.userimage)
    protected CircleImageView headImg;
    @Bind(R.id.timeTv)
    protected TextView usernameTv;
    @Bind(R.id.titleTv)
    protected TextView titleTv;
    @Bind(R.id.contentTv)
    protected TextView contentTv;
    @Bind(R.id.likeTv)
    protected TextView likeTv;
    @Bind(R.id.iv_like)
    protected ImageView ivLike;
    @Bind(R.id.dateTv)
    protected TextView dateTv;
    @Bind(R.id.commentsTv)
    protected TextView commentsTv;
    @Bind(R.id.iv_comment)
    protected ImageView ivComment;
    @Bind(R.id.rl_comment)
    protected RelativeLayout rlComment;
    @Bind(R.id.linerlayout_image)
    protected LinearLayout llImage;
    @Bind(R.id.relativeLayout_content)
    protected RelativeLayout rlContent;
    @Bind(R.id.fl_web)
    FrameLayout flweb;
    @Bind(R.id.fl_topic)
    FrameLayout flTopic;
    @Bind(R.id.live_iv1)
    ImageView liveIv1;
    @Bind(R.id.linerlayout_image1)
    LinearLayout llImage1;
    @Bind(R.id.timeTv1)
    TextView usernameTv1;

    /**
     * The inflated row, kept so refreshUI can attach the click listener that covers the whole row.
     */
    private View view;
    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_new_group_essay,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    protected void refreshUI(final AppPrimaryRecommandsBean.RecommandsItem data) {
        // Both frames start hidden, so a null item shows neither and a non-null one shows exactly
        // one.
        flweb.setVisibility(View.GONE);
        flTopic.setVisibility(View.GONE);
        if(data!=null){
            if(data.jump_type==0){
                flweb.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(data.image)){
                    Picasso.with(UIUtils.getContext()).load(data.image).into(liveIv1);
                }else {
                    // An empty image cancels any pending Picasso load for this view before
                    // clearing it, so an earlier request cannot later put a stale picture into it.
                    Picasso.with(UIUtils.getContext()).cancelRequest(liveIv1);
                    liveIv1.setImageDrawable(null);
                }
                // The web form hides the texts and the content area, which is why the other branch
                // sets titleTv, contentTv and rlContent visible again.
                llImage1.setVisibility(View.GONE);
                usernameTv1.setVisibility(View.GONE);
                titleTv.setVisibility(View.GONE);
                contentTv.setVisibility(View.GONE);
                rlContent.setVisibility(View.GONE);
            }else {
                flTopic.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                contentTv.setVisibility(View.VISIBLE);
                rlContent.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(data.image)){
                    Picasso.with(UIUtils.getContext()).load(data.image).into(liveIv);
                }else {
                    Picasso.with(UIUtils.getContext()).cancelRequest(liveIv);
                    liveIv.setImageDrawable(null);
                }
                if (!StringUtil.isEmpty(data.userimage)){
                    Picasso.with(UIUtils.getContext()).load(data.userimage).into(headImg);
                }else {
                    Picasso.with(UIUtils.getContext()).cancelRequest(headImg);
                    headImg.setImageDrawable(null);
                }
                usernameTv.setText(data.username);
                titleTv.setText(data.title);
                contentTv.setText(data.subtitle);
                // The counts go through Integer.toString because setText with an int looks up a
                // string resource instead of showing the number.
                likeTv.setText(Integer.toString(data.likes));

                // An is_like of 0 shows btn_xqxh1, and any other number shows btn_xqxh2.
                if(data.is_like==0){
                    ivLike.setImageResource(R.mipmap.btn_xqxh1);
                }else {
                    ivLike.setImageResource(R.mipmap.btn_xqxh2);
                }

                commentsTv.setText(Integer.toString(data.replies));
                // TimeUtil parses add_time, and the result is turned into text by concatenating it
                // with an empty string before TimeUtils formats it for display.
                dateTv.setText(TimeUtils.formatDisplayToTime(""+ TimeUtil.getDateFromFormatString(data.add_time)));

                // Only the topic form gets this listener, which asks jumpToDetail to open the
                // detail screen with the comment option.
                rlComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpToDetail(data,true);
                    }
                });
            }
            // A tap on the whole row opens the item without the comment option, in both forms.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToDetail(data,false);
                }
            });
        }
    }

    /**
     * A jump_type of 0 opens WebActivity with params as the url extra, and any other value opens
     * EssayDetailActivity with params as eid; isComment only matters on the second path.
     */
    private void jumpToDetail(AppPrimaryRecommandsBean.RecommandsItem data,boolean isComment){
        if(data.jump_type==0){
            Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
            intent.putExtra("url",data.params);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intent);
        }else {
            Intent intent = new Intent(UIUtils.getContext(), EssayDetailActivity.class);
            intent.putExtra("eid", data.params);

            if(isComment){
                // A stored gid that is present and not 6 lets the detail screen open. A null gid
                // or a gid of 6 opens LoginActivity with isEnter true instead, and the detail
                // screen is not started. For example, gid 12 with no network opens the detail
                // screen without the isComment extra.
                if (PreferenceUtils.getString(UIUtils.getContext(), "gid")!=null && !PreferenceUtils.getString(UIUtils.getContext(), "gid").equals("6")) {
                    if(NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())){
                        intent.putExtra("isComment", true);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                } else {
                    Intent in = new Intent(UIUtils.getContext(), LoginActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    in.putExtra("isEnter", true);
                    UIUtils.getContext().startActivity(in);
                }
            }else
            {
                // A plain row tap starts the detail screen without checking gid or the network.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UIUtils.getContext().startActivity(intent);
            }
        }
    }
}
