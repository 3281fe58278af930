/*
 * Response envelope whose var carries voteList, the options of a vote with their counts, statuses
 * and names, all kept as strings.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class VoteParticipateBean {
    public String seq;
    public String ts;
    public String code;
    public String msg;
    public Var var;

    public class Var {
        public List<VoteOptions> voteList;
    }

    public class VoteOptions {
        public String voId;
        public String voteNumbers;
        public String voteOptionStatus;
        public String voteOptionsName;
    }

}
