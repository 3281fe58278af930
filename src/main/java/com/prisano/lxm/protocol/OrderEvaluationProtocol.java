/*
 * Submits a rating and review: getJson copies the seven constructor strings into the body and
 * wraps them in the shared envelope of user id, login key, platform, sequence, timestamp and
 * version. It logs the body alone and returns the whole bean serialized with Gson. The base class
 * gets the endpoint, a cache name per poid and aid, and a zero delay.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddBean;
import com.prisano.lxm.bean.EvaluationInBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

/**
 * Description :评价
 */
public class OrderEvaluationProtocol extends BasePostProtocol<AddBean> {
    private String poid, cid, star_level, evaluation_content, sid, aid, status;

    public OrderEvaluationProtocol(String poid, String cid, String star_level, String evaluation_content, String sid, String aid, String status) {
        this.poid = poid;
        this.cid = cid;
        this.star_level = star_level;
        this.evaluation_content = evaluation_content;
        this.sid = sid;
        this.aid = aid;
        this.status = status;
    }

    @Override
    protected String getCacheName() {
        // poid and aid are joined by an underscore, e.g. 12 and 7 give the endpoint text plus
        // 12_7; the other five values do not change the name.
        return getServerUrl() + getInterfacePath() + poid + "_" + aid;
    }

    @Override
    protected Long initDelayedTime() {
        return 0l;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.stargazer.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "evaluation/addEvaluation.do";
    }

    @Override
    protected String getJson() {
        EvaluationInBean evaluationInBean = new EvaluationInBean();
        evaluationInBean.app = "android";
        evaluationInBean.seq = "";
        evaluationInBean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        evaluationInBean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        evaluationInBean.ts = String.valueOf(System.currentTimeMillis());
        evaluationInBean.ver = UIUtils.getVersionName();
        evaluationInBean.body = evaluationInBean.new EvaluationBody();
        evaluationInBean.body.aid = aid;
        evaluationInBean.body.cid = cid;
        evaluationInBean.body.evaluation_content = evaluation_content;
        evaluationInBean.body.poid = poid;
        evaluationInBean.body.sid = sid;
        evaluationInBean.body.star_level = star_level;
        evaluationInBean.body.status = status;
        // Only the body is logged, so the user id and login key stay out of this log line.
        Logger.d(new Gson().toJson(evaluationInBean.body));
        return new Gson().toJson(evaluationInBean);
    }
}
