/*
 * Request envelope whose body carries a type and a csid, both as Strings.
 */
package com.prisano.lxm.bean;

public class ShowAppointmentPostBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public ShowAppointmentPostBody body;

    public class ShowAppointmentPostBody{
        public String type;
        public String csid;
    }
}
