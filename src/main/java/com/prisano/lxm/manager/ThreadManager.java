/*
 * Lazily builds one process-wide pool on the first call and returns that same instance afterwards;
 * the method is synchronized so two first callers can't each create a pool.
 */
package com.prisano.lxm.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's background thread pool. */
public class ThreadManager {

    private static ThreadPoolExecutor sNormalPool;

    /** The shared pool for network and disk work; tasks queue when all threads are busy. */
    public static synchronized ThreadPoolExecutor getNormalPool() {
        if (sNormalPool == null) {
            // With 4 cores the size is 9; core and maximum sizes are equal and the queue is
            // unbounded, so extra tasks wait in the queue instead of adding threads.
            int size = Runtime.getRuntime().availableProcessors() * 2 + 1;
            final AtomicInteger count = new AtomicInteger();
            sNormalPool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "normal-pool-" + count.incrementAndGet());
                    t.setDaemon(true);
                    return t;
                }
            });
            // Idle threads, core ones included, end after 30 seconds and are recreated when work
            // arrives.
            sNormalPool.allowCoreThreadTimeOut(true);
        }
        return sNormalPool;
    }
}
