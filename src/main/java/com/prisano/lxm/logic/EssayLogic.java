/*
 * Fetches the article list for a ttid with a single POST and returns getResult() or onError().
 */
package com.prisano.lxm.logic;

import java.util.HashMap;
import java.util.Map;

public class EssayLogic extends BaseLogic implements BaseLogicInterface{
	
	 /**
	  * This field hides the inherited url inside EssayLogic, so the request always goes to this
	  * fixed address; setApi is never called and there is no null early return.
	  */
	 String url = "https://203.0.113.10:8021/essay";
	
	/**
	 * 查看文章列表
	 * @param uid
	 * @param loginkey
	 * @param ttid
	 * @return
	 */
	
	public Map<String, String> getEssayInfo(String uid,String loginkey,String ttid){
		
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("a", "list");
		paramsMap.put("uid", uid);
		paramsMap.put("loginkey", loginkey);
		paramsMap.put("ttid", ttid);

		Map<String, String> resultMap;
		if (httpRequest(HTTP_POST_METHOD, url, paramsMap)) {
			resultMap = getResult();
		} else {
			resultMap = onError();
		}
		return resultMap;
		
	}

}
