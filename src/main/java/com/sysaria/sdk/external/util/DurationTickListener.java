/*
 * Connects the timer to the reporter: each tick of its TimerHandler is logged and makes
 * GameDurationReporter upload the current online time.
 */
package com.sysaria.sdk.external.util;

import com.sysaria.sdk.base.SGameLog;

class DurationTickListener implements TimerHandler.TimerListener {
    final GameDurationReporter reporter;

    DurationTickListener(GameDurationReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onTick(long interval) {
        SGameLog.e("GameDurationReporter", "online time upload data start");
        reporter.uploadOnlineTime();
    }
}
