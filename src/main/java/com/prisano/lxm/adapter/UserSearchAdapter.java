/*
 * Lists search-history keywords, each row with a delete icon. Tapping the icon starts a background
 * thread that calls SearchInfoHttpLogic.deleteSearchInfo with the current uid, loginkey and that
 * row's srid, then posts the response map and the srid to a Handler. The Handler runs
 * checkResponseData, then checkGetResult, finds the entry's current position by srid and passes it
 * to SearchActivity.notifyDataSearch. The adapter never removes the row itself, so the hosting
 * context must be a SearchActivity that updates the list.
 */
package com.prisano.lxm.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prisano.lxm.R;
import com.prisano.lxm.activity.SearchActivity;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.logic.SearchInfoHttpLogic;

import java.util.List;
import java.util.Map;

/**
 * 搜索适配器
 */
public class UserSearchAdapter extends BaseAdapter{
	
	private List<Map<String, String>> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so the adapter must be
	 * built on a Looper thread; its toasts and the activity callback then run there.
	 */
	private Handler handler;
	private AppContext appContext;
	
	/**
	 * Position of the row to drop after a successful delete. The handler looks it up from the
	 * deleted entry's srid just before notifying the activity.
	 */
	private int index = 0;
	
	/**
	 * The msg.what tag that routes delete responses in the handler.
	 */
	private final int DELETE_SEARCH_INFO = 1031;
	
