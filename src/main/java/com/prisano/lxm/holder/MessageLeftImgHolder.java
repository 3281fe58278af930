package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.PicShowActivity;
import com.prisano.lxm.adapter.SingleChatAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MessageDeleteBean;
import com.prisano.lxm.bean.SingleChatBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MessageDeletePostProtocol;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.CircleImageView;

import java.util.ArrayList;

/**
 * Incoming image message row. Tapping the image opens the viewer positioned within imgList.
 */
public class MessageLeftImgHolder extends BaseHolder<SingleChatBean.DirectMessage> {

    @Bind(R.id.chat_frame_left_avator_iv)
    CircleImageView avatorIv;
    @Bind(R.id.chat_iv)
    ImageView chatIv;
    View mView;
    SingleChatAdapter adapter;
    /**
     * Held as passed, not copied, so changes made to the list later show up on later clicks.
     */
    ArrayList<String> imgList;

    public MessageLeftImgHolder(SingleChatAdapter adapter, ArrayList<String> imgList) {
        this.adapter = adapter;
        this.imgList = imgList;
    }

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.chat_item_img_left, null);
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
            // An empty content shows a placeholder image instead of a remote one.
            if (!StringUtils.isEmpty(data.content)) {
                Picasso.with(UIUtils.getContext()).load(data.content).into(chatIv);
            } else {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.pic_laiyipiao).into(chatIv);
            }
            chatIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到图片浏览activity
                    Intent intent = new Intent(UIUtils.getContext(), PicShowActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putStringArrayListExtra("list_images", imgList);
                    // indexOf returns the first matching URL, so duplicates open at the first
                    // copy. It returns -1 when content is not in the list.
                    intent.putExtra("current", imgList.indexOf(data.content));
                    UIUtils.getContext().startActivity(intent);
                }
            });
        }
    }

    /**
     * 删除消息
     */
    public void deleteMsg(final SingleChatBean.DirectMessage data) {
        // The network call runs on a pool thread. Removal and the toast are posted back to the UI
        // thread, and only on "S_OK". Other outcomes leave the message in the list silently.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                MessageDeletePostProtocol deletePostProtocol = new MessageDeletePostProtocol(data.mid);
                try {
                    MessageDeleteBean bean = deletePostProtocol.postToServer();
                    Logger.e(new Gson().toJson(bean));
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
