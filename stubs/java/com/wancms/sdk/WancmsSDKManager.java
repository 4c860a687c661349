// Stand-in for the MILIYOU channel's com.wancms.sdk login/pay SDK (cannot be had); only the members this SDK calls.
// 登录: 本机账号 (wancms_ + 本机安装 id); 支付: 没有计费服务, 一律回调未支付, 除非测试调用 setPayResult(true).
package com.wancms.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class WancmsSDKManager {

    private static WancmsSDKManager instance;
    private static boolean payResult;

    private final Context context;
    private Activity activity;
    private OnLogoutListener logoutListener;

    private WancmsSDKManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WancmsSDKManager getInstance(Context context) {
        if (instance == null) {
            instance = new WancmsSDKManager(context);
        }
        if (context instanceof Activity) {
            instance.activity = (Activity) context;
        }
        return instance;
    }

    public static void HumdataInit(Application application) {
        // 数据上报初始化, 无上报服务
    }

    /**
     * 仅供测试: 设置之后 showPay 的结果 (true 已支付)
     */
    public static void setPayResult(boolean paid) {
        payResult = paid;
    }

    public void showLogin(Activity activity, boolean isShowQuikLogin, final OnLoginListener listener) {
        SharedPreferences sp = context.getSharedPreferences("wancms_sdk", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            sp.edit().putString("device_id", id).apply();
        }
        final LogincallBack callBack = new LogincallBack();
        callBack.username = "wancms_" + id;
        callBack.logintime = System.currentTimeMillis() / 1000;
        callBack.sign = md5(callBack.username + callBack.logintime);
        post(new Runnable() {
            @Override
            public void run() {
                listener.loginSuccess(callBack);
            }
        });
    }

    public void showFloatView(OnLogoutListener listener) {
        this.logoutListener = listener;
    }

    public void recycle() {
        logoutListener = null;
    }

    public void ReStartServer() {
        // 悬浮窗服务重启, 无悬浮窗
    }

    /**
     * 退出弹窗: "退出" 由本 SDK 结束游戏 (Activity 与进程), 不回调游戏; "继续游戏" 关闭弹窗
     */
    public void showdialog() {
        new AlertDialog.Builder(activity).setMessage("确定退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        Process.killProcess(Process.myPid());
                    }
                })
                .setNegativeButton("继续游戏", null)
                .show();
    }

    public void setRoleDate(Context context, String roleId, String roleName, String roleLevel, String serverId, String serverName, String ext) {
        // 角色上报, 无上报服务
    }

    public void showPay(Activity activity, String roleId, String money, String serverId, String goodsName, String goodsDesc, String orderId, final OnPaymentListener listener) {
        final boolean paid = payResult;
        post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    listener.paymentSuccess(new PaymentCallbackInfo());
                } else {
                    PaymentErrorMsg errorMsg = new PaymentErrorMsg();
                    errorMsg.code = -1;
                    errorMsg.msg = "未支付";
                    listener.paymentError(errorMsg);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
