/*
 * Posts a visitor's birth and location details to wenwen/queryTouristsLuck.do and is typed with
 * VisitorFortureBean. The VisitorInfoBean passed in is kept and read when getJson runs, which maps
 * its fields onto the post body and converts sex and relation through Utils. Unlike the other post
 * protocols, uid comes from the device's Android ID setting instead of the stored preference.
 */
package com.prisano.lxm.protocol;

import android.provider.Settings;
import android.util.Log;

import com.google.gson.Gson;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.bean.MyselfRelationInfoPostServerBean;
import com.prisano.lxm.bean.VisitorFortureBean;
import com.prisano.lxm.bean.VisitorInfoBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.TimeUtil;
import com.prisano.lxm.util.UIUtils;
import com.prisano.lxm.util.Utils;

public class VisitorInfoPostProtocol extends BasePostProtocol<VisitorFortureBean>{

    private final VisitorInfoBean mBean;

    public VisitorInfoPostProtocol(VisitorInfoBean mBean) {
        this.mBean = mBean;
        Log.d(">>>>>>>>>>","mBean: "+new Gson().toJson(mBean));
    }



    @Override
    protected String getCacheName() {
        // Appends the hash of the bean's JSON so that different visitor data gets different cache
        // names. For example, a hash of -12345 gives a name ending in queryTouristsLuck.do-12345.
        return getServerUrl()+getInterfacePath()+new Gson().toJson(mBean).hashCode();
    }

    @Override
    protected Long initDelayedTime() {
        return   24 * 60 * 60 * 1000l;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.example/";
    }

    @Override
    protected String getInterfacePath() {
        return "wenwen/queryTouristsLuck.do";
    }

    @Override
    protected String getJson() {
        MyselfRelationInfoPostServerBean bean=new MyselfRelationInfoPostServerBean();
        bean.app="android";
        bean.seq="";
        bean.ts=String.valueOf(System.currentTimeMillis());
        bean.tk= PreferenceUtils.getString(UIUtils.getContext(),"loginkey");
        // tk still comes from the stored loginkey, while uid is read from device settings.
        bean.uid= Settings.System.getString(UIUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        bean.ver= UIUtils.getVersionName();
        bean.body=bean.new MyselfRelationInfoPostBody();
        bean.body.birth=mBean.time_born; //出生时间
        bean.body.birthLocation=mBean.city_born; //出生城市
        bean.body.liveLocation=mBean.city_live; //现居城市
        bean.body.name=mBean.name;//名字
        // liveDay is the current date-time at each getJson call, not a value from the bean.
        bean.body.liveDay= TimeUtil.getNowDatetime();
        bean.body.sex= Utils.getSex(mBean.sex);//性别
        bean.body.relation= Utils.getRelation(mBean.relation);
        return new Gson().toJson(bean);
    }

}
