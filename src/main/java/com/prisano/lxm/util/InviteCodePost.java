/*
 * Supplies the server base, interface path and form parameters for an invite-code apply request;
 * the code itself is fixed at construction.
 */
package com.prisano.lxm.util;

import com.prisano.lxm.base.BaseProtocol;

import java.util.HashMap;
import java.util.Map;

public class InviteCodePost extends BaseProtocol {

    private String inviteCode;

    public InviteCodePost(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    @Override protected String getServerUrl() {
        return Constants.MAIN_NEW_URL;
    }

    /**
     * Built fresh on each call, so ts reflects the moment parameters are requested; uid and
     * loginkey come from stored preferences, and the stored loginkey is sent twice, as loginkey
     * and as tk.
     */
    @Override protected Map<String, String> getParameters() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
        map.put("invite_code_number", inviteCode);
        map.put("op", "apply");
        map.put("tk", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
        map.put("app", "android");
        // seq is sent as an empty value rather than omitted.
        map.put("seq", "");
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("ver", UIUtils.getVersionName());
        return map;
    }

    @Override protected String getInterfacePath() {
        return "user/invite_code.do";
    }
}
