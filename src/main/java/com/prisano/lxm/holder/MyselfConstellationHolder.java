/*
 * Shows the sun, rise and moon entries in one row, or a prompt view in their place when there is
 * no data or the stored "gid" preference equals "6". initView inflates item_myself_constellation,
 * binds the fields through ButterKnife and registers the holder as click listener on the three
 * layouts. It must run before refreshUI, which reads those fields. A click on any of the three
 * layouts opens WebActivity with a fixed "url" extra.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class MyselfConstellationHolder extends BaseHolder<UserRelationBean.UserRelationConstellation>
    implements View.OnClickListener {
  @Bind(R.id.complete_info)   protected TextView       mTvWriteInfo;
  @Bind(R.id.myself_first_constellation_container) protected LinearLayout mConstellations;
  @Bind(R.id.constellation_sun) protected TextView   mTvSun;
  @Bind(R.id.constellation_rise)  protected TextView   mTvRise;
  @Bind(R.id.constellation_moon)  protected TextView   mTvMoon;
  @Bind(R.id.first_layout) protected LinearLayout first_layout;
  @Bind(R.id.second_layout) protected LinearLayout second_layout;
  @Bind(R.id.third_layout) protected LinearLayout third_layout;
  @Override protected View initView() {
    View view = View.inflate(UIUtils.getContext(), R.layout.item_myself_constellation, null);
    ButterKnife.bind(this, view);

    first_layout.setOnClickListener(this);
    second_layout.setOnClickListener(this);
    third_layout.setOnClickListener(this);

    return view;
  }

  /**
   * Null data and gid "6" take the same path: prompt visible, container gone. Any other case shows
   * the container and hides the prompt.
   */
  @Override protected void refreshUI(UserRelationBean.UserRelationConstellation data) {
    if (data == null) {
      mTvWriteInfo.setVisibility(View.VISIBLE);
      mConstellations.setVisibility(View.GONE);
    } else {
      if ("6".equals(PreferenceUtils.getString(UIUtils.getContext(), "gid"))){
        mTvWriteInfo.setVisibility(View.VISIBLE);
        mConstellations.setVisibility(View.GONE);
      }else {
        mTvWriteInfo.setVisibility(View.GONE);
        mConstellations.setVisibility(View.VISIBLE);
        // Each entry is read as parts joined by "--", and only the second part is shown. For
        // example, "a--b" splits to ["a","b"] and shows "b". A null field or a value with no
        // separator leaves the TextView's earlier text in place. Trailing empty parts are dropped
        // by split, so "a--" gives length 1 and is skipped.
        if (data.sun != null){
          final String[] split = data.sun.split("--");
          if (split.length > 1){
            mTvSun.setText(split[1]);
          }
        }


        if (data.raise != null){
          final String[] split = data.raise.split("--");
          if (split.length > 1){
            mTvRise.setText(split[1]);
          }

        }
        if (data.moon != null){
          final String[] split = data.moon.split("--");
          if (split.length > 1){
            mTvMoon.setText(split[1]);
          }

        }

      }

    }
  }

  /**
   * The clicked view is not checked, so all three layouts lead to the same page.
   */
  @Override
  public void onClick(View view) {
    final String url = "http://app.starchart.example/star/index.html";
    Intent intent = new Intent(UIUtils.getContext(), WebActivity.class);
    intent.putExtra("url", url);
    // Android requires this flag when an activity is started from a context that is not an
    // Activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    UIUtils.getContext().startActivity(intent);
  }
}
