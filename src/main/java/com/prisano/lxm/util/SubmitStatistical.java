package com.prisano.lxm.util;

import com.prisano.lxm.base.BasePostProtocol;
import com.prisano.lxm.manager.ThreadManager;
import com.prisano.lxm.protocol.SubmitStatisticalProtocol;

/** Reports one statistics event (a function id, optionally a stay time) to the server. */
public class SubmitStatistical {

    private final SubmitStatisticalProtocol mProtocol;

    public SubmitStatistical(String functionId) {
        mProtocol = new SubmitStatisticalProtocol(functionId);
    }

    /** Stay time in seconds. */
    public void setTime(long seconds) {
        mProtocol.setTime(seconds);
    }

    /** Sends the event on the thread pool; failures are only logged. */
    public void submit() {
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    mProtocol.postToServer(BasePostProtocol.NO_CACHE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
