/*
 * Response to casting a vote, carrying the refreshed option list whose counts, statuses and names
 * are all strings.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class VoteDetailToVoteBean {
    public String seq;
    public String ts;
    public String code;
    public String msg;
    public VoteDetailToVoteVar var;

    public class VoteDetailToVoteVar {
        public List<VoteDetailToVoteOption> voteOptionsList;
    }

    public class VoteDetailToVoteOption {
        public String voId;
        public String voteNumbers;
        public String voteOptionStatus;
        public String voteOptionsName;
    }


}
