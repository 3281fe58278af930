/*
 * Renders one monthly encounter entry with place and partner text, an icon and a row of five star
 * images. initView inflates fortune_myself_encounter_holder and binds its views. Each call to
 * refreshUI then fills those views and rebuilds the star row through addStarts.
 */
package com.prisano.lxm.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.util.UIUtils;

public class FortuneMySelfEncounterHolder extends BaseHolder<UserRelationBean.UserRelationCustomInfoItemEncounter> {

    @Bind(R.id.iconIv)
    ImageView iconIv;
    @Bind(R.id.myself_third_container)
    LinearLayout mStarContainer;
    @Bind(R.id.contentTv)
    TextView contentTv;
    @Bind(R.id.whoTv)
    TextView whoTv;

    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.fortune_myself_encounter_holder, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void refreshUI(UserRelationBean.UserRelationCustomInfoItemEncounter data) {
        // Clears stars added by an earlier refresh so each call leaves exactly five; otherwise
        // every refresh of a reused holder would append five more. A null data leaves the star row
        // empty and the texts unchanged.
        mStarContainer.removeAllViews();
        if (data != null) {
            contentTv.setText("场所: " + data.afair_message);
            whoTv.setText("对象: " + data.afair_monthly_summary);

            if (data != null && !TextUtils.isEmpty(data.afair_url)) {
                // error shows a local mipmap if the load fails, and fit resizes to iconIv's
                // laid-out size. RGB_565 decodes at 2 bytes per pixel with no alpha.
                Picasso.with(UIUtils.getContext())
                        .load(data.afair_url)
                        .error(R.mipmap.icon_qx_retang)
                        .fit()
                        .config(Bitmap.Config.RGB_565)
                        .into(iconIv);
            }
            // parseInt throws NumberFormatException for a null or non-numeric afair_stars, and
            // then no stars are added.
            int count = Integer.parseInt(data.afair_stars);
            addStarts(count);
        }
    }

    // Shows five stars, the first count of them filled
    private void addStarts(int count) {
        // Example: count 3 puts img_yszs on stars 0 to 2 and img_yszs2 on 3 and 4. A count of 0 or
        // less uses img_yszs2 for all five, and 5 or more uses img_yszs for all.
        for (int i = 0; i < 5; i++) {
            ImageView iv = new ImageView(UIUtils.getContext());


            if (i < count) {
                iv.setImageResource(R.mipmap.img_yszs);
            } else {
                iv.setImageResource(R.mipmap.img_yszs2);
            }

            // Each star is a 20 by 20 dp square; the int cast drops any fraction of the pixel
            // value dp2px returns.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int) UIUtils.dp2px(20),
                    (int) UIUtils.dp2px(20));

            // Only stars after the first get a 5 dp left gap, giving 5 × 20 + 4 × 5 = 120 dp of
            // star width and gaps in total.
            if (i != 0) {
                param.leftMargin = (int) UIUtils.dp2px(5);
            }

            iv.setLayoutParams(param);

            // Added in loop order, so the img_yszs images precede the img_yszs2 images in the
            // container.
            mStarContainer.addView(iv);

        }
    }
}
