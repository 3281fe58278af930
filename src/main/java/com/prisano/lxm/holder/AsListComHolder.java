/*
 * Shows one evaluation entry in a list row: avatar, user name, a five-star rating, time, name and
 * comment text. initView inflates the row layout and has ButterKnife fill the annotated fields.
 * refreshUI then writes an EvaluationListBean.EvaluationBean into those fields and hands the
 * rating to setStar. initView has to run before refreshUI, since every field stays null until the
 * bind.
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
import com.prisano.lxm.bean.EvaluationListBean;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

public class AsListComHolder extends BaseHolder<EvaluationListBean.EvaluationBean> {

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
        // Inflated with no parent, so the root gets no layout params from a parent until the list
        // attaches it.
        View view = View.inflate(UIUtils.getContext(), R.layout.holder_ast_com, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(EvaluationListBean.EvaluationBean data) {
        // With a null or empty avatar no load starts; any pending load is cancelled and the
        // default image is shown.
        if (data.avatar != null && !TextUtils.isEmpty(data.avatar)) {
            // Picasso loads the avatar asynchronously into the circle view and falls back to the
            // default avatar if the load fails.
            Picasso.with(UIUtils.getContext()).load(data.avatar).error(R.mipmap.pic_touxiang).into(iv_avther);
        } else {
            Picasso.with(UIUtils.getContext()).cancelRequest(iv_avther);
            iv_avther.setImageResource(R.mipmap.pic_touxiang);
        }
        tv_name.setText(data.username);
        // star_level must not be null, since setStar calls equals on it.
        setStar(data.star_level);
        tv_time.setText(TimeUtils.formatDisplayToTime(String.valueOf(data.create_time)));
        tv_desc.setText(data.name);
        tv_comment.setText(data.evaluation_content);
    }

    /**
     * Fills the first N stars for the strings "1" to "4" and blanks the rest; any other string,
     * such as "5", "0" or "", falls to the last branch and fills all five. For example, "3" fills
     * iv_star1 to iv_star3 and leaves iv_star4 and iv_star5 empty. Every branch sets all five
     * images, so no icon from an earlier call on the same views is left behind.
     */
    public void setStar(String star) {
        if (star.equals("1")) {
            iv_star1.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star2.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star3.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star4.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star5.setImageResource(R.mipmap.astrologer_nostar_icon);
        } else if (star.equals("2")) {
            iv_star1.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star2.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star3.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star4.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star5.setImageResource(R.mipmap.astrologer_nostar_icon);
        } else if (star.equals("3")) {
            iv_star1.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star2.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star3.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star4.setImageResource(R.mipmap.astrologer_nostar_icon);
            iv_star5.setImageResource(R.mipmap.astrologer_nostar_icon);
        } else if (star.equals("4")) {
            iv_star1.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star2.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star3.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star4.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star5.setImageResource(R.mipmap.astrologer_nostar_icon);
        } else {
            iv_star1.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star2.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star3.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star4.setImageResource(R.mipmap.astrologer_star_icon);
            iv_star5.setImageResource(R.mipmap.astrologer_star_icon);
        }
    }
}
