/*
 * Fetches the users who liked a post. The constructor's ttid, a start of "0" and a page size of
 * Integer.MAX_VALUE form the body of a TopicLikeListBean, alongside the stored uid and login key,
 * and Gson serializes it.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.TopicLikeListBean;
import com.prisano.lxm.bean.TopicLikeUserListBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

/**
 * 广场点赞列表接口协议
 */

public class TopicLikeListProtocol extends BasePostProtocol<TopicLikeUserListBean> {

    /**
     * 动态ID
     */
    private String ttid;

    public TopicLikeListProtocol(String ttid) {
        this.ttid = ttid;
    }

    @Override
    protected String getCacheName() {
        // Gives one name per post id, since the paging values never change.
        return getServerUrl() + getInterfacePath() + ttid;
    }

    @Override
    protected Long initDelayedTime() {
        // 86,400,000, the same value as the detail and post-list protocols.
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://api.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "topic/thread/listLikeUser.do";
    }

    @Override
    protected String getJson() {
        TopicLikeListBean bean = new TopicLikeListBean();

        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        //body
        bean.body = bean.new TopicLikeListBody();
        bean.body.ttid = this.ttid;
        bean.body.start = "0";
        // "" + Integer.MAX_VALUE gives "2147483647", so the whole list is requested in one page
        // starting at 0.
        bean.body.num = "" + Integer.MAX_VALUE;

        Gson gson = new Gson();
        String postBean = gson.toJson(bean);

        return postBean;
    }

}
