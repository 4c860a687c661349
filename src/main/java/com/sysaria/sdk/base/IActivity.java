/*
 * Contract for code that follows a host Activity's lifecycle. The lifecycle methods pass the
 * Activity, but the result, permission, intent and configuration callbacks do not, so an
 * implementer that needs the Activity must keep it itself.
 */
package com.sysaria.sdk.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface IActivity {
    void onCreate(Activity activity);
    void onStart(Activity activity);
    void onResume(Activity activity);
    void onPause(Activity activity);
    void onStop(Activity activity);
    void onDestroy(Activity activity);
    void onRestart(Activity activity);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    void onNewIntent(Intent intent);
    void onConfigurationChanged(Configuration newConfig);
}
