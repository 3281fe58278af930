package com.prisano.lxm.bean;

/**
 * 统计上报的返回（其字段无人读取）
 */
public class StatisticalBean {
}
