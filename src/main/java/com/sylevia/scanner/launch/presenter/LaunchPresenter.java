/*
 * Runs the launch countdown for LaunchView. startTimer builds a TimerWaitUtil with a 100 ms tick
 * and passes each tick and the finish on to the attached view, skipping them while no view is
 * attached. resume and stop continue and pause that timer as the activity comes and goes. destory
 * pauses, cancels and releases it. All three do nothing until startTimer has run.
 */
package com.sylevia.scanner.launch.presenter;

import com.sylevia.scanner.launch.view.LaunchView;
import com.wkq.base.frame.mosby.MvpBasePresenter;
import com.wu.common.utils.TimerWaitUtil;

/**
 * 功能：启动页
 */
public class LaunchPresenter extends MvpBasePresenter<LaunchView> {

    TimerWaitUtil timerUtil = null;

    /**
     * Builds a new timer on each call, and timerUtil then points only at the newest one. Later
     * resume, stop and destory calls act on that newest timer.
     */
    public void startTimer(Long totalTime) {
        timerUtil = new TimerWaitUtil();
        timerUtil.setTotalTime(totalTime);
        timerUtil.setIntervalTime(100L);
        timerUtil.setTimerLiener(new TimerWaitUtil.TimeListener() {
            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().finishTimer();
                }
            }

            @Override
            public void onInterval(long millisUntilFinished) {
                if (getView() != null) {
                    getView().onInterval(millisUntilFinished);
                }
            }
        });
        timerUtil.start();
    }

    public void resume() {
        if (timerUtil != null) {
            timerUtil.resume();
        }
    }

    public void stop() {
        if (timerUtil != null) {
            timerUtil.pause();
        }
    }

    public void destory() {
        if (timerUtil != null) {
            timerUtil.pause();
            timerUtil.cancel();
            timerUtil.release();
        }
    }
}
