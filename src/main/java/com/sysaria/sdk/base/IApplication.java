/*
 * Contract that mirrors the Application lifecycle hooks, each receiving the Application. The
 * attach hook also receives the base Context, and trim-memory also receives the level.
 */
package com.sysaria.sdk.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IApplication {

    void onAppAttachBaseContext(Context base,Application app);

    void onAppCreate(Application app);

    void onAppTerminate(Application app);

    void onAppLowMemory(Application app);

    void onAppTrimMemory(Application app, int level);

    void onAppConfigurationChanged(Application app, Configuration newConfig);

}
