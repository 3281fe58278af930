/*
 * Shows a message sent from this device in a chat room, and sends it through the NIM
 * ChatRoomService the first time it is displayed. refreshUI trims the account name, writes the
 * text, and checks the message's isReceive flag so that repeated refreshes do not send it again.
 * The isFail flag on the same NimMessage decides whether a failure icon and a tap-to-resend
 * listener appear. The callbacks in sendMessage update those flags and ask the
 * LiveChatRoomgAdapter to redraw the list.
 */
package com.prisano.lxm.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.LiveChatRoomgAdapter;
import com.prisano.lxm.base.BaseHolder;
import com.prisano.lxm.bean.NimMessage;
import com.prisano.lxm.util.UIUtils;

public class NimMessageHolderType1 extends BaseHolder<NimMessage> {
    @Bind(R.id.message_tv)
    protected TextView message_tv;
    private String roomId;//聊天室ID
    /**
     * Notified from the send callbacks so that the list redraws with the updated isFail state.
     */
    private LiveChatRoomgAdapter adapter;

    public NimMessageHolderType1(String roomId, LiveChatRoomgAdapter adapter){
        this.roomId = roomId;
        this.adapter = adapter;
    }
    @Override
    protected View initView() {
        View view = View.inflate(UIUtils.getContext(), R.layout.chatroom_message_item1, null);
        ButterKnife.bind(this, view);//初始化后必须绑定一下
        return view;
    }

    @Override
    protected void refreshUI(final NimMessage data) {
        if(data != null) {
            String name;
            // Names longer than eight characters are cut to their first eight, e.g. "abcdefghij"
            // becomes "abcdefgh". fromAccount must be non-null.
            if(data.fromAccount.length()>8)
                name = data.fromAccount.substring(0,8);
            else
                name = data.fromAccount;
            message_tv.setText(name + ":  " + data.content);
            // isReceive is set before sending, so a refresh that happens while the send is pending
            // does not send a second copy.
            if(!data.isReceive){
                data.isReceive = true;
                sendMessage(data, false);//首次显示时发送到聊天室
            }
            if (data.isFail) {
                Drawable nav_up = UIUtils.getContext().getResources().getDrawable(R.mipmap.nim_ic_failed);
                // The bounds must be set because setCompoundDrawables draws with the drawable's
                // own bounds, unlike setCompoundDrawablesWithIntrinsicBounds.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                message_tv.setCompoundDrawables(null, null, nav_up, null);//显示发送失败图标
                message_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendMessage(data, true);//点击重发
                    }
                });
            } else {
                // The icon and listener are cleared because the row view may be reused for another
                // message. setOnClickListener(null) leaves the view clickable, so
                // setClickable(false) follows.
                message_tv.setCompoundDrawables(null, null, null, null);
                message_tv.setOnClickListener(null);
                message_tv.setClickable(false);
            }
        }
    }

    /**
     * Builds a text message for roomId from data.content and sends it. isResend only changes what
     * the success callback does.
     */
    private void sendMessage(final NimMessage data, final boolean isResend) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, data.content);
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        // After a successful resend, the failure flag is cleared, the message is
                        // removed from and added back to the adapter, and the icon is cleared
                        // directly on message_tv.
                        if (isResend){
                            data.isFail = false;
                            adapter.removeMessage(data);
                            adapter.addMessage(data);
                            message_tv.setCompoundDrawables(null, null, null, null);
                        }
                        else{
                            adapter.notifyDataSetChanged();
                        }
                    }
                    @Override
                    public void onFailed(int code) {
                        // Any failure, whether a first send or a resend, marks the message failed,
                        // so the next refresh shows the icon and the resend listener.
                        data.isFail = true;
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onException(Throwable throwable) {
                        data.isFail = true;
                        adapter.notifyDataSetChanged();
                    }
                });
    }
}
