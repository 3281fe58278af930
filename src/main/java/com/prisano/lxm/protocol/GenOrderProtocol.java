/*
 * Builds a payment-order request for pay_order.do. The constructor takes price, business id,
 * business type and attach text, and getParameters lays them out next to the stored uid with op
 * set to gen; the reply is typed as GenOrderBean.
 */
package com.prisano.lxm.protocol;

import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.GenOrderBean;
import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

public class GenOrderProtocol extends BaseProtocol<GenOrderBean> {

	private String price;
	
	private String biz_id;
	
	private String biz_type;
	
	private String attach;
	
	
	
	public GenOrderProtocol(String price, String biz_id, String biz_type,
			String attach) {
		super();
		this.price = price;
		this.biz_id = biz_id;
		this.biz_type = biz_type;
		this.attach = attach;
	}



	@Override
	protected String getServerUrl() {
		return "http://app.service.example/";
	}

	@Override
	protected Map<String,String> getParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("out_trade_body", "示例应用");
		map.put("op", "gen");
		// The price string goes out unchanged as out_trade_fee; no parsing or range check happens
		// here.
		map.put("out_trade_fee", price);
		map.put("biz_id", biz_id);
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		map.put("biz_type", biz_type);
		// Sent as an empty string, so no coupon ids are listed in the order.
		map.put("coupon_id_list", "");
		map.put("attach", attach);
		map.put("out_trade_type", "APP");
		map.put("uid", PreferenceUtils.getString(UIUtils.getContext(), "uid"));
		
		return map;
	}

	@Override
	protected String getInterfacePath() {
		return "pay_order.do";
	}

}
