/*
 * Flat record of one activity order; its times and price are held as Strings, not numbers.
 */
package com.prisano.lxm.bean;

public class PayListActivityBean {

    public String activity_location;
    public String biz_id;
    public String cover_img;
    public String end_time;
    public String generate_time;
    public String order_id;
    public String pay_status;
    public String price;
    public String start_time;
    public String title;
}
