/*
 * Builds a request whose body, although named QueryConsultPostBody, carries rcrid, cid, sid and
 * poid. It also carries evaluation_status, request_type, service_status, and service start and end
 * time strings.
 */
package com.prisano.lxm.bean;

public class UpdateConsultPostBean {

    public String app;

    public String uid;

    public String tk;

    public String ver;

    public String ts;

    public String seq;

    public QueryConsultPostBody body;

    public class QueryConsultPostBody {

        public String rcrid;

        public String cid;

        public String sid;

        public String poid;

        public String evaluation_status;

        public String request_type;

        public String service_start_time;

        public String service_endtime;

        public String service_status;

    }
}
