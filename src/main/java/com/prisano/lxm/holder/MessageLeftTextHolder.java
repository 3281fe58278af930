/*
 * Shows one received text message in a chat list and lets a long press either copy its text or
 * delete it from the server. initView inflates the row and binds its fields, and refreshUI must
 * run after it to fill the avatar and text and to install a long-press handler tied to this
 * message. Deleting posts to the server on a pool thread and, on success, asks the adapter given
 * to the constructor to drop the message from the list.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.SingleChatAdapter;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MessageDeleteBean;
import com.prisano.lxm.bean.SingleChatBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MessageDeletePostProtocol;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.ChatHandlePopuWindow;
import com.prisano.lxm.view.CircleImageView;

public class MessageLeftTextHolder extends BaseHolder<SingleChatBean.DirectMessage> {


    @Bind(R.id.chat_frame_left_avator_iv)
    CircleImageView avatorIv;
    @Bind(R.id.chat_frame_left_content_tv)
    TextView contentTv;
    View mView;
    /**
     * Adapter that holds the message list; deleteMsg removes a message through it once the server
     * confirms the delete.
     */
    SingleChatAdapter adapter;

    public MessageLeftTextHolder(SingleChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected View initView() {
        // Inflates a fresh row with no parent on every call, then binds the annotated fields to
        // it.
        mView = View.inflate(UIUtils.getContext(), R.layout.chat_frame_item_left, null);
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void refreshUI(final SingleChatBean.DirectMessage data) {
        if (data != null) {
            // A null or empty avatar URL skips loading, so a reused row keeps whatever image it
            // showed before; a failed load shows the app logo.
            if (data.send_avatar != null && !"".equals(data.send_avatar)) {
                Picasso.with(UIUtils.getContext()).load(data.send_avatar).
                        error(R.mipmap.app_logo).into(avatorIv);
            }
            contentTv.setText(data.content);

            // The listener is replaced on each refresh, so a long press always acts on the message
            // bound last.
            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The popup opens on the activity AppManager reports as current and is
                    // anchored to the bottom of this row's window.
                    Activity activity = AppManager.getAppManager().currentActivity();
                    ChatHandlePopuWindow popuWindow = new ChatHandlePopuWindow(activity);
                    popuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popuWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                    popuWindow.setOnButtonClickerListener(new ChatHandlePopuWindow.OnButtonClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.delete_tv:
                                    deleteMsg(data);
                                    break;
                                case R.id.copy_tv:
                                    ClipboardManager cm = (ClipboardManager) UIUtils.getContext().getSystemService(UIUtils.getContext().CLIPBOARD_SERVICE);
                                    // Copies the text on screen, which refreshUI set from the same
                                    // message.
                                    cm.setText(contentTv.getText());
                                    break;
                            }
                        }
                    });
                    return true;
                }
            });
        }
    }

    /*删除消息*/
    public void deleteMsg(final SingleChatBean.DirectMessage data) {
        // The post runs off the calling thread; only a reply whose code is S_OK changes the list,
        // while any other reply or an exception leaves the message in place without telling the
        // user.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                MessageDeletePostProtocol protocol = new MessageDeletePostProtocol(data.mid);
                try {
                    final MessageDeleteBean bean = protocol.postToServer();
                    Logger.e(new Gson().toJson(bean));
                    if (bean != null && "S_OK".equals(bean.code)) {
                        // The list change and the toast go through UIUtils.post instead of running
                        // on the pool thread.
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
