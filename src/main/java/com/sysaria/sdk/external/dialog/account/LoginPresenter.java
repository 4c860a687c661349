package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.dialog.contract.LoginView;
import com.sysaria.sdk.external.mvp.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginView> {

   public void login(
         int channel, String userName, String password) {
      LoginPluginCallback callback = new LoginPluginCallback(this, userName, password);

      // Channel 0 logs in with account and password. Any other channel starts third-party login,
      // and the credentials then only reach the view.
      if (channel == 0) {
         SZSDK.getInstance().getLoginPlugin().userLogin(userName, password, 2, callback);
      } else {
         SZSDK.getInstance().getLoginPlugin().getThirdLoginPlugin().startLogin(channel, callback);
      }
   }

}
