/*
 * Serializable response that groups question lists: var holds problemResultList, and each group
 * pairs a problem_type with its problemList.
 */
package com.prisano.lxm.bean;

import java.io.Serializable;
import java.util.List;

public class DiceQuestionListBean implements Serializable {
    public String code;
    public String msg;
    public String ts;
    public String seq;
    public VarBean var;

    public class VarBean implements Serializable {
        public List<ProblemResultListBean> problemResultList;
    }

    public class ProblemResultListBean implements Serializable {
        public String problem_type;
        public List<ProblemListBean> problemList;
    }

    public class ProblemListBean implements Serializable {
        public String pid;
        /**
         * create_time is a long and test_count an int, unlike the string fields beside them.
         */
        public long create_time;
        public String problem_img;
        public int test_count;
        public String problem_content;
    }
}
