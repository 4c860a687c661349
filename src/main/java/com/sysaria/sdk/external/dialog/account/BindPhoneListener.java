package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

/**
 * Reports phone binding to the attached view, if any.
 */
class BindPhoneListener implements INetworkListener {

   BindPhonePresenter presenter;
   BindPhoneListener(BindPhonePresenter presenter){
      this.presenter = presenter;
   }

   @Override
   public void onError(int errorCode, String errorMsg) {
      SGameLog.i("bindPhone onError:" + errorMsg);

      if (presenter.getView() != null) {
         presenter.getView().onBindPhoneFail(errorMsg);
      }
   }

   @Override
   public void onFinished(JSONObject jObj) {
      SGameLog.i("bindPhone onFinished:" + jObj.toString());

      // The number passed on comes from the response's PHONE field, not from the user's input.
      String phone = JSONUtils.getString(jObj, "PHONE");

      if (presenter.getView() != null) {
         presenter.getView().onBindPhoneSuccess(phone);
      }
   }

}
