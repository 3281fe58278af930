/*
 * Response whose var describes an app version: status flags, number, code, download URL, size and
 * remark. All of these are Strings, so comparing version codes needs parsing.
 */
package com.prisano.lxm.bean;

public class QueryVersionBean {

    public String code;
    public QueryVersionVar var;
    public String seq;
    public String ts;
    public String msg;

    public class QueryVersionVar{
        public String new_status;
        public String app_type;
        public String version_number;
        public String remark;
        public String version_code;
        public String version_url;
        public String necessary_stauts;
        public String version_size;
    }
}
