package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.external.SZSDK;

/**
 * Relays a login result first to the dialog's view, then to the SDK-wide login callback.
 */
class LoginPluginCallback implements IPluginCallback {

   LoginPresenter presenter;
   String account, password;

   LoginPluginCallback(LoginPresenter presenter, String account, String password) {
      this.presenter = presenter;
      this.account = account;
      this.password = password;
   }

   public void onLoginSuccess() {
      if (presenter.getView() != null) {
         presenter.getView().onLoginSuccess(account, password);
      }
   }

   @Override
   public void onFinished(int resultCode, String msg) {
      SGameLog.e("login onFinished:" + msg);

      // Only result code 10000 counts as success. Any other code is a failure shown with msg.
      if (resultCode == 10000) {
         onLoginSuccess();
      } else {
         onLoginError(msg);
      }

      // This is forwarded whatever the outcome, even when no view is attached.
      IPluginCallback callback = SZSDK.getInstance().getLoginCallback();
      if (callback != null) {
         callback.onFinished(resultCode, msg);
      }
   }

   public void onLoginError(String errorMsg) {
      SGameLog.i("login onError:" + errorMsg);

      if (presenter.getView() != null) {
         presenter.getView().onLoginFail(errorMsg);
      }
   }

}
