/*
 * Fetches the astrologer list. It uses the same astrologer path as the detail request, but with
 * action list and no item id, plus uid, loginkey and the client fields app, seq, ts and ver, and
 * the response parses as AstrologersListBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.AstrologersListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 占星师列表
 */
public class AstrologersProtocol extends BaseProtocol<AstrologersListBean> {

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        Map<String,String>map=new HashMap<String,String>();
        // No paging parameters are sent, so the request carries no start or count of its own.
        map.put("a", "list");
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        map.put("loginkey",  PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));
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
