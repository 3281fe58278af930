// Stand-in for the NetEase IM SDK's answer to entering a chat room.
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomResultData {
}
