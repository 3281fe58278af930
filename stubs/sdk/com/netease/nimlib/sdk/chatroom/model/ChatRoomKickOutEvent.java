// Stand-in for the NetEase IM SDK's kick-out event (none comes here: see ChatRoomServiceObserver).
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomKickOutEvent {

    private String reason;

    public String getReason() {
        return reason;
    }
}
