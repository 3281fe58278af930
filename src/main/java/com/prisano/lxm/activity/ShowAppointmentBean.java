/*
 * Holds a reply's code, msg, ts and seq with an empty nested var type.
 */
package com.prisano.lxm.activity;

public class ShowAppointmentBean {

    public String code;
    public String msg;
    public String ts;
    public String seq;
    public ShowAppointmentVar var;

    public class ShowAppointmentVar{

    }
}
