/*
 * Fetches one astrologer's details. The aid given at construction is sent with action detail to
 * the astrologer path, together with the uid and loginkey read from preferences when getParameters
 * runs, and the response parses as AstrologerDetailBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.AstrologerDetailBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 占星师详情
 */
public class AstrologerDetailProtocol extends BaseProtocol<AstrologerDetailBean> {

    /**
     * Sent verbatim as aid; nothing here checks it for null or empty.
     */
    private String aid;

    public AstrologerDetailProtocol(String aid) {
        this.aid = aid;
    }
    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String,String>map=new HashMap<String,String>();
        map.put("a","detail");
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        map.put("loginkey",  PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));
        map.put("aid",aid);
        map.put("app", "android");
        map.put("seq", "");
        map.put("ts", String.valueOf(System.currentTimeMillis()));
        map.put("ver", UIUtils.getVersionName());
        return map;
    }

    @Override
    protected String getInterfacePath() {
        return "astrologer";
    }
}
