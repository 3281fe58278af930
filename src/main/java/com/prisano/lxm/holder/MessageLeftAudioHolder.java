package com.prisano.lxm.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.SingleChatAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MessageDeleteBean;
import com.prisano.lxm.bean.SingleChatBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MessageDeletePostProtocol;
import com.prisano.lxm.util.AudioPlayer;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.CircleImageView;

/**
 * Incoming voice message row. The bubble width grows with the clip length.
 */
public class MessageLeftAudioHolder extends BaseHolder<SingleChatBean.DirectMessage> {

    @Bind(R.id.chat_frame_left_avator_iv)
    CircleImageView avatorIv;
    @Bind(R.id.play_iv)
    ImageView playIv;
    @Bind(R.id.duration_tv)
    TextView durationTv;
    @Bind(R.id.relativeLayout)
    LinearLayout audioLayout;
    View mView;
    private long time;
    /**
     * The clip that time belongs to. A row rebound to another clip starts again at time 0.
     */
    private String timeContent;
    SingleChatAdapter adapter;


    public MessageLeftAudioHolder(SingleChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.chat_item_audio_left, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final SingleChatBean.DirectMessage data) {
        if (data != null) {
            if (data.send_avatar != null && !"".equals(data.send_avatar)) {
                Picasso.with(UIUtils.getContext()).load(data.send_avatar).error(R.mipmap.app_logo)
                        .into(avatorIv);
            }
            // content_length is in milliseconds and must be an integer string. The result always
            // adds one second, even for whole seconds: "4200" gives 5 and "3000" gives 4.
            int duration = Integer.parseInt(data.content_length) / 1000 + 1;
            durationTv.setText(Integer.toString(duration) + "′′");
            // This cast requires audioLayout's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audioLayout.getLayoutParams();
            // Width is a 50dp base plus 2.7dp per second, so 5 seconds gives 63.5dp.
            params.width = (int) (UIUtils.dp2px(50f + 2.7f * duration));
            audioLayout.setLayoutParams(params);
            if (!TextUtils.equals(data.content, timeContent)) {
                time = 0l;
                timeContent = data.content;
            }
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A click after more than the clip length since the last start plays the
                        // clip again. A click within that window stops playback, and resetting
                        // time to 0 makes the following click play.
                        if (System.currentTimeMillis() - time > Integer.parseInt(data.content_length)) {
                            time = System.currentTimeMillis();
                            AudioPlayer.getIntance().playUrl(data.content, playIv);
                        } else {
                            AudioPlayer.getIntance().stopAudio();
                            time = 0l;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 删除消息
     */
    public void deleteMsg(final SingleChatBean.DirectMessage data) {
        // The network call runs on a pool thread. Removal and the toast are posted back because
        // adapter and toast work belongs on the UI thread.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                MessageDeletePostProtocol deletePostProtocol = new MessageDeletePostProtocol(data.mid);
                try {
                    MessageDeleteBean bean = deletePostProtocol.postToServer();
                    Logger.e(new Gson().toJson(bean));
                    // Any other code, a null bean or an exception leaves the message in the list
                    // with no toast.
                    if (bean != null && "S_OK".equals(bean.code)) {//返回成功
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
