package com.sysaria.sdk.external.dialog.account;

import android.app.Activity;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.DialogToastHelper;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class RegisterListener implements INetworkListener {

   RegisterPresenter presenter;
   Activity activity;
   String account, password;

   RegisterListener(
         RegisterPresenter presenter, String account, String password, Activity activity) {
      this.presenter = presenter;
      this.account = account;
      this.password = password;
      this.activity = activity;
   }

   @Override
   public void onError(int errorCode, String errorMsg) {
      SGameLog.e("register onError:" + errorMsg);

      // The emulator-blocked error bypasses the view. The loading dialog is closed with the
      // message as a toast, and onRegisterFail is not called.
      if(errorCode == HttpUrlConstants.DISABLE_EMULATORS){
         DialogToastHelper.dismissLoadingWithToast(activity, errorMsg);
         return;
      }
      if (presenter.getView() != null) {
         presenter.getView().onRegisterFail(errorMsg);
      }
   }

   @Override
   public void onFinished(JSONObject jObj) {
      SGameLog.i("register onFinished:" + jObj.toString());

      // The view gets the entered account and password alongside the LOGIN_ACCOUNT returned by the
      // server.
      String loginAccount = JSONUtils.getString(jObj, "LOGIN_ACCOUNT");

      if (presenter.getView() != null) {
         presenter.getView().onRegisterSuccess(account, password, loginAccount);
      }
   }

}
