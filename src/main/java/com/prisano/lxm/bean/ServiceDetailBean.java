/*
 * Response whose service detail, including price, process, time and a list of labels, may arrive
 * under var or data.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class ServiceDetailBean {
    public String msg;
    public String code;
    public ServiceDetailData var;
    public ServiceDetailData data;

    public class ServiceDetailData{
        public ServiceDetail obj_service;
    }
    public class ServiceDetail{
        public String name;
        public String descripe;
        public String price;
        public String sid;
        public String detail;
        public String process;
        public String time;
        public String uid;
        public String username;
        /**
         * Each label is a ServiceDetailLable pairing lable_name with aclid; an unset list is null.
         */
        public List<ServiceDetailLable> lst_astrologer_lable;
    }
    public class ServiceDetailLable{
        public String lable_name;
        public String aclid;
    }
}
