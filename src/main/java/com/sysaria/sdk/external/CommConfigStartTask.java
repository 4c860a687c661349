/*
 * Starts the common config request at retry count 0 only if initDone is still false, setting the
 * flag first so later runs do nothing.
 */
package com.sysaria.sdk.external;

class CommConfigStartTask implements Runnable {
    final SZSDK sdk;

    CommConfigStartTask(SZSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public void run() {
        if (!sdk.initDone) {
            sdk.initDone = true;
            sdk.requestCommConfig(0);
        }
    }
}
