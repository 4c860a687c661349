/*
 * A process-wide singleton that asks the MSA SDK for the device oaid. getDeviceIds starts the SDK
 * with this object as the listener. The id becomes known only when OnSupport runs, which stores it
 * and forwards it to the registered AppIdsUpdater.
 */
package com.sysaria.sdk.oaid;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.sysaria.sdk.base.SGameLog;

/**
 * 获取设备 oaid（移动安全联盟 MSA SDK）：InitSdk 后在 OnSupport 中取得，通过 AppIdsUpdater 回调
 */
public class MiitHelper implements IIdentifierListener {

    private static final String TAG = "MiitHelper";
    private static MiitHelper sInstance;
    private AppIdsUpdater appIdsUpdater;
    private String oaid = "";

    public static synchronized MiitHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MiitHelper();
        }
        return sInstance;
    }

    /**
     * Register before calling getDeviceIds so the result is not missed; only one updater is kept.
     */
    public void setAppIdsUpdater(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    /**
     * Returns the initial empty value until OnSupport has run.
     */
    public String getOaid() {
        return oaid;
    }

    public void getDeviceIds(Context context) {
        int code = MdidSdkHelper.InitSdk(context, true, this);
        SGameLog.e(TAG, "msa InitSdk code " + code);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier supplier) {
        SGameLog.e(TAG, "msa OnSupport " + isSupport);
        // Falls back to empty when the device lacks support or no supplier is given, and the
        // updater is notified in either case.
        oaid = isSupport && supplier != null ? supplier.getOAID() : "";
        if (appIdsUpdater != null) {
            appIdsUpdater.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }
}
