/*
 * Sends a third-party login together with the profile data the caller passes. The seven
 * constructor arguments are copied into fields and then into the body of a
 * ThirdWayLoginPostServerBean. The header carries no stored user values, only the platform,
 * version and time, and Gson turns the whole bean into the JSON string.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.ThirdWayLoginBean;
import com.prisano.lxm.bean.ThirdWayLoginPostServerBean;
import com.prisano.lxm.util.UIUtils;

/**
 * 第三方登录的数据协议
 */

public class ThirdWayLoginProtocol extends BasePostProtocol<ThirdWayLoginBean> {

    /**
     * 第三方Id
     */
    private String openid;
    /**
     * 第三方类型
     */
    private String third_type;

    /**
     * 第三方图片
     */
    private String image;
    /**
     * 第三方昵称
     */
    private String nickname;
    /**
     * 性别
     */
    private String sex;
    /**
     * 出生地点
     */
    private String birth_location;
    /**
     * 出生时间
     */
    private String birth_time;


    /**
     * All arguments are kept as given and none is checked; a null one is dropped from the JSON by
     * Gson's default settings.
     */
    public ThirdWayLoginProtocol(String openid, String third_type, String image, String nickname, String sex, String birth_location, String birth_time) {
        this.openid = openid;
        this.third_type = third_type;
        this.image = image;
        this.nickname = nickname;
        this.sex = sex;
        this.birth_location = birth_location;
        this.birth_time = birth_time;
    }

    @Override
    protected String getCacheName() {
        // Has no per-account part, so every instance yields the same name.
        return getServerUrl() + getInterfacePath();
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        // Unlike the other protocols here, this address uses HTTPS.
        return "https://api.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "user/thirdLogin.do";
    }

    @Override
    protected String getJson() {

        ThirdWayLoginPostServerBean bindPostServerBean = new ThirdWayLoginPostServerBean();

        //基本属性
        bindPostServerBean.uid = "";
        bindPostServerBean.tk = "";
        bindPostServerBean.app = "android";
        bindPostServerBean.seq = "";
        bindPostServerBean.ver = UIUtils.getVersionName();
        bindPostServerBean.ts = String.valueOf(System.currentTimeMillis());

        //body
        bindPostServerBean.body = bindPostServerBean.new ThirdWayLoginPostServerBody();
        bindPostServerBean.body.openid = this.openid;
        bindPostServerBean.body.third_type = this.third_type;
        bindPostServerBean.body.image = this.image;
        bindPostServerBean.body.nickname = this.nickname;
        bindPostServerBean.body.sex = this.sex;
        bindPostServerBean.body.birth_location = this.birth_location;
        bindPostServerBean.body.birth_time = this.birth_time;


        Gson gson = new Gson();
        return gson.toJson(bindPostServerBean);

    }
}
