/*
 * Shows an essay's header: author name and avatar, formatted post time, three text sections and up
 * to three pictures. refreshUI fills the texts, loads the avatar with Picasso, then makes the
 * three picture slots visible and hands each image URL to loadIv in order. loadIv packs loaded
 * pictures into the first free slots and hides the unused ones after the third call. Tapping the
 * avatar or the name opens a profile screen for the uid given to the constructor.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.CustomerHomeActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.EssayDetailBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class EssayDetailContentHolder extends BaseHolder<EssayDetailBean.EssayDetail> implements View.OnClickListener {

    @Bind(R.id.essay_detail_header_title)
    protected TextView mTvTitle;
    @Bind(R.id.essay_detail_header_icon)
    protected CircleImageView mIvAvatar;
    @Bind(R.id.essay_detail_header_name)
    protected TextView mTvName;
    @Bind(R.id.essay_detail_header_time)
    protected TextView mTvTime;
    @Bind(R.id.essay_detail_header_content1)
    protected TextView mTvContent1;
    @Bind(R.id.essay_detail_header_content2)
    protected TextView mTvContent2;
    @Bind(R.id.essay_detail_header_content3)
    protected TextView mTvContent3;

    @Bind(R.id.essay_detail_header_pic1)
    protected ImageView mIvPic1;
    @Bind(R.id.essay_detail_header_pic2)
    protected ImageView mIvPic2;
    @Bind(R.id.essay_detail_header_pic3)
    protected ImageView mIvPic3;

    private View view;
    private List<ImageView> viewList;
    /**
     * Sent as fuid when the profile opens; fixed at construction and not taken from the shown
     * data.
     */
    private final String uid;

    public EssayDetailContentHolder(String uid) {
        this.uid = uid;
    }

    @Override
    protected View initView() {
        view = View.inflate(UIUtils.getContext(), R.layout.item_detail_essay_content, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(EssayDetailBean.EssayDetail data) {
        mTvName.setText(data.username);
        mTvTime.setText(TimeUtils.formatDisplayTime(data.add_time, "yyyy-MM-dd HH:mm"));

        mTvContent1.setText(data.content);
        mTvContent2.setText(data.content_2);
        mTvContent3.setText(data.content_3);

        // A missing avatar URL loads the default avatar drawable directly; a failed download falls
        // back to the same drawable.
        if (!StringUtil.isEmpty(data.avatar)) {
            Picasso.with(UIUtils.getContext()).load(data.avatar).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren).into(mIvAvatar);
        } else {
            Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_touxiang_moren).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren).into(mIvAvatar);
        }

        if (viewList == null) {
            viewList = new ArrayList<>();
        }

        // loadIv removes slots from this list as it fills them, so each refresh rebuilds it with
        // all three and makes them visible again before loading.
        viewList.clear();
        viewList.add(mIvPic1);
        viewList.add(mIvPic2);
        viewList.add(mIvPic3);
        for (ImageView pic : viewList) {
            pic.setVisibility(View.VISIBLE);
        }

        // These calls must stay in this order, because loadIv always fills the first slot left in
        // the list and hides the rest only on the mIvPic3 call.
        loadIv(data.image_1, mIvPic1);
        loadIv(data.image_2, mIvPic2);
        loadIv(data.image_3, mIvPic3);

        mIvAvatar.setOnClickListener(this);
        mTvName.setOnClickListener(this);
    }

    // Fills the image slots in order; slots left over after the last image are hidden.
    private void loadIv(String url, ImageView iv) {
        // The target is the first slot still in the list, not iv. A URL fills that slot and
        // removes it; an empty one puts the placeholder there but keeps it, so a later URL
        // overwrites it. Example: image_1 empty, image_2 set, image_3 empty gives pic1 the image
        // and hides pic2 and pic3; all three empty hides all three.
        if (!StringUtil.isEmpty(url)) {
            Picasso.with(UIUtils.getContext()).load(url).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren).into(viewList.get(0));
            viewList.remove(0);
        } else {

            Picasso.with(UIUtils.getContext()).load(R.mipmap.pic_laiyipiao).fit().config(Bitmap.Config.RGB_565).error(R.mipmap.icon_touxiang_moren).into(viewList.get(0));
        }
        // The mIvPic3 call is the last, so only then are the slots still in the list hidden.
        if (iv.equals(mIvPic3)) {
            for (int i = 0; i < viewList.size(); i++) {
                viewList.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.essay_detail_header_icon:
            case R.id.essay_detail_header_name:
                String gid = PreferenceUtils.getString(UIUtils.getContext(), "gid");

                // With no stored gid the tap does nothing.
                if (gid != null) {
                    Intent intent = new Intent(UIUtils.getContext(), CustomerHomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("gid", PreferenceUtils.getString(UIUtils.getContext(), "gid"));
                    intent.putExtra("fuid", uid);
                    UIUtils.getContext().startActivity(intent);
                }
                break;
        }
    }
}
