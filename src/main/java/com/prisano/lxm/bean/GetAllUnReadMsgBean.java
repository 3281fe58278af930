/*
 * Holds a reply whose var carries unReadCount as a string, so it must be parsed before it can be
 * used as a number.
 */
package com.prisano.lxm.bean;

public class GetAllUnReadMsgBean {

    public String code;
    public String msg;
    public String seq;
    public String ts;

    public GetAllUnReadMsgVar var;

    public class GetAllUnReadMsgVar {

        public String unReadCount;

    }
}
