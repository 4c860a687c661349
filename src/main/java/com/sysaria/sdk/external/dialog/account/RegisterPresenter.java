package com.sysaria.sdk.external.dialog.account;

import android.app.Activity;
import android.content.Context;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.dialog.contract.RegisterView;
import com.sysaria.sdk.external.model.RoleEventInfo;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.utils.DeviceUtils;

public class RegisterPresenter extends BasePresenter<RegisterView> {

   SZSDKDataManager dataManager = SZSDK.getInstance().getSdkDataManager();

   /**
    * The listener keeps activity for the toast on the emulator-blocked error.
    */
   public void register(final Activity activity, String userName, String userPassword) {
      RoleEventInfo reEventInfo = buildRegisterRequest(activity, userName, userPassword);
      dataManager.register(reEventInfo, new RegisterListener(this, userName, userPassword, activity));
   }

   /**
    * 数据组装
    */
   private RoleEventInfo buildRegisterRequest(
         Context context, String userName, String userPassword) {

      SZSDKBaseInfo baseInfo = SZSDK.getInstance().getSdkBaseInfo();

      // The request reuses RoleEventInfo: role id holds the user name, role name the password,
      // server id the device GUID, server name the SDK version, role level the package id.
      RoleEventInfo reEventInfo = new RoleEventInfo();
      SZSDK.getInstance().getSdkInitHelper().fillInstallInfo(reEventInfo);
      reEventInfo.setRoleId(userName);
      reEventInfo.setRoleName(userPassword);
      reEventInfo.setServerId(DeviceUtils.getGuid(context));
      reEventInfo.setServerName(SysaRiaSDK.getInstance().getSDKVersion());
      reEventInfo.setRoleLevel(baseInfo.getPackageId());
      // A failure reading the game id is only printed, and the request is still sent.
      try{
         reEventInfo.setGameId(baseInfo.getGameId());
      }catch(Exception e){
         e.printStackTrace();
      }

      return reEventInfo;
   }

}
