/*
 * Shows one pollution entry of the chart: an icon loaded by Picasso and a message text.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.util.UIUtils;

/**
 * Description: 我的命盘--污染
 */
public class FortuneMySelfPOLLUTIONHolder extends BaseHolder<UserRelationBean.UserRelationCustomInfoItemRefuse> {

    @Bind(R.id.iconIv)
    ImageView iconIv;
    @Bind(R.id.commTv)
    TextView commTv;
    @Bind(R.id.contentTv)
    TextView contentTv;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fortune_myself_pollution_holder, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(UserRelationBean.UserRelationCustomInfoItemRefuse data) {

        // The icon is requested only for a non-empty URL; otherwise this method leaves iconIv
        // unchanged. data must not be null, since both fields are read from it.
        if(!StringUtil.isEmpty(data.pollutant_image_url)){
            Picasso.with(UIUtils.getContext())
                    .load(data.pollutant_image_url)
                    .into(iconIv);
        }

        // The message is set even when it is null or empty.
        contentTv
                .setText(data.pollutant_message);
    }

}
