/*
 * Runs on the main thread and starts the common config request at retry count 0 once. The initDone
 * flag, shared with CommConfigStartTask, makes any repeated oaid result do nothing.
 */
package com.sysaria.sdk.external;

import com.sysaria.sdk.base.SGameLog;

class OaidResultRunnable implements Runnable {
    final OaidResultListener listener;

    OaidResultRunnable(OaidResultListener oaidListener) {
        listener = oaidListener;
    }

    @Override
    public void run() {
        SZSDK sdk = listener.sdk;
        if (sdk.initDone) {
            return;
        }
        sdk.initDone = true;
        SGameLog.e(sdk.tag, "SZSDK oaid result start getCommConfig go "
                + Thread.currentThread().getName());
        listener.sdk.requestCommConfig(0);
    }
}
