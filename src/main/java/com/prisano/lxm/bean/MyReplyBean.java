/*
 * Holds a reply whose var.resultList holds the nested VarEntity.ResultListEntity type. That type
 * is an empty subclass of the top-level ResultListEntity, so every row field is declared only
 * once, in the outer class.
 */
package com.prisano.lxm.bean;

import java.util.List;

public class MyReplyBean {

    public String code;
    public String msg;
    public String seq;
    public String ts;
    public VarEntity var;

    public class VarEntity {

        public List<ResultListEntity> resultList;

        /**
         * The row type MyReplyAdapter and MyReplyHolder name; its fields are those of
         * MyReplyBean.ResultListEntity below.
         */
        public class ResultListEntity extends MyReplyBean.ResultListEntity {
        }
    }

    /**
     * Both row classes are inner, so creating a row needs a VarEntity instance and, through it, a
     * MyReplyBean. createTime is the only long field, and the rest are strings.
     */
    public class ResultListEntity {
        public String rpid;
        public String reply_uid;
        public String replyContent; // 评论内容
        public String avatar;
        public String title;
        public long createTime;
        public String username;  // 评论人名字
        public String commentContent;  // 这个评论的名字
        public String sex;
        public String ttid;
        public String type;
        public String group_name;
        public String eid;
        public String aid;  // type =aggregate  时候 跳转
        public String ftid;
        public String rp_uid;
        public String summary;
        public String vid;

    }
}
