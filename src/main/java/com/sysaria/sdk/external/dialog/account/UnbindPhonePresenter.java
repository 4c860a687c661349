package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.dialog.contract.UnbindPhoneView;
import com.sysaria.sdk.external.mvp.BasePresenter;

public class UnbindPhonePresenter extends BasePresenter<UnbindPhoneView> {

   /**
    * This is fetched when the presenter is created, so SZSDK must be set up before then.
    */
   SZSDKDataManager dataManager = SZSDK.getInstance().getSdkDataManager();

   public void unbindPhone(String code) {
      // Both calls need a logged-in user because getUserInfo() is dereferenced without a null
      // check. The uid and token go with each request.
      SZUserInfo loginRet = SysaRiaSDK.getInstance().getUserInfo();
      String uId = loginRet.getUid();
      String token = loginRet.getToken();

      dataManager.verifySmsCode(uId, token, code, new UnbindPhoneListener(this));
   }

   public void sendUnbindCode() {
      SZUserInfo loginRet = SysaRiaSDK.getInstance().getUserInfo();
      String uId = loginRet.getUid();
      String token = loginRet.getToken();

      // The result goes to UnbindSendCodeListener, not UnbindPhoneListener.
      dataManager.sendSmsCodeWithSession(uId, token, new UnbindSendCodeListener(this));
   }

}
