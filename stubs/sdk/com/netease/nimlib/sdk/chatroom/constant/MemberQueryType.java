// Stand-in for the NetEase IM SDK's member query kinds.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    GUEST
}
