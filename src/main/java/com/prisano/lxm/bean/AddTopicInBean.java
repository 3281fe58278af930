/*
 * Request shape for adding a post: common fields, plus a body with the topic id, the text and up
 * to nine image fields.
 */
package com.prisano.lxm.bean;

/**
 * 发帖（topic/thread/add.do）的请求
 */
public class AddTopicInBean {
    public String app, seq, tk, uid, ts, ver;
    public AddTopicBody body;

    public class AddTopicBody {
        public String tid, content;
        public String image1, image2, image3, image4, image5, image6, image7, image8, image9;
    }
}
