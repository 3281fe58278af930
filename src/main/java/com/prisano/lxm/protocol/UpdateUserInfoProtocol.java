/*
 * Builds the parameters for an "update" request on user/info from up to seven profile values given
 * to the constructor. It always sends uid, loginkey, app, seq, ts and ver. A profile value is
 * added only when it is non-null and not blank after trimming, so fields left empty are left out
 * of the request instead of being sent empty. ZanBean is the typed result.
 */
package com.prisano.lxm.protocol;

import android.text.TextUtils;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.ZanBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class UpdateUserInfoProtocol extends BaseProtocol<ZanBean> {

    private String name;

    private String sex;

    private String marital_status;

    private String birth;

    private String address;

    private String born_address;

    /**
     * Sent under the key "signatrue", spelled the same as this field.
     */
    private String signatrue;

    public UpdateUserInfoProtocol(String name, String sex, String marital_status, String birth, String address, String born_address, String signatrue){
        this.name=name;

        this.sex=sex;

        this.marital_status=marital_status;

        this.birth=birth;

        this.address=address;

        this.born_address=born_address;

        this.signatrue=signatrue;
    }

    @Override
    protected String getServerUrl() {
        return "http://app.service.example/";
    }

    @Override
    protected Map<String, String> getParameters() {

        Map<String,String>parameters=new HashMap<String, String>();

        parameters.put("a","update");

        parameters.put("uid",PreferenceUtils.getString(UIUtils.getContext(),"uid"));

        parameters.put("loginkey",PreferenceUtils.getString(UIUtils.getContext(),"loginkey"));

        // The null check must come first because calling trim on null throws. The trimmed copy is
        // used only for the test, and the original string is what gets sent. For example, "  " is
        // skipped, while " abc " is sent as " abc " with its spaces.
        if (name!=null&&!TextUtils.isEmpty(name.trim())){
            parameters.put("username",name);
        }

        // The same null-then-blank test is repeated for each optional field, so any mix of the
        // seven can be present. If all are blank, only the fixed keys go out.
        if (sex!=null&&!TextUtils.isEmpty(sex.trim())){
            parameters.put("sex",sex);
        }

        if(marital_status!=null&&!TextUtils.isEmpty(marital_status.trim())){
            parameters.put("marital_status",marital_status);
        }

        if(birth!=null&&!TextUtils.isEmpty(birth.trim())){
            parameters.put("birth",birth);
        }

        if(address!=null&&!TextUtils.isEmpty(address.trim())){
            parameters.put("address",address);
        }

        if(born_address!=null&&!TextUtils.isEmpty(born_address.trim())){
            parameters.put("born_address",born_address);
        }

        if(signatrue!=null&&!TextUtils.isEmpty(signatrue.trim())){
            parameters.put("signatrue",signatrue);
        }


        parameters.put("app", "android");

        parameters.put("seq","");

        // Added after the optional fields; the order does not matter in a HashMap.
        parameters.put("ts", System.currentTimeMillis() + "");

        parameters.put("ver", UIUtils.getVersionName());

        return parameters;

    }

    @Override
    protected String getInterfacePath() {
        return "user/info";
    }
}
