/*
 * Keeps the user's collected posts as a JSONArray of post objects, mirrored into the user shared
 * preferences under the key "collectInvitationArray". The constructor loads the saved string.
 * addVitation and delete change the in-memory array and then store its whole string form again,
 * and isExist scans it by each entry's "cgtid". getInvitationArray hands out the live array, so
 * changes made through it are not stored until the next add or delete.
 */
package com.prisano.lxm.logic;

import android.util.Log;

import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.app.AppContext;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectInVitationDataLogic {

	private JSONArray collectInvitationArray;

	public CollectInVitationDataLogic() {
		collectInvitationArray = new JSONArray();
		// Loading runs after the empty array is set, so a missing, empty or unparsable stored
		// value leaves an empty list.
		initdata();
	}

	public void initdata() {
		String str = AppContext.getAppContext().getUserDataSharedPreference().getString("collectInvitationArray", "");
		Log.d("初始化数据", "帖子详情：" + str);
		if (!StringUtil.isEmpty(str)) {
			try {
				collectInvitationArray = new JSONArray(str);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public JSONArray getInvitationArray() {
		return collectInvitationArray;
	}

	public boolean isExist(String tid) {
		boolean flag = false;
		for (int i = 0; i < collectInvitationArray.length(); i++) {
			try {
				// Entries without "cgtid" read as an empty string; every entry is checked rather
				// than stopping at the first match, and a null tid throws.
				String cgtid = collectInvitationArray.getJSONObject(i).optString("cgtid");
				if (tid.equals(cgtid)) {
					flag = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	public void addVitation(JSONObject jsonObj) {
		String str = jsonObj.toString();
		if (!StringUtil.isEmpty(str)) {
			collectInvitationArray.put(jsonObj);
			System.out.println("添加的帖子数据" + jsonObj + "");
			AppContext.getAppContext().getUserDataSharedPreference()
					.putString("collectInvitationArray", collectInvitationArray + "");
		}
	}

	public void delete(int index) throws Exception {
		// A negative or too-large index is ignored without error, while reflection failures
		// propagate to the caller.
		if (index >= 0) {
			// JSONArray has no remove() on older Android versions, so edit its backing list directly
			Field values = JSONArray.class.getDeclaredField("values");
			values.setAccessible(true);
			List<Object> list = (List<Object>) values.get(collectInvitationArray);
			if (index < list.size()) {
				list.remove(index);
				AppContext.getAppContext().getUserDataSharedPreference()
						.putString("collectInvitationArray", collectInvitationArray + "");
			}
		}
	}

	/**
	 * Unlike delete, this has no bounds check and stores nothing; it changes and returns the same
	 * array instance.
	 */
	public static JSONArray remove(int index, JSONArray jsonArr) throws Exception {
		Field values = JSONArray.class.getDeclaredField("values");
		values.setAccessible(true);
		List<Object> list = (List<Object>) values.get(jsonArr);
		list.remove(index);

		return jsonArr;

	}

}
