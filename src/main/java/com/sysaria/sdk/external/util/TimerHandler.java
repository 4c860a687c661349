/*
 * Runs a repeating tick on the Android message queue and reports each tick to one TimerListener.
 * start posts message 1000, which ticks at once and schedules message 1002 after interval
 * milliseconds. Each 1002 ticks again and reschedules itself unless the timer is paused or
 * stopped. pause and stop remove the pending 1002, and resume posts a new one at once.
 */
package com.sysaria.sdk.external.util;

import android.os.Handler;
import android.os.Message;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.model.ServerConfigInfo;

import java.lang.ref.WeakReference;

public class TimerHandler {
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this TimerHandler.
     */
    private TimerMessageHandler handler;

    public TimerHandler() {
        handler = new TimerMessageHandler(this);
    }

    /**
     * Static, so every instance uses the interval most recently set by start.
     */
    private static int interval;
    private boolean started, stopped, paused;
    private TimerListener listener;

    private static class TimerMessageHandler extends Handler {
        /**
         * Held weakly, so a queued message doesn't keep the owner alive.
         */
        WeakReference<TimerHandler> ownerRef;

        public TimerMessageHandler(TimerHandler owner) {
            super();
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    // Clearing pending 1002 messages before rescheduling keeps only one tick chain
                    // alive.
                    this.removeMessages(1002);
                    TimerHandler owner = ownerRef.get();
                    if (owner.listener != null) {
                        owner.listener.onTick(0);
                    }
                    this.sendEmptyMessageDelayed(1002, interval);
                    break;
                case 1001:
                    this.removeMessages(1002);
                    break;
                case 1002:
                    this.removeMessages(1002);
                    owner = ownerRef.get();
                    if (owner.paused) {
                        break;
                    }
                    if (owner.stopped) {
                        break;
                    }
                    if (owner.listener != null) {
                        owner.listener.onTick(0);
                    }
                    this.sendEmptyMessageDelayed(1002, interval);
                    break;
                default:
                    break;
            }
        }
    }

    public void start() {
        // A second start while running is ignored, so it doesn't create a second chain or reset
        // the interval.
        if (started) {
            return;
        }
        // Defaults to ten minutes. A positive play-time limit from the server config replaces it
        // and is used directly as milliseconds.
        interval = 600000;
        ServerConfigInfo info = SZSDK.getInstance().getSdkDataManager().getConfigInfo();
        if (info != null) {
            int limit = info.getPlayTimeLimit();
            if (limit > 0) {
                interval = limit;
                SGameLog.e("TimerHandler", "online time loop time from init " + interval);
            }
        }
        SGameLog.e("TimerHandler", "time manager start");
        handler.sendEmptyMessage(1000);
        started = true;
        stopped = false;
    }

    public void stop() {
        SGameLog.i("TimerHandler", "stop");
        started = false;
        paused = false;
        stopped = true;
        handler.removeMessages(1000);
        handler.removeMessages(1001);
        handler.removeMessages(1002);
    }

    public void pause() {
        // Pause and resume do nothing unless the timer has been started and not stopped since.
        if (started == false) {
            return;
        }
        SGameLog.i("TimerHandler", "pause");
        paused = true;
        handler.removeMessages(1002);
    }

    public void resume() {
        if (started == false) {
            return;
        }
        if (!paused) {
            return;
        }
        SGameLog.i("TimerHandler", "resume");
        paused = false;
        // Resuming ticks at once and then restarts the full interval, rather than keeping the time
        // left before the pause.
        handler.sendEmptyMessage(1002);
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public interface TimerListener {
        public void onTick(long interval);
    }
}
