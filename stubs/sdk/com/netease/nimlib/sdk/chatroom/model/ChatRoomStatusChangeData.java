// Stand-in for the NetEase IM SDK's chat room connection state change (none comes here: see ChatRoomServiceObserver).
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

public class ChatRoomStatusChangeData {

    public StatusCode status;
}
