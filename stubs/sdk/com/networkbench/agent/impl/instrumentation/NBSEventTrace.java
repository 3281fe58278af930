// Stand-in for the NetworkBench APM click tracer: lets the app's code run; records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTrace {
    public static void onClickEvent(View v) {
    }
}
