package com.sysaria.sdk.external.dialog.account;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.login.LoginPlugin;
import com.sysaria.sdk.utils.JSONUtils;

import org.json.JSONObject;

class RealNameAuthListener implements INetworkListener {

   RealNameAuthPresenter presenter;

   RealNameAuthListener(RealNameAuthPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onError(int errorCode, String errorMsg) {
      SGameLog.i("realNameAuth onError:" + errorMsg);

      if (presenter.getView() != null) {
         presenter.getView().onRealNameAuthFail(errorMsg);
      }
   }

   @Override
   public void onFinished(JSONObject jObj) {
      SGameLog.i("realNameAuth onFinished:" + jObj.toString());

      String nickName = JSONUtils.getString(jObj, "NICK_NAME");
      String identityId = JSONUtils.getString(jObj, "IDENTITY_ID");
      int isAdult = JSONUtils.getInt(jObj, "IS_ADULT");
      int age = JSONUtils.getInt(jObj, "AGE");
      if (presenter.getView() != null) {
         presenter.getView().onRealNameAuthSuccess(nickName, identityId, age, isAdult);
      }


      // This runs after the view update and even when no view is attached.
      LoginPlugin loginPlugin = SZSDK.getInstance().getLoginPlugin();

      // When IS_ADULT is 1 the SDK timer stops. Any other value applies the login limit carried in
      // this response.
      if(isAdult == 1) {
         SZSDK.getInstance().stopTimer();
      }else{
         loginPlugin.applyLoginLimit(jObj, false);
      }
      // Login status is announced in both branches.
      loginPlugin.notifyLoginStatus();
   }

}
