/*
 * Shows one outgoing text message in the single-chat list, with copy and delete actions. initView
 * inflates the row and binds its views. refreshUI sets the avatar and text and installs a
 * long-press handler that opens a ChatHandlePopuWindow over the current activity. The popup's
 * button callback either copies the shown text to the clipboard or calls deleteMsg. deleteMsg asks
 * the server to delete the message on a pool thread and, after success, removes it from the
 * adapter on the UI thread.
 */
package com.prisano.lxm.holder;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lanmenex.library.util.StringUtil;
import com.squareup.picasso.Picasso;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.SingleChatAdapter;
import com.prisano.lxm.app.AppManager;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.MessageDeleteBean;
import com.prisano.lxm.bean.SingleChatBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MessageDeletePostProtocol;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.ToastUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;
import com.prisano.lxm.view.ChatHandlePopuWindow;
import com.prisano.lxm.view.CircleImageView;

public class MessageRightTextHolder extends BaseHolder<SingleChatBean.DirectMessage> {

    @Bind(R.id.chat_frame_right_avator_iv)
    CircleImageView avatorIv;
    @Bind(R.id.chat_frame_right_content_tv)
    TextView contentTv;
    @Bind(R.id.fail_iv)
    ImageView failIv;
    /**
     * Owner of the message list; deleteMsg removes the message from it once the server confirms.
     */
    SingleChatAdapter adapter;
    View mView;

    public MessageRightTextHolder(SingleChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected View initView() {
        mView = View.inflate(UIUtils.getContext(), R.layout.chat_frame_item_right, null);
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

            //处理内容
            contentTv.setText(data.content);
            mView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The popup is built on whichever activity AppManager reports as current and
                    // is shown anchored to this row's view at the bottom of the screen.
                    Activity activity = AppManager.getAppManager().currentActivity();
                    ChatHandlePopuWindow popuWindow = new ChatHandlePopuWindow(activity);
                    popuWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popuWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
                    popuWindow.setOnButtonClickerListener(new ChatHandlePopuWindow.OnButtonClickListener() {
                        @Override
                        public void onClick(View button) {
                            // Delete and copy are the only buttons acted on; any other id is
                            // ignored.
                            switch (button.getId()) {
                                case R.id.delete_tv:
                                    deleteMsg(data);
                                    break;
                                case R.id.copy_tv:
                                    ClipboardManager cm = (ClipboardManager) UIUtils.getContext()
                                            .getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the text currently shown in contentTv, which
                                    // refreshUI set from the message content.
                                    cm.setText(contentTv.getText());
                                    break;
                            }
                        }
                    });
                    // Returning true consumes the long press, so it does not also count as a
                    // click.
                    return true;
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
                    // Only an S_OK reply removes the message and shows the toast; a null reply,
                    // another code or an exception changes nothing on screen.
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
