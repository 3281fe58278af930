/*
 * Holds seven string fields of a push summary, from msg_key and msg_type through from_uid and
 * to_uid to summary.
 */
package com.prisano.lxm.bean;

public class JPushSummaryBean {

    public String msg_key;
    public String msg_key_type;
    public String msg_type;
    public String from_uid;
    public String to_uid;
    public String uid;
    public String summary;

}
