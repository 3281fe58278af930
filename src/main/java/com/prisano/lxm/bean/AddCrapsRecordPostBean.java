/*
 * Request envelope whose body carries an associated id, question type and text, plus planet,
 * starsite and house strings.
 */
package com.prisano.lxm.bean;

public class AddCrapsRecordPostBean {
    public String seq;
    public String ver;
    public String uid;
    public String app;
    public String tk;
    public String ts;
    public AddCrapsRecordPostBody body;

    public class AddCrapsRecordPostBody{
        public String associated_id,problem_type,problem_content, planet,starsite, house;
    }
}
