/*
 * Shows the cached list of system notices and lets the user swipe a row to delete it. refreshView
 * reads a JSON array from the user-data shared preferences, turns each entry into a
 * content/update_time map for the adapter, and keeps the array in systemMessageData. A delete
 * click removes the row from the map list and from that array, then writes the array back under
 * the same preference key, so the two lists must stay index-aligned. The title bar's return icon
 * closes the activity.
 */
package com.prisano.lxm.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.prisano.lxm.swipemenulistview.SwipeMenu;
import com.prisano.lxm.swipemenulistview.SwipeMenuCreator;
import com.prisano.lxm.swipemenulistview.SwipeMenuItem;
import com.prisano.lxm.swipemenulistview.SwipeMenuListView;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.UserNoticeMessageAdapter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NostradamusUserNoticeActivity extends BaseActivity implements View.OnClickListener{

	/** log tag */
	private final static String LOG_TAG = new Object() {
		// The anonymous class gets a name like "...NostradamusUserNoticeActivity$1", so cutting at
		// the last '$' leaves the enclosing class's full name, to which ":" is appended.
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	// 组件
	private ImageView returnImageView;
	private SwipeMenuListView listView;
	
	/**
	 * One map per cached notice, in the same order as systemMessageData, since swipe-menu row
	 * positions index into both.
	 */
	private List<Map<String, String>> list;
	private JSONArray systemMessageData;
	private UserNoticeMessageAdapter adapter;
	
	protected Context mContext = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actiivty_nostradamus_notice);
		mContext = this;
		setLogTag(LOG_TAG);
		initView();
	}
	
	private void initView(){
		returnImageView = (ImageView)findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		
		listView = (SwipeMenuListView)findViewById(R.id.user_message_ListView);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(249,63,
						37)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// Index 0 is the only menu item, the delete button added by the creator above.
				switch (index) {
				case 0:
					// The row leaves the adapter's list before the JSON array, so an exception in
					// remove still drops it from the screen; whatever the array then holds is
					// saved to the cache.
					list.remove(position);
					adapter.notifyDataSetChanged();
					try {
						remove(position);
					} catch (Exception e) {
						e.printStackTrace();
					}
					System.out.println("-systemMessageData--" + systemMessageData);
					updateCache(systemMessageData);		
					break;
				}
			}
		});
		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			@Override
			public void onSwipeStart(int position) {
			}

			@Override
			public void onSwipeEnd(int position) {
			}
		});
		
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				
			}});
		
		refreshView();
	}
	
	/**
	 * Deletes the element at index from systemMessageData by reaching JSONArray's private "values"
	 * list through reflection and removing from it in place. Negative or out-of-range indexes are
	 * ignored; a missing field or a null array throws to the caller.
	 */
	public void remove(int index) throws Exception {
        if (index >= 0) {
            // 通过反射直接删除JSONArray内部列表中的元素
            Field valuesField = JSONArray.class.getDeclaredField("values");
            valuesField.setAccessible(true);
            List<Object> values = (List<Object>)valuesField.get(systemMessageData);
            if (index < values.size())
                values.remove(index);
        }
 }
	
	/**
	 * The adapter is built and attached only when the cache held an array and every entry read as
	 * an object; otherwise the list view keeps whatever adapter it had.
	 */
	private void refreshView(){
		systemMessageData = (JSONArray) getFromSystemMessageCache();
		list = new ArrayList<Map<String, String>>();
		if(systemMessageData == null){
			Log.d(LOG_TAG + "refreshView", "systemMessageData is null");
		}else{
			try{
				for(int i = 0; i < systemMessageData.length();i ++) {
					JSONObject jsonObject = systemMessageData.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("content", jsonObject.optString("content"));
					// The cache's "time" field reaches the adapter under "update_time"; missing
					// fields become empty strings through optString.
					map.put("update_time", jsonObject.optString("time"));
					list.add(map);
				}
				adapter = new UserNoticeMessageAdapter(mContext,list);
				listView.setAdapter(adapter);
			}catch(JSONException e){
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 更新系统消息缓存
	 *
	 */
    private boolean updateCache( JSONArray systemMessageData) {
        // Stores {"system_message_list": [...]} as text under "system_message_info", the key
        // getFromSystemMessageCache reads. Returns false for a null array or when the store
        // throws.
        boolean result = false;
        if (systemMessageData != null) {
            JSONObject jsonObject = new JSONObject();
            try {
				jsonObject.put("system_message_list", systemMessageData);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
            try {
                String key = "system_message_info";
                Log.d("CustomPushReceiver" + "updateCache", String.format("%s : %s", key, jsonObject.toString()));
                appContext.getUserDataSharedPreference().putString(key, jsonObject.toString());
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }
    
    /**
     * Returns the array under "system_message_list" in the cached object, or null when the
     * preference is empty, fails to parse, is an empty object, lacks the key or holds a non-array
     * there.
     */
    private Object getFromSystemMessageCache() {
        Object data = null;
        String CacheJsonString = appContext.getUserDataSharedPreference().getString("system_message_info", "");
        if (StringUtil.isEmpty(CacheJsonString)) {
            Log.d("CustomPushReceiver" + "getFromCache", "CacheJsonString is null");
        } else {
            JSONObject cacheDataJSONObject = null;
            try {
                cacheDataJSONObject = new JSONObject(CacheJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cacheDataJSONObject != null && cacheDataJSONObject.length() != 0) {
                if (cacheDataJSONObject.has("system_message_list"))
                    data = cacheDataJSONObject.optJSONArray("system_message_list");
            }
        }
        return data;
    }

	
	/**
	 * Scales by display density and truncates; at density 2.0, 90 dp gives 180 px.
	 */
	private int dp2px(int dp) {

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_bar_return_ImageView:
			this.finish();
			break;
		}
	}

}
