/*
 * Relays Android application lifecycle callbacks, which Tinker delivers to this
 * DefaultApplicationLike subclass, on to SZSDKHelper together with the real Application object.
 * When the base context is attached, it also configures and installs Tinker hot-patch loading.
 * Every override calls its super method first and only then the helper.
 */
package com.sysaria.sdk;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.sysaria.sdk.internal.SZSDKHelper;
import com.sysaria.sdk.tinker.TinkerManager;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;

public class SZApplicationLike extends DefaultApplicationLike {

	private static final String TAG = "SZApplicationLike";

	public SZApplicationLike(Application application, int tinkerFlags,
			boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
			long applicationStartMillisTime, Intent tinkerResultIntent) {
		super(application, tinkerFlags, tinkerLoadVerifyFlag,
				applicationStartElapsedTime, applicationStartMillisTime,
				tinkerResultIntent);

	}

	@Override
	public void onBaseContextAttached(Context context) {
		super.onBaseContextAttached(context);
		Log.e(TAG, "SZApplicationLike attachBaseContext");

		// The SDK's attach step runs before any Tinker setup, so it receives the context before
		// patches are installed.
		SZSDKHelper.appAttachBaseContext(context, getApplication());

		/**
		 * 以下内容最好不要修改
		 */
		TinkerManager.setTinkerApplicationLike(this);
		TinkerManager.initFastCrashProtect();
		// should set before tinker is installed
		TinkerManager.setUpgradeRetryEnable(true);
		// Tinker is installed only after the application-like object, crash protection and retry
		// flag above have been set.
		TinkerManager.installTinker(this);
		Tinker.with(getApplication());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SZSDKHelper.appOnConfigurationChanged(getApplication(), newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e(TAG, "SZApplicationLike onCreate");
		SZSDKHelper.appOnCreate(getApplication());
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		SZSDKHelper.appOnLowMemory(getApplication());
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		SZSDKHelper.appOnTerminate(getApplication());
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		// The trim level reaches the helper unchanged.
		SZSDKHelper.appOnTrimMemory(getApplication(), level);
	}

}
