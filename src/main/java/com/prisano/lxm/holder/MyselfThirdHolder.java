/*
 * Encounter row with place and summary texts, a Picasso-loaded avatar and a row of five star
 * images built in code. refreshUI empties the star container first. When data is present it then
 * sets the texts, loads the avatar and passes the parsed star count to addStarts. Null data leaves
 * the container empty and the texts unchanged.
 */
package com.prisano.lxm.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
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
import com.prisano.lxm.view.CircleImageView;

import java.lang.ref.WeakReference;

public class MyselfThirdHolder extends BaseHolder<UserRelationBean.UserRelationCustomInfoItemEncounter> {
  @Bind(R.id.myself_third_encounter_place)  protected TextView mTvPlace;
  @Bind(R.id.myself_third_encounter_who)    protected TextView mTvWho;
  @Bind(R.id.myself_third_container)        protected LinearLayout mStarContainer;
  @Bind(R.id.myself_third_avatar)           protected CircleImageView mIvAvatar;

  @Override protected View initView() {
    View view = View.inflate(UIUtils.getContext(), R.layout.item_myself_third, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override protected void refreshUI(UserRelationBean.UserRelationCustomInfoItemEncounter data) {
    // Clearing first keeps repeated refreshes from piling up; without it, each call would append
    // five more stars.
    mStarContainer.removeAllViews();
    if (data != null) {
      mTvPlace.setText(data.afair_message);
      mTvWho.setText(data.afair_monthly_summary);

      WeakReference<ImageView> reference = new WeakReference<>(mIvAvatar);
      if (data != null && !TextUtils.isEmpty(data.afair_url)) {
        Log.e("data.afair_url",data.afair_url);
        Picasso.with(UIUtils.getContext())
            .load(data.afair_url)
            .error(R.mipmap.icon_qx_retang)
            .fit()
            .config(Bitmap.Config.RGB_565)
            .into(reference.get());
      }

      // afair_stars must hold a decimal integer. Integer.parseInt throws NumberFormatException for
      // any other text, including null.
      int count = Integer.parseInt(data.afair_stars);
      addStarts(count);
    }
  }

  /**
   * Always adds five 30dp-square images: the first count use icon_startwo and the rest
   * icon_starone. For example, a count of 3 gives three icon_startwo then two icon_starone. A
   * count of 0 or less gives all icon_starone, and 5 or more gives all icon_startwo.
   */
  private void addStarts(int count) {
    for (int i = 0; i < 5; i++) {
      ImageView iv = new ImageView(UIUtils.getContext());

      iv.setImageResource(i < count ? R.mipmap.icon_startwo :  R.mipmap.icon_starone);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          (int) UIUtils.dp2px(30), (int) UIUtils.dp2px(30));

      // The 5dp gap goes only between stars, so the first one sits flush at the start.
      if (i != 0) {
        params.leftMargin = (int) UIUtils.dp2px(5);
      }
      iv.setLayoutParams(params);

      mStarContainer.addView(iv);
    }
  }
}
