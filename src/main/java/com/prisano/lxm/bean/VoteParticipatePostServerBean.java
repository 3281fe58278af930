/*
 * Request envelope for taking part in a vote, with a body that names the vote vid and the chosen
 * option voId.
 */
package com.prisano.lxm.bean;

public class VoteParticipatePostServerBean {
    public String seq;
    public String app;
    public String ts;
    public String tk;
    public String ver;
    public String uid;
    public Body body;

    public class Body {
        public String vid;
        public String voId;
    }
}
