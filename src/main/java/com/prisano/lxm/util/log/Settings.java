/*
 * Holds the output adapter used by the Logger's printer. Each of its six methods passes the tag
 * and text unchanged to the matching android.util.Log method.
 */
package com.prisano.lxm.util.log;

import android.util.Log;

/** Configuration of the Logger's printer: its output adapter, which writes to android.util.Log. */
public final class Settings {

    /**
     * Created once per Settings instance, so every call to getLogAdapter returns this same object.
     */
    private final LogAdapter logAdapter = new LogAdapter() {
        public void v(String tag, String s) { Log.v(tag, s); }
        public void d(String tag, String s) { Log.d(tag, s); }
        public void i(String tag, String s) { Log.i(tag, s); }
        public void w(String tag, String s) { Log.w(tag, s); }
        public void e(String tag, String s) { Log.e(tag, s); }
        public void wtf(String tag, String s) { Log.wtf(tag, s); }
    };

    public LogAdapter getLogAdapter() {
        return logAdapter;
    }
}
