// Stand-in for the NetEase IM SDK's entry point: lets the app's code run; hands out the in-process service stand-ins.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<Class<?>, Object>();

    static {
        SERVICES.put(AuthService.class, new AuthService());
        SERVICES.put(ChatRoomService.class, new ChatRoomService());
        SERVICES.put(ChatRoomServiceObserver.class, new ChatRoomServiceObserver());
    }

    public static <T> T getService(Class<T> service) {
        return service.cast(SERVICES.get(service));
    }
}
