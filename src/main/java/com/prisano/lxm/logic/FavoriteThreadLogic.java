/*
 * Keeps the user's favourite posts in two linked structures: a JSONObject mapping each post id
 * ("cgtid") to the post object, and a JSONArray listing those ids in the order they were added, so
 * list positions map to object keys. After each change both are stored as strings in the user
 * shared preferences, under "favoriteThreadCgtid" and "favoriteThread". Callers add through
 * addThread and remove either by list position with delete or by id with deleteByThreadId.
 */
package com.prisano.lxm.logic;

import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.app.AppContext;

import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteThreadLogic {

	private JSONArray favoriteThreadCgtid;
	private JSONObject favoriteThread;

	public FavoriteThreadLogic() {
		favoriteThreadCgtid = new JSONArray();
		favoriteThread = new JSONObject();
		initdata();
	}

	public void initdata() {
		String cgtid = AppContext.getAppContext().getUserDataSharedPreference().getString("favoriteThreadCgtid", "");
		String thread = AppContext.getAppContext().getUserDataSharedPreference().getString("favoriteThread", "");
		// Both stored values must be non-empty to load anything; if the array parses but the
		// object does not, the loaded array stays paired with an empty object.
		if (!StringUtil.isEmpty(cgtid) && !StringUtil.isEmpty(thread)) {
			try {
				favoriteThreadCgtid = new JSONArray(cgtid);
				favoriteThread = new JSONObject(thread);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public JSONArray getFavoriteThreadCgtid() {
		return favoriteThreadCgtid;
	}

	public JSONObject getFavoriteThread() {
		return favoriteThread;
	}

	public boolean addThread(JSONObject jsonObj, boolean isFavorite) {
		String id = jsonObj.optString("cgtid");
		System.out.println("要收藏的帖子ID" + id + "收藏之前的数据" + favoriteThread);
		// Returns false for an id already saved; otherwise returns true, even when isFavorite is
		// false and nothing is stored, or when put throws.
		if (favoriteThread.has(id)) {
			return false;
		} else {
			try {
				if (isFavorite) {
					favoriteThread.put(id, jsonObj);
					System.out.println("添加的帖子内容：" + favoriteThread);
					favoriteThreadCgtid.put(id);
					AppContext.getAppContext().getUserDataSharedPreference()
							.putString("favoriteThreadCgtid", favoriteThreadCgtid + "");
					AppContext.getAppContext().getUserDataSharedPreference()
							.putString("favoriteThread", favoriteThread + "");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return true;
		}

	}

	public void delete(int index) throws Exception {
		// The id is read before the index is checked, so a negative or out-of-range index throws
		// JSONException here and nothing changes; the cast needs ids stored as strings, which
		// addThread gives via optString.
		String thread = (String) favoriteThreadCgtid.get(index);
		favoriteThread.remove(thread);

		if (index >= 0) {
			// JSONArray has no remove() on older Android versions, so edit its backing list directly
			Field values = JSONArray.class.getDeclaredField("values");
			values.setAccessible(true);
			List<Object> list = (List<Object>) values.get(favoriteThreadCgtid);
			if (index < list.size()) {
				list.remove(index);
				AppContext.getAppContext().getUserDataSharedPreference()
						.putString("favoriteThreadCgtid", favoriteThreadCgtid + "");
				AppContext.getAppContext().getUserDataSharedPreference()
						.putString("favoriteThread", favoriteThread + "");
			}
		}
	}

	public static JSONArray remove(int index, JSONArray jsonArr) throws Exception {
		Field values = JSONArray.class.getDeclaredField("values");
		values.setAccessible(true);
		@SuppressWarnings("unchecked")
		List<Object> list = (List<Object>) values.get(jsonArr);
		list.remove(index);

		return jsonArr;

	}

	public void deleteByThreadId(String cgtid) {
		favoriteThread.remove(cgtid);

		// Rebuilds the id list without every copy of cgtid, so ["3","5","3"] with "3" becomes
		// ["5"]; the object key is already removed above, and both are then stored.
		JSONArray newJsonArray = new JSONArray();
		try {
			for (int i = 0; i < favoriteThreadCgtid.length(); i++) {
				System.out.println("-----" + favoriteThreadCgtid.get(i));
				String result = favoriteThreadCgtid.getString(i);
				if (!cgtid.equals(result)) {
					newJsonArray.put(result);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AppContext.getAppContext().getUserDataSharedPreference()
		.putString("favoriteThreadCgtid", newJsonArray + "");
		favoriteThreadCgtid = newJsonArray;
		AppContext.getAppContext().getUserDataSharedPreference()
		.putString("favoriteThread", favoriteThread + "");

	}

}
