/*
 * Builds the request that saves one dice record, the question plus the planet, sign and house
 * marks, under a problem type and an associated id, and parses the result as AddCrapsRecordBean.
 * The Dice object feeds both the cache key and the body. dice and its planet, cos and house must
 * be non-null, or getCacheName and getJson throw. getJson logs the body without the token through
 * Logger.
 */
package com.prisano.lxm.protocol;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.AddCrapsRecordBean;
import com.prisano.lxm.bean.AddCrapsRecordPostBean;
import com.prisano.lxm.bean.Dice;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.log.Logger;

/**
 * 添加骰子记录
 */
public class AddCrapsRecordProtocol extends BasePostProtocol<AddCrapsRecordBean> {

    private String problem_type,associated_id;
    /**
     * Only the question and the three mark values of this object are read.
     */
    private Dice dice;

    public AddCrapsRecordProtocol(String problem_type, String associated_id, Dice dice) {
        this.problem_type = problem_type;
        this.associated_id = associated_id;
        this.dice = dice;
    }

    @Override
    protected String getCacheName() {
        // The dice part of the key is the hashCode of the question and the three marks
        // concatenated. This is an int that can be negative, so a "-" may appear in the key.
        // problem_type and associated_id are appended with no separator.
        return getServerUrl() + getInterfacePath() + problem_type + associated_id
                + (dice.question + dice.planet.mark + dice.cos.mark + dice.house.mark).hashCode();
    }

    @Override
    protected Long initDelayedTime() {
        return 86400000L;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.server.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "craps/addCrapsRecord.do";
    }

    @Override
    protected String getJson() {
        AddCrapsRecordPostBean bean = new AddCrapsRecordPostBean();
        bean.app = "android";
        bean.seq = "";
        bean.tk = PreferenceUtils.getString(UIUtils.getContext(), "loginkey");
        bean.uid = PreferenceUtils.getString(UIUtils.getContext(), "uid");
        bean.ts = String.valueOf(System.currentTimeMillis());
        bean.ver = UIUtils.getVersionName();
        bean.body = bean.new AddCrapsRecordPostBody();
        bean.body.problem_type = problem_type;
        bean.body.associated_id = associated_id;
        bean.body.problem_content = dice.question;
        bean.body.planet = dice.planet.mark;
        // The cos mark is sent under the body name starsite.
        bean.body.starsite = dice.cos.mark;
        bean.body.house = dice.house.mark;

        // The request JSON is captured before tk is nulled. The later serialization passed to
        // Logger.e is the only one without the token.
        String json = new Gson().toJson(bean);
        // 日志中不输出登录凭证
        bean.tk = null;
        Logger.e(new Gson().toJson(bean));
        return json;
    }
}
