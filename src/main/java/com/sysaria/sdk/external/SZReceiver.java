/*
 * Receives a login callback broadcast, logs its code, message and result extras, and passes the
 * code and result to the third-party login plugin of the SZSDK singleton.
 */
package com.sysaria.sdk.external;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.login.LoginPlugin;

public class SZReceiver extends BroadcastReceiver {
    private final String tag;

    public SZReceiver() {
        tag = "SZReceiver";
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if ("com.szwl.gzsz.login.callback.action".equals(action)) {
                // A missing "code" extra reads as 0.
                int code = intent.getIntExtra("code", 0);
                String msg = intent.getStringExtra("msg");
                String result = intent.getStringExtra("result");
                SGameLog.e(tag, "receiver login result " + code + ", " + msg + ", " + result);

                LoginPlugin plugin = SZSDK.getInstance().getLoginPlugin();
                // With no login plugin set, the result is only logged and then dropped.
                if (plugin != null) {
                    plugin.getThirdLoginPlugin().onPluginResult(code, result);
                }
            }
        }
    }
}
