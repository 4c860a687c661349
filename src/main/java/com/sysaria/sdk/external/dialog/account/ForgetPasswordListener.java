package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import org.json.JSONObject;

/**
 * Reports a password reset to the attached view. Success returns the account and new password kept
 * from the request, and the response body is only logged.
 */
class ForgetPasswordListener implements INetworkListener {

   ForgetPasswordPresenter presenter;
   String account, password;

   ForgetPasswordListener(
         ForgetPasswordPresenter presenter, String account, String password) {
      this.presenter = presenter;
      this.account = account;
      this.password = password;
   }

   @Override
   public void onError(int errorCode, String errorMsg) {
      SGameLog.i("forgetPwd onError:" + errorMsg);

      if (presenter.getView() != null) {
         presenter.getView().onForgetPasswordFail(errorMsg);
      }
   }

   @Override
   public void onFinished(JSONObject jObj) {
      SGameLog.i("forgetPwd onFinished:" + jObj.toString());

      if (presenter.getView() != null) {
         presenter.getView().onForgetPasswordSuccess(account, password);
      }
   }

}
