/*
 * Shows the replies under one activity comment, chosen by the "acid" extra, and posts new comments
 * or replies to it. refreshView reads a cached JSON array from the user cache preferences and
 * rebuilds the list and adapter; its call to getFromCache also starts a background fetch when no
 * fetch thread is recorded in threadMap. Fetch and post threads each send their response map to
 * the UI handler, which checks it with checkGetResult, stores fetched data with updateCache and
 * calls refreshView again. A successful post sets isUpdateView, so leaving the screen by back key
 * or return icon sets RESULT_OK. Tapping a row puts the screen in reply mode, so the next post
 * targets that row's acid.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.ActivityReplyCommentAdapter;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.logic.ActivityInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动评论页面
 *
 */
public class ActivityReplyCommentListActivity extends BaseActivity implements OnClickListener {
	/**
	 * getClass() here is the anonymous class, e.g.
	 * "com.prisano.lxm.activity.ActivityReplyCommentListActivity$1". Cutting at the last '$' leaves
	 * the outer class name, and ":" is appended after it.
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		};
	}.getClassName() + ":";
	
	protected Context mContext = null;
	private Runnable getReplyCommentListInfoRunnable;
	private Runnable sendActivityCommentInfoRunnable;
	private Handler handler;
	/**
	 * Holds the running or last-finished list fetch under the single key
	 * "activty_reply_comment_list"; an entry blocks new fetches from getFromCache until the
	 * handler removes or clears it.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	private ImageView returnImageView;
	private PullToRefreshListView listView;
	private LinearLayout commentParentLinearLayout;
	private EditText contentEditText;
	private Button sendButton;
	private ImageView emojiImageView;
	private View emoticonPanelView;

	private EmoticonUtil emoticonUtil = null;
	private String acid;
	private List<Map<String, String>> list;
	private ActivityReplyCommentAdapter adapter;
	
	 // 评论输入状态
    private String keyboardState = "0";
	// 回复状态
	private boolean isReplyState = false;
	/**
	 * Written on the UI thread before the post thread starts and read by that thread, so it must
	 * be set before start().
	 */
	private String content;
	private String replyAcid;
	/**
	 * Set after a successful post; decides whether leaving the screen reports RESULT_OK so the
	 * caller can refresh.
	 */
	private boolean isUpdateView = false;
	
