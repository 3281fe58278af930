/*
 * Shows a message-center list that refreshes itself every 2 seconds. onCreate starts a Timer that
 * calls the inherited refresh() again and again. Each JSON result reaches onSuccess, which parses
 * it with Gson and passes it to handleData. handleData flattens it into one newest-first list,
 * which replaces messageList and is handed to the adapter. createView inflates the layout, binds
 * the list and installs a swipe delete menu and item clicks, both of which index into messageList.
 * A delete removes the row locally at once and sends the server request on a pool thread.
 */
package com.prisano.lxm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.prisano.lxm.R;
import com.prisano.lxm.adapter.MessageCenterAdapter;
import com.prisano.lxm.base.BaseNetActivity;
import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.base.BaseProtocol;
import com.prisano.lxm.bean.AllSocialMessageBean;
import com.prisano.lxm.bean.MsgDeleteBean;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.MsgDeleteNewProtocol;
import com.prisano.lxm.protocol.QueryAllSocialMessageProtocol;
import com.prisano.lxm.swipemenulistview.SwipeMenu;
import com.prisano.lxm.swipemenulistview.SwipeMenuCreator;
import com.prisano.lxm.swipemenulistview.SwipeMenuItem;
import com.prisano.lxm.swipemenulistview.SwipeMenuListView;
import com.prisano.lxm.util.StringUtils;
import com.prisano.lxm.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 客户端的消息中心new
 */
