package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import org.json.JSONObject;

/**
 * Reports the reset-code request to the ForgetPasswordPresenter view, if attached. The response is
 * only logged, and success passes an empty string.
 */
class SendCodeListener implements INetworkListener {

   ForgetPasswordPresenter presenter;

   SendCodeListener(ForgetPasswordPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onError(int errorCode, String errorMsg) {
      SGameLog.i("sendCode onError:" + errorMsg);

      if (presenter.getView() != null) {
         presenter.getView().onSendCodeFail(errorMsg);
      }
   }

   @Override
   public void onFinished(JSONObject jObj) {
      SGameLog.i("sendCode onFinished:" + jObj.toString());

      if (presenter.getView() != null) {
         presenter.getView().onSendCodeSuccess("");
      }
   }

}
