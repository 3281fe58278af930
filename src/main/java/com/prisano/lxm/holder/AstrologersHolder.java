/*
 * Shows one astrologer in a list. initView inflates a new item layout on every call and binds the
 * fields to it. refreshUI fills the avatar, name, specialty text, likes and order count from an
 * AstrologersBean.
 */
package com.prisano.lxm.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AstrologersListBean;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

public class AstrologersHolder extends BaseHolder<AstrologersListBean.AstrologersBean> {
    @Bind(R.id.astrologer_avatar)
    CircleImageView astrologer_avatar;
    @Bind(R.id.fieldTv)
    TextView fieldTv;
    @Bind(R.id.timeTv)
    TextView username;
    @Bind(R.id.likesTv)
    TextView likesTv;
    @Bind(R.id.orderTv)
    TextView orderTv;


    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.item_astrologers_holder, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(AstrologersListBean.AstrologersBean data) {
        // An empty avatar URL skips loading, so the image view keeps whatever it showed before.
        if (!TextUtils.isEmpty(data.avatar)) {
            Picasso.with(UIUtils.getContext()).load(data.avatar).into(astrologer_avatar);
        }

        username.setText(data.username);
        // Paragraph tags are stripped: "<p>Tarot</p>" becomes "Tarot". Both data and data.field
        // must be non-null, since both are dereferenced here.
        fieldTv.setText(data.field.replace("<p>","").replace("</p>",""));
        // Each count gets a suffix: likes 5 shows "5人喜欢" (5 people like) and orders 3 shows
        // "3人预约".
        likesTv.setText(data.likes + "人喜欢");
        orderTv.setText(data.orders + "人预约");
    }
}
