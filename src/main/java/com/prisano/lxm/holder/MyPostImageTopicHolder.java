/*
 * Shows one of the user's own posts that has a cover image as a list row. initView inflates the
 * row and binds its views once. refreshUI must run after it, because it writes into those bound
 * views and into the saved root view. Each refreshUI call refills the texts, loads the cover, and
 * replaces the row's click handler so that a tap opens the topic detail for the current item.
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
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.UIUtils;

public class MyPostImageTopicHolder extends BaseHolder<MyPostBean.VarEntity.ResultListEntity> {

  @Bind(R.id.title) TextView contentTv;
  @Bind(R.id.topic_image) protected ImageView topic_image;
  @Bind(R.id.approval_tv) TextView approval_tv;
  @Bind(R.id.comment_tv) TextView comment_tv;
  @Bind(R.id.time_tv) TextView time_tv;
  @Bind(R.id.astrologer_tv) TextView astrologerTv;
  private View view;

  @Override protected View initView() {
    view = View.inflate(UIUtils.getContext(), R.layout.mypost_topic_item, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override protected void refreshUI(MyPostBean.VarEntity.ResultListEntity data) {
    if (data != null){
      contentTv.setText(data.summary);
      // An empty cover URL skips the load, so the view keeps whatever image it already shows.
      if (!StringUtil.isEmpty(data.cover_img)) {
        // The image is decoded at 500 by 250 pixels, cropped from the centre, in RGB_565, which
        // uses 2 bytes per pixel instead of 4.
        Picasso.with(UIUtils.getContext())
            .load(data.cover_img)
            .resize(500, 250).centerCrop()
            .config(Bitmap.Config.RGB_565)
            .into(topic_image);
      }
      approval_tv.setText(data.likes);
      comment_tv.setText(data.replies);
      String time = TimeUtil.getTimeString(data.createTime, true);
      // Only when TimeUtil returns exactly 今天 (today) does the label say it was newly posted; any
      // other time string gets the plain posted-a-topic suffix.
      if ("今天".equals(time)) {
        time_tv.setText(time+"新发布了话题");
      } else {
        time_tv.setText(time+"发布了话题");
      }
      if(data.astrologerPostCount > 0){
        astrologerTv.setVisibility(View.VISIBLE);
      } else{
        astrologerTv.setVisibility(View.GONE);
      }
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent_topic = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
          // The activity is started from UIUtils.getContext(), and starting from a non-Activity
          // context requires FLAG_ACTIVITY_NEW_TASK.
          intent_topic.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent_topic.putExtra("ttid",data.ttid);
          intent_topic.putExtra("gid",PreferenceUtils.getString(UIUtils.getContext(),"gid"));
          UIUtils.getContext().startActivity(intent_topic);
        }
      });
    }
  }
}
