/*
 * Renders one recommended item as a list row and sends a tap to either a web page or an activity
 * detail screen, then reports the tap for statistics. initView inflates and binds the row once;
 * refreshUI must come after it, fills the row from the item, and replaces the click handler.
 * jump_type drives both the display and the tap. The value 0 hides the detail block and opens
 * params as a URL. Any other value shows the title, time, place and next-show fields and passes
 * params as an activity id.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ActivityDetailActivity;
import com.prisano.lxm.activity.WebActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AppPrimaryRecommandsBean;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

public class NewGroupActivityHolder extends BaseHolder<AppPrimaryRecommandsBean.RecommandsItem> {

  @Bind(R.id.likeTv) TextView likeTv;
  @Bind(R.id.live_iv) ImageView liveIv;
  @Bind(R.id.titleTv) TextView titleTv;
  @Bind(R.id.timeTv) TextView timeTv;
  @Bind(R.id.placeTv) TextView placeTv;
  @Bind(R.id.nextshowTv) TextView nextshowTv;
  @Bind(R.id.dateTv) TextView dateTv;
  @Bind(R.id.linerlayout_sms) LinearLayout rlSms;
  @Bind(R.id.relativeLayout_content) RelativeLayout rlContent;
  private View view;

  @Override protected View initView() {
    view = View.inflate(UIUtils.getContext(), R.layout.item_new_group_activity, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override protected void refreshUI(AppPrimaryRecommandsBean.RecommandsItem data) {
    if (data != null) {
      if (!StringUtil.isEmpty(data.image)) {
        Picasso.with(UIUtils.getContext())
            .load(data.image).into(liveIv);
      } else {
        // Cancelling any pending load and clearing the drawable stops a reused row from showing a
        // previous item's image, or from receiving it when an earlier load finishes late.
        Picasso.with(UIUtils.getContext()).cancelRequest(liveIv);
        liveIv.setImageDrawable(null);
      }
      // For jump_type 0 the text fields are not rewritten, but both containers holding them are
      // hidden.
      if (data.jump_type == 0) {
        rlSms.setVisibility(View.GONE);
        rlContent.setVisibility(View.GONE);
      } else {
        rlSms.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.VISIBLE);
        titleTv.setText(data.title);
        timeTv.setText(data.add_time);
        placeTv.setText(data.address);
        nextshowTv.setText(data.next_show);
        dateTv.setText(data.next_show_time);
      }
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (data.jump_type == 0) {
            Intent intentToWeb = new Intent(UIUtils.getContext(), WebActivity.class);
            intentToWeb.putExtra("url", data.params);
            intentToWeb.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UIUtils.getContext().startActivity(intentToWeb);
          } else {
            Intent intentToDetail = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
            intentToDetail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentToDetail.putExtra("aid", data.params);
            UIUtils.getContext().startActivity(intentToDetail);
          }
          // The statistic is submitted on every tap, whichever screen was opened.
          submit();
        }
      });
    }
  }

  /**
   * Sends one statistics event chosen by the value from getPosition(): positions 1 to 6 each map
   * to their own fixed event id. Any other position, 0 included, sends nothing. For example, a tap
   * on the row at position 3 submits the third id in the switch.
   */
  public void submit() {
    switch (getPosition()){
      case 1:
        new SubmitStatistical("05216058-7424-11e6-8b77-86f30ca893d3").submit();
        break;
      case 2:
        new SubmitStatistical("05216206-7424-11e6-8b77-86f30ca893d3").submit();
        break;
      case 3:
        new SubmitStatistical("05216396-7424-11e6-8b77-86f30ca893d3").submit();
        break;
      case 4:
        new SubmitStatistical("05216530-7424-11e6-8b77-86f30ca893d3").submit();
        break;
      case 5:
        new SubmitStatistical("052166c0-7424-11e6-8b77-86f30ca893d3").submit();
        break;
      case 6:
        new SubmitStatistical("05216850-7424-11e6-8b77-86f30ca893d3").submit();
        break;
    }
  }
}
