/*
 * Shows the replies under one topic, named by the "tpid" extra, and lets the user post a comment
 * on the topic or reply to one listed comment. The list is built from JSON kept in the user cache
 * preferences under tpid + "_topic_reply_comment_info". refreshView reads it through getFromCache,
 * which also starts a background fetch whenever threadMap has no entry under
 * "topic_reply_comment_list". Worker threads run the fetch and send Runnables and post their
 * response maps to handler on the UI thread, which checks them, stores a fetched list with
 * updateCache and redraws. After a comment is sent, isUpdateView makes both back paths return
 * RESULT_OK.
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
import com.prisano.lxm.adapter.TopicReplyCommentAdapter;
import com.prisano.lxm.emoji.EmoticonUtil;
import com.prisano.lxm.emoji.ParseEmoticonMsgUtil;
import com.prisano.lxm.logic.TopicInfoHttpLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专题 回复列表
 */
public class TopicReplyCommentListActivity extends BaseActivity implements
        View.OnClickListener {

    // 外部类名（去掉匿名类后缀）加冒号
    private static final String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = this.getClass().getName();
            // The anonymous class is named after the enclosing class plus a '$' suffix, so cutting
            // at the last '$' leaves the outer name. For example
            // "com.prisano.lxm.activity.TopicReplyCommentListActivity$1" becomes
            // "com.prisano.lxm.activity.TopicReplyCommentListActivity", and the tag then ends in
            // ":".
            return clazzName.substring(0, clazzName.lastIndexOf('$'));
        }
    }.getClassName() + ":";
    /**
     * Set to this activity in onCreate, before initView, and used for toasts, the adapter, date
     * formatting and emoticon helpers.
     */
    protected Context mContext = null;

    // 顶部栏
    private ImageView returnImageView;
    /**
     * Pull-to-refresh list of replies; its refresh listener starts a fetch only when no fetch
     * thread is alive.
     */
    private PullToRefreshListView listView;
    private LinearLayout commentParentLinearLayout;// 评论栏最外层布局
    private EditText contentEditText;// 评论内容
    private Button sendButton;// 发送按钮
    private ImageView emojiImageView;// 表情
    private View emoticonPanelView;// 表情面板
    /**
     * Read from the "tpid" intent extra in initView; keys both the cache entry and the fetch
     * request, and is the comment target when not replying.
     */
    private String tpid;// 评论主题ID
    /**
     * tpid of the tapped reply, used as the send target while isReplyState is true.
     */
    private String replyTpid; // 回复tpid
    /**
     * Rebuilt from scratch on each refreshView and handed to a new adapter; item clicks index into
     * it.
     */
    private List<Map<String, String>> list;
    private TopicReplyCommentAdapter adapter;// 适配列表

    /**
     * Message.what values that let handler tell a list fetch from a comment send.
     */
    private final int GET_REPLY_COMMENT_INFO = 789;// 获取回复评论列表信息
    private final int SEND_TOPIC_COMMENT_INFO = 790;// 发送评论信息
    private String content;
    /**
     * Overwritten from the "state" extra in initView; only "0" and "1" change the comment bar's
     * visibility, and any other value leaves the layout default.
     */
    private String keyboardState = "0"; // 0显示评论栏 1隐藏评论栏

    private Handler handler;
    private Runnable getReplyCommentListInfoRunnable;
    private Runnable sendTopicCommentInfoRunnable;
    /**
     * Holds the running list fetch thread under "topic_reply_comment_list". getFromCache only
     * checks for a missing entry, while onRefresh also accepts a dead thread, so the entry must be
     * cleared after each fetch for refreshView to fetch again.
     */
    private Map<String, Thread> threadMap = new HashMap<String, Thread>();

    private EmoticonUtil emoticonUtil = null;
    /**
     * Set by a list tap; the send runnable reads it to choose replyTpid over tpid.
     */
    private boolean isReplyState = false; // 是否是回复别人的评论
    /**
     * Becomes true after a comment is sent successfully, so that leaving by back key or return
     * button reports RESULT_OK to the caller.
     */
    private boolean isUpdateView = false; // 是否更新详情界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initHandler runs before initView because initView ends in refreshView, whose
        // getFromCache may start a thread on getReplyCommentListInfoRunnable and whose result is
        // posted to handler.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_comment_list);
        mContext = TopicReplyCommentListActivity.this;
        setLogTag(LOG_TAG);
        initHandler();
        initView();
        // 给所有的组件添加隐藏键盘的触摸事件
        addOnTouchListener(this.findViewById(R.id.container));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first back press is handled here; repeats and other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isUpdateView) {
                Intent intent = new Intent();
                this.setResult(Activity.RESULT_OK, intent);
            }
            TopicReplyCommentListActivity.this.finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 初始化控件
     */
    private void initView() {
        Intent intent = getIntent();
        // getExtras() is used directly, so the activity expects to be started with extras holding
        // "tpid" and "state".
        tpid = intent.getExtras().getString("tpid");// 评论主题ID
        keyboardState = intent.getExtras().getString("state");
        // 标题栏
        returnImageView = (ImageView) this
                .findViewById(R.id.title_bar_return_ImageView);
        returnImageView.setOnClickListener(this);
        // 回复评论内容列表
        listView = (PullToRefreshListView) this
                .findViewById(R.id.reply_comment_PullToRefreshListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                isReplyState = true;
                // The list's position counts one row above the first entry, so position - 1
                // indexes list, for example position 1 reads entry 0.
                replyTpid = list.get(position - 1).get("tpid");
                contentEditText.setHint("回复 "
                        + list.get(position - 1).get("username"));
                // If the comment bar was hidden, it is shown and the input field is focused so the
                // soft keyboard can open on it; if it was already shown, only the target and hint
                // change.
                if (commentParentLinearLayout.getVisibility() == View.GONE) {
                    commentParentLinearLayout.setVisibility(View.VISIBLE);
                    contentEditText.setFocusable(true);
                    contentEditText.setFocusableInTouchMode(true);
                    contentEditText.requestFocus();
                    contentEditText.requestFocusFromTouch();
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .showSoftInput(contentEditText, 0);
                }

            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The last-updated label shows the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(mContext,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                Thread thread = threadMap.get("topic_reply_comment_list");
                // A new fetch starts only if none was started or the previous one has finished, so
                // repeated pulls do not stack requests.
                if (thread == null || !thread.isAlive()) {
                    Thread newThread = new Thread(getReplyCommentListInfoRunnable);
                    newThread.start();
                    threadMap.put("topic_reply_comment_list", newThread);
                }
            }
        });
        commentParentLinearLayout = (LinearLayout) this
                .findViewById(R.id.common_comments_parent_LinearLayout);
        contentEditText = (EditText) this
                .findViewById(R.id.thread_comments_content_EditText);
        contentEditText.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the input field closes the emoticon panel; returning false lets the
                // field still take the touch and open the keyboard.
                emoticonPanelView.setVisibility(View.GONE);
                return false;
            }
        });
        sendButton = (Button) this.findViewById(R.id.thread_comments_Button);
        sendButton.setOnClickListener(this);
        emojiImageView = (ImageView) this
                .findViewById(R.id.thread_expression_ImageView);
        emojiImageView.setOnClickListener(this);
        emoticonPanelView = this.findViewById(R.id.face_Panel_View);
        // Both findViewById results above must be assigned before this point, since refreshView
        // below and the listeners use them.
        if (keyboardState.equals("0")) {
            commentParentLinearLayout.setVisibility(View.VISIBLE);
        } else if (keyboardState.equals("1")) {
            commentParentLinearLayout.setVisibility(View.GONE);
        }
        refreshView();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Both Runnables put a response map, possibly null, into msg.obj.
                Map<String, String> responseMap = (Map<String, String>) msg.obj;
                Log.d(LOG_TAG + "handleMessage", "responseMap"
                        + responseMap);
                // When onHttpResponse rejects the response, a failed fetch still clears threadMap
                // so a later refresh can retry, and any spinning refresh is stopped.
                if (!onHttpResponse(responseMap)) { // 请求出错，直接处理
                    if (msg.what == GET_REPLY_COMMENT_INFO) {
                        TopicReplyCommentListActivity.this.threadMap.clear();
                    }
                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    }
                    return;
                }
                switch (msg.what) {
                    case GET_REPLY_COMMENT_INFO:
                        // checkGetResult shows its own toast on failure; only on success is the
                        // cache written and the list redrawn.
                        if (checkGetResult(responseMap)) {
                            updateCache(responseMap);
                            refreshView();
                            // Cleared only after refreshView, because getFromCache starts a fetch
                            // whenever the entry is missing; clearing first would make this redraw
                            // launch another fetch, and so on after every response.
                            TopicReplyCommentListActivity.this.threadMap.clear();
                        }
                        if (TopicReplyCommentListActivity.this.listView
                                .isRefreshing()) {
                            TopicReplyCommentListActivity.this.listView
                                    .onRefreshComplete();
                        }
                        break;
                    case SEND_TOPIC_COMMENT_INFO:
                        if (checkGetResult(responseMap)) {
                            // On a successful send the input is emptied and the comment bar
                            // hidden.
                            contentEditText.setHint("");
                            contentEditText.setText("");
                            commentParentLinearLayout.setVisibility(View.GONE);
                            // threadMap is usually empty by now, so this redraw shows the cached
                            // list and also starts a fresh fetch, whose response redraws again
                            // with the new comment.
                            refreshView();
                            isUpdateView = true;
                        }
                        break;
                }
            }
        };
        getReplyCommentListInfoRunnable = new Runnable() {

            @Override
            public void run() {
                TopicInfoHttpLogic logic = new TopicInfoHttpLogic();
                // Runs on a worker thread; the user id and login key come from appContext's user
                // on each call.
                Map<String, String> responseMap = logic.getReplyCommentListInfo(
                        TopicReplyCommentListActivity.this.appContext.getUser_2().getUid(),
                        TopicReplyCommentListActivity.this.appContext.getUser_2().getLoginkey(), tpid);
                Message msg = new Message();
                msg.obj = responseMap;
                msg.what = GET_REPLY_COMMENT_INFO;
                TopicReplyCommentListActivity.this.handler
                        .sendMessage(msg);
            }
        };
        sendTopicCommentInfoRunnable = new Runnable() {
            @Override
            public void run() {
                // The target is decided when the thread runs, from isReplyState and replyTpid as
                // they stand then.
                String cmmentID;
                if (isReplyState) {// 回复别人的评论
                    cmmentID = replyTpid;
                } else {
                    cmmentID = tpid;
                }
                TopicInfoHttpLogic logic = new TopicInfoHttpLogic();
                Map<String, String> responseMap = logic.addTopicComment(
                        TopicReplyCommentListActivity.this.appContext.getUser_2().getUid(),
                        TopicReplyCommentListActivity.this.appContext.getUser_2().getLoginkey(),
                        cmmentID, content);
                Message msg = new Message();
                msg.what = SEND_TOPIC_COMMENT_INFO;
                msg.obj = responseMap;
                TopicReplyCommentListActivity.this.handler
                        .sendMessage(msg);
            }
        };
    }

    private void refreshView() {
        // false asks getFromCache for the array stored under "topic_reply_comment_list"; null
        // means no cache yet, and the current list and adapter are kept.
        JSONArray topicReplyCommentData = (JSONArray) getFromCache(
                "topic_reply_comment_list", false);
        if (topicReplyCommentData == null) {
            Log.d(LOG_TAG + "refreshView", "topicReplyCommentData is null");
        } else {
            list = new ArrayList<Map<String, String>>();
            try {
                for (int i = 0; i < topicReplyCommentData.length(); i++) {
                    // optString keeps a missing field from throwing, so every map carries the same
                    // fixed set of keys for the adapter.
                    JSONObject json = topicReplyCommentData.getJSONObject(i);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("uid", json.optString("uid"));
                    map.put("rp_uid", json.optString("rp_uid"));
                    map.put("is_author_thread",
                            json.optString("is_author_thread"));
                    map.put("is_like", json.optString("is_like"));
                    map.put("is_author", json.optString("is_author"));
                    map.put("constellation_logo",
                            json.optString("constellation_logo"));
                    map.put("user_group_logo", json.optString("user_group_logo"));
                    map.put("avatar", json.optString("avatar"));
                    map.put("content", json.optString("content"));
                    map.put("tpid", json.optString("tpid"));
                    map.put("username", json.optString("username"));
                    map.put("update_time", json.optString("update_time"));
                    map.put("replies", json.optString("replies"));
                    map.put("likes", json.optString("likes"));
                    map.put("rp_username", json.optString("rp_username"));
                    list.add(map);
                }
                // A new adapter is set for each rebuild rather than updating the old one.
                adapter = new TopicReplyCommentAdapter(mContext, list);
                TopicReplyCommentListActivity.this.listView.setAdapter(adapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private Object getFromCache(String key, boolean isObject) {
        Object dataInfoObject = null;
        // Starts the list fetch as a side effect whenever no fetch has been recorded; refreshView
        // relies on this to load data on first show.
        Thread thread = this.threadMap.get("topic_reply_comment_list");
        if (thread == null) {
            thread = new Thread(getReplyCommentListInfoRunnable);
            thread.start();
            this.threadMap.put("topic_reply_comment_list", thread);
        }
        String cacheJsonString = this.appContext.getUserCacheSharedPreference()
                .getString(this.tpid + "_topic_reply_comment_info", "");
        // No stored entry for this tpid returns null.
        if (StringUtil.isEmpty(cacheJsonString)) {
            Log.d(LOG_TAG + "getFromCache", "CacheJsonString is null");
        } else {
            JSONObject cacheDataJSONObject = null;
            try {
                // A stored string that fails to parse is logged and also yields null.
                cacheDataJSONObject = new JSONObject(cacheJsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (cacheDataJSONObject != null
                    && cacheDataJSONObject.length() != 0
                    && cacheDataJSONObject.has(key)) {
                // isObject picks optJSONObject or optJSONArray; either returns null if the stored
                // value is not of that type.
                dataInfoObject = isObject ? cacheDataJSONObject.optJSONObject(key)
                        : cacheDataJSONObject.optJSONArray(key);
            }
        }
        return dataInfoObject;
    }

    /**
     * 更新本地缓存
     */
    private boolean updateCache(Map<String, String> map) {
        boolean result = false;
        // Returns false for a null or empty map, an empty "lst_topic_post", or a value that is not
        // a JSON array, and true only after the preference write.
        if (map == null || map.isEmpty()) {
            return false;
        }
        String topicReplyCommentData = map.get("lst_topic_post");
        if (StringUtil.isEmpty(topicReplyCommentData)) {
            Log.d(LOG_TAG + "updateCache", "topicReplyCommentData is empty");
        } else {
            // The array is wrapped under "topic_reply_comment_list", the same key refreshView asks
            // getFromCache for. If lst_topic_post does not parse as an array, nothing is stored.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("topic_reply_comment_list", new JSONArray(
                        topicReplyCommentData));
            } catch (JSONException e1) {
                e1.printStackTrace();
                return result;
            }
            try {
                String key = this.tpid + "_topic_reply_comment_info";
                Log.d(LOG_TAG + "updateCache",
                        String.format("%s : %s", key, jsonObject.toString()));
                // The whole entry for this tpid is replaced, not merged.
                this.appContext.getUserCacheSharedPreference().putString(key,
                        jsonObject.toString());
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 检查Http响应状态
     */
    protected boolean checkGetResult(Map<String, String> map) {
        boolean result = false;
        // A null map shows a toast and fails, while a map with no "code" key passes.
        if (map == null) {
            Toast.makeText(this.mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
        } else if (map.containsKey("code")) {
            String retCode = map.get("code");
            // "1" is success; "-1" and "9000" to "9002" fail with a toast; "9003" to "9007" fail
            // silently; any other code fails and calls breakToLogin.
            switch (retCode) {
                case "1":
                    result = true;
                    break;
                case "-1":
                    Toast.makeText(this.mContext, "获取数据失败", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "9000":
                    Toast.makeText(this.mContext, "请求格式错误", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "9001":
                    Toast.makeText(this.mContext, "请求格式错误", Toast.LENGTH_SHORT)
                            .show();
                    break;
                case "9002":
                    Toast.makeText(this.mContext, "请求格式错误", Toast.LENGTH_SHORT)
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
            result = true;
        }
        return result;
    }

    /**
     * 为所有的组件添加隐藏键盘的回调函数
     */
    @SuppressLint("ClickableViewAccessibility") 
    public void addOnTouchListener(View view) {
        // The input field itself and the return, send, emoticon and panel views get no listener,
        // so touching them keeps the comment bar open.
        if (!(view instanceof EditText)) {
            if (view.getId() != R.id.title_bar_return_ImageView
                    && view.getId() != R.id.thread_comments_Button
                    && view.getId() != R.id.thread_expression_ImageView
                    && view.getId() != R.id.face_Panel_View) {
                view.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Until the first adapter is set nothing is hidden. Afterwards a touch on
                        // any other view clears the input, hides the comment bar, the emoticon
                        // panel and the keyboard.
                        if (adapter != null) {
                            contentEditText.setHint("");
                            contentEditText.setText("");
                            commentParentLinearLayout.setVisibility(View.GONE);
                            if (emoticonPanelView.getVisibility() == View.VISIBLE) {
                                emoticonPanelView.setVisibility(View.GONE);
                            }
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    contentEditText.getWindowToken(), 0);
                        }
                        // Returning false leaves the touch to the view's own handling, so list
                        // taps and scrolling still work.
                        return false;
                    }
                });
            }
        }
        // Recurses through the view tree, covering the children present when onCreate calls this.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                addOnTouchListener(innerView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_return_ImageView:// 返回按钮
                if (isUpdateView) {
                    Intent intent = new Intent();
                    this.setResult(Activity.RESULT_OK, intent);
                }
                this.finish();
                break;
            case R.id.thread_comments_Button:// 发送按钮
                // Input that is blank after trimming shows a toast and sends nothing.
                if (StringUtil.isEmpty(contentEditText.getText().toString()
                        .trim())) {
                    Toast.makeText(mContext, "亲，来上两句经典吧", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    String emoticonStr= ParseEmoticonMsgUtil.convertToMsg(contentEditText.getText(), mContext);
                    // Stored in the field before the thread starts so sendTopicCommentInfoRunnable
                    // reads this text.
                    content=emoticonStr;
                    Thread thread = new Thread(sendTopicCommentInfoRunnable);
                    thread.start();
                    if (emoticonPanelView.isShown()) {
                        emoticonPanelView.setVisibility(View.GONE);
                    }
                    ViewUtil.hideSoftKeyboard(mContext);
                }
                break;
            case R.id.thread_expression_ImageView:// 表情按钮
                // The emoticon helper is built once, on the first tap, and bound to the panel
                // view.
                if (emoticonUtil == null) {
                    emoticonUtil = new EmoticonUtil(mContext, emoticonPanelView);
                    emoticonUtil.setFaceOpreateListener(mOnEmoticonOprateListener);
                }

                ViewUtil.hideSoftKeyboard(mContext);

                // Each tap toggles the panel after the keyboard is hidden, so the two are not
                // shown together.
                if (emoticonPanelView.isShown()) {
                    emoticonPanelView.setVisibility(View.GONE);
                } else {
                    emoticonPanelView.setVisibility(View.VISIBLE);
                }

                break;
        }
    }
    
    EmoticonUtil.OnEmoticonOprateListener mOnEmoticonOprateListener = new EmoticonUtil.OnEmoticonOprateListener() {

        @Override
        public void onEmoticonSelected(SpannableString emojiStr) {

            if (emojiStr != null) {
                // append adds the emoticon at the end of the text, whatever the cursor position.
                contentEditText.append(emojiStr);
                System.out.println("=======Emoji="
                        + ParseEmoticonMsgUtil
                                .convertToMsg(emojiStr, mContext));
                
            }
        }

        @Override
        public void onEmoticonDeleted() {

            // The deletion is done relative to the cursor, read as the selection start.
            int selection = contentEditText.getSelectionStart();
            String text = contentEditText.getText().toString();

            if (selection > 0) {
                // This takes the one character just before the cursor. It equals "]" only
                // when the cursor sits right after a "]".
                String text2 = text.substring(selection - 1, selection);
                if ("]".equals(text2)) {
                    // Removes from the last "[" before the cursor through the cursor as one
                    // emoticon. For example, "hi[smile]" with the cursor at 9 deletes 2..9,
                    // leaving "hi". Without such a "[", or otherwise, a single character is
                    // removed, and nothing when the cursor is at 0.
                    int start = text.lastIndexOf("[", selection - 1);
                    int end = selection;
                    if (start >= 0) {
                        contentEditText.getText().delete(start, end);
                    } else {
                        contentEditText.getText().delete(selection - 1, selection);
                    }
                } else {
                    contentEditText.getText().delete(selection - 1, selection);
                }
            }
        }
    };
}
