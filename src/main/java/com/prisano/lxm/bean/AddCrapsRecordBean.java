/*
 * Reply with status fields and, under var, the rcrid string of the saved record.
 */
package com.prisano.lxm.bean;

/**
 * 添加骰子记录返回数据
 */
public class AddCrapsRecordBean {
    public String seq;
    public String ts;
    public String code;
    public String msg;

    public AddCrapsRecordVar var;

    public class AddCrapsRecordVar{
        public String rcrid;
    }
}
