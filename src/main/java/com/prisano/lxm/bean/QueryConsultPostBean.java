/*
 * Request envelope whose body picks a consult by order_id and fuid, with request and user types,
 * all as Strings.
 */
package com.prisano.lxm.bean;

public class QueryConsultPostBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public QueryConsultPostBody body;

    public class QueryConsultPostBody{
        public String order_id;
        public String fuid;
        public String request_type;
        public String user_type;
    }
}
