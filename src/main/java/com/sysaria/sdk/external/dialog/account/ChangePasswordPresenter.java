package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.dialog.contract.ChangePasswordView;
import com.sysaria.sdk.external.mvp.BasePresenter;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordView> {

   SZSDKDataManager dataManager = SZSDK.getInstance().getSdkDataManager();

   /**
    * userName and newPwd are also given to the listener, so the view receives them on success.
    */
   public void changePassword(
         String userName, String validCode, String newPwd) {
      dataManager.changePassword(userName, validCode, newPwd, new ChangePasswordListener(this, userName, newPwd));
   }

}
