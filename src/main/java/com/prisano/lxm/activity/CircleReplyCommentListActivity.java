/*
 * Shows the replies to one circle post, identified by the "cpid" extra, and lets the user post a
 * comment on it or a reply to a listed entry. The list is always drawn from a JSON array cached in
 * the user cache shared preference. getFromCache also starts a background loader whenever
 * threadMap has no loader entry. The loader and the send task run HTTP calls off the UI thread and
 * post their result maps to the handler. On success the handler rewrites the cache and calls
 * refreshView again, which rebuilds the rows and adapter. threadMap is the shared state that
 * decides whether another load may start.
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
import com.prisano.lxm.adapter.CircleReplyCommentAdapter;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.logic.CircleInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CircleReplyCommentListActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * An anonymous class's name is the outer class name plus "$1", so cutting at the last '$'
	 * gives the outer name. For example,
	 * "com.prisano.lxm.activity.CircleReplyCommentListActivity$1" becomes
	 * "com.prisano.lxm.activity.CircleReplyCommentListActivity:".
	 */
	private static final String LOG_TAG = new Object() {  
        public String getClassName() {  
            String clazzName = this.getClass().getName();  
            return clazzName.substring(0, clazzName.lastIndexOf('$'));  
        }  
    }.getClassName() + ":";

	/** Key of the reply list, used both for the loader thread and the cached JSON */
	private static final String KEY_CIRCLE_REPLY_COMMENT_LIST = "circle_reply_comment_list";
	
	protected Context mContext = null;

	private ImageView returnImageView;
	private PullToRefreshListView listView;
	private LinearLayout commentParentLinearLayout;
	private EditText contentEditText;
	private Button sendButton;
	private ImageView emojiImageView;
	private View emoticonPanelView;

	/**
	 * Row maps in server order, rebuilt by each refreshView; a clicked row's position minus one
	 * indexes into it.
	 */
	private List<Map<String, String>> list;
	private CircleReplyCommentAdapter adapter;

	private Handler handler;
	private Runnable getCircleReplyCommentListInfoRunnable;
	private Runnable sendCircleCommentInfoRunnable;

	/**
	 * Holds at most the list loader under KEY_CIRCLE_REPLY_COMMENT_LIST. Any entry, alive or
	 * finished, stops getFromCache from starting another load. The handler removes the entry on
	 * failure and clears the map after a successful load.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	private EmoticonUtil emoticonUtil = null;

	private String cpid;
	/**
	 * Outgoing comment text. onClick sets it on the UI thread before the send thread starts, and
	 * the send thread reads it.
	 */
	private String content;
	private String replyCpid;
	/**
	 * Launch state from the "state" extra: "0" shows the comment bar at start and "1" hides it.
	 */
	private String keyboardState = "0";
	/**
	 * Set by a row click and not cleared anywhere in this class, so later sends keep targeting
	 * replyCpid.
	 */
	private boolean isReplyState = false;
	/**
	 * Becomes true after a comment is posted successfully, so that leaving through back returns
	 * RESULT_OK.
	 */
	private boolean isUpdateView = false;

	/**
	 * 回复的评论列表
	 */
	private final int GET_REPLY_COMMENT_INFO = 792;
	/**
	 * 发布吐槽评论
	 */
	private final int SEND_CIRCLE_COMMENT_INFO = 793;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_comment_list);
		mContext = this;
		this.setLogTag(LOG_TAG);
		// initHandler must run before initView, because initView reaches getFromCache, which
		// builds a Thread from getCircleReplyCommentListInfoRunnable; if that field were still
		// null, the thread would do nothing.
		initHandler();
		initView();
		addOnTouchListener(findViewById(R.id.container));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back-key event, not auto-repeats. RESULT_OK with an empty intent
		// is set only if something was posted; otherwise no result is set.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isUpdateView) {
				Intent intent = new Intent();
				setResult(RESULT_OK, intent);
			}
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		Intent intent = getIntent();
		// The launching intent must carry extras holding "cpid" and "state".
		cpid = intent.getExtras().getString("cpid");
		keyboardState = intent.getExtras().getString("state");
		// ---------头部----------------start
		returnImageView = (ImageView) findViewById(R.id.title_bar_return_ImageView);
		returnImageView.setOnClickListener(this);
		// ---------头部----------------end

		listView = (PullToRefreshListView) findViewById(R.id.reply_comment_PullToRefreshListView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isReplyState = true;
				// Positions here are one higher than list indexes, so the first data row arrives
				// as position 1 and maps to list.get(0).
				replyCpid = list.get(position - 1).get("cpid");
				contentEditText.setHint("回复 "
						+ list.get(position - 1).get("username"));
				// If the bar is already visible, only the reply target and hint change and the
				// keyboard is not forced open.
				if (commentParentLinearLayout.getVisibility() == View.GONE) {
					commentParentLinearLayout.setVisibility(View.VISIBLE);
					contentEditText.setFocusable(true);
					contentEditText.setFocusableInTouchMode(true);
					contentEditText.requestFocus();
					contentEditText.requestFocusFromTouch();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(contentEditText, 0);
				}
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// 设置更新时间
				String label = DateUtils.formatDateTime(mContext,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull starts a new loader only when none is running, and it replaces
				// whatever thread was recorded before.
				Thread thread = threadMap.get(KEY_CIRCLE_REPLY_COMMENT_LIST);
				if (thread == null || !thread.isAlive()) {
					thread = new Thread(getCircleReplyCommentListInfoRunnable);
					thread.start();
					threadMap.put(KEY_CIRCLE_REPLY_COMMENT_LIST, thread);
				}
			}
		});

		commentParentLinearLayout = (LinearLayout) findViewById(R.id.common_comments_parent_LinearLayout);
		contentEditText = (EditText) findViewById(R.id.thread_comments_content_EditText);
		contentEditText.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText still handle the touch, so focus and the caret
				// work while the emoticon panel closes.
				emoticonPanelView.setVisibility(View.GONE);
				return false;
			}
		});
		sendButton = (Button) findViewById(R.id.thread_comments_Button);
		sendButton.setOnClickListener(this);
		emojiImageView = (ImageView) findViewById(R.id.thread_expression_ImageView);
		emojiImageView.setOnClickListener(this);
		emoticonPanelView = findViewById(R.id.face_Panel_View);

		// Any other state value leaves the bar as the layout defines it.
		if (this.keyboardState.equals("0")) {
			commentParentLinearLayout.setVisibility(View.VISIBLE);
		} else if (this.keyboardState.equals("1")) {
			commentParentLinearLayout.setVisibility(View.GONE);
		}

		// Draws any cached list right away, and through getFromCache also starts the first network
		// load.
		refreshView();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// Runs on the UI thread and receives both the loader's and the send task's result maps in
		// msg.obj.
		handler = new Handler() {

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
				// When the base check rejects the response, a failed load drops its threadMap
				// entry so a later refresh or pull can retry, and any pull spinner stops.
				if (!onHttpResponse(responseMap))
				{
					if (msg.what == GET_REPLY_COMMENT_INFO) {
						threadMap.remove(KEY_CIRCLE_REPLY_COMMENT_LIST);
					}
					if (listView.isRefreshing()) {
						listView.onRefreshComplete();
					}
					
					return;
				}

				switch (msg.what) {
				case GET_REPLY_COMMENT_INFO:
					
					// Order matters: refreshView runs while the finished loader is still recorded,
					// so getFromCache does not start another load. Only after that is the map
					// cleared. Clearing first would start a fresh load on every success.
					if (checkGetResult(responseMap)) {
						updateCache(responseMap);
						refreshView();
						threadMap.clear();
					} else {
						threadMap.remove(KEY_CIRCLE_REPLY_COMMENT_LIST);
					}
					if (listView.isRefreshing()) {
						listView.onRefreshComplete();
					}
					break;
				case SEND_CIRCLE_COMMENT_INFO:
					
					// After a successful post, threadMap is usually empty, so refreshView shows
					// the cached list and also starts a loader that fetches the list with the new
					// comment.
					if (checkGetResult(responseMap)) {
						contentEditText.setHint("");
						contentEditText.setText("");
						commentParentLinearLayout.setVisibility(View.GONE);
		
						refreshView();
						isUpdateView = true;
					}
					break;
				}
			}

		};

		// Fetches the reply list for cpid with the current user's uid and login key, then hands
		// the map to the handler as GET_REPLY_COMMENT_INFO.
		getCircleReplyCommentListInfoRunnable = new Runnable() {
			// 获取吐槽回复评论的列表数据
			@Override
			public void run() {
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				Map<String, String> responseMap = circleInfoHttpLogic
						.getReplyCommentListInfo(appContext.getUser_2()
								.getUid(), appContext.getUser_2().getLoginkey(),
								cpid);
				Message msg = new Message();
				msg.what = GET_REPLY_COMMENT_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
		
		sendCircleCommentInfoRunnable = new Runnable() {
			// 发布吐槽评论
			@Override
			public void run() {
				String commentId = "";
				// A row click makes the comment a reply to that row's cpid; without one it goes to
				// the post's cpid.
				if (isReplyState) {
					commentId = replyCpid;
				} else {
					commentId = cpid;
				}
				CircleInfoHttpLogic circleInfoHttpLogic = new CircleInfoHttpLogic();
				Map<String, String> responseMap = circleInfoHttpLogic
						.addCircleCommentInfo(appContext.getUser_2()
								.getUid(), appContext.getUser_2().getLoginkey(), 
								commentId, content);
				Message msg = new Message();
				msg.what = SEND_CIRCLE_COMMENT_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
		
	}
	
	/**
	 * Returns with the current list and adapter untouched when there is no cached array. Otherwise
	 * it replaces both with rows built from the cache.
	 */
	private void refreshView() {
		JSONArray circleReplyCommentData = (JSONArray) getFromCache(
				KEY_CIRCLE_REPLY_COMMENT_LIST, false);
		if (circleReplyCommentData == null) {
			Log.d(LOG_TAG + "refreshView", "circleReplyCommentData is null");
			return;
		}
		list = new ArrayList<Map<String, String>>();
		try {
			
			for (int i = 0; i < circleReplyCommentData.length(); i++) {
				JSONObject json = circleReplyCommentData.getJSONObject(i);
				Map<String, String> map = new HashMap<String, String>();
				// optString turns a missing field into an empty string, so every row map has all
				// 15 keys.
				map.put("uid", json.optString("uid"));
				map.put("rp_uid", json.optString("rp_uid"));
				map.put("is_author_thread", json.optString("is_author_thread"));
				map.put("is_like", json.optString("is_like"));
				map.put("is_author", json.optString("is_author"));
				map.put("constellation_logo", json.optString("constellation_logo"));
				map.put("user_group_logo", json.optString("user_group_logo"));
				map.put("avatar", json.optString("avatar"));
				map.put("content", json.optString("content"));
				map.put("cpid", json.optString("cpid"));
				map.put("username", json.optString("username"));
				map.put("update_time", json.optString("update_time"));
				map.put("replies", json.optString("replies"));
				map.put("likes", json.optString("likes"));
				map.put("rp_username", json.optString("rp_username"));
				list.add(map);
			}
			// A new adapter is created on each refresh rather than updating the old one's data.
			adapter = new CircleReplyCommentAdapter(mContext, list);
			listView.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Besides reading the cache, starts the list loader if threadMap has no entry for it. The
	 * cached value under cpid + "_circle_reply_comment_info" is an object such as
	 * {"circle_reply_comment_list":[...]}. isObject picks the object or the array reader. Null is
	 * returned for an empty cache, unparseable text, an empty object or a missing key.
	 */
	private Object getFromCache(String key, boolean isObject) {
		Object result = null;
		Thread getCircleReplyCommentListInfoTHread = threadMap
				.get(KEY_CIRCLE_REPLY_COMMENT_LIST);
		// Only a missing entry triggers a load. A recorded thread, even a finished one, blocks it;
		// this is what the handler's remove and clear calls control.
		if (getCircleReplyCommentListInfoTHread == null) {
			getCircleReplyCommentListInfoTHread = new Thread(
					getCircleReplyCommentListInfoRunnable);
			getCircleReplyCommentListInfoTHread.start();
			threadMap.put(KEY_CIRCLE_REPLY_COMMENT_LIST,
					getCircleReplyCommentListInfoTHread);
		}
		String cacheJsonString = appContext.getUserCacheSharedPreference()
				.getString(cpid + "_circle_reply_comment_info", "");
		if (StringUtil.isEmpty(cacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
			return result;
		}

		JSONObject cacheDataJSONObject = null;
		try {
			cacheDataJSONObject = new JSONObject(cacheJsonString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (cacheDataJSONObject == null || cacheDataJSONObject.length() == 0) {
			return result;
		}

		if (cacheDataJSONObject.has(key)) {
			result = isObject ? cacheDataJSONObject.optJSONObject(key)
					: cacheDataJSONObject.optJSONArray(key);
		}

		return result;
	}

	/**
	 * Takes the "lst_college_post" array text from a response and stores it, wrapped under
	 * KEY_CIRCLE_REPLY_COMMENT_LIST, as this post's cache entry. Returns true only when the write
	 * was made.
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		boolean result = false;

		if (responseMap == null || responseMap.isEmpty()) {
			return result;
		}

		String circleReplyCommentData = responseMap.get("lst_college_post");

		if (StringUtil.isEmpty(circleReplyCommentData)) {
			Log.d(LOG_TAG + "updateCache",
					"circleReplyCommentData is empty");
			return result;
		}
		// If the array text fails to parse, nothing is written and the old cache stays.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(KEY_CIRCLE_REPLY_COMMENT_LIST,
					new JSONArray(circleReplyCommentData));
			
		} catch (JSONException e1) {
			e1.printStackTrace();
			return result;
		}

		try {
			String key = cpid + "_circle_reply_comment_info";
			Log.d(LOG_TAG + "updateCache",
					String.format("%s : %s", key, jsonObject.toString()));
			appContext.getUserCacheSharedPreference().putString(key, jsonObject.toString());
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Maps a response to success and shows a short toast for some failure codes. A null map fails
	 * with a toast. A map without "code" counts as success.
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean success = false;
		if (responseMap == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
			return success;
		}

		if (responseMap.containsKey("code")) {
			String code = responseMap.get("code");
			switch (code) {
			// Codes "9003" to "9007" fail silently, and any code not listed here goes to
			// breakToLogin. For example, "-1" shows a toast and fails, while "9005" just fails.
			case "1":
				success = true;
				break;
			case "-1":
				Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case "9000":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT)
						.show();
				break;
			case "9001":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT)
						.show();
				break;
			case "9002":
				Toast.makeText(mContext, "请求格式错误", Toast.LENGTH_SHORT)
						.show();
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
			default:
				breakToLogin();
				break;
			}
		} else {
			success = true;
		}
		return success;
	}

	/**
	 * 设置除输入框点击事件
	 * 
	 * @param view
	 */

	@SuppressLint("ClickableViewAccessibility")
	public void addOnTouchListener(View view) {
		// Walks the view tree from the container and attaches a dismiss-on-touch listener to each
		// view. EditTexts get no listener but are still walked.
		if (view instanceof EditText) {

		} else {
			// The return also skips these views' children, so touches inside the emoticon panel
			// never dismiss the comment bar.
			if (view.getId() == R.id.title_bar_return_ImageView
					|| view.getId() == R.id.thread_comments_Button
					|| view.getId() == R.id.thread_expression_ImageView
					|| view.getId() == R.id.face_Panel_View) {
				return;
			} else {
				// Acts only once an adapter exists, that is, after the list has been shown at
				// least once. It clears the draft and hint, then hides the bar, the panel and the
				// keyboard.
				view.setOnTouchListener(new View.OnTouchListener() {
					@SuppressLint("ClickableViewAccessibility")
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (adapter != null) {
							contentEditText.setHint("");
							contentEditText.setText("");
							commentParentLinearLayout
									.setVisibility(View.GONE);
							if (emoticonPanelView.getVisibility() == View.VISIBLE) {
								emoticonPanelView.setVisibility(View.GONE);
							}
							ViewUtil.hideSoftKeyboard(mContext);
						}
						// Returning false keeps the touched view's own handling, such as list
						// scrolling and clicks.
						return false;
					}
				});
			}
		}
		// 如果是容器控件，进行递归调用，直到所有的控件都添加成功
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				addOnTouchListener(innerView);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The back icon repeats the back-key behaviour. The send button posts the draft. The emoji
		// icon toggles the emoticon panel.
		switch (v.getId()) {
			case R.id.title_bar_return_ImageView:
				if (isUpdateView) {
					Intent intent = new Intent();
					setResult(RESULT_OK, intent);
				}
				finish();
			break;
			case R.id.thread_comments_Button:
				// A draft of only whitespace is refused with a toast and nothing is sent.
				if (StringUtil.isEmpty(contentEditText.getText().toString().trim())) {
					Toast.makeText(mContext, "亲，来上两句经典吧", Toast.LENGTH_SHORT).show();
				} else {
					// Turns emoticon spans in the draft into sendable text; this must be stored in
					// content before the thread starts, because the send thread reads it.
					String emoticonStr = ParseEmoticonMsgUtil.convertToMsg(
							contentEditText.getText(), mContext);
					this.content = emoticonStr;
					// Each tap starts its own send thread, and the draft is cleared only when the
					// handler sees a successful response.
					new Thread(sendCircleCommentInfoRunnable).start();
					if (emoticonPanelView.isShown()) {
						emoticonPanelView.setVisibility(View.GONE);
					}
					ViewUtil.hideSoftKeyboard(mContext);
				}
			break;
			case R.id.thread_expression_ImageView:
				// The emoticon helper is created on first use and then reused with the same panel
				// and listener.
				if (emoticonUtil == null) {
					emoticonUtil = new EmoticonUtil(mContext, emoticonPanelView);
					emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
				}
				ViewUtil.hideSoftKeyboard(mContext);
				if (emoticonPanelView.isShown()) {
					emoticonPanelView.setVisibility(View.GONE);
				} else {
					emoticonPanelView.setVisibility(View.VISIBLE);
				}
			break;
		}
	}


	/* 表情监听回调 */
	EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener() {
		@Override
		public void onEmoticonSelected(SpannableString spanEmojiStr) {
			// Only the span goes into the draft; the converted string is printed and not kept.
			if (spanEmojiStr != null) {
				contentEditText.append(spanEmojiStr);
				// 转换为可发送的字符
				String convertEmoStr = ParseEmoticonMsgUtil.convertToMsg(
						spanEmojiStr, mContext);
				System.out.println("=======Emoji=" + convertEmoStr);
			}
		}

		@Override
		public void onEmoticonDeleted() {
			// Works like backspace at the caret, but removes a whole bracketed token when the
			// caret follows "]". For example, in "hi[smile]" with the caret at 9, the char before
			// it is "]", lastIndexOf("[", 8) is 2, and deleting 2..9 leaves "hi". At caret 0
			// nothing happens.
			int selection = contentEditText.getSelectionStart();
			String text = contentEditText.getText().toString();
			if (selection > 0) {
				String text2 = text.substring(selection - 1, selection);
				if ("]".equals(text2)) {
					int start = text.lastIndexOf("[", selection - 1);
					int end = selection;
					// a lone "]" without an opening bracket is deleted as a single character
					if (start >= 0) {
						contentEditText.getText().delete(start, end);
						return;
					}
				}
				contentEditText.getText().delete(selection - 1, selection);
			}
		}
	};
}
