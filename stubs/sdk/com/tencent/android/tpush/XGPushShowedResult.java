// Stand-in for the Tencent XG push "notification shown" report.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final long msgId;
    private final String title, content, activity, customContent;
    private final int notificationActionType;

    public XGPushShowedResult(long msgId, String title, String content, int notificationActionType, String activity,
                              String customContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.notificationActionType = notificationActionType;
        this.activity = activity;
        this.customContent = customContent;
    }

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
