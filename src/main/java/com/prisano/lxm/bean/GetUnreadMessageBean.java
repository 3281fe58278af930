/*
 * Holds a reply whose var gives unreadMessageCount as an int, which defaults to 0 when it is never
 * set.
 */
package com.prisano.lxm.bean;

public class GetUnreadMessageBean {

    public String code;
    public String msg;
    public String seq;
    public String ts;
    public GetUnreadMessageVar var;

    public class GetUnreadMessageVar {
        public int unreadMessageCount;
    }
}
