/*
 * Posts a new comment on vote vid; for a reply, replyVcid and replyUid name the comment being
 * answered. All five constructor values go into the JSON body as given.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.VoteDetailCommentBean;
import com.prisano.lxm.bean.VoteDetailCommentPostBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 投票详情评论；回复某条评论时带上该评论的 vcid 和作者 uid，否则两者为 null
 */
public class VoteDetailCommentProtocol extends BasePostProtocol<VoteDetailCommentBean> {

    private String vid;
    private String replyVcid;
    private String commentUid;
    private String replyUid;
    private String content;

    public VoteDetailCommentProtocol(String vid, String replyVcid, String commentUid, String replyUid, String content) {
        this.vid = vid;
        this.replyVcid = replyVcid;
        this.commentUid = commentUid;
        this.replyUid = replyUid;
        this.content = content;
    }

    @Override
    protected String getCacheName() {
        // Unlike the sibling requests, the cache name includes vid, replyVcid and content, so vid
        // 12 with no reply and content "hi" ends in "12_null_hi" and differs from other comments.
        return getServerUrl() + getInterfacePath() + vid + "_" + replyVcid + "_" + content;
    }

    @Override
    protected Long initDelayedTime() {
        return 0L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "vote/addVoteComment.do";
    }

    @Override
    protected String getJson() {
        VoteDetailCommentPostBean bean = new VoteDetailCommentPostBean();
        bean.app = "android";
        bean.seq = "";
        bean.ts = System.currentTimeMillis() + "";
        bean.ver = UIUtils.getVersionName();
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.body = bean.new VoteDetailCommentPostBody();
        bean.body.vid = vid;
        // Null reply fields stay null in the body, and Gson by default leaves null fields out of
        // its output.
        bean.body.replyVcid = replyVcid;
        bean.body.commentUid = commentUid;
        bean.body.replyUid = replyUid;
        bean.body.content = content;
        return new Gson().toJson(bean);
    }
}
