/*
 * Holds a reply whose var gives createStatus as a string.
 */
package com.prisano.lxm.bean;

public class LiveCreatorBean {

    public String code;
    public String msg;
    public String seq;
    public String ts;
    public LiveCreatorVar var;

    public class LiveCreatorVar {

        public String createStatus;
    }
}