	/**
	 * The what codes that tell the handler which worker thread sent the message.
	 */
	private final int GET_REPLY_COMMENT_INFO = 789;
	private final int SEND_TOPIC_COMMENT_INFO = 790;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_comment_list);
		this.mContext = this;
		setLogTag(LOG_TAG);
		initHandler();
		initView();
		
		// Runs after initView so every view in the inflated tree already exists and gets the
		// keyboard-dismissing touch listener.
		addOnTouchListener(findViewById(R.id.container));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled here; repeats from a held key and other keys go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//中间可能会更新缓存，要通知主界面更新
			if(isUpdateView){
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
			}
			this.finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void initView(){
		Intent intent = this.getIntent();
		// Both extras must be present, since keyboardState is later compared with equals and would
		// fail on null.
		this.acid = intent.getExtras().getString("acid");
		this.keyboardState = intent.getExtras().getString("state");

		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		
		listView = (PullToRefreshListView) findViewById(R.id.reply_comment_PullToRefreshListView);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				isReplyState = true;
				// The pull-to-refresh header takes position 0 of the inner ListView, so the tapped
				// data row is at position - 1.
				replyAcid = list.get(position - 1).get("acid");
				contentEditText.setHint("回复 "
						+ list.get(position - 1).get("username"));

				// The input bar is only shown and focused when hidden; if it is already visible,
				// only the hint and reply target change.
				if (commentParentLinearLayout.getVisibility() == View.GONE) {
					commentParentLinearLayout.setVisibility(View.VISIBLE);
					contentEditText.setFocusable(true);
					contentEditText.setFocusableInTouchMode(true);
					contentEditText.requestFocus();
					contentEditText.requestFocusFromTouch();
					// 显示键盘
					InputMethodManager imm = (InputMethodManager) mContext
					.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(contentEditText, 0);
				}
			}
		});
		listView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				Thread activityCommentThread = threadMap.get("activty_reply_comment_list");
				
				// A pull starts a new fetch only when none is running, and replaces the
				// recorded thread.
				if (activityCommentThread == null || !activityCommentThread.isAlive()) {
					Thread thread = new Thread(getReplyCommentListInfoRunnable);
					thread.start();
					threadMap.put("activty_reply_comment_list", thread);
				}
			}
		});

		commentParentLinearLayout = (LinearLayout) findViewById(R.id.common_comments_parent_LinearLayout);
		contentEditText = (EditText) findViewById(R.id.thread_comments_content_EditText);
		contentEditText.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility") @Override
			public boolean onTouch(View v, MotionEvent event) {

				// Returning false lets the EditText still handle the touch itself, placing the
				// cursor and raising the keyboard.
				emoticonPanelView.setVisibility(View.GONE);

				return false;
			}
		});

		sendButton = (Button) findViewById(R.id.thread_comments_Button);
		sendButton.setOnClickListener(this);

		emojiImageView = (ImageView) findViewById(R.id.thread_expression_ImageView);
		emojiImageView.setOnClickListener(this);

		emoticonPanelView = (View) findViewById(R.id.face_Panel_View);

		// 根据输入状态显示评论布局
		if (keyboardState.equals("0")) {
			commentParentLinearLayout.setVisibility(View.VISIBLE);
		}else if (keyboardState.equals("1")) {
			commentParentLinearLayout.setVisibility(View.GONE);
		}
		
		// Shows cached data at once and, through getFromCache, starts the first network fetch.
		refreshView();
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Created on the UI thread in onCreate, so every message from the worker threads is
		// handled on the UI thread and may touch views.
		this.handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap"
						+ responseMap);
				// When onHttpResponse rejects the response, only the fetch clears its threadMap
				// entry; a failed post changes nothing but the refresh spinner.
				if (!onHttpResponse(responseMap)) {
					if (msg.what == GET_REPLY_COMMENT_INFO) {
						threadMap.remove("activty_reply_comment_list");
					}
					if (listView.isRefreshing()){
						listView.onRefreshComplete();
					}
				} else {
					switch (msg.what) {
					case GET_REPLY_COMMENT_INFO:
						if (checkGetResult(responseMap)) {
							
							updateCache(responseMap);

							refreshView();
							
							// Clearing after refreshView matters: refreshView calls getFromCache
							// while the entry is still present, so it starts no new fetch.
							// Clearing first would start a fetch after every successful fetch, in
							// a loop.
							threadMap.clear();
						} else {
							threadMap.remove("activty_reply_comment_list");
						}
						if (listView.isRefreshing())
							listView.onRefreshComplete();
						break;

					case SEND_TOPIC_COMMENT_INFO:

						if (checkGetResult(responseMap)) {
							
							contentEditText.setHint("");
							contentEditText.setText("");
							commentParentLinearLayout.setVisibility(View.GONE);
							
							refreshView();
							
							//标记缓存已更新
							isUpdateView = true;
						}

						break;
					default:
						break;
					}
				}
			}
		};
		
		
		// Runs on a worker thread and sends whatever map the HTTP logic returns, possibly null,
		// which checkGetResult reports as empty data.
		getReplyCommentListInfoRunnable = new Runnable() {

			@Override
			public void run() {

				ActivityInfoHttpLogic activityInfoHttpLogic = new ActivityInfoHttpLogic();
				Map<String, String> responseMap = activityInfoHttpLogic
						.getReplyCommentListInfo(appContext.getUser_2().getUid()
								, appContext.getUser_2().getLoginkey(), acid);

				Message message = new Message();
				message.obj = responseMap;
				message.what = GET_REPLY_COMMENT_INFO;
				handler.sendMessage(message);
			}
		};
		
		
		sendActivityCommentInfoRunnable = new Runnable() {

			@Override
			public void run() {

				// In reply mode the post goes to the tapped row's acid; otherwise it goes to the
				// activity comment itself.
				String cmmentID;
				
				if(isReplyState){
					cmmentID = replyAcid;
				}else {
					cmmentID = acid;
				}

				ActivityInfoHttpLogic activityInfoHttpLogic = new ActivityInfoHttpLogic();
				Map<String, String> responseMap = activityInfoHttpLogic
						.addActivityCommentInfo(appContext.getUser_2().getUid()
								, appContext.getUser_2().getLoginkey(), cmmentID
								, content);

				Message message = new Message();
				message.what = SEND_TOPIC_COMMENT_INFO;
				message.obj = responseMap;
				handler.sendMessage(message);
			}
		};
		
		
	}
	
	/**
	 * 根据缓存显示数据
	 */
	private void refreshView() {
		// Passing false makes getFromCache return the cached value as a JSONArray, or null when no
		// cache, bad JSON or no such key.
		final JSONArray activityReplyCommentData = (JSONArray) getFromCache("activty_reply_comment_list",false);

		if (activityReplyCommentData == null) {
			Log.d(LOG_TAG + "refreshView", "activityReplyCommentData is null");
		} else {
			// The list and adapter are rebuilt on every call; optString turns a missing field into
			// an empty string, so every row map has all fifteen keys.
			list = new ArrayList<Map<String, String>>();
			try {
				for (int i = 0; i < activityReplyCommentData.length(); i++) {
					JSONObject json_data = activityReplyCommentData
							.getJSONObject(i);

					Map<String, String> map = new HashMap<String, String>();
					map.put("uid", json_data.optString("uid"));
					map.put("rp_uid", json_data.optString("rp_uid"));
					map.put("is_author_thread", json_data.optString("is_author_thread"));
					map.put("is_like", json_data.optString("is_like"));
					map.put("is_author", json_data.optString("is_author"));
					map.put("constellation_logo", json_data.optString("constellation_logo"));
					map.put("user_group_logo", json_data.optString("user_group_logo"));
					map.put("avatar", json_data.optString("avatar"));
					map.put("content", json_data.optString("content"));
					map.put("acid", json_data.optString("acid"));
					map.put("username", json_data.optString("username"));
					map.put("update_time", json_data.optString("update_time"));
					map.put("replies", json_data.optString("replies"));
					map.put("likes", json_data.optString("likes"));
					map.put("rp_username", json_data.optString("rp_username"));
					list.add(map);
				}
				// 创建适配器
				adapter = new ActivityReplyCommentAdapter(mContext, list);
				// 添加适配器
				listView.setAdapter(adapter);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The preference key is built from acid, and key names an entry inside the stored object. For
	 * acid "42", the entry read is "42_activity_reply_comment_info", holding an object such as
	 * {"activty_reply_comment_list":[...]}.
	 */
	private Object getFromCache(String key, boolean isObject) {
		Object res = null;

		// A fetch starts only when no thread is recorded under this key. A failed fetch drops its
		// entry, so the next refreshView, such as the one after a posted comment, fetches again.
		Thread activityCommentListThread = threadMap.get("activty_reply_comment_list");

		if (activityCommentListThread == null) {

			Thread thread = new Thread(getReplyCommentListInfoRunnable);
			thread.start();

			threadMap.put("activty_reply_comment_list", thread);
		}

		String CacheJsonString = appContext.getUserCacheSharedPreference()
				.getString(acid+"_activity_reply_comment_info", "");

		if (StringUtil.isEmpty(CacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			
			try {
				// Unparsable cache text is logged and treated like no cache, so null is returned.
				cacheDataJSONObject = new JSONObject(CacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(cacheDataJSONObject != null
					&& cacheDataJSONObject.length() != 0  && cacheDataJSONObject.has(key)){
				// optJSONObject and optJSONArray give null when the stored value has the other
				// type.
				res = isObject ? cacheDataJSONObject
						.optJSONObject(key) : cacheDataJSONObject.optJSONArray(key);
			}
		}

		return res;
	}
	
	/**
	 * Takes the "lst_activity_comm" string from the response, wraps the parsed array in an object
	 * under "activty_reply_comment_list" (the key refreshView reads) and stores it under the
	 * acid-based preference key; returns true only when stored.
	 */
	private boolean updateCache(Map<String, String> map) {
		boolean res = false;
		
		if(map != null && !map.isEmpty()){
			
			String activityReplyCommentData = map.get("lst_activity_comm");
			
			// An empty or missing field leaves the old cache as it is.
			if (StringUtil.isEmpty(activityReplyCommentData)) {
				Log.d(LOG_TAG + "updateCache",
						"activityReplyCommentData is empty");
			} else {
	
				// If the array fails to parse, nothing is stored and the old cache stays.
				JSONObject jsonObject = new JSONObject();
				JSONArray jsonArray;
				try {
					jsonArray = new JSONArray(activityReplyCommentData);
					jsonObject.put("activty_reply_comment_list", jsonArray);
				} catch (JSONException e1) {
					e1.printStackTrace();
					return res;
				}

				try {
					String key = acid+"_activity_reply_comment_info";

					Log.d(LOG_TAG + "updateCache",
							String.format("%s : %s", key, jsonObject.toString()));
					appContext.getUserCacheSharedPreference().putString(
							key, jsonObject.toString());
					
					res = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return res;
	}
	
	/**
	 * 检查是否获取到了数据 http请求失败 map为null
	 * @param map
	 * @return
	 */
	protected boolean checkGetResult(Map<String, String> map) {
		// Only code "1", or a map with no "code" at all, including an empty map, counts as
		// success. -1 and 9000–9002 show a toast; 9003–9007 fail silently; any other code, such as
		// "9008", fails and calls breakToLogin.
		boolean res = false;

		if (map == null) { // http请求失败
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT)
					.show();
		} else {
			if (map.containsKey("code")) {
				String code = map.get("code");
				switch (code) {
				case "1":
					res = true;
					break;
				case "9006":
					res = false;
					break;
				case "-1":
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT)
							.show();
					res = false;
					break;
				case "9000":
					res = false;
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "9001":
					res = false;
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "9002":
					res = false;
					Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
					break;
				case "9003":
					res = false;
					break;
				case "9004":
					res = false;
					break;
				case "9005":
					res = false;
					break;
				case "9007":
					res = false;
					break;

				default:
					res = false;
					breakToLogin();
					break;
				}
			} else { // 没有code字段视为成功
				res = true;
			}
		}

		return res;
	}
	
	/*
	 * 添加touch事件让输入法消失
	 */
	public void addOnTouchListener(View view) {
		// 如果view不是edittext控件，则添加touch
		if (!(view instanceof EditText)) {
			// These views are skipped because the touch listener fires before their click: on the
			// send button it would clear the text before onClick reads it, and on the emoji button
			// or panel it would close the panel being used.
			if (view.getId() != R.id.title_bar_return_ImageView
					&& view.getId() != R.id.thread_comments_Button
					&& view.getId() != R.id.thread_expression_ImageView
					&& view.getId() != R.id.face_Panel_View){
				
				view.setOnTouchListener(new OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility") @Override
					public boolean onTouch(View v, MotionEvent event) {
						// Nothing is hidden until a list has been shown once, since adapter is
						// only set by refreshView.
						if(adapter != null){
							contentEditText.setHint("");
							contentEditText.setText("");
							commentParentLinearLayout.setVisibility(View.GONE);

							if (emoticonPanelView.getVisibility() == View.VISIBLE){
								emoticonPanelView.setVisibility(View.GONE);
							}
							
							ViewUtil.hideSoftKeyboard(mContext);
						}

						// Returning false lets the touched view still handle its own click or
						// scroll.
						return false;
					}
				});
			}
		}

		// 如果view是一个viewgroup,则遍历
		if (view instanceof ViewGroup) {
			// Each descendant is visited, so every view in the tree, containers included, gets the
			// listener unless excluded above.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				addOnTouchListener(innerView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			
			//中间可能会更新缓存，要通知主界面更新
			if(isUpdateView){
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
			}
			this.finish();
			
			break;

		case R.id.thread_comments_Button:

			// Text that is empty after trimming only gets a toast; no thread starts.
			if (StringUtil.isEmpty(contentEditText.getText().toString().trim())) {
				Toast.makeText(mContext, "亲，来上两句经典吧",
						Toast.LENGTH_SHORT).show();
			} else {
				// Emoticon spans in the EditText are turned back into plain message text before
				// sending.
				String content = ParseEmoticonMsgUtil.convertToMsg(contentEditText.getText(), mContext);
				this.content = content;

				// This thread is not recorded in threadMap, so each tap on send starts another
				// post.
				new Thread(sendActivityCommentInfoRunnable).start();
				
				if (emoticonPanelView.isShown()) {
					emoticonPanelView.setVisibility(View.GONE);
				}
				
				ViewUtil.hideSoftKeyboard(mContext);
			}

			break;
		case R.id.thread_expression_ImageView:

			// Created once on first use; later taps reuse the same helper and listener.
			if (emoticonUtil == null) {
				emoticonUtil = new EmoticonUtil(mContext, emoticonPanelView);
				emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
			}
			
			// The keyboard is hidden first so it and the emoticon panel are never shown together.
			ViewUtil.hideSoftKeyboard(mContext);

			if (emoticonPanelView.isShown()) {
				emoticonPanelView.setVisibility(View.GONE);
			} else {
				emoticonPanelView.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener() {

		@Override
		public void onEmoticonSelected(SpannableString spanEmojiStr) {
			if (spanEmojiStr != null) {
				
				contentEditText.append(spanEmojiStr);
				
				System.out.println("=======Emoji=" + ParseEmoticonMsgUtil.convertToMsg(spanEmojiStr, mContext));
			}
		}

		// Deletes the last emoticon token or single character before the cursor. For "hi[smile]"
		// with the cursor at 9, the char before is "]", lastIndexOf("[", 8) is 2, and 2..9 is
		// deleted, leaving "hi". At cursor 0 nothing changes.
		@Override
		public void onEmoticonDeleted() {
			//删除符号可能是一个字符，也可能是一个表情，所以需要做个判断。
	        int start = contentEditText.getSelectionStart();
	        String text = contentEditText.getText().toString();
	        if (start > 0) {
	            String text2 = text.substring(start - 1, start);
	            int start2 = text.lastIndexOf("[", start - 1);
	            if ("]".equals(text2) && start2 >= 0) {
	                int end2 = start;
	                contentEditText.getText().delete(start2, end2);
	                return;
	            }
	            // Reached when the char before the cursor is not "]" or no "[" comes before it;
	            // only that one character is removed.
	            contentEditText.getText().delete(start - 1, start);
	        }
		}
	};
	
}
