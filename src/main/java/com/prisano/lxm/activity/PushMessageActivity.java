/*
 * Fetches the user's message list on a background thread when the screen opens and passes the
 * response to a handler on the main thread. initThread must run before initView, because initView
 * starts a thread with the getUserMessage runnable. The handler runs onHttpResponse and then
 * checkGetResult, which either accepts the response or shows a toast or sends the user to login.
 */
package com.prisano.lxm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.prisano.lxm.swipemenulistview.SwipeMenuListView;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.PushMessageAdapter;
import com.prisano.lxm.logic.UserMessageHttpLogic;

import java.util.List;
import java.util.Map;

public class PushMessageActivity extends BaseActivity {
    private final static String LOG_TAG = new Object() {
        public String getClassName() {
            String clazzName = this.getClass().getName();
            // Keeps only the simple class name: "com.prisano.lxm.activity.PushMessageActivity$1"
            // becomes "PushMessageActivity:".
            return clazzName.substring(clazzName.lastIndexOf('.') + 1, clazzName.lastIndexOf('$')) + ":";
        }
    }.getClassName();
    private SwipeMenuListView listview;
    private Runnable getUserMessage;
    private Handler handler;
    /**
     * The what value shared by the runnable's Message and the handler's switch.
     */
    private final static int GETUSERMESSAFE = 1;
    private List<Map<String, String>> list;
    private PushMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        // mContext is inherited from BaseActivity; the toasts in checkGetResult use it.
        mContext=this;
        setLogTag(LOG_TAG);
        initThread();
        initView();
    }

    private void initView() {
        listview = (SwipeMenuListView) findViewById(R.id.user_collection_SwipeMenuListView);
        // Needs getUserMessage, which initThread has already assigned.
        new Thread(getUserMessage).start();
    }

    private void initThread() {
        // Handler() binds to the looper of the thread creating it, the main thread in onCreate, so
        // toasts and breakToLogin run there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case GETUSERMESSAFE:
                        Map<String, String> responseMap = (Map<String, String>) msg.obj;
                        Log.d(LOG_TAG + "handleMessage", "responseMap" + responseMap);
                        // checkGetResult's result is ignored here; its only effects are the toast
                        // or the redirect to login.
                        if (onHttpResponse(responseMap)) {
                            checkGetResult(responseMap);
                        }
                        break;
                }
            }
        };
        getUserMessage = new Runnable() {
            @Override
            public void run() {
                UserMessageHttpLogic userMessageHttpLogic = new UserMessageHttpLogic();
                String uid = appContext.getUser_2().getUid();
                String token = appContext.getUser_2().getLoginkey();

                // If uid or loginkey is null, no message is posted, so the handler never runs and
                // the screen shows no feedback.
                if (uid == null || token == null) {
                    return;
                } else {
                    Map<String, String> responseMap = userMessageHttpLogic.getMessageListInfo(uid, token);
                    Message message = new Message();
                    message.obj = responseMap;
                    message.what = GETUSERMESSAFE;
                    handler.sendMessage(message);
                }
            }
        };
    }
    /**
     * Same checks as in MoreGroupListActivity but without cases "1001" and "1002", so those codes
     * reach default and call breakToLogin. A map without "code" counts as success.
     */
    protected boolean checkGetResult(Map<String, String> responseMap) {
        boolean result = false;
        if (null == responseMap) {
            Toast.makeText(mContext, "响应数据为空", Toast.LENGTH_SHORT).show();
            return result;
        }
        if (responseMap.containsKey("code")) {
            String code = responseMap.get("code");
            switch (code) {
                case "1":
                    result = true;
                    break;
                case "-1":
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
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
                default:
                    breakToLogin();
            }

        } else {
            result = true;
        }
        return result;
    }

}