	@SuppressLint("HandlerLeak")
	public UserSearchAdapter(Context context, List<Map<String, String>> list) {
		appContext = (AppContext) context.getApplicationContext();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String> ) msg.obj;
				Log.d("OrganizelInvitationAdapter handleMessage", "responseMap" + responseMap);
				// A response must pass the transport check before its "code" is examined; both
				// checks show their own toasts on failure.
				if(checkResponseData(responseMap)) {
					switch (msg.what) {
						case DELETE_SEARCH_INFO:
							if(checkGetResult(responseMap)) {
								// The index is recomputed from the srid, not taken from the tapped
								// position, because the list may have changed during the request.
								// Example: tap row 3, and row 0 is removed meanwhile; the srid is
								// now found at 2.
								index = indexOfSrid(msg.getData().getString("srid"));
								// indexOfSrid returns -1 when the entry is already gone, for
								// example after a second delete of the same row also succeeds, so
								// no notification is sent.
								if(index >= 0) {
									((SearchActivity)UserSearchAdapter.this.context).notifyDataSearch(index);
								}
							}
							break;
						default:
							break;
						}
					}
				}
		};
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private class HolderView {
		ImageView deleteSearchImageView;
		TextView searchDataTextView;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		HolderView holderView = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_search, null);
			holderView = new HolderView();
			holderView.deleteSearchImageView = (ImageView) convertView
					.findViewById(R.id.listview_item_delete_ImageView);
			holderView.searchDataTextView = (TextView) convertView
					.findViewById(R.id.listview_item_search_TextView);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.searchDataTextView.setText(list.get(position).get("keyword"));
		// A new listener is attached on every bind, so a recycled row captures its current
		// position rather than the one it was first built for.
		holderView.deleteSearchImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The srid is read here, so each request deletes the entry of the row that was tapped.
				final String srid = list.get(position).get("srid");
				// The HTTP call runs off the UI thread, and its result reaches the UI only through
				// the handler.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						SearchInfoHttpLogic searchInfoHttpLogic = new SearchInfoHttpLogic();
						Map<String, String> responseMap = searchInfoHttpLogic.deleteSearchInfo(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(), srid);
						Message msg = new Message();
						msg.obj = responseMap;
						msg.what = DELETE_SEARCH_INFO;
						// The srid travels in the data bundle because the handler needs it after
						// the list may have shifted; msg.obj carries the response map.
						msg.getData().putString("srid", srid);
						handler.sendMessage(msg);
					}
				}).start();
			}
		});
		return convertView;
	}
	
	/**
	 * 返回结果码判断
	 * @param paramsMap 返回参数集合
	 * @return	判断结果
	 */
	protected boolean checkGetResult(Map<String, String> paramsMap) {
		// Mapping: a null map shows a toast and returns false; a map without "code" returns true;
		// "1" returns true; every other code returns false. Some codes show a toast, and 9003–9007
		// or any unlisted code also call breakToLogin.
		boolean result = false;
		if(paramsMap == null)
			Toast.makeText(context, "响应数据为空", Toast.LENGTH_SHORT).show();
		else if(paramsMap.containsKey("code")) {
			String code = paramsMap.get("code");
			// A switch on a String throws NullPointerException if "code" is present but maps to
			// null.
			switch (code) {
			case "1":
				//成功
				result = true;
				break;
			case "-1":
				//获取数据失败
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
				result = false;
				break;
			case "1001":
				result = false;
				break;
			case "1002":
				result = false;
				break;
			case "1003":
				result = false;
				break;
			case "1004":
				result = false;
				break;
			case "1005":
				//未订阅改小组所属的学院
				Toast.makeText(context, "未订阅改小组所属的学院", Toast.LENGTH_SHORT).show();
				result = false;
				break;
			case "1006":
				result = false;
				break;
			case "9000":
				//请求格式错误
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				result = false;
				break;
			case "9001":
				//请求格式错误
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				result = false;
				break;
			case "9002":
				//请求格式错误
				Toast.makeText(context, "请求格式错误", Toast.LENGTH_SHORT).show();
				result = false;
				break;
			case "9003":
				breakToLogin();
				result = false;
				break;
			case "9004":
				breakToLogin();
				result = false;
				break;
			case "9005":
				breakToLogin();
				result = false;
				break;
			case "9006":
				breakToLogin();
				result = false;
				break;
			case "9007":
				breakToLogin();
				result = false;
				break;
			default:
				breakToLogin();
				result = false;
				break;
			}
		}
		else {
			// A response carrying no "code" key is treated as success.
			result = true;
		}
		
		return result;
	}
	
	// TODO 未写完
	private void breakToLogin() {
	}

	/**
	 * Returns the first row whose "srid" equals the argument, or -1; null matches only a null
	 * entry. Example: srids ["a","b","c"] and "b" gives 1, and "z" gives -1.
	 */
	private int indexOfSrid(String srid) {
		for (int i = 0; i < list.size(); i++) {
			String current = list.get(i).get("srid");
			if (srid == null ? current == null : srid.equals(current)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 返回数据校验
	 * @param responseMap
	 * @return	判断结果
	 */
	protected boolean checkResponseData(Map<String, String> responseMap) {
		// A null map shows a network toast and returns false; a map with "HTTP_SIGNAL" shows a
		// toast for that status and returns false; any other map returns true, with or without
		// "code".
		boolean result = false;
		if(responseMap == null) {
			Toast.makeText(context, "抱歉，网络连接开小差去了 ", Toast.LENGTH_SHORT).show();
			Log.d("OrganizelInvitationAdapter checkResponseData", "请求数据为空");
		}
		
		//其他服务器错误
		else if(responseMap.containsKey("HTTP_SIGNAL")) {
			String JSONStringWrong = responseMap.get("HTTP_SIGNAL");
			// The switch throws NullPointerException if "HTTP_SIGNAL" maps to null; unlisted
			// values fall to the generic message.
			switch(JSONStringWrong) {
			case "400": 
				Toast.makeText(context, "请求错误[" + JSONStringWrong + "]", Toast.LENGTH_SHORT).show();
				break;
			case "404": 
				Toast.makeText(context, "请求URL不存在[" + JSONStringWrong + "]", Toast.LENGTH_SHORT).show();
				break;
			//5xx错误
			case "500": 
				Toast.makeText(context, "服务器错误[" + JSONStringWrong + "]", Toast.LENGTH_SHORT).show();
				break;
			case "502": 
				Toast.makeText(context, "服务器错误[" + JSONStringWrong + "]", Toast.LENGTH_SHORT).show();
				break;
			case "504": 
				Toast.makeText(context, "服务器响应超时[" + JSONStringWrong + "]", Toast.LENGTH_SHORT).show();
				break;
			
			//4xx错误
			case "4xx": 
				Toast.makeText(context, "请求失败[" + JSONStringWrong + "]", Toast.LENGTH_SHORT).show();
				break;
			case "5xx": 
				Toast.makeText(context, "服务器错误[" + JSONStringWrong + "]", Toast.LENGTH_SHORT).show();
				break;
			
			//null错误
			case "null": 
				Toast.makeText(context, "服务器空返回[" + JSONStringWrong + "]", Toast.LENGTH_SHORT).show();
				break;
				
			//其余错误
			default: 
				Toast.makeText(context, "未知的服务器错误[000]", Toast.LENGTH_SHORT).show();
				break;
			}
		}
		
		//返回成功
		else if(responseMap.containsKey("code")) {
			// Having "code" only means the transport succeeded; checkGetResult judges the code
			// itself.
			result = true;
		}
		
		//无code字段时同样视为成功
		else {
			Log.d("OrganizelInvitationAdapter checkResponseData", "JSON=" + responseMap.toString());
			result = true;
		}
		return result;
	}
}
