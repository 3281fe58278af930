// Stand-in for the NetEase IM SDK's chat room service: lets the app's code run; there is no IM host here, so the room holds
// just this client: entering and sending succeed, the members are the rooms this client is in, and
// nobody else's messages ever arrive.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatRoomService {

    private final Set<String> mRooms = new HashSet<String>();

    public InvocationFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        mRooms.add(data.getRoomId());
        return new InvocationFuture<EnterChatRoomResultData>(200, new EnterChatRoomResultData());
    }

    public void exitChatRoom(String roomId) {
        mRooms.remove(roomId);
    }

    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        List<ChatRoomMember> members = new ArrayList<ChatRoomMember>();
        if (mRooms.contains(roomId)) members.add(new ChatRoomMember());
        return new InvocationFuture<List<ChatRoomMember>>(200, members);
    }

    /** Sent to a room this client has not entered: the SDK's not-in-room code 13002. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        return new InvocationFuture<Void>(mRooms.contains(message.getRoomId()) ? 200 : 13002, null);
    }
}
