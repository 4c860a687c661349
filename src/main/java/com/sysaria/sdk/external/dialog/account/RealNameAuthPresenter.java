package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.dialog.contract.RealNameAuthView;
import com.sysaria.sdk.external.model.ExitEventInfo;
import com.sysaria.sdk.external.mvp.BasePresenter;

public class RealNameAuthPresenter extends BasePresenter<RealNameAuthView> {

   SZSDKDataManager dataManager = SZSDK.getInstance().getSdkDataManager();

   public void realNameAuth(String userName, String identifyCode){

      // A logged-in user is needed because getUserInfo() is dereferenced without a null check.
      SZUserInfo loginRet = SysaRiaSDK.getInstance().getUserInfo();
      String uId = loginRet.getUid();
      String token = loginRet.getToken();

      // The request reuses ExitEventInfo: exit message holds the identity code, exit reason the
      // name, exit code the token, login account the uid.
      ExitEventInfo eventInfo = new ExitEventInfo();
      SZSDK.getInstance().getSdkInitHelper().fillInstallInfo(eventInfo);
      eventInfo.setExitMessage(identifyCode);
      eventInfo.setExitReason(userName);
      eventInfo.setExitCode(token);
      eventInfo.setLoginAccount(uId);

      dataManager.realNameVerify(eventInfo, new RealNameAuthListener(this));
   }
}
