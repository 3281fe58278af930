package com.prisano.lxm.util.log;

import android.util.Log;

/** Configuration of the Logger's printer: level and output adapter. */
public final class Settings {

    private LogLevel logLevel = LogLevel.FULL;
    private LogAdapter logAdapter;

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public Settings logAdapter(LogAdapter logAdapter) {
        this.logAdapter = logAdapter;
        return this;
    }

    /** The set adapter, else one writing to android.util.Log. */
    public LogAdapter getLogAdapter() {
        if (logAdapter == null) {
            logAdapter = new LogAdapter() {
                public void v(String tag, String s) { Log.v(tag, s); }
                public void d(String tag, String s) { Log.d(tag, s); }
                public void i(String tag, String s) { Log.i(tag, s); }
                public void w(String tag, String s) { Log.w(tag, s); }
                public void e(String tag, String s) { Log.e(tag, s); }
                public void wtf(String tag, String s) { Log.wtf(tag, s); }
            };
        }
        return logAdapter;
    }

    public void reset() {
        logLevel = LogLevel.FULL;
        logAdapter = null;
    }
}
