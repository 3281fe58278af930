/*
 * Builds a request whose body carries username, sex, birth, signatrue, address, marital_status and
 * born_address, all as strings.
 */
package com.prisano.lxm.bean;

public class UpdateUserInBean {
    public String app;
    public String uid;
    public String tk;
    public String ver;
    public String ts;
    public String seq;

    public UpdateUserBody body;

    public class UpdateUserBody {
        public String username;
        public String sex;
        public String birth;
        public String signatrue;
        public String address;
        public String marital_status;
        public String born_address;
    }
}
