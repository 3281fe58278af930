// Stand-in for the NetEase IM SDK's chat room event registry: lets the app's code run; with no IM host and no one else in the
// room no status change, kick-out or message ever comes, so there is nothing to register for.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;

public class ChatRoomServiceObserver {
    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
    }

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
    }
}
