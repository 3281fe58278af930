// Stand-in for the NetEase IM SDK's chat room details (only declared by the app, never read).
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomInfo {
}
