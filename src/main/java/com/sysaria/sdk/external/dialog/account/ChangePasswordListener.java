package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import org.json.JSONObject;

/**
 * Reports a password change to the attached view. On success it hands back the account and new
 * password kept from the request, because the response body is only logged.
 */
class ChangePasswordListener implements INetworkListener {

   ChangePasswordPresenter presenter;

   String account, password;

   ChangePasswordListener(
         ChangePasswordPresenter presenter, String account, String password) {
      this.presenter = presenter;
      this.account = account;
      this.password = password;
   }

   @Override
   public void onError(int errorCode, String errorMsg) {
      SGameLog.i("changePassword onError:" + errorMsg);

      if (presenter.getView() != null) {
         presenter.getView().onChangePasswordFail(errorMsg);
      }
   }

   @Override
   public void onFinished(JSONObject jObj) {
      SGameLog.i("changePassword onFinished:" + jObj.toString());

      if (presenter.getView() != null) {
         presenter.getView().onChangePasswordSuccess(account, password);
      }
   }

}
