/*
 * Builds a settings screen of four one-row lists (clear cache, contact, feedback, logout) and, for
 * users whose role type is "1", a toggle for a comment switch kept in step with a server setting.
 * Network calls run on short-lived threads started from the two runnables built in initThread.
 * Each thread posts its response map to the handler, which updates shared preferences and the
 * toggle. The volatile field state carries the requested value from the UI listener to the worker
 * thread. The saved preference switch_comments_state is the fallback used to draw and restore the
 * toggle.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.prisano.lxm.R;
import com.prisano.lxm.app.AppConfig;
import com.prisano.lxm.logic.UserConfigSwitchLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigActivity extends BaseActivity {
	
	// 外部类的简单类名，取自匿名类名中 '.' 与 '$' 之间的部分
	private final static String LOG_TAG = new Object(){
		public String getClassName() {
			// For an anonymous class named "com.prisano.lxm.activity.ConfigActivity$1" this returns
			// "ConfigActivity", so LOG_TAG becomes "ConfigActivity:".
			String clazzName = this.getClass().getName();
			return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	
	private ImageView returnImageView;
	
	private ProgressDialog pd;
	
	/**
	 * Created in initThread on the UI thread; both worker runnables post to it, so it must exist
	 * before either runnable is started.
	 */
	private Handler handler ;
	
	/**
	 * Same instance as the activity, used inside the anonymous listeners where a Context is needed
	 * for dialogs and intents.
	 */
	protected Context mContext;
	
	/**
	 * Both are built in initThread and each run gets a new Thread, so two quick flips of the
	 * toggle send two separate requests.
	 */
	private Runnable setSwitchInfoRunnable;
	private Runnable getSwitchInfoRunnable;
	
	private RelativeLayout commentsStateRelativeLayout;
	
	private ToggleButton commentsStateToggleButton;
	
	private ListView topListView;
	/**
	 * Each row list holds maps with the keys item_id, which the click listener uses to pick the
	 * action, and item_title, which the adapter shows.
	 */
	private List<Map<String, String>> topList = new ArrayList<Map<String, String>>();
	
	private ListView bottomListView;
	private List<Map<String, String>> bottomList = new ArrayList<Map<String, String>>();
	
	private ListView middleTopListView;
	private List<Map<String, String>> middleTopList = new ArrayList<Map<String, String>>();
	
	private ListView middleBottomListView;
	private List<Map<String, String>> middleBottomList = new ArrayList<Map<String, String>>();
	
	//设置开关信息
	 private final int SET_SWITCH_INFO = 1285;
	//获取开关信息
	 private final int GET_SWITCH_INFO = 1286;
	 //开关状态
	 private volatile String state ;
	 /**
	  * True only while restoreCommentsToggle resets the button, so onCheckedChanged returns early
	  * instead of sending the rolled-back value to the server; it is read and written only on the
	  * UI thread.
	  */
	 private boolean restoringToggle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		mContext = ConfigActivity.this;
		this.setLogTag(LOG_TAG);
		initView();
		initThread();
		// Only role type "1" shows the switch, and only then is the current server value fetched
		// in the background. initThread has already built the runnable and handler by this point.
		if (appContext.getUser_2().getRoleType().equals("1")) {
			//初始化评论按钮的状态 －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
			new Thread(getSwitchInfoRunnable).start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initView(){
		topListView = (ListView) this.findViewById(R.id.config_item_top_ListView);
		returnImageView = (ImageView) this.findViewById(R.id.title_bar_return_ImageView);
		bottomListView = (ListView) findViewById(R.id.config_item_bottom_ListView);
		middleTopListView = (ListView) findViewById(R.id.config_item_middle_top_ListView);
		middleBottomListView = (ListView) findViewById(R.id.config_item_middle_bottom_ListView);
		commentsStateRelativeLayout = (RelativeLayout) findViewById(R.id.config_comments_state_RelativeLayout);
		commentsStateToggleButton = (ToggleButton) findViewById(R.id.config_comments_state_ToggleButton);
		// 评论开关功能 －－－－－－－－－－－－－－－
		if (appContext.getUser_2().getRoleType().equals("1")) {
			// Checked maps to state "0" and unchecked to "1". For example, turning the button on
			// sends "0", and a success response then stores true for switch_comments_state.
			commentsStateToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (restoringToggle) {
						return;
					}
					if (isChecked == true) {
						state = "0";
						new Thread(setSwitchInfoRunnable).start();
					}else {
						state = "1";
						new Thread(setSwitchInfoRunnable).start();
					}
				}
			});
			//初始化开关状态，未网络请求前
			if (appContext.getUserDataSharedPreference().getBoolean("switch_comments_state",false)) {
				// Shows the last saved value until the GET response arrives, and shows off when
				// nothing has been saved.
				commentsStateToggleButton.setChecked(true);
			}else {
				commentsStateToggleButton.setChecked(false);
			}
		}else {
			// For roles other than "1" the switch row is hidden, and the first list gets 10 pixels
			// of top padding in its place.
			commentsStateRelativeLayout.setVisibility(View.GONE);
			topListView.setPadding(0, 10, 0, 0);
		}
		//清除数据
		Map<String, String> itemMap = new HashMap<String, String>();
		// Each section is a one-row list with its own adapter and click listener; the listener
		// looks up the row by position and branches on item_id.
		itemMap.put("item_id", "clear_cache");
		itemMap.put("item_title", context.getResources().getString(R.string.config_item_title_clear_cache));
		topList.add(itemMap);
		ConfigItemListAdapter topListAdapter = new ConfigItemListAdapter(context,topList);
		topListView.setAdapter(topListAdapter);
		topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				String itemId = topList.get(position).get("item_id");
				if (itemId.equals("clear_cache")) {
					new AlertDialog.Builder(mContext).setTitle("提示")
					.setMessage("是否清理缓存数据")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							// Clears both the user and app cache preference stores;
							// getUserDataSharedPreference, which holds switch_comments_state, is
							// not called here.
							appContext.getUserCacheSharedPreference().removeAll();
							appContext.getAppCacheSharedPreference().removeAll();
							Toast.makeText(context, "清理缓存数据完毕", Toast.LENGTH_SHORT).show();
						}
					}).setNegativeButton("取消", null).show();
				}
			}
		});
		//联系我们
		Map<String, String> itemMap1 = new HashMap<String, String>();
		itemMap1.put("item_id", "contact_us");
		itemMap1.put("item_title", context.getResources().getString(R.string.config_item_title_contactus));
		middleTopList.add(itemMap1);
		ConfigItemListAdapter middleTopListAdapter = new ConfigItemListAdapter(context,middleTopList);
		middleTopListView.setAdapter(middleTopListAdapter);
		middleTopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Map<String, String> itemMap = middleTopList.get(position);
				// Only contact_us is placed in middleTopList, so the contact page is what opens;
				// an item_id matching neither branch would leave url null when the intent starts.
				String url = null;
				if (itemMap.get("item_id").equals("contact_us")) {
					url = AppConfig.webViewHost + "contact/contact.html";
				}
				if (itemMap.get("item_id").equals("about_eysai")) {
					url = AppConfig.webViewHost + "about/about.html" ;
				}
				Intent intent = new Intent(mContext, CommonWebViewActivity.class);
				intent.putExtra("url", url);
				mContext.startActivity(intent);
			}
		});
		//意见反馈
		Map<String, String> itemMap3 = new HashMap<String, String>();
		itemMap3.put("item_id", "feedback");
		itemMap3.put("item_title", context.getResources().getString(R.string.config_item_title_feedback));
		middleBottomList.add(itemMap3);
		ConfigItemListAdapter middleBottomListAdapter = new ConfigItemListAdapter(context,middleBottomList);
		middleBottomListView.setAdapter(middleBottomListAdapter);
		middleBottomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String itemId = middleBottomList.get(position).get("item_id");
				if (itemId.equals("feedback")) {
					String uid = appContext.getUser_2().getUid();
					String loginkey = appContext.getUser_2().getLoginkey();
					// Passes the current user's uid and loginkey to the feedback page as query
					// parameters. For example, uid 42 and loginkey abc give
					// feedback/feedback.html?uid=42&loginkey=abc.
					String url = AppConfig.webViewHost + "feedback/feedback.html?uid="+uid+"&loginkey="+loginkey;
					Intent intent = new Intent(mContext, CommonWebViewActivity.class);
					intent.putExtra("url", url);
					mContext.startActivity(intent);
				}
			}
		});
		//退出当前用户
		Map<String, String> itemMap4 = new HashMap<String, String>();
		itemMap4.put("item_id", "logout");
		itemMap4.put("item_title", context.getResources().getString(R.string.config_item_title_logout));
		bottomList.add(itemMap4);
		ConfigItemListAdapter bottomListAdapter = new ConfigItemListAdapter(context,bottomList);
		bottomListView.setAdapter(bottomListAdapter);
		bottomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (bottomList.get(position).get("item_id").equals("logout")) {
					new AlertDialog.Builder(mContext)
					.setTitle("提示")
					.setMessage("是否退出当前用户")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int whichButton) {
							// Clears the session through userLogout and calls exitAllActivity
							// before starting LoginActivity; finish then removes this screen too.
							appContext.userLogout();
							exitAllActivity();
							Intent intent = new Intent(mContext,LoginActivity.class);
							startActivity(intent);
							finish();
						}
					}).setNegativeButton("取消", null)
					.show();
				}
			}
		});
		returnImageView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}});
	}
	
	/**
	 * Shows each map's item_title in a row inflated from listview_config_list_item. The
	 * constructor replaces the initial empty list with the one passed in, so the adapter reads the
	 * activity's list directly.
	 */
	public class ConfigItemListAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		private List<Map<String,String>> dataList = new ArrayList<Map<String,String>>();
		
		public ConfigItemListAdapter(Context context,List<Map<String,String>> dataList){
			this.dataList = dataList;
			this.inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so an id follows the row's place in the list rather
			// than the row itself.
			return position;
		}
		
		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Map<String,String> itemMap = dataList.get(position);
			ConfigItemListView holderView;
			// A row is inflated and its TextView cached in a ConfigItemListView tag only when
			// ListView offers no recycled view. A recycled view reuses that holder, which works
			// because every row comes from the same layout.
			if (convertView == null) {
				holderView = new ConfigItemListView();
				// Inflating with a null parent drops the item layout's root layout params; the
				// lint warning for this is suppressed above.
				convertView = inflater.inflate(R.layout.listview_config_list_item, null);
				holderView.titleTextView = (TextView) convertView.findViewById(R.id.config_item_title_TextView);
				convertView.setTag(holderView);
			}else {
				holderView = (ConfigItemListView) convertView.getTag();
			}
			holderView.titleTextView.setText(itemMap.get("item_title"));
			return convertView;
		}
		
	}
	
	private class ConfigItemListView {
		public TextView titleTextView;
	}
	
	@SuppressLint("HandlerLeak")
	private void initThread() {
		// The no-argument Handler binds to the Looper of the thread that calls initThread, here
		// the UI thread from onCreate, so handleMessage may touch the toggle.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				//获取网络数据
				Map<String, String> responseMap = (Map<String, String>) msg.obj ;
				Log.d(LOG_TAG + "handleMessage","responseMap" + responseMap);
				// onHttpResponse is checked first. If it fails, a failed set request rolls the
				// toggle back to the saved value, while a failed get request leaves the button as
				// drawn from preferences.
				if (!onHttpResponse(responseMap)) {
					Log.d(LOG_TAG + "handleMessage","Error happend!");
					if (msg.what == SET_SWITCH_INFO) {
						restoreCommentsToggle();
					}
				}else{
					//设置开关处理逻辑
					if (msg.what == SET_SWITCH_INFO) {
						// On success, arg1 tells which value was sent: 1 for "0" (on) and 0 for
						// "1". That value is saved so restoreCommentsToggle and later launches use
						// it; any other result code puts the button back to the saved value.
						if (checkGetResult(responseMap)) {
							if (msg.arg1 == 1) {
								appContext.getUserDataSharedPreference().putBoolean("switch_comments_state", true);
							}else {
								appContext.getUserDataSharedPreference().putBoolean("switch_comments_state", false);
							}
						}else {
							restoreCommentsToggle();
						}
					}
					//获取开关信息处理逻辑
					if (msg.what == GET_SWITCH_INFO) {
						if (checkGetResult(responseMap)) {
							// Server value "0" means on, matching the "0" sent when the button is
							// checked; any other value is stored and shown as off.
							String commentState = responseMap.get("work_judge_teacher_comment_status");
							if (commentState.equals("0")) {
								appContext.getUserDataSharedPreference().putBoolean("switch_comments_state", true);
								commentsStateToggleButton.setChecked(true);
							}else {
								appContext.getUserDataSharedPreference().putBoolean("switch_comments_state", false);
								commentsStateToggleButton.setChecked(false);
							}
						}
					}
				}
			}
		};
		
		//设置评论开关信息 ---
		setSwitchInfoRunnable = new Runnable() {
			@Override
			public void run() {
				String uid = appContext.getUser_2().getUid();
				String loginkey = appContext.getUser_2().getLoginkey();
				UserConfigSwitchLogic configSwitchLogic = new UserConfigSwitchLogic();
				// Reads the volatile state once, so the request and arg1 agree even if the user
				// flips the button again while this thread runs.
				String sentState = state;
				Map<String, String> responseMap = configSwitchLogic.setUserSwitchInfo(uid, loginkey, sentState);
				// The result is handed to the handler because this worker thread may not update
				// views; responseMap is passed as-is, possibly null.
				Message msg = new Message();
				msg.what = SET_SWITCH_INFO;
				msg.arg1 = "0".equals(sentState) ? 1 : 0;
				msg.obj = responseMap ;
				handler.sendMessage(msg);
			}
		};
		
		// 获取评论开关信息 ---------------------------------------------------------------------------
		getSwitchInfoRunnable = new Runnable() {
			@Override
			public void run() {
				String uid  = appContext.getUser_2().getUid();
				String loginkey  = appContext.getUser_2().getLoginkey();
				UserConfigSwitchLogic configSwitchLogic = new UserConfigSwitchLogic();
				// Runs the request off the UI thread; the handler reads the
				// work_judge_teacher_comment_status entry from the returned map.
				Map<String, String> responseMap = configSwitchLogic.getUserSwitchInfo(uid, loginkey);
				Message msg = new Message();
				msg.what = GET_SWITCH_INFO ;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
	}
	
	/**
	 * Resets the button to the saved switch_comments_state while restoringToggle is true, so the
	 * listener sends no new request. For example, with true saved, a failed attempt to turn the
	 * switch off puts the button back on without another call.
	 */
	private void restoreCommentsToggle() {
		restoringToggle = true;
		commentsStateToggleButton.setChecked(appContext.getUserDataSharedPreference().getBoolean("switch_comments_state", false));
		restoringToggle = false;
	}
	
	/**
	 * Returns true for code "1" and also when the map has no code key; a null map shows a toast
	 * and returns false. Codes 9003 to 9007 also call breakToLogin, and every other code,
	 * including -1, returns false.
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean ret = false;
		if ( responseMap == null){
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		}else{
			if ( responseMap.containsKey("code")){
				String code = responseMap.get("code");
				 switch (code) {
				case "1":
					ret = true;
					break;
				case "-1":
					break;
				case "9000":
					break;
				case "9001":
					break;
				case "9002":
					break;
				case "9003":
					this.breakToLogin();
					break;
				case "9004":
					this.breakToLogin();
					break;
				case "9005":
					this.breakToLogin();
					break;
				case "9006":
					this.breakToLogin();
					break;
				case "9007":
					this.breakToLogin();
					break;
				case "1001":
					break;
				default:
					break;
				}
			}else{
				ret = true;
			}
		}
		return ret;
	}
	
}
