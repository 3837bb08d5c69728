/*
 * Runs a self-rescheduling timer on one background thread that calls the listener's onTick. start
 * schedules the first run after one minute, and each run triples the delay before it schedules the
 * next, so the waits go 1, 3, 9, 27 minutes and so on. Calling start again cancels any pending run
 * and restarts the sequence from one minute.
 */
package com.renlara.sdk.overseas.pay;

import com.renlara.sdk.common.util.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * @className: ScheduledExecutor
 * @description: 计时器
 */
public class ScheduledExecutor {

    private final ScheduledExecutorService mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> mScheduledFuture;
    /**
     * Current delay in minutes, which is also the value the next run is scheduled with.
     */
    private long mDelayTime = 1L;
    private final TimeUnit mTimeUnit = TimeUnit.MINUTES;
    private ScheduledExecutorListener mListener;

    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // 执行同步的业务逻辑
            LogUtils.d("Trigger timer to sync purchases, delay time is " + mDelayTime);
            // onTick runs on the executor's single thread, not on the thread that called start.
            if (mListener != null) {
                mListener.onTick();
            }

            // 计算延迟时间，并重新调度下一个定时任务
            mDelayTime = calculateDelayTime();
            mScheduledFuture.cancel(true); // Cancel current task
            mScheduledFuture = mScheduledExecutorService.schedule(mRunnable, mDelayTime, mTimeUnit); // Schedule next task
        }
    };

    public void start() {
        LogUtils.d("Start timer task to sync purchases");
        mDelayTime = 1L; // reset delay time
        if (mScheduledFuture != null && !mScheduledFuture.isCancelled()) {
            mScheduledFuture.cancel(true);
        }
        mScheduledFuture = mScheduledExecutorService.schedule(mRunnable, mDelayTime, mTimeUnit);
    }

    public long calculateDelayTime() {
        // Triples the field in place and returns the new value, so calling it from outside the
        // timer also lengthens the next wait; starting from 3 it gives 9.
        return mDelayTime *= 3;
    }

    public void setListener(ScheduledExecutorListener listener) {
        mListener = listener;
    }

    public interface ScheduledExecutorListener {
        void onTick();
    }
}
