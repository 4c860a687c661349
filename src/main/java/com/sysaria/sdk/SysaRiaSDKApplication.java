/*
 * Application class that hands startup to the Tinker loader, naming its delegate and loader
 * classes as strings resolved at runtime.
 */
package com.sysaria.sdk;

import com.tencent.tinker.loader.app.TinkerApplication;

public class SysaRiaSDKApplication extends TinkerApplication {
    private final static String TAG="SysaRiaSDKApplication";

    public SysaRiaSDKApplication() {
        super(15, "com.sysaria.sdk.SZApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false, false);
    }


}
