/*
 * Shows the replies to one fortune post, named by the "fpid" extra, and lets the user post a new
 * comment or answer a listed reply. Every render goes through refreshView, which reads the post's
 * cached JSON from the user cache preferences via getFromCache. getFromCache starts a background
 * fetch when threadMap tracks no list thread. The fetch result comes back to the main-thread
 * handler, which writes it with updateCache and renders again. A successful post sets isUpdateView
 * so that leaving the screen returns RESULT_OK, and it drops the finished list thread so the next
 * render fetches the new comment.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.FortuneReplyCommentAdapter;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.logic.FortuneInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FortuneReplyCommentListActivity extends BaseActivity implements
		View.OnClickListener {
	// LOG TAG
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = getClass().getName();
			// The anonymous class is named like "…FortuneReplyCommentListActivity$1", so cutting
			// at the last '$' leaves the enclosing class name, to which ":" is appended.
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	protected Context mContext = null;

	// UI
	private ImageView returnImageView, emojiImageView;
	private PullToRefreshListView listView;
	private LinearLayout commentParentLinearLayout;
	private EditText contentEditText;
	private Button sendButton;
	private FortuneReplyCommentAdapter adapter;
	private List<Map<String, String>> list;
	/**
	 * Only the list fetch is tracked, under "fortune_reply_comment_list"; post threads are started
	 * untracked. A missing entry is what lets getFromCache start a fetch.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	private EmoticonUtil emoticonUtil = null;
	// Runnable
	private Runnable getReplyCommentListInfoRunnable,
			sendFortuneCommentInfoRunnable;
	// Handler msg.what
	private final int GET_REPLY_COMMENT_INFO = 789, SEND_FORTUNE_COMMENT_INFO = 790;

	// Handler
	private Handler handler;
	// JSON
	private String fpid, content, replyFpid;
	/**
	 * "0" shows the comment input bar on entry, "1" hides it, and any other value keeps the
	 * layout's own visibility.
	 */
	private String keyboardState = "0";
	/**
	 * Set by tapping a list row and not cleared elsewhere here, so later posts answer the last
	 * tapped reply instead of the post itself.
	 */
	private boolean isReplyState = false;
	// Emoji
	private View emoticonPanelView;
	/**
	 * True after a post succeeds; the back key and the return button then set RESULT_OK before
	 * finishing.
	 */
	private boolean isUpdateView=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initHandler runs before initView because initView's first render can start a fetch
		// thread with getReplyCommentListInfoRunnable, which initHandler creates.
		setContentView(R.layout.activity_reply_comment_list);
		// 赋值mContext
		mContext = this;
		// 设置LOG_TAG
		setLogTag(LOG_TAG);
		// 初始化Handler
		initHandler();
		// 初始化控件
		initView();
		// Applied after initView so that the walk sees the inflated views and contentEditText,
		// commentParentLinearLayout and emoticonPanelView are already bound for the listeners.
		addOnTouchListener(findViewById(R.id.container));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Only the first back event is handled; it is consumed, and key repeats and other keys go
		// to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if(isUpdateView){
				System.out.println(LOG_TAG + " onKeyDown");
				Intent intent = getIntent();
				setResult(RESULT_OK, intent);
			}
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 获取上一个Activity传递过来的数据
		Intent intent = this.getIntent();
		// The same extras bundle also supplies the "state" value that decides the input bar's
		// starting visibility.
		fpid = intent.getExtras().getString("fpid");
		keyboardState = intent.getExtras().getString("state");
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.reply_comment_PullToRefreshListView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isReplyState = true;
				// Pull-to-refresh positions are one higher than indexes into list, so tapping
				// position 1 reads list.get(0).
				replyFpid = list.get(position - 1).get("fpid");
				contentEditText.setHint("回复 " + list.get(position - 1).get("username"));
				// When the bar is already visible, only the hint and the reply target change;
				// otherwise the bar is shown, focused and given the soft keyboard.
				if (commentParentLinearLayout.getVisibility() == View.GONE) {
					commentParentLinearLayout.setVisibility(View.VISIBLE);
					contentEditText.setFocusable(true);
					contentEditText.setFocusableInTouchMode(true);
					contentEditText.requestFocus();
					contentEditText.requestFocusFromTouch();
					InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMgr.showSoftInput(contentEditText, 0);
				}
			}

		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 设置上次更新时间
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// 刷新列表数据
				Thread fortuneThread = threadMap.get("fortune_reply_comment_list");
				// A pull starts a new request only when none is still running; the map then
				// tracks only the newest thread.
				if (fortuneThread == null || !fortuneThread.isAlive()) {
					fortuneThread = new Thread(getReplyCommentListInfoRunnable);
					fortuneThread.start();
					threadMap.put("fortune_reply_comment_list", fortuneThread);
				}
			}
		});
		commentParentLinearLayout = (LinearLayout) findViewById(R.id.common_comments_parent_LinearLayout);
		contentEditText = (EditText) findViewById(R.id.thread_comments_content_EditText);
		contentEditText.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Typing in the box hides the emoticon panel; returning false lets the EditText
				// still take the touch and place the cursor.
				emoticonPanelView.setVisibility(View.GONE);
				return false;
			}
		});
		sendButton = (Button) findViewById(R.id.thread_comments_Button);
		sendButton.setOnClickListener(this);
		emojiImageView = (ImageView) findViewById(R.id.thread_expression_ImageView);
		emojiImageView.setOnClickListener(this);
		emoticonPanelView = findViewById(R.id.face_Panel_View);
		if (keyboardState.equals("0")) {
			commentParentLinearLayout.setVisibility(View.VISIBLE);
		} else if (keyboardState.equals("1")) {
			commentParentLinearLayout.setVisibility(View.GONE);
		}
		// First render: it shows whatever is cached for this fpid and, because threadMap is still
		// empty, starts the first network fetch.
		refreshView();
	}

	/**
	 * 初始化Handler
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				@SuppressWarnings("unchecked")
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap"
						+ responseMap);
				// When the shared response check in onHttpResponse fails, nothing is cached or
				// cleared, and only a running pull-to-refresh is stopped.
				if (!onHttpResponse(responseMap)) {
					if (listView.isRefreshing()) {
						listView.onRefreshComplete();
					}
				} else {
					switch (msg.what) {
					case GET_REPLY_COMMENT_INFO:
						// 更新缓存数据
						if (checkGetResult(responseMap)) {
							updateCache(responseMap);
							refreshView();
							// Clearing comes after refreshView. The finished thread still in the
							// map stops that render from starting another fetch, and every later
							// render fetches again.
							threadMap.clear();
						}
						// The refresh indicator is stopped whether or not checkGetResult accepted
						// the data.
						if (listView.isRefreshing()) {
							listView.onRefreshComplete();
						}
						break;
					case SEND_FORTUNE_COMMENT_INFO:
						// 清空输入框并刷新列表
						if (checkGetResult(responseMap)) {
							// After a successful post, the hint and text are cleared and the input
							// bar is closed.
							contentEditText.setHint("");
							contentEditText.setText("");
							commentParentLinearLayout.setVisibility(View.GONE);
							// A finished list fetch is dropped from threadMap, so this render
							// starts a new fetch that brings in the posted comment.
							Thread listThread = threadMap.get("fortune_reply_comment_list");
							if (listThread != null && !listThread.isAlive()) {
								threadMap.remove("fortune_reply_comment_list");
							}
							refreshView();
							// The handler sets this flag only when checkGetResult accepts the post
							// response.
							isUpdateView = true;
						}
						break;
					}
				}
			}
		};
		getReplyCommentListInfoRunnable = new Runnable() {
			@Override
			public void run() {
				// Runs on a worker thread; the response map is handed back through handler so that
				// the cache and views are changed on the main thread.
				FortuneInfoHttpLogic fortuneInfoHttpLogic = new FortuneInfoHttpLogic();
				Map<String, String> responseMap = fortuneInfoHttpLogic
						.getReplyCommentListInfo(appContext.getUser_2().getUid(),
								appContext.getUser_2().getLoginkey(), fpid);
				Message msg = new Message();
				msg.obj = responseMap;
				msg.what = GET_REPLY_COMMENT_INFO;
				handler.sendMessage(msg);
			}
		};
		sendFortuneCommentInfoRunnable = new Runnable() {
			@Override
			public void run() {
				String cmmentID;
				// A tapped row makes the post target that row's fpid; otherwise the comment goes
				// to the post given by the intent.
				if (isReplyState) {
					cmmentID = replyFpid;
				} else {
					cmmentID = fpid;
				}
				FortuneInfoHttpLogic fortuneInfoHttpLogic = new FortuneInfoHttpLogic();
				Map<String, String> responseMap = fortuneInfoHttpLogic
						.addFortuneComment(appContext.getUser_2().getUid(), appContext
								.getUser_2().getLoginkey(), cmmentID, content);
				Message msg = new Message();
				msg.what = SEND_FORTUNE_COMMENT_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
	}

	/**
	 * 刷新视图
	 */
	private void refreshView() {
		JSONArray fortuneReplyCommentData = (JSONArray) getFromCache(
				"fortune_reply_comment_list", false);
		// A null result covers no cached string, unparsable JSON, a missing key or a value that is
		// not an array; the current list then stays on screen.
		if (fortuneReplyCommentData == null) {
			Log.d(LOG_TAG + "refreshView", "fortuneReplyCommentData is null");
			return;
		}
		// A new list and a new adapter are built on each render; optString turns any missing field
		// into an empty string.
		list = new ArrayList<Map<String, String>>();
		try {
			for (int i = 0; i < fortuneReplyCommentData.length(); i++) {
				JSONObject json = fortuneReplyCommentData.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", json.optString("uid"));
				map.put("rp_uid", json.optString("rp_uid"));
				map.put("is_author_thread", json.optString("is_author_thread"));
				map.put("is_like", json.optString("is_like"));
				map.put("is_author", json.optString("is_author"));
				map.put("constellation_logo", json.optString("constellation_logo"));
				map.put("user_group_logo", json.optString("user_group_logo"));
				map.put("avatar", json.optString("avatar"));
				map.put("content", json.optString("content"));
				map.put("fpid", json.optString("fpid"));
				map.put("username", json.optString("username"));
				map.put("update_time", json.optString("update_time"));
				map.put("replies", json.optString("replies"));
				map.put("likes", json.optString("likes"));
				map.put("rp_username", json.optString("rp_username"));
				list.add(map);
			}
			adapter = new FortuneReplyCommentAdapter(mContext, list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从缓存中获得数据（若没有正在进行的请求则先启动刷新请求）
	 * 
	 * @param key
	 *            缓存中的字段名
	 * @param isObject
	 *            是否是JSONObject
	 * @return Object
	 */
	private Object getFromCache(String key, boolean isObject) {
		Object object = null;
		// Only a null entry starts a fetch. A tracked thread, alive or finished, blocks a new one
		// until the map is cleared or the entry removed.
		Thread fortuneThread = threadMap.get("fortune_reply_comment_list");
		if (fortuneThread == null) {
			fortuneThread = new Thread(getReplyCommentListInfoRunnable);
			fortuneThread.start();
			threadMap.put("fortune_reply_comment_list", fortuneThread);
		}
		String cacheJsonString = appContext.getUserCacheSharedPreference()
				.getString(fpid + "_fortune_reply_comment_info", "");
		// The key is per post, e.g. fpid "12" reads "12_fortune_reply_comment_info".
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(cacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (cacheDataJSONObject != null
					&& cacheDataJSONObject.length() != 0) {
				if (cacheDataJSONObject.has(key)) {
					// The value must have the requested type; an array stored under the key yields
					// null when isObject is true.
					if (isObject) {
						object = cacheDataJSONObject.optJSONObject(key);
					} else {
						object = cacheDataJSONObject.optJSONArray(key);
					}
				}
			}
		}
		return object;
	}

	/**
	 * 更新缓存（格式化，获取有用的数据，存入SharePreferences）
	 * 
	 * @param responseMap
	 *            接口返回的数据
	 * @return 是否写入缓存
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		// The stored form is {"fortune_reply_comment_list": [...]}, the shape refreshView reads
		// back through getFromCache. The handler renders again whatever this returns.
		boolean flag = false;
		if (responseMap != null && !responseMap.isEmpty()) {
			String fortuneReplyCommentData = responseMap.get("lst_fortune_post");
			if (StringUtil.isEmpty(fortuneReplyCommentData)) {
				Log.d(LOG_TAG + "updateCache", "fortuneReplyCommentData is empty");
			} else {
				JSONObject jsonObject = new JSONObject();
				try {
					// If the array does not parse, nothing is stored and false is returned.
					jsonObject.put("fortune_reply_comment_list", new JSONArray(
							fortuneReplyCommentData));
				} catch (JSONException e1) {
					e1.printStackTrace();
					return flag;
				}
				try {
					// 存入缓存
					String key = fpid + "_fortune_reply_comment_info";
					Log.d(LOG_TAG + "updateCache", String
							.format("%s : %s", key, jsonObject.toString()));
					appContext.getUserCacheSharedPreference().putString(key,
							jsonObject.toString());
					flag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}

	/**
	 * 检查数据正确性并提示错误信息
	 * 
	 * @param map
	 *            接口返回的数据
	 * @return 数据是否正确
	 */
	protected boolean checkGetResult(Map<String, String> map) {
		// Returns true only for code "1" or for a map without a "code" key. Null, "-1" and "9000"
		// to "9002" show a toast, while "9003" to "9007" fail silently.
		boolean flag = false;
		if (map == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else if (map.containsKey("code")) {
			String code = map.get("code");
			switch (code) {
			case "-1":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
				break;
			case "1":
				flag = true;
				break;
			case "9000":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9001":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9002":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT).show();
				break;
			case "9003":
				break;
			case "9004":
				break;
			case "9005":
				break;
			case "9006":
				break;
			case "9007":
				break;
			// Any other code, including unlisted ones, sends the user to login and counts as
			// failure.
			default:
				breakToLogin();
				break;
			}
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * 给除了输入框以外的View注册Touch监听，点击的时候隐藏虚拟键盘
	 * 
	 * @param view
	 */
	public void addOnTouchListener(View view) {
		// EditTexts get no listener, so tapping the input box does not collapse it.
		if (!(view instanceof EditText)) {
			// Returning here also skips the children of these views, so the emoticon panel's own
			// items keep their normal touch handling.
			if (view.getId() == R.id.title_bar_return_ImageView
					|| view.getId() == R.id.thread_comments_Button
					|| view.getId() == R.id.thread_expression_ImageView
					|| view.getId() == R.id.face_Panel_View) {
				// 不改变以上控件及其子控件的事件传递
				return;
			} else {
				view.setOnTouchListener(new View.OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Nothing collapses until the first render has set an adapter.
						if (adapter != null) {
							contentEditText.setHint("");
							contentEditText.setText("");
							commentParentLinearLayout.setVisibility(View.GONE);
							if (emoticonPanelView.getVisibility() == View.VISIBLE) {
								emoticonPanelView.setVisibility(View.GONE);
							}
							ViewUtil.hideSoftKeyboard(mContext);
						}
						// False keeps the touch flowing to the view's own click and scroll
						// handling.
						return false;
					}
				});
			}
		}
		// Every child is visited in turn, so one call on the root container covers the whole tree.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				addOnTouchListener(innerView);
			}
		}
	}
	
	EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener() {
		
		@Override
		public void onEmoticonSelected(SpannableString spanEmojiStr) {
			// The selected emoticon is appended at the end of the text, not at the cursor.
			if (spanEmojiStr != null) {
				contentEditText.append(spanEmojiStr);
				System.out.println("=======Emoji="+ ParseEmoticonMsgUtil.convertToMsg(spanEmojiStr, mContext));
			}
			
		}
		@Override
		public void onEmoticonDeleted() {
			
			int iCursorEnd = contentEditText.getSelectionStart();
			String str = contentEditText.getText().toString();
			// A "]" just before the cursor removes back to the nearest "[" at once. With "ab[x]"
			// and the cursor at 5, lastIndexOf gives 2, leaving "ab". Otherwise one character is
			// deleted, and nothing happens at position 0.
			if(iCursorEnd > 0){
					// 光标前的字符为"]"时整体删除表情
					String sub = str.substring(iCursorEnd - 1, iCursorEnd);
					int iCursorStart = str.lastIndexOf("[", iCursorEnd - 1);
					if ("]".equals(sub) && iCursorStart >= 0) {
						contentEditText.getText().delete(iCursorStart, iCursorEnd);			
					} else {				
						contentEditText.getText().delete(iCursorEnd - 1,iCursorEnd);
					}
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_return_ImageView:
			// A fresh, empty intent is returned here, while the back key returns the launching
			// intent.
			if (isUpdateView) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
			}
			finish();
			break;
		case R.id.thread_comments_Button:
			// Text made only of whitespace counts as empty and shows the prompt toast.
			if (StringUtil.isEmpty(contentEditText.getText().toString()
					.trim())) {
				Toast.makeText(mContext,
						"亲，来上两句经典吧", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The emoticon spans are turned into message text before the worker thread starts,
				// since the worker reads this field.
				content = ParseEmoticonMsgUtil.convertToMsg(contentEditText.getText(), mContext);
				new Thread(sendFortuneCommentInfoRunnable).start();
				if (emoticonPanelView.isShown()) {
					emoticonPanelView.setVisibility(View.GONE);
				}
				ViewUtil.hideSoftKeyboard(mContext);
			}
			break;
		case R.id.thread_expression_ImageView:
			// The emoticon helper is built on first use and bound to the panel and the
			// delete/select listener.
			if (emoticonUtil == null) {
				emoticonUtil = new EmoticonUtil(mContext, emoticonPanelView);
				emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
			}
			ViewUtil.hideSoftKeyboard(mContext);
			// The keyboard has just been hidden, so this toggle swaps between the panel and
			// nothing.
			if (emoticonPanelView.isShown()) {
				emoticonPanelView.setVisibility(View.GONE);
			} else {
				emoticonPanelView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
}
