// Stand-in for the NetEase IM SDK's event observer.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
