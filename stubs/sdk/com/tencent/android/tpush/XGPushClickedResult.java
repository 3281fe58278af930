// Stand-in for the Tencent XG push "notification opened" report (none is made here: see XGPushBaseReceiver).
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
