/*
 * Builds a request of app, uid, tk, ver, ts and seq, whose body carries only a filename string.
 */
package com.prisano.lxm.bean;

public class UpdateAVatarInBean {

    public String app;

    public String uid;

    public String tk;

    public String ver;

    public String ts;

    public String seq;

    public UpdateAVatarBody body;

    public class UpdateAVatarBody {

        public String filename;
    }
}
