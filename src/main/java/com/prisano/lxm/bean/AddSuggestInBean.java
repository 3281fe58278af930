/*
 * Request envelope for feedback: body holds text content and six separate image slots, image_1 to
 * image_6, rather than a list.
 */
package com.prisano.lxm.bean;

public class AddSuggestInBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AddSuggestBody body;
    public class AddSuggestBody{
        //content,images
        public String image_1,image_2,image_3,image_4,image_5,image_6,content;
    }
}
