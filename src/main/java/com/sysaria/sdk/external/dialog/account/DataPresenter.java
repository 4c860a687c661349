package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.dialog.contract.CustomServiceView;
import com.sysaria.sdk.external.mvp.BasePresenter;

/**
 * Only holds the data manager for a CustomServiceView and defines no requests.
 */
public class DataPresenter extends BasePresenter<CustomServiceView> {

   SZSDKDataManager dataManager = SZSDK.getInstance().getSdkDataManager();

}
