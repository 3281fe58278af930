/*
 * Builds the parameters for a phone-based request. The caller chooses the action value, the phone
 * number and the interface path through the constructor. getInterfacePath returns the stored path
 * as-is. Neither uid nor loginkey is added, so this class never reads PreferenceUtils. VCodeBean
 * is the typed result.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.VCodeBean;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class VCodeProtocol extends BaseProtocol<VCodeBean> {

    private String phone;

    private String type;

    /**
     * Unlike the other protocols, the path is not a constant; each instance returns whatever
     * string was passed in.
     */
    private String interfacePath;

    public VCodeProtocol(String phone,String type,String interfacePath){
        this.phone=phone;

        this.type=type;

        this.interfacePath=interfacePath;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {

        Map<String,String>parameters=new HashMap<String, String>();

        // type becomes the "a" value directly, so one class serves several actions.
        parameters.put("a", type);

        parameters.put("phone", phone);

        parameters.put("app", "android");

        parameters.put("seq", "");

        parameters.put("ts", System.currentTimeMillis() + "");

        parameters.put("ver", UIUtils.getVersionName());

        return parameters;
    }

    @Override
    protected String getInterfacePath() {
        // Returned unchanged; a null passed to the constructor comes back as null here.
        return interfacePath;
    }
}
