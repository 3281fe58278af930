// Stand-in for the Tencent XG push "notification shown" report (none is made here: see XGPushBaseReceiver).
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private long msgId;
    private String title, content, activity, customContent;
    private int notificationActionType;

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    public String getActivity() {
        return activity;
    }

    public String getCustomContent() {
        return customContent;
    }
}
