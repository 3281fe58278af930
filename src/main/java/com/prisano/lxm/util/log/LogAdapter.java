/*
 * Declares the calls a logging backend implements: six methods, v through wtf, each taking a tag
 * and a message string.
 */
package com.prisano.lxm.util.log;

/**
 * <b>Main interface for logging</b>
 */
public interface LogAdapter {

    void v(String TAG, String s);

    void d(String TAG, String s);

    void i(String TAG, String s);

    void w(String TAG, String s);

    void e(String TAG, String s);

    void wtf(String TAG, String s);
}
