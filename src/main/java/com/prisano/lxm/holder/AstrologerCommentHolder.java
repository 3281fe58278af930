/*
 * Shows one astrologer evaluation as a list row: avatar, user name, a five-star rating, time, a
 * description and the comment text. initView inflates the row layout and binds its views through
 * ButterKnife, and refreshUI then fills those views from one Evaluation item. refreshUI relies on
 * initView having run first, since the bound fields are null until then. Because a holder can be
 * refreshed with different items, every view, including all five stars, is written on each
 * refresh.
 */
package com.prisano.lxm.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.QueryAstrologerDetailBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

/**
 * 占星师详情评论列表页面
 */
public class AstrologerCommentHolder extends BaseHolder<QueryAstrologerDetailBean.Evaluation> {
    /**
     * Filled in by ButterKnife.bind in initView; every field below stays null until that call.
     */
    @Bind(R.id.iv_avther)
    protected CircleImageView iv_avther;
    @Bind(R.id.tv_name)
    protected TextView tv_name;
    @Bind(R.id.iv_star5)
    protected ImageView iv_star5;
    @Bind(R.id.iv_star4)
    protected ImageView iv_star4;
    @Bind(R.id.iv_star3)
    protected ImageView iv_star3;
    @Bind(R.id.iv_star2)
    protected ImageView iv_star2;
    @Bind(R.id.iv_star1)
    protected ImageView iv_star1;
    @Bind(R.id.tv_time)
    protected TextView tv_time;
    @Bind(R.id.tv_desc)
    protected TextView tv_desc;
    @Bind(R.id.tv_comment)
    protected TextView tv_comment;


    @Override
    protected View initView() {
        // Inflated with no parent, so the row's root layout params are not taken from any
        // container here.
        View view = View.inflate(UIUtils.getContext(), R.layout.holder_astrologer_comment, null);
        // Must come before refreshUI, which writes to the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void refreshUI(QueryAstrologerDetailBean.Evaluation itemValue) {
        // With no avatar URL, loading is skipped, any pending load is cancelled and the default
        // avatar picture is shown.
        if (itemValue.avatar != null && !TextUtils.isEmpty(itemValue.avatar)) {
            // When the URL fails to load, Picasso shows the default avatar picture instead.
            Picasso.with(UIUtils.getContext()).load(itemValue.avatar).error(R.mipmap.pic_touxiang).into(iv_avther);
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(iv_avther);
            iv_avther.setImageResource(R.mipmap.pic_touxiang);
        }
        // A null username, name or content is passed to setText as is.
        tv_name.setText(itemValue.username);
        // star_level must not be null, because setStar calls equals on it.
        setStar(itemValue.star_level);
        // create_time is turned into a string by concatenating it with "", so a number such as
        // 1500000000 is passed as "1500000000".
        tv_time.setText(TimeUtils.formatDisplayToTime(itemValue.create_time + ""));
        tv_desc.setText(itemValue.name);
        tv_comment.setText(itemValue.evaluation_content);
    }

    /**
     * Lights the first N stars for N from "1" to "4" and greys out the rest; for example, "3"
     * lights stars 1 to 3 and leaves 4 and 5 empty. Each branch sets all five images, so a reused
     * row never keeps icons from an earlier item. A null argument throws a NullPointerException.
     */
    public void setStar(String star){
        if (star.equals("1")){
            iv_star1.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star2.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star3.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star4.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star5.setImageResource(R.mipmap.astrologer_nostar_icon);
        }
        else if (star.equals("2")){
            iv_star1.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star2.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star3.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star4.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star5.setImageResource(R.mipmap.astrologer_nostar_icon);
        }
        else if (star.equals("3")){
            iv_star1.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star2.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star3.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star4.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star5.setImageResource(R.mipmap.astrologer_nostar_icon);
        }
        else if (star.equals("4")){
            iv_star1.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star2.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star3.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star4.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star5.setImageResource(R.mipmap.astrologer_nostar_icon);
        }
        else {
            iv_star1.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star2.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star3.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star4.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star5.setImageResource(R.mipmap.astrologer_star_icon);
        }
    }
}
