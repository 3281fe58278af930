/*
 * Fills the monthly communication task row with a description, a labelled summary, a
 * Picasso-loaded image and a "more" text whose label comes from the "show_title" preference.
 * Tapping "more" first checks the network. It then opens SelectLoginActivity when gid is "6", and
 * otherwise starts ChatRoomActivity with the "roomid" and "pushUrl" preferences and
 * LiveListFragment.musicArray. setMoreGone lets the owner hide that view, and it needs initView to
 * have run first.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChatRoomActivity;
import com.prisano.lxm.activity.SelectLoginActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.UserRelationBean;
import com.prisano.lxm.fragment.LiveListFragment;
import com.prisano.lxm.util.NetWorkUtils;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.MarqueeTextView;

import java.lang.ref.WeakReference;

public class MyselfFirstHolder extends BaseHolder<UserRelationBean.UserRelationCustomInfoItemCommunication>
    implements View.OnClickListener {
  @Bind(R.id.myself_first_tv_content)   protected TextView mTvContent;
  @Bind(R.id.myself_first_tv_task)      protected TextView mTvTask;
  @Bind(R.id.myself_first_iv)           protected ImageView mIv;
  @Bind(R.id.more)                      protected MarqueeTextView mTvMore;

  @Override protected View initView() {
    View view = View.inflate(UIUtils.getContext(), R.layout.item_myself_first, null);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override protected void refreshUI(UserRelationBean.UserRelationCustomInfoItemCommunication data) {
    if (data != null) {
      mTvContent.setText(data.communication_monthly_task_description);
      // String concatenation turns a null summary into the text "null" after the label.
      mTvTask.setText("月度任务: " + data.communication_monthly_task_summary);

      WeakReference<ImageView> reference = new WeakReference<>(mIv);
      // A null or empty URL skips loading and keeps whatever image mIv already had. On load
      // failure Picasso shows icon_goutong. fit scales the bitmap to the view's size, and RGB_565
      // uses two bytes per pixel instead of four.
      if (data.communication_monthly_task_style_url != null && !TextUtils.isEmpty(data.communication_monthly_task_style_url)) {
        Picasso.with(UIUtils.getContext())
            .load(data.communication_monthly_task_style_url)
            .error(R.mipmap.icon_goutong)
            .fit()
            .config(Bitmap.Config.RGB_565)
            .into(reference.get());
      }
      mTvMore.setText(PreferenceUtils.getString(UIUtils.getContext(),"show_title"));
      // The listener is only attached when data is non-null.
      mTvMore.setOnClickListener(this);


    } else {
      // Null data clears just these two texts; the image, the "more" text and its listener keep
      // their earlier state.
      mTvContent.setText("");
      mTvTask.setText("");

    }
  }

  /**
   * true makes the view GONE, so it takes no layout space; false makes it visible again.
   */
  public void setMoreGone(boolean flag){
    mTvMore.setVisibility(flag?View.GONE:View.VISIBLE);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.more:
        // Going offline stops here with a toast, before either activity is started.
        if (!NetWorkUtils.isNetWorkAvailable(UIUtils.getContext())) {
          ToastUtil.show(UIUtils.getContext(), "亲,请检查网络是否连接");
          return;
        }
        // gid "6" is sent to login with isEnter set to true instead of entering the chat room.
        if ("6".equals(PreferenceUtils.getString(UIUtils.getContext(), "gid"))) {
          Intent intent = new Intent(UIUtils.getContext(), SelectLoginActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra("isEnter", true);
          UIUtils.getContext().startActivity(intent);
          return;
        }
        ChatRoomActivity.start(UIUtils.getContext(), PreferenceUtils.getString(UIUtils.getContext(), "roomid"), PreferenceUtils.getString(UIUtils.getContext(), "pushUrl"), LiveListFragment.musicArray,false);
        break;
    }
  }
}
