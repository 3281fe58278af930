// Stand-in for the NetEase IM SDK's chat room member (callers only count them).
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
}
