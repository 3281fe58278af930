/*
 * Shows one outgoing voice message in the single-chat list and plays or stops it on tap. initView
 * inflates the row and binds its views. refreshUI then fills in the avatar, the length label and
 * the bubble width for each message, and installs a click handler that toggles playback through
 * the shared AudioPlayer. The fields time and timeContent keep the playback state between taps and
 * across rebinds of the same row. deleteMsg asks the server to delete the message off the UI
 * thread and, on success, removes it from the adapter.
 */
package com.prisano.lxm.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.SingleChatAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MessageDeleteBean;
import com.prisano.lxm.bean.SingleChatBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MessageDeletePostProtocol;
import com.prisano.lxm.util.AudioPlayer;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.CircleImageView;

public class MessageRightAudioHolder extends BaseHolder<SingleChatBean.DirectMessage> {

    @Bind(R.id.chat_frame_right_avator_iv)
    CircleImageView avatorIv;
    @Bind(R.id.play_iv)
    ImageView playIv;
    @Bind(R.id.duration_tv)
    TextView durationTv;
    @Bind(R.id.relativeLayout)
    RelativeLayout audioLayout;
    SingleChatAdapter adapter;
    View mView;
    /**
     * Moment playback last started, in epoch milliseconds, or 0 when this row is not playing; a
     * value of 0 always makes the next tap start playback.
     */
    private long time;
    /**
     * The clip that time belongs to. A row rebound to another clip starts again at time 0.
     */
    private String timeContent;

    public MessageRightAudioHolder(SingleChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.chat_item_audio_right, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final SingleChatBean.DirectMessage data) {
        if (data != null) {
            String avatorUrl = data.send_avatar;
            //处理头像
            if ((avatorUrl == null) || avatorUrl.equals("")) {
                avatorUrl = PreferenceUtils.getString(UIUtils.getContext(), "avatarUrl");
            }
            if (!StringUtil.isEmpty(avatorUrl)) {
                Picasso.with(UIUtils.getContext()).load(avatorUrl).placeholder(R.mipmap.app_logo).error(R.mipmap.app_logo).into(avatorIv);
            }

            // content_length is in milliseconds and becomes whole seconds plus one: 2500 gives 2 +
            // 1 = 3, and an exact 2000 also gives 3. A non-numeric value makes parseInt throw
            // NumberFormatException here, outside any try.
            int duration = Integer.parseInt(data.content_length) / 1000 + 1;
            durationTv.setText(Integer.toString(duration) + "′′");

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) audioLayout.getLayoutParams();
            // Bubble width grows with the clip: 3 seconds gives 50 + 8.1 = 58.1 dp, which is
            // converted to pixels and then truncated to int.
            layoutParams.width = (int) UIUtils.dp2px(50 + 2.7f * duration);
            audioLayout.setLayoutParams(layoutParams);

            if (!TextUtils.equals(data.content, timeContent)) {
                time = 0;
                timeContent = data.content;
            }
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // a tap while the clip is still within its length stops playback
                        if (System.currentTimeMillis() - time > Integer.parseInt(data.content_length)) {
                            // Example: with content_length 3000, a tap at T starts playback and
                            // stores T. A second tap at T+1000 stops playback and clears time,
                            // while a tap at T+4000 plays the clip again.
                            time = System.currentTimeMillis();
                        } else {
                            AudioPlayer.getIntance().stopAudio();
                            time = 0;
                            return;
                        }
                        AudioPlayer.getIntance().playUrl(data.content, playIv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void deleteMsg(final SingleChatBean.DirectMessage data) {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                MessageDeletePostProtocol protocol = new MessageDeletePostProtocol(data.mid);
                try {
                    MessageDeleteBean deleteBean = protocol.postToServer();
                    Logger.e(new Gson().toJson(deleteBean));
                    if (deleteBean != null && "S_OK".equals(deleteBean.code)) {
                        // Only an S_OK reply removes the row. The removal and the toast are posted
                        // back through UIUtils.post instead of running on the pool thread. A null
                        // reply, another code or an exception leaves the list unchanged.
                        UIUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.removeMessage(data);
                                ToastUtil.show(UIUtils.getContext(), "删除成功");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
