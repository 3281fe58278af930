/*
 * Shared configuration values: page size, server base addresses, and two delays in milliseconds.
 */
package com.prisano.lxm.util;

public interface Constants {
    int PAGE_SIZE = 10;
    String IMAGE_URL = "http://img.example/";
    String WEBVIEW_HOST = "http://web.example/";
    String MAIN_SERVER_URL = "http://app.example/";
    String PAY_SERVER = "http://app.example/";
    String MAIN_NEW_URL ="http://app.example/";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, one day.
     */
    long DELAYED_TIME = 1000 * 60 * 60 * 24;

    long NO_DELAYED_TIME = 0;
}