public class MessageActivity extends BaseNetActivity{
    /**
     * Cached so createView inflates the layout only once, even if it is called again.
     */
    private View mView;
    private MessageCenterAdapter mMessageCenterAdapter;
    @Bind(R.id.user_message_ListView)
    protected SwipeMenuListView listView;
    /**
     * Replaced as a whole on each successful poll. Swipe and click handlers use their position to
     * index into whichever list was set last.
     */
    private List<AllSocialMessageBean.MessageItemBean> messageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        getUnReadMsgCount();
    }
    private void initView() {
        // Each row gets exactly one swipe action, a 90dp red "删除" button, so it always arrives as
        // index 0 below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem item3 = new SwipeMenuItem(
                        MessageActivity.this);
                item3.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                item3.setWidth((int) UIUtils.dp2px(90));
                item3.setTitle("删除");
                item3.setTitleSize(18);
                item3.setTitleColor(Color.WHITE);
                menu.addMenuItem(item3);
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        // The mid is read before the row is removed, because remove shifts later
                        // rows down one position. The local removal does not wait for the server,
                        // and the next poll, within about 2 s, replaces the list with server data
                        // anyway.
                        deleteMsg(messageList.get(position).mid);
                        //哪一项的item被删除了，position是item下标
                        messageList.remove(position);
                        //删除后刷新通知数据源，更新item
                        mMessageCenterAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only type 3 rows, which handleData takes from userMessageList, open a chat. Taps
                // on summary rows of other types do nothing.
                if(messageList.get(position).messageType == 3){
                    Intent intent = new Intent(UIUtils.getContext(), ChatActivity.class);
                    // The chat is started through UIUtils.getContext() rather than this activity.
                    // Android requires FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity
                    // context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("request_type", "messages");
                    // When uid equals receive_uid, the other party comes from the send_ fields;
                    // otherwise from the receive_ fields. A blank name falls back to "用户" plus the
                    // id, so send_uid "42" gives "用户42".
                    if (messageList.get(position).uid.equals(messageList.get(position).receive_uid)) {
                        String username = messageList.get(position).send_username;
                        if(StringUtils.isEmpty(username)){
                            username = "用户"+ messageList.get(position).send_uid;
                        }
                        intent.putExtra("username",username);
                        intent.putExtra("fuid", messageList.get(position).send_uid);
                    } else {
                        String username = messageList.get(position).receive_username;
                        if(StringUtils.isEmpty(username)){
                            username = "用户"+ messageList.get(position).receive_uid;
                        }
                        intent.putExtra("username", username);
                        intent.putExtra("fuid", messageList.get(position).receive_uid);
                    }
                    UIUtils.getContext().startActivity(intent);
                }
            }
        });
    }
    @Override
    protected View createView() {
        // Inflation happens once, but bind and initView run on every call and reinstall the
        // listeners on the same list.
        if(mView == null){
            mView = View.inflate(UIUtils.getContext(), R.layout.activity_message_center, null);
        }
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }
    @Override
    public void onSuccess(String result) {
        // A response whose var is null produces an empty list rather than an error.
        AllSocialMessageBean allSocialMsgBean = new Gson().fromJson(result, AllSocialMessageBean.class);
        messageList = handleData(allSocialMsgBean.var);
        // The first result creates the adapter and attaches it. Later results only swap its data
        // and notify.
        if(mMessageCenterAdapter == null){
            mMessageCenterAdapter = new MessageCenterAdapter();
            mMessageCenterAdapter.setDatas(messageList);
            listView.setAdapter(mMessageCenterAdapter);
        }else{
            mMessageCenterAdapter.setDatas(messageList);
            mMessageCenterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public BaseProtocol getProtocol() {
        return null;
    }

    @Override
    public BasePostProtocol getPostProtocol() {
        return new QueryAllSocialMessageProtocol();
    }

    private Timer mTimer;
    private RefreshTimerTask mTimerTask;

    private void getUnReadMsgCount() {
        // Any earlier timer and task are cancelled first so only one poll loop runs at a time.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mTimer = new Timer();
        mTimerTask = new RefreshTimerTask();
        // Starts at once, then repeats every 2000 ms on the Timer's own background thread, so
        // refresh() is not called on the main thread.
        mTimer.schedule(mTimerTask, 0, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops polling when the screen goes away. Without this the timer thread keeps calling
        // refresh().
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }
    /**
     * Its only job is to call refresh() each time the timer fires.
     */
    class RefreshTimerTask extends TimerTask {
        @Override
        public void run() {
            refresh();
        }
    }

    //删除聊天消息
    public void deleteMsg(final String mid) {
        // The network call runs on a pool thread. Success is only logged, failures only print a
        // stack trace, and the UI is not told either way.
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                MsgDeleteNewProtocol msgDeleteNewProtocol = new MsgDeleteNewProtocol(mid);
                try {
                    MsgDeleteBean msgDeleteBean = msgDeleteNewProtocol.postToServer();
                    if (msgDeleteBean != null && "S_OK".equals(msgDeleteBean.code)) {
                        Log.e("", "聊天删除成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds at most one summary row per category: order notice (type 4), social (1), hot
     * recommend (2), coupon (5) and customer service (0). All user chats (type 3) follow, then the
     * whole list is sorted. Order and coupon rows appear only when their section is non-null. An
     * empty section gets a blank placeholder carrying just its type.
     */
    public List<AllSocialMessageBean.MessageItemBean> handleData(AllSocialMessageBean.AllSocialMessageVar var) {
        // Becomes the other party of the first customer-service message. User chats with that id
        // as sender or receiver are then skipped, so that conversation appears only as the type 0
        // row.
        String secertaryid = "";
        List<AllSocialMessageBean.MessageItemBean> datas = new ArrayList<>();
        if (var != null) {
            if(var.orderNotice != null){
                if(var.orderNotice.orderNoticeList.size() > 0){
                    AllSocialMessageBean.MessageItemBean item = var.orderNotice.orderNoticeList.get(0);
                    // The first parsed item itself is reused and changed in place. It takes the
                    // section's unread count as well as its type.
                    item.messageType = 4;
                    item.unReadCount = var.orderNotice.unReadCount;
                    datas.add(item);
                } else if(var.orderNotice.orderNoticeList.size() == 0){
                    AllSocialMessageBean allSocialMessageBean = new AllSocialMessageBean();
                    // MessageItemBean is an inner class, so a throwaway outer instance is needed
                    // to build the placeholder. Its update_time is not set here.
                    AllSocialMessageBean.MessageItemBean item = allSocialMessageBean.new MessageItemBean();
                    item.messageType = 4;
                    datas.add(item);
                }
            }
        //聊一聊
            if(var.socialResultList.size() > 0){
                AllSocialMessageBean.MessageItemBean item = var.socialResultList.get(0);
                item.messageType = 1;
                datas.add(item);
            } else if(var.socialResultList.size() == 0){
                AllSocialMessageBean allSocialMessageBean = new AllSocialMessageBean();
                AllSocialMessageBean.MessageItemBean item = allSocialMessageBean.new MessageItemBean();
                item.messageType = 1;
                datas.add(item);
            }
            //精品
            if(var.hotRecommendResultList.size() > 0){
                AllSocialMessageBean.MessageItemBean item = var.hotRecommendResultList.get(0);
                item.messageType = 2;
                datas.add(item);
            } else if(var.hotRecommendResultList.size() == 0){
                AllSocialMessageBean allSocialMessageBean = new AllSocialMessageBean();
                AllSocialMessageBean.MessageItemBean item = allSocialMessageBean.new MessageItemBean();
                item.messageType = 2;
                datas.add(item);
            }
            if (var.couponNotice != null) {
                if (var.couponNotice.systemMessageList.size() > 0) {
                    AllSocialMessageBean.MessageItemBean item = var.couponNotice.systemMessageList.get(0);
                    item.messageType = 5;
                    item.unReadCount = var.couponNotice.unReadCount;
                    datas.add(item);
                } else if (var.couponNotice.systemMessageList.size() == 0) {
                    AllSocialMessageBean allSocialMessageBean = new AllSocialMessageBean();
                    AllSocialMessageBean.MessageItemBean item = allSocialMessageBean.new MessageItemBean();
                    item.messageType = 5;
                    datas.add(item);
                }
            }
            //核心客服
            if (var.customServiceMessage.message != null && var.customServiceMessage.message.size() > 0) {
                // Uses the same direction rule as the click handler: when uid equals receive_uid
                // the sender is the other party, otherwise the receiver is.
                if (var.customServiceMessage.message.get(0).uid.equals(var.customServiceMessage.message.get(0).receive_uid)) {
                    secertaryid = var.customServiceMessage.message.get(0).send_uid;
                } else {
                    secertaryid = var.customServiceMessage.message.get(0).receive_uid;
                }
                AllSocialMessageBean.MessageItemBean item = var.customServiceMessage.message.get(0);
                item.messageType = 0;
                item.unReadCount = var.customServiceMessage.unReadCount;
                datas.add(item);
            }
            //聊天记录
            if (var.userMessageList.size() > 0) {
                // Every user message is kept except those involving secertaryid, and each is
                // retagged as type 3.
                for (int i = 0; i < var.userMessageList.size(); i++) {
                    if (!secertaryid.equals(var.userMessageList.get(i).receive_uid) && !secertaryid.equals(var.userMessageList.get(i).send_uid)) {
                        AllSocialMessageBean.MessageItemBean item = var.userMessageList.get(i);
                        item.messageType =3;
                        datas.add(item);
                    }
                }
            }
            //根据时间排序
            Collections.sort(datas, new Comparator<AllSocialMessageBean.MessageItemBean>() {
                @Override
                public int compare(AllSocialMessageBean.MessageItemBean lhs, AllSocialMessageBean.MessageItemBean rhs) {
                    // Sorts newest first by update_time parsed as a long. A time that is empty
                    // or not numeric counts as 0.
                    long itemL = 0;
                    long itemR = 0;
                    try {
                        if(!StringUtils.isEmpty(lhs.update_time)){
                            itemL = Long.parseLong(lhs.update_time);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if(!StringUtils.isEmpty(rhs.update_time)){
                            itemR = Long.parseLong(rhs.update_time);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Larger times sort first. For update_time "200" and "100" the result is -1,
                    // so the "200" row comes before the "100" row, and rows whose times parse as 0
                    // go to the end.
                    return (itemL > itemR ? -1 : (itemL == itemR ? 0 : 1));
                }
            });
        }
        return datas;
    }
}
