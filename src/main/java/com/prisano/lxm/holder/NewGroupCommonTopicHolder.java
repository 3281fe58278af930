/*
 * Shows one topic as a list row and opens its detail screen on tap. initView inflates the row and
 * binds the view fields, and refreshUI uses those fields and the stored mView, so initView must
 * have run first. refreshUI picks one of two layouts by whether the topic's first image path is
 * present and loads pictures with Picasso. It then fills the counters, date and like icon that
 * both layouts share.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.TopicBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.io.File;

public class NewGroupCommonTopicHolder extends BaseHolder<TopicBean.TopicItem> {
    @Bind(R.id.root_have_image)
    LinearLayout root_have_image;
    @Bind(R.id.live_iv)
    ImageView liveIv;
    @Bind(R.id.userimage)
    CircleImageView userimage;
    @Bind(R.id.timeTv)
    TextView usernameTv;
    @Bind(R.id.titleTv)
    TextView titleTv;
    @Bind(R.id.commentsTv)
    TextView commentsTv;
    @Bind(R.id.likeTv)
    TextView likeTv;
    @Bind(R.id.dateTv)
    TextView dateTv;
    @Bind(R.id.iv_like)
    ImageView ivLike;
    @Bind(R.id.iv_comment)
    ImageView ivComment;
    @Bind(R.id.root_no_image)
    LinearLayout root_no_image;
    @Bind(R.id.titlenoPicTv)
    TextView titlenoPicTv;
    @Bind(R.id.usernoPicimage)
    CircleImageView usernoPicimage;
    @Bind(R.id.nameTv)
    TextView nameTv;
    private View mView;
    @Override
    protected View initView() {
        // The row is inflated with no parent, and mView is kept so refreshUI can put the click
        // listener on the whole row.
        mView = View.inflate(UIUtils.getContext(), R.layout.item_common_group_topic,null);
        ButterKnife.bind(this,mView);
        return mView;
    }

    @Override
    protected void refreshUI(final TopicBean.TopicItem data) {

        // Both layouts start hidden, so exactly one ends up visible when data is non-null and
        // neither when it is null.
        root_have_image.setVisibility(View.GONE);
        root_no_image.setVisibility(View.GONE);

        if(data!=null)
        {
            // A null list, an empty list or an empty first entry all pick the layout without a
            // picture; for example, lst_image holding just an empty string takes this branch.
            if(data.lst_image==null || data.lst_image.size()<=0 || StringUtil.isEmpty(data.lst_image.get(0)))
            {
                root_no_image.setVisibility(View.VISIBLE);
                if(!StringUtil.isEmpty(data.avatar)) {
                    // A failed avatar load falls back to the default avatar, and an empty avatar
                    // loads that default directly; both are sized to 200 by 200.
                    Picasso.with(UIUtils.getContext()).load(data.avatar).resize(200,200).error(R.mipmap.icon_touxiang_moren).into(usernoPicimage);
                }else
                {
                    Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_touxiang_moren).resize(200,200).into(usernoPicimage);
                }
                nameTv.setText(data.username);
                titlenoPicTv.setText(data.summary);
            }else
            {
                root_have_image.setVisibility(View.VISIBLE);
                if(!StringUtil.isEmpty(data.lst_image.get(0))) {
                    try {
                        // A path containing http is loaded as a URL and anything else as a local
                        // file. The picture is cropped to 500 by 250 and decoded as RGB_565, which
                        // uses two bytes per pixel instead of four.
                        if (data.lst_image.get(0).contains("http")) {
                            Picasso.with(UIUtils.getContext()).load(data.lst_image.get(0)).resize(500, 250).centerCrop()
                                    .config(Bitmap.Config.RGB_565).into(liveIv);
                        } else {
                            Picasso.with(UIUtils.getContext()).load(new File(data.lst_image.get(0))).resize(500, 250).centerCrop()
                                    .config(Bitmap.Config.RGB_565).into(liveIv);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if(!StringUtil.isEmpty(data.avatar)) {
                    Picasso.with(UIUtils.getContext()).load(data.avatar).resize(200,200).error(R.mipmap.icon_touxiang_moren).into(userimage);
                }else
                {
                    Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_touxiang_moren).resize(200,200).into(userimage);
                }
                usernameTv.setText(data.username);
                titleTv.setText(data.summary);
            }

            // The listener captures data, which is why the parameter is final;
            // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
            // Activity.
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
                    intent.putExtra("ttid",data.ttid);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    UIUtils.getContext().startActivity(intent);
                }
            });

            // An exception from any of these three calls is printed and the rest of the try is
            // skipped, but the like icon below is still set.
            try
            {
                likeTv.setText(data.likes);
                commentsTv.setText(data.replies);
                dateTv.setText(TimeUtils.formatDisplayToTime(data.update_time));
            }catch(Exception e){
                e.printStackTrace();
            }
            // Only the string 0 shows btn_xqxh1, and any other value, null included, shows
            // btn_xqxh2; calling equals on the literal avoids a NullPointerException.
            if("0".equals(data.is_like)){
                ivLike.setImageResource(R.mipmap.btn_xqxh1);
            }else {
                ivLike.setImageResource(R.mipmap.btn_xqxh2);
            }
        }
    }
}
