/*
 * Keeps static Tinker state: the application-like reference, a once-only install flag and a retry
 * option. It also provides a crash hook that logs uncaught exceptions before passing them on.
 */
package com.sysaria.sdk.tinker;

import com.sysaria.sdk.base.SGameLog;
import com.tencent.tinker.entry.ApplicationLike;

/**
 * Tinker 热更新管理
 */
public class TinkerManager {

    private static final String TAG = "TinkerManager";
    private static ApplicationLike applicationLike;
    private static boolean isInstalled = false;
    private static boolean upgradeRetryEnable = false;
    private static Thread.UncaughtExceptionHandler defaultHandler;

    public static void setTinkerApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    /**
     * 崩溃保护：记录未捕获的异常后交给原处理器
     */
    public static void initFastCrashProtect() {
        // Returns early once a previous default handler has been captured, so the hook is not
        // wrapped around itself.
        if (defaultHandler != null) {
            return;
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                SGameLog.e(TAG, "uncaught exception " + e);
                if (defaultHandler != null) {
                    // Delegating keeps the platform's usual crash handling after the log line.
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        upgradeRetryEnable = enable;
    }

    public static void installTinker(ApplicationLike appLike) {
        if (isInstalled) {
            SGameLog.e(TAG, "install tinker, but has installed, ignore");
            return;
        }
        // Only the first call gets past the flag; later calls just log and return.
        isInstalled = true;
        // Call setUpgradeRetryEnable before this method for its value to appear in the log.
        SGameLog.e(TAG, "install tinker, retry " + upgradeRetryEnable);
    }
}
