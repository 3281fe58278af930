/*
 * Shows the user's feedback entries in a swipe-to-delete list, built from a JSON array cached in
 * the user data shared preferences under "lst_common_feedback". Each refreshView rebuilds the list
 * from that cache and, through getFromCache, starts a background fetch unless one is already
 * recorded in threadMap. The fetch posts its reply to handler on the main thread, which stores the
 * reply in the cache and refreshes again. Tapping a row's delete item sends a delete request on a
 * new thread, and a successful reply removes that row by fid; a broadcast with action "9" also
 * triggers refreshView.
 */
package com.prisano.lxm.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.prisano.lxm.swipemenulistview.SwipeMenu;
import com.prisano.lxm.swipemenulistview.SwipeMenuCreator;
import com.prisano.lxm.swipemenulistview.SwipeMenuItem;
import com.prisano.lxm.swipemenulistview.SwipeMenuListView;
import com.lanmenex.library.util.StringUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FeedBackAdapter;
import com.prisano.lxm.logic.FeedbackHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackListFragment extends BaseFragment{
	
	private View feedbackListView;
	private Handler handler;
	private SwipeMenuListView listView;
	private List<Map<String,String>> list;
	private BaseAdapter feedBackAdapter;	
	private BroadcastReceiver globalReceiver;
	private Runnable getFeedbackInfoRunnable;
	private Runnable deleteFeedbackInfoRunnable;
	/**
	 * Holds at most one fetch thread, under the key "getfeedbackDataThread"; while that entry
	 * exists, getFromCache starts no new fetch.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	private int index;
	private String fid;
	
	private static final int GET_FEEDBACKINFO = 1;
	private static final int DELETE_FEEDBACKINFO = 2;
	
	/**
	 * The anonymous class's name is the outer name plus "$" and a number, e.g.
	 * "com.prisano.lxm.fragment.FeedbackListFragment$1", so cutting at the last '$' leaves the
	 * fragment's own class name, to which ":" is appended as a log prefix.
	 */
	private final static String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	
	// broadcast action that triggers a refresh of the list
	private final int RECEIVER_INFO = 9;
	
	/**
	 * 必须重载的构造函数
	 */
	public FeedbackListFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		setLogTag(LOG_TAG);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		feedbackListView = inflater.inflate(R.layout.fragment_feedback_list, container, false);
		// initThread must run first because refreshView, called inside initView, starts
		// getFeedbackInfoRunnable, and that runnable's reply goes to handler.
		initThread();
		initView();
		
		return feedbackListView;
	}

	@Override
	public void onDestroy() {
		// This releases the receiver from the latest initView; initView releases the previous one
		// before it registers a new one.
		getActivity().unregisterReceiver(globalReceiver);
		super.onDestroy();
	}
	
	private void initView(){
		  
		  listView = (SwipeMenuListView) feedbackListView.findViewById(R.id.feedback_ListView);
	  
		  SwipeMenuCreator creator = new SwipeMenuCreator() {
	  
			  @Override
			  public void create(SwipeMenu menu) {
				  // create "delete" item
				  SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				  deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));				  
				  deleteItem.setWidth(dp2px(90));				  
				  deleteItem.setTitle("删除");
				  deleteItem.setTitleSize(18);
				  deleteItem.setTitleColor(Color.WHITE);
				  menu.addMenuItem(deleteItem);
			  }
		  };
	  
		  listView.setMenuCreator(creator);
	  
		  listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
	  
			  @SuppressLint("NewApi") @Override
			  public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				  // The creator adds a single item, so 0, the delete item, is the only case.
				  switch (index) {
				  case 0:
	  
					  // delete
					  fid = list.get(position).get("fid");
					  FeedbackListFragment.this.index = position;
				
					  // The fid is passed as an argument, so the request and its reply stay tied
					  // to this row even if another swipe overwrites the field before the reply
					  // arrives.
					  deleteFeedbackInfo(fid);
					  
					  System.out.println("删除反馈信息成功");
					  break;
				  }
			  }
		  });
	  
		  listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			  
			  @Override
			  public void onSwipeStart(int position) {
				  // swipe start				  
			  }
	  
			  @Override
			  public void onSwipeEnd(int position) {
				  // swipe end				  
			  }
		  });
		  
		  refreshView();
		  
		  // Unregistering the earlier receiver first keeps only one registered when onCreateView
		  // runs again for a new view.
		  if (globalReceiver != null) {
			  getActivity().unregisterReceiver(globalReceiver);
		  }
		  globalReceiver = new RefreshBroadcastReceiver();
		  IntentFilter filter = new IntentFilter();
		  // The int is turned into the action string "9", which a sender must use to trigger a
		  // refresh.
		  filter.addAction(RECEIVER_INFO+"");
		  getActivity().registerReceiver(globalReceiver, filter);
	}
	
	@SuppressLint("HandlerLeak") 
	private void initThread() {
		// A Handler built with no Looper uses the Looper of the thread that creates it;
		// onCreateView runs on the main thread, so handleMessage runs there and may change the
		// list and adapter.
		handler = new Handler() {		
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map<String, String>)msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap"+responseMap);
				// When the base class's onHttpResponse returns false, no case runs, but a GET
				// reply still clears threadMap below.
				if (onHttpResponse(responseMap)) {
					switch(msg.what){
					case GET_FEEDBACKINFO:
							if (checkGetResult(responseMap)) {
								updateCache(responseMap);
								// refreshView runs before threadMap is cleared, so getFromCache
								// still finds the finished thread and starts no other fetch;
								// swapping the two lines would send a new request after every
								// reply.
								refreshView();
								threadMap.clear();
							}
							break;
					case DELETE_FEEDBACKINFO:
						if (checkDeleteResultData(responseMap)) {	
							// The row with the deleted fid is removed from the same list the current
							// adapter holds, and the adapter is then notified. refreshView replaces
							// both the list and the adapter, so the row is looked up in the latest list.
							String deletedFid = msg.getData().getString("fid");
							for (int i = 0; i < list.size(); i++) {
								if (list.get(i).get("fid").equals(deletedFid)) {
									list.remove(i);
									break;
								}
							}
							feedBackAdapter.notifyDataSetChanged();
						}						
						break;					
					default:
						break;
					}
				}
				// Clearing here, whatever the outcome, lets the next refreshView, such as one from
				// the broadcast, start a fresh fetch.
				if (msg.what == GET_FEEDBACKINFO) {
					threadMap.clear();
				}
			}
			
		};
		
		getFeedbackInfoRunnable = new Runnable() {
            
            @Override
            public void run() {
                FeedbackHttpLogic feedbackHttpLogic = new FeedbackHttpLogic();
                // Runs off the main thread; the reply map, which may be null, reaches handler as
                // msg.obj.
                Map<String,String> responseMap  = feedbackHttpLogic.getFeedbackInfo(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey());
                System.out.println("网络返回的反馈数据" + responseMap);
                Message msg = new Message();
                msg.what = GET_FEEDBACKINFO;
                msg.obj = responseMap;
                handler.sendMessage(msg);
            }
        };
        
        deleteFeedbackInfoRunnable = new Runnable() {
            
            @Override
            public void run() {
                FeedbackHttpLogic feedbackHttpLogic = new FeedbackHttpLogic();
                Map<String,String> responseMap  = feedbackHttpLogic.deleteFeedbackInfo(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(),fid);
                System.out.println("网络返回的反馈数据" + responseMap);
                Message msg = new Message();
                msg.what = DELETE_FEEDBACKINFO;
                msg.obj = responseMap;
                handler.sendMessage(msg);
            }
        };
	}
	
	/**
	 * 删除反馈信息
	 * @param fid
	 */
	public void deleteFeedbackInfo(String fid){		
		// This starts a runnable that captures the parameter fid. Its response is handled as
		// DELETE_FEEDBACKINFO, which removes the row with that fid.
		Runnable deleteRunnable = new Runnable() {			
			@Override
			public void run() {
				FeedbackHttpLogic feedbackHttpLogic = new FeedbackHttpLogic();
				Map<String,String> responseMap  = feedbackHttpLogic.deleteFeedbackInfo(appContext.getUser_2().getUid(), appContext.getUser_2().getLoginkey(),fid);
				System.out.println("网络返回的反馈数据" + responseMap);
				Message msg = new Message();
				msg.what = DELETE_FEEDBACKINFO;
				msg.obj = responseMap;
				// getData creates the message's Bundle if it has none; the handler reads "fid"
				// back to find the row to remove.
				msg.getData().putString("fid", fid);
				handler.sendMessage(msg);
			}
		};
		
		// Each tap starts its own thread, so two quick deletes can run at once, and each reply
		// removes its own row.
		new Thread(deleteRunnable).start();
	}
	
	private int dp2px(int dp) {
		// applyDimension multiplies by the screen density; e.g. 90 dp at density 2.0 gives 180.0,
		// and the cast drops any fraction.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
	
	private void refreshView() {
		// This call also starts the network fetch when none is pending, so the list first shows
		// cached data and is rebuilt once the reply has been stored.
		JSONArray feedBackArray = (JSONArray) getFromCache("lst_common_feedback", true);
		if (feedBackArray!=null) {
			System.out.println("刷新页面时获取的Array"+feedBackArray.toString());
			list = new ArrayList<Map<String,String>>();
			for (int i = 0; i < feedBackArray.length(); i++) {
				try {
					JSONObject json = feedBackArray.getJSONObject(i);
					Map<String,String> map = new HashMap<String,String>();
					// optString gives "" for a missing key, so each map has all three keys with
					// non-null values; a JSONException skips only that element.
					map.put("content", json.optString("content"));
					map.put("fid", json.optString("fid"));
					System.out.println(json.optString("content"));
					map.put("add_time", json.optString("add_time"));
					list.add(map);
				} catch (JSONException e) {					
					e.printStackTrace();
				}			
			}
			feedBackAdapter = new FeedBackAdapter(mContext, list);
			listView.setAdapter(feedBackAdapter);	
		}else {
			// With no usable cache, the list is replaced by an empty one, so no rows from earlier
			// data stay on screen.
			list = new ArrayList<Map<String,String>>();
			feedBackAdapter = new FeedBackAdapter(mContext, list);
			listView.setAdapter(feedBackAdapter);
			Log.d(LOG_TAG + "refreshView", "feedBackData is null");
		}	
	}
	
	private Object getFromCache(String key, boolean isJsonArray){
	    // Starting the fetch here ties every cache read to a server refresh, unless a fetch thread
	    // is still recorded.
	    Thread getFeedbackThread = threadMap.get("getfeedbackDataThread");
	    if (getFeedbackThread == null) {
	        getFeedbackThread = new Thread(getFeedbackInfoRunnable);
	        getFeedbackThread.start();
	        threadMap.put("getfeedbackDataThread", getFeedbackThread);
	    }
	    JSONArray jsonArray = null;
	    // The "" default makes a missing key take the same path as an empty stored string.
	    String jsonString = appContext.getUserDataSharedPreference().getString(key, "");
	    System.out.println("从缓存中获取：" + jsonString);
	    if (StringUtil.isEmpty(jsonString)) {
	        Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
	    }else {
	        jsonArray = new JSONArray();
	        try {
	            jsonArray = new JSONArray(jsonString);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        // A parse failure leaves the empty array made above, so this check returns null for an
	        // unparseable string as well as for "[]"; callers only get an array with at least one
	        // element.
	        if (jsonArray==null || jsonArray.length()==0) {
	            jsonArray = null;
	        }  
	    }
	    return jsonArray;
	}
	
	private boolean updateCache(Map<String, String> result){
	    // Returns true only when the reply's "lst_common_feedback" string parses as a JSON array
	    // and is written back; what is stored is the array's own toString, under the same key
	    // getFromCache reads.
	    if (result==null || result.isEmpty()) {
	        return false;
	    }
	    boolean resultBoolean = false;
	    String jsonString = result.get("lst_common_feedback");
	    System.out.println("放进SharedPreference的jsonArray"+jsonString);
	    if (StringUtil.isEmpty(jsonString)) {
	        Log.d(LOG_TAG + "updateCache", "feedbackData is empty");
	    }else {
	        // If parsing fails, nothing is stored and the previous cache stays.
	        JSONArray resultsArray = new JSONArray();
	        try {
	            resultsArray = new JSONArray(jsonString);
	        } catch (JSONException e) {
	            e.printStackTrace();
	            return resultBoolean;
	        }
	        try {
	            String jsonCacheKey = "lst_common_feedback";            
	            Log.d(LOG_TAG + "lst_common_feedback",String.format("%s : %s", jsonCacheKey, resultsArray.toString()));
	            appContext.getUserDataSharedPreference().putString(jsonCacheKey, resultsArray.toString());
	            resultBoolean = true;
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    return resultBoolean;
	}
	
	protected boolean checkDeleteResultData(Map<String, String> responseMap) {
		boolean res = false;		
		// A null reply gives false; code "1" shows a toast and gives true; any other code gives
		// false with no message; a reply without a "code" key counts as success.
		if (responseMap != null) {
			if (responseMap.containsKey("code")) {
				String code = responseMap.get("code");
				switch(code){
				case "1":
					Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
					res = true;
					break;									
				}				
			}else {
				//code为空，则为有数据返回的，将标识位设为true
				res = true;
			}
		}
		return res;
	}
	
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean res = false;		
		if (responseMap == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		}else if (responseMap.containsKey("code")) {
			String code = responseMap.get("code");
			switch(code){
			case "1":
				res = true;
				break;			
			case "0":
				Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
				break;			
			case "-1":
				Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
				break;								
			case "9000":
				Toast.makeText(mContext, "请求反馈意见列表a不存在或值为空", Toast.LENGTH_SHORT).show();
				break;
			case "9001":
				Toast.makeText(mContext, "请求反馈意见列表不符合", Toast.LENGTH_SHORT).show();
				break;
			case "9002":
				Toast.makeText(mContext, "请求参数名uid不存在或值为空", Toast.LENGTH_SHORT).show();
				break;
			case "9003":
				Toast.makeText(mContext, "请求参数名uid的值在数据库表中不存在", Toast.LENGTH_SHORT).show();
				break;
			case "9004":				
				breakToLogin();
				break;
			case "9005":				
				breakToLogin();
				break;
			case "9006":				
				breakToLogin();
				break;
			case "9007":				
				breakToLogin();
				break;
			default:				
				breakToLogin();
				break;	
			}			
		}else {
			//code为空，则为有数据返回的，将标识位设为true
			res = true;
		}
		return res;
	}
	
	private class RefreshBroadcastReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered without a scheduler Handler, the receiver runs on the main thread, so
			// refreshView can touch the views directly.
			refreshView();
		}		
	}
	
}
