/*
 * Builds the chart request as a key-value parameter map instead of a JSON body. The map holds an
 * action of do_astrolog, the stored uid and login key, and the four chart inputs given at
 * construction. The server URL, interface path and parameters reach BaseProtocol through three
 * overrides.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ChartBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class ChartProtocol extends BaseProtocol<ChartBean> {
    private String birth;
    private String birth_location;
    private String live_location;
    private String name;

    public ChartProtocol(String birth, String birth_location, String live_location, String name) {
        super();
        this.birth = birth;
        this.birth_location = birth_location;
        this.live_location = live_location;
        this.name = name;
    }

    /**
     * 获取服务器地址
     *
     * @return
     */
    @Override
    protected String getServerUrl() {
        return "http://api.server.example/";
    }

    @Override
    protected Map<String, String> getParameters() {
        // A fresh HashMap is built on each call. It holds no timestamp or version, unlike the JSON
        // protocols. HashMap accepts null values, so a null input still occupies its key.
        Map<String, String> map = new HashMap<>();
        map.put("action", "do_astrolog");
        map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
        map.put("loginkey", PreferenceUtils.getString(UIUtils.getContext(), "loginkey"));
        map.put("birth", this.birth);
        map.put("birth_location", this.birth_location);
        map.put("live_location", this.live_location);
        map.put("name", this.name);
        return map;
    }

    /**
     * 获取接口
     *
     * @return
     */
    @Override
    protected String getInterfacePath() {
        return "wen_livepan";
    }
}
