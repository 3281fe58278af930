// Stand-in for the NetEase IM SDK's chat room message: room and text; the sender fields are those of messages received from
// others, which never come here (see ChatRoomService).
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMessage {

    private final String roomId, content;
    private String fromAccount, fromNick;

    public ChatRoomMessage(String roomId, String content) {
        this.roomId = roomId;
        this.content = content;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getContent() {
        return content;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getFromNick() {
        return fromNick;
    }
}
