/*
 * Sends profile data with action activation to a chatroom path on a different host from the other
 * requests. The map holds the username, sex, birth and avatar from the constructor, plus uid and
 * loginkey from preferences, and the reply parses as ActiveBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ActiveBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步在线用户协议
 */
public class ChatRoomUserCountProtocol extends BaseProtocol<ActiveBean> {

    /**
     * These four profile values are stored as given and read only by getParameters.
     */
    private String username;
    private String sex;
    private String birth;
    private String avatar;

    public ChatRoomUserCountProtocol(String username, String sex, String birth, String avatar) {
        this.username = username;
        this.sex = sex;
        this.birth = birth;
        this.avatar = avatar;
    }

    @Override
    protected String getServerUrl() {
        return "https://api.netease.im/";
    }

    @Override
    protected Map<String, String> getParameters() {
        // Unlike the sibling requests, this map carries no app, seq, ts or ver fields.
        Map<String,String> map=new HashMap<>();
        map.put("a","activation");
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        map.put("loginkey",  PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));
        map.put("username",username);
        map.put("sex",sex);
        map.put("birth",birth);
        map.put("avatar",avatar);
        return map;
    }

    @Override
    protected String getInterfacePath() {
        return "nimserver/chatroom/get.action";
    }
}
