/*
 * Request envelope reporting an image url together with its width, height and size.
 */
package com.prisano.lxm.bean;

public class AddImageSizePostBean {
    public String seq;
    public String ts;
    public String ver;
    public String uid;
    public String app;
    public String tk;

    public AddImageSizePostBody body;

    public class AddImageSizePostBody{
        // url,width, height, size
        public String url;
        /**
         * Dimensions are ints, unlike the string fields elsewhere.
         */
        public int width;
        public int height;
        public int size;
    }
}
