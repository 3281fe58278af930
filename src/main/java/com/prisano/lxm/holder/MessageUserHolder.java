package com.prisano.lxm.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.AllSocialMessageBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.TimeUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.view.CircleImageView;

/**
 * One conversation row in the message list, showing the other party's avatar, name, last message,
 * unread count and time.
 */
public class MessageUserHolder extends BaseHolder<AllSocialMessageBean.MessageItemBean> {

    @Bind(R.id.avatar_img)
    CircleImageView avatarIv;
    @Bind(R.id.interactive_tv)
    TextView interactive_tv;
    @Bind(R.id.tipTextView)
    TextView tipTextView;
    @Bind(R.id.unReadCountTv)
    TextView unReadCountTv;
    @Bind(R.id.timeTv)
    TextView timeTv;
    View mView;

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.holder_user_message, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final AllSocialMessageBean.MessageItemBean data) {
        if (data != null) {

            // 处理未读消息
            if (data.num != null && !("0".equals(data.num))) {
                tipTextView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.textcolor_green));
                unReadCountTv.setVisibility(View.VISIBLE);
                // A non-numeric num throws here. Counts from 1 to 99 are shown as they are, and
                // 100 or more as "···".
                if (Integer.parseInt(data.num) < 100) {
                    unReadCountTv.setText(data.num);
                } else {
                    //未读数量超过两位数显示为···
                    unReadCountTv.setText("···");
                }
            } else {
                tipTextView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.color_999999));
                unReadCountTv.setVisibility(View.GONE);
            }

            if ("img".equals(data.content_type)) {
                tipTextView.setText("[图片]");
            } else if ("audio".equals(data.content_type)) {
                tipTextView.setText("[语音]");
            } else {
                // Plain-text previews are always grey, even when unread. Green stays only for the
                // image and audio tags.
                tipTextView.setTextColor(UIUtils.getContext().getResources().getColor(R.color.color_999999));
                tipTextView.setText(data.content);
            }
            // A formatting failure is only printed. With an empty update_time, timeTv keeps its
            // earlier text.
            try {
                if (!StringUtils.isEmpty(data.update_time)) {
                    timeTv.setText(TimeUtils.formatDisplayTime(data.update_time));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //判断这位用户是指当前用户还是来信用户
            if (data.uid.equals(data.receive_uid)) {
                //处理头像
                if (!StringUtil.isEmpty(data.send_avatar)) {
                    Picasso.with(UIUtils.getContext()).load(data.send_avatar).error(R.mipmap.icon_touxiang_moren).into(avatarIv);
                } else {
                    Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_touxiang_moren).into(avatarIv);
                }
                if (StringUtil.isEmpty(data.send_username)) {
                    // Without a name, the label is "用户" plus the first 7 characters of send_uid.
                    interactive_tv.setText("用户" + data.send_uid.substring(0, 7));
                } else {
                    // Sender names are cut to 7 characters, while receiver names are shown in
                    // full.
                    if (data.send_username.length() > 7){
                        interactive_tv.setText(data.send_username.substring(0,7));
                    }else {
                        interactive_tv.setText(data.send_username);
                    }
                }
            } else {
                //处理头像
                if (!StringUtil.isEmpty(data.receive_avatar)) {
                    Picasso.with(UIUtils.getContext()).load(data.receive_avatar).error(R.mipmap.icon_touxiang_moren).into(avatarIv);
                } else {
                    Picasso.with(UIUtils.getContext()).load(R.mipmap.icon_touxiang_moren).into(avatarIv);
                }
                if (StringUtil.isEmpty(data.receive_username)) {
                    interactive_tv.setText("用户" + data.receive_uid);
                } else {
                    interactive_tv.setText(data.receive_username);
                }
            }
        }
    }
}
