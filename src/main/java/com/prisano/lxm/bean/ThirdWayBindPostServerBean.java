/*
 * Request envelope whose body carries third_type and openid, both Strings, beside the shared
 * caller fields.
 */
package com.prisano.lxm.bean;

/**
 * 第三方账号绑定用的实体类
 */

public class ThirdWayBindPostServerBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public ThirdWayBindPostServerBody body;

    public class ThirdWayBindPostServerBody {
        public String third_type;
        public String openid;
    }
}
