/*
 * Shows a private chat with one other user, whose id and display name arrive as intent extras.
 * onCreate first builds a main-thread Handler and the background runnables, then wires the views
 * and calls refreshView. refreshView renders whatever conversation is cached for that user and,
 * through getFromCache, starts a background fetch. The fetch result returns to the handler, which
 * checks the response code, writes the message array into the per-user cache and renders again.
 * Sending converts the typed text, posts it on its own thread and appends a local row at once,
 * without waiting for the server.
 */
package com.prisano.lxm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmenex.library.util.StringUtil;
import com.lanmenex.library.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.UserPrivateChatAdapter;
import com.prisano.lxm.app.AppContext;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.logic.UserMessageHttpLogic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户私信页面
 */
public class UserInstantMessageActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The anonymous class is named after this class plus "$1", so cutting at the last '$' turns
	 * "…UserInstantMessageActivity$1" into "…UserInstantMessageActivity", and the tag then ends
	 * with ":".
	 */
	private static final String LOG_TAG = new Object() {
		public String getClassName() {
			String clazzName = this.getClass().getName();
			return clazzName.substring(0, clazzName.lastIndexOf('$'));
		}
	}.getClassName() + ":";
	protected Context mContext;
	private AppContext appContext;
	/**
	 * Holds the running fetch thread under the fixed key "user_message_content_list"; while that
	 * entry is present, getFromCache starts no new fetch.
	 */
	private Map<String, Thread> threadMap = new HashMap<String, Thread>();
	/**
	 * These codes let the single handler tell which background call produced a reply.
	 */
	private final int GET_MESSAGE_CONTENT_INFO = 0x0102;
	private final int UPLOAD_RECEIVED_STATE = 0x0103;
	private final int SEND_MESSAGE_CONTENT_INFO = 0x0104;
	private Handler handler;
	private Runnable getMessageContentInfoRunnable;
	private Runnable updateReceivedStateRunnable;
	private Runnable sendMessageRunnable;
	private String fuid;
	private String content;
	private String avatarUrl;
	private ListView listView;
	/**
	 * list and adapter must refer to the same list: updateChatInfo appends to list and notifies
	 * adapter, and refreshView replaces both together.
	 */
	private List<Map<String, String>> list;
	private UserPrivateChatAdapter adapter;
	private ImageView returnImageView;
	private TextView titleNameTextView;
	private EditText contentEditText;
	private ImageView emojiImageView;
	private Button sendButton;
    private View emoticonPanelView;
	private EmoticonUtil emoticonUtil = null;

	/**
	 * 初始化方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_private_chat);
		appContext = (AppContext) getApplication();
		mContext = this;
		// initThread must run before initView, because initView ends in refreshView, whose
		// getFromCache starts a thread with getMessageContentInfoRunnable whose reply goes to
		// handler.
		this.setLogTag(LOG_TAG);
		/**
		 * 初始化数据
		 */
		initThread();
		/**
		 * 初始化界面
		 */
		initView();
		new Thread(updateReceivedStateRunnable).start();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 页面控件
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initView() {
		Intent intent = getIntent();
		// The launching intent must carry "userName" and "fuid" extras; fuid picks the cache key
		// and is sent with every request.
		String userName = intent.getExtras().getString("userName");
		fuid = intent.getExtras().getString("fuid");
		returnImageView = (ImageView) findViewById(R.id.title_bar_channel_ImageView);
		titleNameTextView = (TextView) findViewById(R.id.title_bar_title_TextView);
		listView = (ListView) findViewById(R.id.user_private_chat_listview);
		contentEditText = (EditText) findViewById(R.id.user_private_chat_content);
		sendButton = (Button) findViewById(R.id.user_private_chat_send_Button);
		emojiImageView = (ImageView) findViewById(R.id.im_expression_ImageView);
        emoticonPanelView = findViewById(R.id.face_Panel_View);
		returnImageView.setOnClickListener(this);
		returnImageView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		emojiImageView.setOnClickListener(this);
		titleNameTextView.setText(userName);
		//配置监听
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewUtil.hideSoftKeyboard(mContext);
                // Touching the list only hides the keyboard and the emoji panel; returning false
                // leaves the event unconsumed, so the list still scrolls.
                if(emoticonPanelView.isShown()){
                    emoticonPanelView.setVisibility(View.GONE);
                }
                return false;
            }
        });
		contentEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself after the panel
                // is hidden.
                emoticonPanelView.setVisibility(View.GONE);
                return false;
            }
        });
        long id = System.currentTimeMillis();
		// The list starts empty so it has an adapter before refreshView, which replaces both once
		// cached data exists.
		list = new ArrayList<Map<String, String>>();
		adapter = new UserPrivateChatAdapter(mContext, list);
		listView.setAdapter(adapter);
		// Read once here; updateChatInfo puts it on every locally added row.
		avatarUrl = getUserAvatar();
		refreshView();
	}

	/**
	 * 数据处理
	 */
	@SuppressLint("HandlerLeak")
	private void initThread() {
		// Built with no Looper argument, it binds to the thread running onCreate, which is the
		// main thread; the runnables hand their results back through it so that views are touched
		// only there.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				Map<String, String> responseMap = (Map<String, String>) msg.obj;
				Log.d(LOG_TAG + "handleMessage", "responseMap"
						+ responseMap);
				// onHttpResponse is inherited; only when it returns true is the reply dispatched
				// by its message code.
				if (onHttpResponse(responseMap)) {
					switch (msg.what) {
					case GET_MESSAGE_CONTENT_INFO:
						if (checkGetResult(responseMap)) {
							updateCache(responseMap);
							// refreshView runs before the clear, so its getFromCache still finds
							// the old thread entry and starts no fetch; clearing afterwards lets
							// the next refresh fetch again. Swapping the two lines would start a
							// new fetch on every reply.
							refreshView();
							threadMap.clear();
						}
						break;
					case UPLOAD_RECEIVED_STATE:

						break;
					}
				} else {

				}
			}
		};
		getMessageContentInfoRunnable = new Runnable() {
			@Override
			public void run() {
				UserMessageHttpLogic userMessageLogic = new UserMessageHttpLogic();
				// Runs on a background thread; uid and loginkey are read from the current user on
				// each run, and the blocking call's result map is posted as msg.obj.
				String uid = appContext.getUser_2().getUid();
				String loginkey = appContext.getUser_2().getLoginkey();
				Map<String, String> responseMap = userMessageLogic
						.getMessageContentInfo(uid, loginkey, fuid);
				Message msg = new Message();
				msg.what = GET_MESSAGE_CONTENT_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
		updateReceivedStateRunnable = new Runnable() {

			@Override
			public void run() {

			}
		};
		sendMessageRunnable = new Runnable() {
			@Override
			public void run() {
				UserMessageHttpLogic userMessageLogic = new UserMessageHttpLogic();
				String uid = appContext.getUser_2().getUid();
				String loginkey = appContext.getUser_2().getLoginkey();
				// content is read from the field when the thread runs; each send sets it and runs
				// this under a lock on this runnable, so sends cannot overwrite each other.
				Map<String, String> responseMap = userMessageLogic
						.sendMessage(uid, loginkey, fuid, content);
				Message msg = new Message();
				msg.what = SEND_MESSAGE_CONTENT_INFO;
				msg.obj = responseMap;
				handler.sendMessage(msg);
			}
		};
	}

	@SuppressLint("SimpleDateFormat")
	private void refreshView() {
		// Besides reading, getFromCache starts a fetch if none is recorded, so this render may
		// show stale data that the handler later replaces.
		JSONArray userMessageData = (JSONArray) getFromCache(
				"user_message_content_list", false);
		if (userMessageData == null) {
			Log.d(LOG_TAG + "refreshView", "userMessageData is null");
		} else {
			// The whole conversation is rebuilt into a fresh list rather than merged, so rows
			// added locally by updateChatInfo are replaced by the cached ones.
			list = new ArrayList<Map<String, String>>();
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm");

			try {
				for (int i = 0; i < userMessageData.length(); i++) {
					JSONObject json = userMessageData.getJSONObject(i);
					Map<String, String> map = new HashMap<String, String>();
					map.put("send_username", json.optString("send_username"));
					// A long passed to SimpleDateFormat.format is read as milliseconds since the
					// epoch and shown in the device time zone as "yyyy-MM-dd HH:mm".
					long update_time = Long.parseLong(json
							.optString("update_time"));
					map.put("update_time", sDateFormat.format(update_time));
					map.put("send_time", json.optString("send_time"));
					map.put("send_avatar", json.optString("send_avatar"));
					map.put("content", json.optString("content"));
					map.put("send_uid", json.optString("send_uid"));
					map.put("mid", json.optString("mid"));
					map.put("receive_uid", json.optString("receive_uid"));
					map.put("receive_time", json.optString("receive_time"));
					map.put("receive_avatar", json.optString("receive_avatar"));
					list.add(map);
				}
				// A new adapter over the new list keeps the list and adapter fields paired; the
				// selection then scrolls to the last, newest row.
				adapter = new UserPrivateChatAdapter(this, list);
				listView.setAdapter(adapter);
				listView.setSelection(list.size() - 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Stores the reply as {"user_message_content_list": [...]} under
	 * "<fuid>_user_message_content_info", for example "42_user_message_content_info" for fuid
	 * "42". It returns true once written; an array that fails to parse is not stored.
	 */
	private boolean updateCache(Map<String, String> responseMap) {
		boolean result = false;
		if (responseMap != null && !responseMap.isEmpty()) {
			String userMessageData = responseMap.get("lst_user_message");
			// The handler ignores this method's result; when nothing is stored, the following
			// refreshView just redraws from the previous cache.
			if (StringUtil.isEmpty(userMessageData)) {
				Log.d(LOG_TAG + "updateCache", "userMessageData is empty");
			} else {
				JSONObject jsonObject = new JSONObject();
				try {
					// Wrapping the array under "user_message_content_list" matches the key that
					// refreshView asks getFromCache for.
					jsonObject.put("user_message_content_list", new JSONArray(
							userMessageData));
				} catch (JSONException e) {
					e.printStackTrace();
					return result;
				}
				try {
					String userMessageContentInfo_key = fuid
							+ "_user_message_content_info";
					Log.d(LOG_TAG + "updateCache", String.format("%s : %s",
							userMessageContentInfo_key, jsonObject.toString()));
					appContext.getUserCacheSharedPreference().putString(
							userMessageContentInfo_key, jsonObject.toString());
					result = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Besides reading, this starts at most one fetch per threadMap entry. The entry key is fixed,
	 * whatever key is asked for. Cached data is returned at once, possibly stale, and the handler
	 * refreshes later. When isObject is true a JSONObject is returned, otherwise a
	 * JSONArray.
	 */
	private Object getFromCache(String key, boolean isObject) {
		Object object = null;
		Thread thread = threadMap.get("user_message_content_list");
		if (thread == null) {
			thread = new Thread(getMessageContentInfoRunnable);
			thread.start();
			threadMap.put("user_message_content_list", thread);
		}
		String userMessageContentInfo_key = fuid + "_user_message_content_info";
		// The default "{}" parses to an empty object, so a user with nothing cached gets null at
		// the length check below, just as an unparsable string does.
		String CacheJsonString = appContext.getUserCacheSharedPreference()
				.getString(userMessageContentInfo_key, "{}");
		if (StringUtil.isEmpty(CacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(CacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (cacheDataJSONObject == null
					|| cacheDataJSONObject.length() == 0) {
				return null;
			}
			// If the stored value has the other type, optJSONObject or optJSONArray returns null.
			if (cacheDataJSONObject.has(key)) {
				if (isObject) {
					object = cacheDataJSONObject.optJSONObject(key);
				} else {
					object = cacheDataJSONObject.optJSONArray(key);
				}
			}
		}
		return object;
	}

	/**
	 * Returns true only for code "1" or when no "code" key exists; every other code shows a toast
	 * or goes to login and returns false, so the handler skips caching. For example, "9004" and an
	 * unlisted "42" both call breakToLogin and yield false.
	 */
	protected boolean checkGetResult(Map<String, String> responseMap) {
		boolean result = false;
		if (responseMap == null) {
			Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
		} else {
			if (responseMap.containsKey("code")) {
				switch (responseMap.get("code")) {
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
					breakToLogin();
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
				case "1001":
					Toast.makeText(mContext, "请求fuid错误", Toast.LENGTH_SHORT)
							.show();
					break;
				case "1002":
					Toast.makeText(mContext, "请求fuid错误", Toast.LENGTH_SHORT)
							.show();
					break;
				case "-1":
					Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT)
							.show();
					break;
				case "1":
					result = true;
					break;
				default:
					breakToLogin();
					break;
				}
			} else {
				result = true;
			}
		}
		return result;
	}
	
	@SuppressLint("SimpleDateFormat")
	private void updateChatInfo(String content) {
		SimpleDateFormat sDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm");
		String date = sDateFormat.format(new Date());
		Map<String, String> map = new HashMap<String, String>();
		map.put("receive_uid", fuid);
		map.put("update_time", date);
		map.put("content", content);
		map.put("send_avatar", avatarUrl);
		list.add(map);
		// Changes the list the current adapter holds, then scrolls to the new last row.
		adapter.notifyDataSetChanged();
		listView.setSelection(list.size() - 1);
	}
	
	private String getUserAvatar() {
		String avatar = null;
		// Reads userdata.avatar from the "user_center" entry of the user data preferences; an
		// empty, unparsable or empty-object entry gives null, and a userdata without "avatar"
		// gives "" from optString.
		String userCenterKey = "user_center";
		String CacheJsonString = appContext.getUserDataSharedPreference()
				.getString(userCenterKey, "");
		if (StringUtil.isEmpty(CacheJsonString)) {
			Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
		} else {
			JSONObject cacheDataJSONObject = null;
			try {
				cacheDataJSONObject = new JSONObject(CacheJsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (cacheDataJSONObject == null
					|| cacheDataJSONObject.length() == 0) {
				return null;
			}
			if (cacheDataJSONObject.has("userdata")) {
				JSONObject userdata = cacheDataJSONObject.optJSONObject("userdata");
				avatar = userdata.optString("avatar");
			}
		}
		return avatar;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_channel_ImageView:
			finish();
			break;
		// A click from the settings icon id falls through to the send branch.
		case R.id.title_bar_setting_ImageView:
		case R.id.user_private_chat_send_Button:
			// Empty input is skipped, so nothing is sent or shown.
			if (contentEditText.getText().toString() != null
					&& contentEditText.length() != 0) {
				// The message text must be taken before the thread starts, and both conversions must run
				// before setText("") clears the field.
				final String sendContent = ParseEmoticonMsgUtil.convertToMsg(contentEditText.getText(), mContext);
				// The network call runs off the main thread, and the local row below is added
				// without waiting for the server's answer.
				new Thread(new Runnable() {
					@Override
					public void run() {
						synchronized (sendMessageRunnable) {
							content = sendContent;
							sendMessageRunnable.run();
						}
					}
				}).start();
				updateChatInfo(ParseEmoticonMsgUtil.convertToMsg(contentEditText.getText(), mContext));
				contentEditText.setText("");
			}
			break;
		case R.id.im_expression_ImageView:
			// The EmoticonUtil is created on the first tap and reused afterwards, with the
			// listener that edits contentEditText.
			if (emoticonUtil == null) {
			    emoticonUtil = new EmoticonUtil(mContext, emoticonPanelView);
                emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
			}
            ViewUtil.hideSoftKeyboard(mContext);
            // The button toggles the panel; the soft keyboard is hidden either way.
            if(emoticonPanelView.isShown()){
                emoticonPanelView.setVisibility(View.GONE);
            }else{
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
                // The selected emoticon span is appended to the end of the text, not inserted at
                // the cursor.
                contentEditText.append(spanEmojiStr);
                System.out.println("=======Emoji=" + ParseEmoticonMsgUtil.convertToMsg(spanEmojiStr, mContext));
            }
        }

        @Override
        public void onEmoticonDeleted() {
            // Example: with text "hi[smile]" and the cursor at 9, the character before it is "]"
            // and the last "[" at or before index 8 is at 2, so delete(2, 9) leaves "hi"; a cursor
            // at 0 deletes nothing.
            int cursor = contentEditText.getSelectionStart();
            String value = contentEditText.getText().toString();
            if (cursor > 0) {
                String s = value.substring(cursor - 1, cursor);
                int start = value.lastIndexOf("[", cursor - 1);
                // 规则：如果当前光标处（前一个字符）是表情标签的结尾，就整体删除
                if ("]".equals(s) && start >= 0) {
                    int end = cursor;
                    contentEditText.getText().delete(start, end);
                } else {// 另外的就只做一个字一个字的删除
                    contentEditText.getText().delete(cursor - 1, cursor);
                }
            }
        }
    };

}
