package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.ChatActivity;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AllSocialMessageBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

/**
 * Row for a one-to-one chat in the message list. It shows the other party's avatar and name, the
 * last message, an unread badge and the time.
 */
public class SecertaryMessageHolder extends BaseHolder<AllSocialMessageBean.MessageItemBean> {
    View mView;

    @Bind(R.id.avatar_img)
    CircleImageView avatarIv;
    @Bind(R.id.interactive_tv)
    TextView interactiveTv;
    @Bind(R.id.tipTextView)
    TextView tipTextView;
    @Bind(R.id.unReadCountTv)
    TextView unReadCountTv;
    @Bind(R.id.timeTv)
    TextView timeTv;

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.holder_secertary_message, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final AllSocialMessageBean.MessageItemBean data) {

        if (data != null) {
            // When uid equals receive_uid, the sender's avatar and name are shown. Otherwise the
            // receiver's are shown.
            if (data.uid.equals(data.receive_uid)) {
                // An empty URL skips the load, so the image view keeps whatever it already showed.
                if (!StringUtil.isEmpty(data.send_avatar)) {
                    Picasso.with(UIUtils.getContext()).load(data.send_avatar).into(avatarIv);
                }

                interactiveTv.setText(data.send_username);
            } else {
                if (!StringUtil.isEmpty(data.receive_avatar)) {
                    Picasso.with(UIUtils.getContext()).load(data.receive_avatar).into(avatarIv);
                }

                interactiveTv.setText(data.receive_username);
            }

            if (!StringUtil.isEmpty(data.content)) {
                // Image and audio messages show a label instead of their content. Only plain text
                // sets the grey colour here.
                if ("img".equals(data.content_type)) {
                    tipTextView.setText("[图片]");
                } else if ("audio".equals(data.content_type)) {
                    tipTextView.setText("[语音]");
                } else {
                    tipTextView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.color_999999));
                    tipTextView.setText(data.content);
                }
            }

            // A null or "0" count hides the badge and greys the tip. Any other value turns the tip
            // green and shows the badge.
            if (data.unReadCount == null || "0".equals(data.unReadCount)) {
                tipTextView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.color_999999));
                unReadCountTv.setVisibility(View.GONE);
            } else {
                tipTextView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.textcolor_green));
                unReadCountTv.setVisibility(View.VISIBLE);
                // The count must be a decimal integer string, or parseInt throws. For example, 42
                // shows "42", and 100 or more shows "···".
                if (Integer.parseInt(data.unReadCount) < 100) {
                    unReadCountTv.setText(data.unReadCount);
                } else {
                    unReadCountTv.setText("···");
                }
            }

            // A formatting failure is logged, and the time text keeps its previous value.
            try {
                if (!StringUtils.isEmpty(data.update_time)) {
                    timeTv.setText(TimeUtils.formatDisplayTime(data.update_time));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                    // This flag is required when the context used to start the activity is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("request_type", "messages");
                    // The stored "uid" preference (empty if absent) is compared with receive_uid
                    // to pick the chat partner. That party's name and id are passed as "username"
                    // and "fuid".
                    if (PreferenceUtils.getString(UIUtils.getContext(), "uid", "").equals(data.receive_uid)) {
                        intent.putExtra("username", data.send_username);
                        intent.putExtra("fuid", data.send_uid);
                    } else {
                        intent.putExtra("username", data.receive_username);
                        intent.putExtra("fuid", data.receive_uid);
                    }
                    UIUtils.getContext().startActivity(intent);
                }
            });
        }
    }
}
