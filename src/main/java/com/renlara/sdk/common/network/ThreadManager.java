package com.renlara.sdk.common.network;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared threads: a few lazily started HandlerThreads (by index), a worker pool for blocking
 * work, and a main-thread handler.
 */
public class ThreadManager {

    private static final int LOOPER_COUNT = 3;

    private static volatile ThreadManager instance;

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    private final HandlerThread[] mHandlerThreads = new HandlerThread[LOOPER_COUNT];
    /**
     * Unbounded cached pool: every blocked task gets its own thread, idle ones are reused.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private ThreadManager() {
    }

    /**
     * The looper of handler thread {@code index} (0..2), started on first use.
     */
    public synchronized Looper getLooper(int index) {
        // index must be 0..2; any other value throws ArrayIndexOutOfBoundsException. Synchronized
        // so one index never gets two threads.
        HandlerThread thread = mHandlerThreads[index];
        if (thread == null) {
            thread = new HandlerThread("Road7-Looper-" + index);
            thread.start();
            mHandlerThreads[index] = thread;
        }
        // Blocks until a newly started thread has prepared its looper.
        return thread.getLooper();
    }

    public void start(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public void runOnUIThread(Runnable runnable) {
        // Always runs later, even when called on the main thread.
        mMainHandler.post(runnable);
    }
}
