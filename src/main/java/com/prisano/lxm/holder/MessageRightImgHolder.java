/*
 * Shows one outgoing picture message in the single-chat list. initView supplies the row view and
 * binds its fields. refreshUI loads the sender avatar and the picture with Picasso, and a tap on
 * the picture opens PicShowActivity over the shared image list passed in by the adapter. deleteMsg
 * removes the message on the server from a pool thread, then drops it from the adapter on the UI
 * thread.
 */
package com.prisano.lxm.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.activity.PicShowActivity;
import com.prisano.lxm.adapter.SingleChatAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MessageDeleteBean;
import com.prisano.lxm.bean.SingleChatBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MessageDeletePostProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.CircleImageView;

import java.util.ArrayList;

public class MessageRightImgHolder extends BaseHolder<SingleChatBean.DirectMessage> {

    @Bind(R.id.chat_frame_right_avator_iv)
    CircleImageView avatorIv;
    @Bind(R.id.chat_iv)
    ImageView chatIv;
    SingleChatAdapter adapter;
    /**
     * URLs the viewer can page through; the tapped picture's position is found in this list by
     * equals on data.content.
     */
    ArrayList<String> imgList;
    View mView;

    public MessageRightImgHolder(SingleChatAdapter adapter, ArrayList<String> imgList) {
        this.adapter = adapter;
        this.imgList = imgList;
    }

    @Override
    protected View initView() {
        // The row view is inflated only once per holder; a later call rebinds the fields to the
        // same view.
        if (mView == null) {
            mView = View.inflate(UIUtils.getContext(), R.layout.chat_item_img_right, null);
        }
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

            //处理图像
            if (!StringUtil.isEmpty(data.content)) {
                Picasso.with(UIUtils.getContext()).load(data.content).error(R.mipmap.pic_laiyipiao).into(chatIv);
            } else {
                Picasso.with(UIUtils.getContext()).load(R.mipmap.pic_laiyipiao).into(chatIv);
            }
            chatIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UIUtils.getContext(), PicShowActivity.class);
                    // The flag lets startActivity run from the context returned by
                    // UIUtils.getContext(), which need not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putStringArrayListExtra("list_images", imgList);
                    // Example: with the list [a, b, c] and content b, the viewer opens at 1;
                    // content that is not in the list gives -1.
                    intent.putExtra("current", imgList.indexOf(data.content));
                    UIUtils.getContext().startActivity(intent);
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
                    // Nothing is shown when the reply is null, its code is not S_OK, or the call
                    // throws; only success touches the adapter, and only on the UI thread.
                    if (deleteBean != null && "S_OK".equals(deleteBean.code)) {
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
