package com.prisano.lxm.bean;

/**
 * @ClassName: TopicDeteleBean
 * @Description: 话题删除
 */

public class TopicDeteleBean {
    /**
     * Holds result fields only; TopicDeleteBean carries the ttid that is sent.
     */
    public String code;
    public String msg;
    public String ts;
    public String seq;
}
