/*
 * Response whose var lists problems, each with an id, text, an image, a numeric creation time and
 * an int test_count.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class QueryProblemBarrageListBean {

    public String code;
    public String msg;
    public String seq;
    public String ts;
    public QueryProblemBarrageListVar var;
    public class QueryProblemBarrageListVar{
        public List<QueryProblemBarrage> problemBarrageList;
    }
    public class QueryProblemBarrage{
        public long create_time;
        public String pid;
        public String problem_content;
        public String problem_img;
        /**
         * An int, so a missing count reads 0.
         */
        public int test_count;
    }
}
