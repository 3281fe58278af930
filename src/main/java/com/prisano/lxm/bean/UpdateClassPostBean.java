/*
 * Builds a request whose body pairs one ccid with a list of urls strings. The list may be empty or
 * null, since nothing here checks it.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class UpdateClassPostBean {

    public String app;

    public String uid;

    public String tk;

    public String ver;

    public String ts;

    public String seq;

    public UpdateClassPostBody body;

    public class UpdateClassPostBody {

        public String ccid;

        public List<String> urls;

    }
}
