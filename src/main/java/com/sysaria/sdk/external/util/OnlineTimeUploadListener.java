/*
 * Handles the server reply to an online-time upload. It parses the reply through the reporter and
 * shows an online-time dialog through the login plugin, stopping the reporter's timer when the
 * reply asks for it.
 */
package com.sysaria.sdk.external.util;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.login.LoginPlugin;
import com.sysaria.sdk.external.model.OnlineTimeInfo;

import org.json.JSONObject;

class OnlineTimeUploadListener implements INetworkListener {
    final GameDurationReporter reporter;

    OnlineTimeUploadListener(GameDurationReporter reporter) {
        this.reporter = reporter;
    }

    /**
     * Errors are only logged; the timer keeps running, so the next tick uploads again.
     */
    @Override
    public void onError(int code, String msg) {
        SGameLog.i("online time upload data onError:" + msg);
    }

    @Override
    public void onFinished(JSONObject result) {
        SGameLog.e("online time upload data response: " + result.toString());
        OnlineTimeInfo info = reporter.parseResponse(result);
        int popup = info.getIsPopup();
        // With is_popup 0, a local reminder built from the remaining surplus minutes is shown only
        // when the plugin reports a login. Clearing loggedIn keeps later ticks from showing it
        // again.
        if (popup == 0) {
            SGameLog.e("GameDurationReporter", "online time upload is_popup 0 don't play dialog");
            LoginPlugin plugin = SZSDK.getInstance().getLoginPlugin();
            if (plugin != null && plugin.loggedIn) {
                String title = ResourceHelper.getString("title_antiaddiction");
                String one = ResourceHelper.getString("text_antiaddiction_one");
                String two = ResourceHelper.getString("text_antiaddiction_two");
                plugin.showGameOnlineDialog(title, one + info.getSurplus() + "分钟" + two, false);
                plugin.loggedIn = false;
            }
        } else {
            // A value of 1 ends the periodic uploads and passes true as the dialog's third
            // argument. Any other non-zero value shows the server's title and message with false
            // and leaves the timer running.
            if (popup == 1) {
                reporter.timer.stop();
            }
            LoginPlugin plugin = SZSDK.getInstance().getLoginPlugin();
            if (plugin != null) {
                plugin.showGameOnlineDialog(info.getTitle(), info.getMsg(), popup == 1);
            }
        }
    }
}
