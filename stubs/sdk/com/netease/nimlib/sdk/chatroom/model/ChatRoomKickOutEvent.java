// Stand-in for the NetEase IM SDK's kick-out event.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomKickOutEvent {

    private final String reason;

    public ChatRoomKickOutEvent(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
