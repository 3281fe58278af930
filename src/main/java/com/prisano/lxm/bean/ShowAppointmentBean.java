/*
 * Response with code, msg, ts and seq; its var class has no fields.
 */
package com.prisano.lxm.bean;

public class ShowAppointmentBean {

    public String code;
    public String msg;
    public String ts;
    public String seq;
    public ShowAppointmentVar var;

    public class ShowAppointmentVar{}
}
