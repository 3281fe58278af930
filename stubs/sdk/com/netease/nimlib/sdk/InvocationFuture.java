// Stand-in for the NetEase IM SDK's pending call: lets the app's code run; hands the call's outcome to the callback on the main
// thread, as the SDK does.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class InvocationFuture<T> {

    private final int mCode;
    private final T mResult;

    /** code 200 is success with result; any other code is a failure. */
    public InvocationFuture(int code, T result) {
        mCode = code;
        mResult = result;
    }

    public void setCallback(final RequestCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mCode == 200) callback.onSuccess(mResult);
                else callback.onFailed(mCode);
            }
        });
    }
}
