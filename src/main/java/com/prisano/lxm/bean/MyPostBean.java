/*
 * Holds a reply whose var.resultList uses one row type with fields for several kinds of entry,
 * such as vote options, ttid, aid and ftid, so a given row may leave many fields unset. Unlike
 * most beans here, its nested classes are static, so they can be created without an enclosing
 * instance.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class MyPostBean {

    public String code;
    public String msg;
    public String seq;
    public String ts;
    public VarEntity var;
    public static class VarEntity {

        public List<ResultListEntity> resultList;

        public static class ResultListEntity {
            public String type;
            public String title;
            /**
             * createTime is a long and astrologerPostCount an int, and both default to 0 when
             * unset. The other counts are strings.
             */
            public long createTime;
            public String ttid;
            public String eid;
            public String vcid;
            public String aid;
            public String content;
            public String summary;
            public String childType;
            public String views;

            /**
             * voteOptions is a single VoteOptionsEntity, not a list.
             */
            public VoteOptionsEntity voteOptions;
            public String voteTotalNumbers;
            public String voteStatus;

            public String cover_img;

            public String ftid;
            public String joins;
            public String joineds;
            public int astrologerPostCount;
            public String commentsNumbers;
            public String group_name;
            public String likes;
            public String replies;
            public String vid;

            public static class VoteOptionsEntity {
                public String voteOptionStatus;
                public String voId;
                public String voteNumbers;
                public String voteOptionsName;
            }
        }
    }
}
