/*
 * Flat record of one service order, with price and times kept as Strings.
 */
package com.prisano.lxm.bean;

public class PayListServiceBean {

    public String service_name;
    public String generate_time;
    public String order_id;
    public String pay_status;
    public String price;
    public String avatar;
    public String name;
    public String biz_id;

}
