/*
 * Shows one chat-room message as text and handles gift messages separately. When
 * StringUtils.isGiftMessage accepts the content, Gift.parserGift parses it, the row shows a line
 * naming the gift, the message is sent once through the NIM ChatRoomService, and a failure icon
 * appears if sending failed. Any other content is shown with the sender in color, both parts
 * HTML-escaped, and is not sent. parseGiftIndex turns the parsed id into a position in
 * Gift.getGiftList().
 */
package com.prisano.lxm.holder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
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
import com.prisano.lxm.live.Gift;
import com.prisano.lxm.live.ParserGiftBean;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.UIUtils;

public class NimMessageHolderType2 extends BaseHolder<NimMessage> {
    @Bind(R.id.message_tv)
    protected TextView message_tv;
    private String roomId;//聊天室ID
    /**
     * Notified from the send callbacks so that the row is redrawn with the current isFail state.
     */
    private LiveChatRoomgAdapter adapter;

    public NimMessageHolderType2(String roomId, LiveChatRoomgAdapter adapter){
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
            // The same eight-character cut applies: "abcdefghij" shows as "abcdefgh".
            if(data.fromAccount.length()>8)
                name = data.fromAccount.substring(0,8);
            else
                name = data.fromAccount;
            if(StringUtils.isGiftMessage(data.content)){
                ParserGiftBean bean = Gift.parserGift(data.content);
                // A null parse result, or an id that is not a valid list position, gives -1, and
                // then the text is not set at all.
                int giftIndex = bean == null ? -1 : parseGiftIndex(bean.id, Gift.getGiftList().size());
                if(giftIndex >= 0) {
                    message_tv.setText(name + ":  " + "我送了一个" + Gift.getGiftList().get(giftIndex).name);
                    // isReceive is set before sending, so later refreshes never send the same gift
                    // twice.
                    if (!data.isReceive) {
                        data.isReceive = true;
                        sendMessage(data);//首次显示时发送到聊天室
                    }
                    // No resend listener is attached here, so a failed gift only shows the icon.
                    if (data.isFail) {
                        Drawable nav_up = UIUtils.getContext().getResources().getDrawable(R.mipmap.nim_ic_failed);
                        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                        message_tv.setCompoundDrawables(null, null, nav_up, null);//显示发送失败图标
                    } else {
                        message_tv.setCompoundDrawables(null, null, null, null);
                    }
                }
            }else {
                // htmlEncode escapes both the name and the content before they go into the markup,
                // so a character such as < in a message shows as text instead of being parsed.
                message_tv.setText(Html.fromHtml("<font color=\"#f2d861\">"+TextUtils.htmlEncode(String.valueOf(name))+":  "+"</font>"+TextUtils.htmlEncode(String.valueOf(data.content))));
            }
        }
    }

    /**
     * Returns the id as an index only when it parses and lies in [0, count). For example, with
     * count 5, "3" gives 3, while "5" and "-1" give -1. "x" or a null id also gives -1, through
     * the caught NumberFormatException.
     */
    private static int parseGiftIndex(String id, int count) {
        try {
            int index = Integer.parseInt(id);
            return index >= 0 && index < count ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Success only redraws, since isFail starts out false; a failure sets isFail so that the next
     * refresh shows the failure icon.
     */
    private void sendMessage(final NimMessage data) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, data.content);
        NIMClient.getService(ChatRoomService.class)
                .sendMessage(message, true)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFailed(int code) {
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
