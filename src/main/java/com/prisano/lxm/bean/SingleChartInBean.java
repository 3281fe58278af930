/*
 * Request envelope whose body carries start, num, fuid and minTime, with start and num held as
 * Strings.
 */
package com.prisano.lxm.bean;

public class SingleChartInBean {

    public String app;
    public String uid;
    public String seq;
    public String ts;
    public String ver;
    public String tk;
    public SingleChartBody body;

    public class SingleChartBody{
        public String start;
        public String num;
        public String fuid;
        public String minTime;
    }
}
