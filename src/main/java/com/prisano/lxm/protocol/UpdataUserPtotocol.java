/*
 * Sends a profile edit of seven user fields as a JSON POST to user/info/update.do. The constructor
 * only stores the values. getJson copies them into an inner body object under a wrapper that
 * carries the stored uid and loginkey, the platform name, an empty seq, the current time and the
 * app version. The result type is ZanBean.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.UpdateUserInBean;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

public class UpdataUserPtotocol extends BasePostProtocol<ZanBean> {
    private String name;
    private String sex;
    private String marital_status;
    private String birth;
    private String address;
    private String born_address;
    private String signatrue;

    /**
     * The name argument is sent as body.username. Under Gson's default settings a null argument is
     * dropped from the JSON rather than written as null.
     */
    public UpdataUserPtotocol(String name, String sex, String marital_status, String birth, String address, String born_address, String signatrue) {
        this.name = name;
        this.sex = sex;
        this.marital_status = marital_status;
        this.birth = birth;
        this.address = address;
        this.born_address = born_address;
        this.signatrue = signatrue;
    }

    @Override
    protected String getCacheName() {
        return getServerUrl()+getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day, handed to the base class.
        return 24 * 60 * 60 * 1000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/info/update.do";
    }

    @Override
    protected String getJson() {
        UpdateUserInBean bean=new UpdateUserInBean();
        bean.app="android";
        bean.seq="";
        bean.tk= PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        bean.uid=PreferenceUtils.getString(UIUtils.getContext(),"uid");
        bean.ts=String.valueOf(System.currentTimeMillis());
        bean.ver= UIUtils.getVersionName();
        bean.body=bean.new UpdateUserBody();
        bean.body.username=name;
        bean.body.birth=birth;
        bean.body.address=address;
        bean.body.born_address=born_address;
        bean.body.marital_status=marital_status;
        bean.body.sex=sex;
        bean.body.signatrue=signatrue;
        return new Gson().toJson(bean);
    }
}
