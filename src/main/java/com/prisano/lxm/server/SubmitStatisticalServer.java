/*
 * Started service that, on each start, reads the saved "time" preference, divides it by 1000,
 * passes it to a SubmitStatistical built with an app id and calls submit.
 */
package com.prisano.lxm.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.prisano.lxm.util.PreferenceUtils;
import com.prisano.lxm.util.SubmitStatistical;
import com.prisano.lxm.util.UIUtils;

import java.lang.ref.WeakReference;

public class SubmitStatisticalServer extends Service {
    private static final String TAG = SubmitStatisticalServer.class.getSimpleName();
    private long mBacktime;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only through start
        // requests.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The default onStartCommand calls onStart, so this runs on every start request.
        mBacktime = PreferenceUtils.getLong(UIUtils.getContext(), "time");
        final SubmitStatistical submitStatistical = new SubmitStatistical
                ("YOUR_STATISTICS_APP_ID");
        // Integer division truncates: a stored 90500 becomes 90.
        submitStatistical.setTime(mBacktime / 1000);
        WeakReference<SubmitStatistical> statistical=new WeakReference<>(submitStatistical);
        statistical.get().submit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
