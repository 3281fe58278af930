/*
 * Error row that inflates item_erro and binds its image. refreshUI makes a tap on that image call
 * refreshData on the MyselfFragment passed as data.
 */
package com.prisano.lxm.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.fragment.MyselfFragment;
import com.prisano.lxm.util.UIUtils;

public class MyselfErroHolder extends BaseHolder<MyselfFragment> {
  @Bind(R.id.erro)
  protected ImageView mIvErro;
  @Override
  protected View initView() {
    View view = View.inflate(UIUtils.getContext(), R.layout.item_erro, null);
    ButterKnife.bind(this, view);
    return view;
  }

  /**
   * Each call replaces the image's listener, so a tap refreshes whichever fragment was passed
   * last.
   */
  @Override
  protected void refreshUI(final MyselfFragment data) {
    mIvErro.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        data.refreshData();
      }
    });

  }
}
