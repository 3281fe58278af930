/*
 * Fills an astrologer's description block with an avatar, a description text, a likes count and an
 * orders count, all taken from one AstrologerDetailData. initView inflates the layout and binds
 * the four views, and refreshUI, which needs those bound views, writes the data into them.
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
import com.prisano.lxm.bean.AstrologerDetailBean;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class AstrologerDetailDesHolder extends BaseHolder<AstrologerDetailBean.AstrologerDetailData> {
    private View view;

    @Bind(R.id.des_detail_astrologer_avatar)
    protected ImageView mIvAvatar;
    @Bind(R.id.des_detail_astrologer_des)
    protected TextView mTvDes;
    @Bind(R.id.des_detail_astrologer_likes)
    protected TextView mTvLikes;
    @Bind(R.id.des_detail_astrologer_orders)
    protected TextView mTvOrders;

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_detail_astrologer_des, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(AstrologerDetailBean.AstrologerDetailData data) {
        // A null, empty or whitespace-only avatar URL skips the image load entirely; trim makes "
        // " count as empty.
        if (data.avatar != null && !TextUtils.isEmpty(data.avatar.trim())) {
            WeakReference<ImageView> weakReference = new WeakReference<ImageView>(mIvAvatar);
            // A URL that fails to load shows the default background picture.
            Picasso.with(UIUtils.getContext()).load(data.avatar).error(R.mipmap.moren_beijing).into(weakReference.get());
        }
        mTvDes.setText(data.descrip);
        // likes is joined to the suffix by string concatenation; for example, likes 12 shows
        // "12人想见".
        mTvLikes.setText(data.likes + "人想见");
        // orders sits inside fixed text; for example, orders 5 shows "已有5人预约".
        mTvOrders.setText("已有" + data.orders + "人预约");
    }
}
