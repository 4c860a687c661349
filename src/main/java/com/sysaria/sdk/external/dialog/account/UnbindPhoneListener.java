package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import org.json.JSONObject;

/**
 * Reports phone unbinding to the attached view. The response body is only logged, and success
 * passes an empty string.
 */
class UnbindPhoneListener implements INetworkListener {

   UnbindPhonePresenter presenter;
   UnbindPhoneListener(UnbindPhonePresenter presenter){
      this.presenter = presenter;
   }

   @Override
   public void onError(int errorCode, String errorMsg) {
      SGameLog.i("unbindPhone onError:" + errorMsg);

      if (presenter.getView() != null) {
         presenter.getView().onUnbindPhoneFail(errorMsg);
      }
   }

   @Override
   public void onFinished(JSONObject jObj) {
      SGameLog.i("unbindPhone onFinished:" + jObj.toString());

      if (presenter.getView() != null) {
         presenter.getView().onUnbindPhoneSuccess("");
      }
   }

}
