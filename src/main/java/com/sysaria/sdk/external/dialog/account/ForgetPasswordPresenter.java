package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.dialog.contract.ForgetPasswordView;
import com.sysaria.sdk.external.mvp.BasePresenter;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

   SZSDKDataManager dataManager = SZSDK.getInstance().getSdkDataManager();

   /**
    * The reset code's result reaches the view through SendCodeListener.
    */
   public void sendForgetPasswordCode(String userName) {
      dataManager.sendSmsCodeForPassword(userName, new SendCodeListener(this));
   }

   /**
    * The code and new password are sent together. On success the view gets userName and newPwd
    * back.
    */
   public void forgetPassword(String userName, String validCode, String newPwd) {
      dataManager.verifySmsForPassword(userName, validCode, newPwd, new ForgetPasswordListener(this, userName, newPwd));
   }

}
