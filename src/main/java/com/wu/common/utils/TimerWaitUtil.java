/*
 * Countdown driven by a main-looper Handler that reposts one Runnable every intervalTime ms.
 * leftTime and running are shared by the tick and the control methods: start, pause and cancel
 * remove any pending tick, and resume posts only when not running, so at most one tick is queued.
 * Set the total time, interval and listener before start; release cancels and also drops the
 * listener.
 */
package com.wu.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Countdown on the main thread: onInterval every intervalTime ms with the time left, onFinish when
 * totalTime has run out. pause keeps the time left for resume.
 */
public class TimerWaitUtil {

    private long totalTime;
    private long intervalTime;
    private long leftTime;
    private boolean running;
    private TimeListener timeListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Time is taken off before the check, so the first callback comes one interval after
            // start: total 1000 with interval 300 gives onInterval(700), (400) and (100), then
            // onFinish at 1200 ms rather than 1000.
            leftTime -= intervalTime;
            if (leftTime <= 0) {
                running = false;
                if (timeListener != null) {
                    timeListener.onFinish();
                }
            } else {
                if (timeListener != null) {
                    timeListener.onInterval(leftTime);
                }
                handler.postDelayed(this, intervalTime);
            }
        }
    };

    /**
     * The parameter is a boxed Long, so passing null throws NullPointerException when it is
     * unboxed.
     */
    public void setTotalTime(Long totalTime) {
        this.totalTime = totalTime;
    }

    public void setIntervalTime(Long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setTimerLiener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    public void start() {
        // Removing a pending tick first makes a second start restart from totalTime instead of
        // running two chains.
        handler.removeCallbacks(tick);
        leftTime = totalTime;
        running = true;
        handler.postDelayed(tick, intervalTime);
    }

    public void pause() {
        handler.removeCallbacks(tick);
        running = false;
    }

    /**
     * Continues a paused countdown; does nothing while running or once finished or cancelled.
     */
    public void resume() {
        // The countdown waits a full interval again, so the part of an interval that had passed
        // before pause is not counted.
        if (!running && leftTime > 0) {
            running = true;
            handler.postDelayed(tick, intervalTime);
        }
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        // Zeroing leftTime is what keeps resume from restarting a cancelled countdown.
        leftTime = 0;
    }

    public void release() {
        cancel();
        timeListener = null;
    }

    public interface TimeListener {
        void onFinish();

        void onInterval(long millisUntilFinished);
    }
}
