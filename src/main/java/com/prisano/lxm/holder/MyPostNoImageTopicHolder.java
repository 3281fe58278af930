/*
 * Shows one of the user's own posts without an image as a list row. initView inflates and binds
 * the row once. refreshUI, which depends on those bound views, then fills the row and makes a tap
 * open the topic detail for that item.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.TopicDetailActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MyPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.UIUtils;

public class MyPostNoImageTopicHolder extends BaseHolder<MyPostBean.VarEntity.ResultListEntity> {


  @Bind(R.id.title) TextView contentTv;
  @Bind(R.id.approval_tv) TextView approval_tv;
  @Bind(R.id.comment_tv) TextView comment_tv;
  @Bind(R.id.time_tv) TextView time_tv;
  @Bind(R.id.astrologer_tv) TextView astrologerTv;
  private View view;

  @Override protected View initView() {
    view = View.inflate(UIUtils.getContext(), R.layout.mypost_topic_noimage_item, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override protected void refreshUI(MyPostBean.VarEntity.ResultListEntity data) {
    if (data != null){
      // Unlike the image variant, the time always gets the plain posted-a-topic suffix, with no
      // separate wording for today.
      String time = TimeUtil.getTimeString(data.createTime, true);
      time_tv.setText(time+"发布了话题");
      contentTv.setText(data.summary);
      approval_tv.setText(data.likes);
      comment_tv.setText(data.replies);
      // Any positive count shows the astrologer tag; zero or less sets it to GONE so it takes no
      // space.
      if(data.astrologerPostCount > 0){
        astrologerTv.setVisibility(View.VISIBLE);
      } else{
        astrologerTv.setVisibility(View.GONE);
      }
      view.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent_topic = new Intent(UIUtils.getContext(), TopicDetailActivity.class);
          // The context comes from UIUtils, and starting an activity from a non-Activity context
          // needs FLAG_ACTIVITY_NEW_TASK.
          intent_topic.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent_topic.putExtra("ttid",data.ttid);
          // The gid preference is read when the row is tapped, not when it was filled.
          intent_topic.putExtra("gid",PreferenceUtils.getString(UIUtils.getContext(),"gid"));
          UIUtils.getContext().startActivity(intent_topic);
        }
      });
    }
  }
}
