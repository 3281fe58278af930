/*
 * Row showing a message and an image for the refuse item. initView inflates item_myself_second and
 * binds the two fields before refreshUI fills them.
 */
package com.prisano.lxm.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class MyselfSecondHolder extends BaseHolder<UserRelationBean.UserRelationCustomInfoItemRefuse> {
  @Bind(R.id.myself_second_tv_content)
  protected TextView mTvContent;
  @Bind(R.id.myself_second_iv)
  protected ImageView mIv;

  @Override
  protected View initView() {
    View view = View.inflate(UIUtils.getContext(), R.layout.item_myself_second, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  protected void refreshUI(UserRelationBean.UserRelationCustomInfoItemRefuse data) {
    if (data != null) {
      mTvContent.setText(data.pollutant_message);

      WeakReference<ImageView> reference = new WeakReference<>(mIv);
      // With a null or empty URL nothing loads and the old image remains. On failure
      // icon_qx_retang is shown, scaled to the view in RGB_565.
      if (data.pollutant_image_url != null && !TextUtils.isEmpty(data.pollutant_image_url)) {
        Picasso.with(UIUtils.getContext())
            .load(data.pollutant_image_url)
            .error(R.mipmap.icon_qx_retang)
            .fit()
            .config(Bitmap.Config.RGB_565)
            .into(reference.get());
      }
    } else {
      // Only the text is cleared for null data; the image keeps whatever it showed before.
      mTvContent.setText("");
    }
  }
}
