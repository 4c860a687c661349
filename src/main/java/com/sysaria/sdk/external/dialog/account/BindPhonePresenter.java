package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.dialog.contract.BindPhoneView;
import com.sysaria.sdk.external.mvp.BasePresenter;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

   /**
    * This is fetched when the presenter is created, so SZSDK must be set up before then.
    */
   SZSDKDataManager dataManager = SZSDK.getInstance().getSdkDataManager();

   public void sendBindCode(String login) {
      // A logged-in user is needed because getUserInfo() is dereferenced without a null check. The
      // uid and token go with the request.
      SZUserInfo loginRet = SysaRiaSDK.getInstance().getUserInfo();
      String uId = loginRet.getUid();
      String token = loginRet.getToken();

      dataManager.sendMobileCode(login, uId, token, new BindPhoneCodeListener(this));
   }

   public void bindPhone(String userName, String bindCode) {
      SZUserInfo loginRet = SysaRiaSDK.getInstance().getUserInfo();
      String uId = loginRet.getUid();
      String token = loginRet.getToken();

      dataManager.verifySmsCodeWithNumber(userName, uId, token, bindCode, new BindPhoneListener(this));
   }

}
