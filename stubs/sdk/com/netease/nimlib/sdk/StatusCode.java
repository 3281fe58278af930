// Stand-in for the NetEase IM SDK's connection states (those the app tests for).
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED;

    /** None of these states stops the SDK from logging in again by itself. */
    public boolean wontAutoLogin() {
        return false;
    }
}
