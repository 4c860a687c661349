/*
 * Reports online play time on a timer. A single lazily created instance owns a TimerHandler whose
 * ticks reach uploadOnlineTime through DurationTickListener. Each upload sends install info
 * through the SDK data manager. OnlineTimeUploadListener then turns the reply into an
 * OnlineTimeInfo with parseResponse and decides on a dialog. The public start, pause, resume and
 * stop methods forward to the timer.
 */
package com.sysaria.sdk.external.util;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.model.OnlineTimeInfo;
import com.sysaria.sdk.external.model.UpgradeEventInfo;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

public class GameDurationReporter {

    private static GameDurationReporter instance;
    TimerHandler timer;
    private boolean started, resumed;

    private GameDurationReporter() {
        reset();
        timer = new TimerHandler();
        timer.setListener(new DurationTickListener(this));
    }

    /**
     * Needs SZSDK's init helper and data manager to exist; the event carries only the fields that
     * fillInstallInfo sets.
     */
    final void uploadOnlineTime() {
        SZSDKInitHelper helper = SZSDK.getInstance().getSdkInitHelper();
        UpgradeEventInfo eventInfo = new UpgradeEventInfo();
        helper.fillInstallInfo(eventInfo);
        SZSDK.getInstance().getSdkDataManager().reportOnlineTime(eventInfo,
                new OnlineTimeUploadListener(this));
    }

    public void resumeTimer() {
        SGameLog.e("GameDurationReporter", "resumeTimer");
        timer.resume();
    }

    public void startTimer() {
        SGameLog.e("GameDurationReporter", "startTimer");
        timer.start();
    }

    public void stopTimer() {
        SGameLog.e("GameDurationReporter", "stopTimer");
        timer.stop();
        resumed = false;
        started = false;
    }

    public void pauseTimer() {
        SGameLog.e("GameDurationReporter", "pauseTimer");
        timer.pause();
    }

    /**
     * Created on the first call; later calls return the same object and its timer.
     */
    public static GameDurationReporter getInstance() {
        if (instance == null) {
            instance = new GameDurationReporter();
        }
        return instance;
    }

    /**
     * A null response gives an OnlineTimeInfo with none of its setters called.
     */
    OnlineTimeInfo parseResponse(JSONObject response) {
        OnlineTimeInfo info = new OnlineTimeInfo();
        if (response != null) {
            info.setIsPopup(JSONUtils.getInt(response, "is_popup"));
            info.setDuration(JSONUtils.getString(response, "duration"));
            info.setSurplus(JSONUtils.getString(response, "surplus"));
            info.setTitle(JSONUtils.getString(response, "title"));
            info.setMsg(JSONUtils.getString(response, "msg"));
        }
        return info;
    }

    private void reset() {
    }

    public void onPopupChanged(int isPopup) {
    }

    public void onTick(long interval) {
        reset();
    }
}
