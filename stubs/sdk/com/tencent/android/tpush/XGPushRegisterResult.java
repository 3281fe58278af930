// Stand-in for the Tencent XG push registration report (the app reads nothing from it).
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
