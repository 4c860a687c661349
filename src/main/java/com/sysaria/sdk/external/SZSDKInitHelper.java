/*
 * Runs the SDK's start-up device work and its in-game overlay UI. init stores the context and
 * resolves the oaid, handing the result to the registered iOaidListener, so setOaidListener must
 * come before init for the callback to fire. checkFirstStart reads a stored flag and reports an
 * install event, while uploadInitInfo reports a game init event. Both build their payload with
 * fillInstallInfo and make at most three attempts. showWelcomeTip adds the floating menu view and
 * a sliding welcome banner to the activity, and the float view stays in a field until
 * hideFloatView removes it.
 */
package com.sysaria.sdk.external;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.dialog.DialogTemplateType;
import com.sysaria.sdk.external.dialog.FloatView;
import com.sysaria.sdk.external.dialog.RealAuthDialog;
import com.sysaria.sdk.external.dialog.TemplateDialog;
import com.sysaria.sdk.external.model.BaseEventInfo;
import com.sysaria.sdk.external.model.PayEventInfo;
import com.sysaria.sdk.external.model.ServerEventInfo;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.internal.SZSDKHelper;
import com.sysaria.sdk.oaid.MiitHelper;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.DeviceUtils;
import com.sysaria.sdk.utils.NetUtils;
import com.sysaria.sdk.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class SZSDKInitHelper {
    private final String tag = SZSDKInitHelper.class.getSimpleName();
    /**
     * Set only by checkFirstStart and false until that runs.
     */
    private boolean isFirstStart;
    /**
     * Set by init. Device lookups, preferences and event payloads all read it, so those methods
     * need init to have run first.
     */
    private Context context;
    /**
     * The single float view: non-null from the first showFloatView until hideFloatView.
     */
    private FloatView floatView;
    /**
     * Last dialog opened from the float menu; it is dismissed before a new one replaces it.
     */
    private TemplateDialog popupDialog;
    /**
     * Told the oaid result; it must be set before init or the result is missed.
     */
    private iOaidListener oaidListener;

    /**
     * 初始化 oaid
     */
    private void initOaid() {
        SGameLog.e(tag, "init oaid getOaid");
        // Any Throwable from the lookup is caught and reported as an empty result, so the listener
        // is still called. If the updater had already fired, the listener hears twice, and
        // OaidResultRunnable ignores the second call through initDone.
        try {
            if (SZSDKHelper.isSupportedOaid()) {
                // When the updater fires, it stores the oaid globally through DeviceUtils and then
                // forwards it to the listener.
                MiitHelper.getInstance().setAppIdsUpdater(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(String oaid) {
                        SGameLog.e(tag, "get oaid callback0:" + oaid + " " + Thread.currentThread().getName());

                        DeviceUtils.setOaid(oaid);
                        if (oaidListener != null) {
                            SGameLog.e(tag, "oaid result");
                            oaidListener.onResult(oaid);
                        }
                    }
                });
                MiitHelper.getInstance().getDeviceIds(context);
                // Stores whatever oaid MiitHelper holds right after getDeviceIds returns. The
                // updater callback above overwrites it when it runs.
                DeviceUtils.setOaid(MiitHelper.getInstance().getOaid());
                SGameLog.e(tag, "getOaid:" + DeviceUtils.getOaid());
            } else {
                // Unsupported devices get an empty oaid and an immediate callback, so startup goes
                // on without one.
                DeviceUtils.setOaid("");
                if (oaidListener != null) {
                    oaidListener.onResult("");
                }
            }
        } catch (Throwable throwable) {
            SGameLog.e(tag, "init oaid exception " + throwable.getMessage());
            if (oaidListener != null) {
                oaidListener.onResult("");
            }
        }
    }

    /**
     * 初始化用户设备
     */
    public void init(Context context) {
        // Must be stored before initOaid, which passes it to getDeviceIds.
        this.context = context;

        initOaid();
    }

    public boolean isFirstStart() {
        return isFirstStart;
    }

    /**
     * 判断是否首次启动
     */
    public void checkFirstStart() {
        // The value defaults to true when the key is absent, so a fresh install counts as a first
        // start. Only a successful install report sets it false, so a failed report makes the next
        // launch count as a first start again.
        isFirstStart = (boolean) SPUtils.get(context, "isFirstStart", true);
        SGameLog.e(tag, "SZSDK isFirstStart:" + isFirstStart);
        if (isFirstStart) {
            uploadInstallEvent(0);
        }
    }

    /**
     * 创建定时消失的动画
     *
     * @param startDelay    消失的延时
     * @param welcomeView   需要控制显隐的 View
     * @param contentView   welcomeView 所在的 FrameLayout 容器
     */
    ObjectAnimator createAutoDismissAnimator(int startDelay, View welcomeView,
                                             FrameLayout contentView) {
        // Fades alpha from 1 to 0 over 400 ms after startDelay, then hides the view and detaches
        // it. WelcomeTipDismissClickListener calls this with a delay of 0 for an immediate fade.
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(welcomeView, "alpha", 1.0f, 0.0f);
        animator.setDuration(400);
        animator.setStartDelay(startDelay);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Exceptions from hiding or removal are printed instead of escaping the animation
                // callback.
                try {
                    welcomeView.setVisibility(View.GONE);
                    contentView.removeView(welcomeView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return animator;
    }

    /**
     * 上报安装事件
     */
    private void uploadInstallEvent(int retryNum) {
        // Builds a fresh payload on each attempt, so a retry carries a new timestamp.
        SZSDKDataManager sdkDataManager = SZSDK.getInstance().getSdkDataManager();
        ServerEventInfo serverEventInfo = new ServerEventInfo();
        fillInstallInfo(serverEventInfo);
        sdkDataManager.reportActive(serverEventInfo, new INetworkListener() {

            @Override
            public void onError(int code, String message) {
                SGameLog.e(tag, "init sdk after uploadInstallEvent error:" + message + ",curRetryNum:" + retryNum);

                // Tries at counts 0, 1 and 2 only. A failure at 2 gives curRetryNum 3, which
                // stops, so at most three reports are sent and the last failure is only logged.
                int curRetryNum = retryNum + 1;
                if (curRetryNum < 3) {
                    uploadInstallEvent(curRetryNum);
                }
            }

            @Override
            public void onFinished(JSONObject jsonObject) {
                SGameLog.e(tag, "init sdk after uploadInstallEvent onFinished:" + jsonObject.toString());
                // Only a successful report clears the first-start flag.
                SPUtils.put(context, "isFirstStart", false);
            }
        });

    }


    public Context getContext() {
        return this.context;
    }

    public void setOaidListener(iOaidListener oaidListener) {
        this.oaidListener = oaidListener;
    }

    /**
     * 上报初始化
     */
    public void uploadInitInfo(int retryNum) {
        // The PayEventInfo is filled with the same common fields as the install event before it is
        // sent.
        SZSDKDataManager sdkDataManager = SZSDK.getInstance().getSdkDataManager();
        PayEventInfo payEventInfo = new PayEventInfo();
        fillInstallInfo(payEventInfo);
        SGameLog.e(tag, "uploadInitInfo buildInitInfo " + payEventInfo.toString());
        sdkDataManager.reportGameInit(payEventInfo, new INetworkListener() {
            @Override
            public void onError(int code, String message) {
                SGameLog.e(tag, message + "init sdk after curRetryNum:" + retryNum);

                // Same cap as the install report: at most three attempts, and a final failure is
                // only logged.
                int curRetryNum = retryNum + 1;
                if (curRetryNum < 3) {
                    uploadInitInfo(curRetryNum);
                }
            }

            @Override
            public void onFinished(JSONObject jsonObject) {
                SGameLog.e(tag, "init sdk after uploadInitEvent:" + jsonObject.toString());
            }
        });

    }

    public void setBindPhone(boolean isBindPhone) {
        if (floatView != null) {
            floatView.setIsBindPhone(isBindPhone);
        }
    }

    public TemplateDialog getPopupDialog() {
        return popupDialog;
    }

    /**
     * 显示欢迎信息
     *
     * @param isBindPhone 是否已绑定手机
     * @param isAuth      是否已认证
     */
    public void showWelcomeTip(final Context context, String account, final boolean isBindPhone, final boolean isAuth) {
        // An Activity is needed to reach its content FrameLayout. Any other context shows nothing,
        // not even the float view.
        if (!(context instanceof Activity)) {
            return;
        }

        final Activity activity = (Activity) context;
        // Only the first call creates the float view. Later calls keep the existing one and its
        // flags.
        showFloatView(activity, isBindPhone, isAuth);

        // The banner starts 54 dp above the top edge, out of sight, and slides down to 20 dp below
        // it.
        final int startMargin = -DeviceUtils.dip2px(context, 54);
        final int endMargin = DeviceUtils.dip2px(context, 20);
        View welcomeView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("rgsdk_view_welcome_user"), null);
        TextView tvMsg = welcomeView.findViewById(ResourceHelper.getIdId("tv_msg"));
        // Accounts of 13 or more characters are cut to the first 10 plus "...". For example, a
        // 15-character name shows 10 characters and the dots.
        if (account.length() >= 13) {
            account = account.substring(0, 10) + "...";
        }
        String msg = ResourceHelper.getFormattedString("msg_login_tip", ResourceHelper.getString("text_type_account"), account);
        tvMsg.setText(msg);

        // android.R.id.content is the FrameLayout that holds the activity's layout, so the banner
        // is drawn over the app's UI.
        final FrameLayout contentView = activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = startMargin;
        contentView.addView(welcomeView, lp);

        // Over 800 ms the top margin moves from the start value to the end value while alpha
        // follows the elapsed fraction from 0 to 1. When that ends, a second animator waits 2000
        // ms, fades out over 400 ms and removes the view.
        ValueAnimator animator = ValueAnimator.ofInt(startMargin, endMargin).setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The value is an Integer because the animator was built with ofInt.
                int curValue = (int) valueAnimator.getAnimatedValue();
                FrameLayout.LayoutParams itemParams = (FrameLayout.LayoutParams) welcomeView.getLayoutParams();
                itemParams.topMargin = curValue;
                float alpha = valueAnimator.getAnimatedFraction();
                welcomeView.setAlpha(alpha);
                // Setting the params again makes the layout pick up the changed margin.
                welcomeView.setLayoutParams(itemParams);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator autoDismissAnimator = ObjectAnimator.ofFloat(welcomeView, "alpha", 1.0f, 0.0f);
                autoDismissAnimator.setDuration(400);
                autoDismissAnimator.setStartDelay(2000);
                autoDismissAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator dismissAnimation) {
                        welcomeView.setVisibility(View.GONE);
                        contentView.removeView(welcomeView);
                    }
                });
                autoDismissAnimator.start();
            }
        });
        animator.start();
    }

    public void showFloatView(Activity activity, boolean isBindPhone, boolean isAuth) {
        // The float view is built only once. While it exists, the isBindPhone and isAuth passed
        // here are ignored, and the flags change only through setBindPhone and setAuth.
        if (floatView == null) {
            floatView = new FloatView(activity);
            floatView.setOnItemClickListener(new FloatView.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {

                    // Menu positions 0 to 4 map to forgot password, change password, phone
                    // binding, switch account and real-name auth. Items 2 and 4 open an info
                    // dialog instead when the phone is already bound or the user is already
                    // authenticated. Any other position leaves type null and opens nothing.
                    DialogTemplateType type = null;
                    if (position == 0) {
                        type = DialogTemplateType.FORGET_PASSWORD_LAYOUT;
                    } else if (position == 1) {
                        type = DialogTemplateType.CHANGE_PASSWORD_LAYOUT;
                    } else if (position == 2) {
                        if (floatView.isBindPhone()) {
                            type = DialogTemplateType.BIND_PHONE_INFO;
                        } else {
                            type = DialogTemplateType.BIND_PHONE;
                        }
                    } else if (position == 3) {
                        type = DialogTemplateType.SWITCH_ACCOUNT;
                    } else if (position == 4) {
                        if (floatView.isAuth()) {
                            type = DialogTemplateType.REAL_NAME_AUTH_INFO;
                        } else {
                            type = DialogTemplateType.REAL_NAME_AUTH;
                        }
                    }

                    if (type != null) {
                        // Only one menu dialog is kept: the previous one is dismissed before the
                        // field is replaced.
                        if (popupDialog != null) {
                            popupDialog.dismissDialog();
                        }
                        Bundle bundle = new Bundle();
                        // Dialogs opened from the menu show the close control, hide the play
                        // control and cannot be cancelled.
                        bundle.putBoolean(RealAuthDialog.SHOW_CLOSE_VIEW, true);
                        bundle.putBoolean(RealAuthDialog.SHOW_PLAY_VIEW, false);
                        popupDialog = TemplateDialog.newInstance(type, bundle);
                        popupDialog.setOutCancel(false);
                        popupDialog.setCancelable(false);
                        // Every later dialog uses the activity captured when the float view was
                        // first created.
                        popupDialog.showDialog(activity.getFragmentManager());
                    }
                }
            });
            floatView.initFloatDragView(activity);
            floatView.setIsBindPhone(isBindPhone);
            floatView.setIsAuth(isAuth);
        }
    }

    public void setAuth(boolean isAuth) {
        if (floatView != null) {
            floatView.setIsAuth(isAuth);
        }
    }

    public void hideFloatView(Activity activity) {
        if (floatView != null) {
            // Removes the view from the window's decor view. Clearing the field lets the next
            // showFloatView build a new one.
            FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
            rootView.removeView(floatView);
            floatView = null;
        }
    }


    /**
     * 组装http header中的头部参数
     */
    public Map<String, Object> buildHeaders(Context context) {
        // Four headers: device IP, the fixed value "android", the device GUID and the package
        // channel from the SDK base info.
        Map<String, Object> headers = new HashMap<>();
        headers.put("xf-ip", NetUtils.getIPAddress(context));
        headers.put("xf-os", "android");
        headers.put("xf-deviceId", DeviceUtils.getGuid(context));
        String channel = SZSDK.getInstance().getSdkBaseInfo().getPackageChannel();
        headers.put("xf-channelCode", channel);
        return headers;
    }

    /**
     * 组装通用的事件参数
     */
    public void fillInstallInfo(BaseEventInfo baseEventInfo) {
        // Values are read at call time from the SDK base info, the device and the network, so each
        // report carries current data.
        SZSDKBaseInfo sdkBaseInfo = SZSDK.getInstance().getSdkBaseInfo();
        baseEventInfo.setChannelLabel(sdkBaseInfo.getPackageChannel());
        // The timestamp uses the device's default locale and time zone in the form yyyy-MM-dd
        // HH:mm:ss.
        baseEventInfo.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        baseEventInfo.setPackageId(sdkBaseInfo.getPackageId());
        baseEventInfo.setDeviceCode(DeviceUtils.getGuid(context));
        baseEventInfo.setSdkVersion(SysaRiaSDK.getInstance().getSDKVersion());
        baseEventInfo.setGameVersion(AndroidUtils.getVersionCName(context));
        baseEventInfo.setGameVersionCode(AndroidUtils.getVersionCode(context) + "");
        baseEventInfo.setHotfixVersion(sdkBaseInfo.getHotfixVersion());
        baseEventInfo.setChannelLabel(sdkBaseInfo.getPackageChannel());
        baseEventInfo.setSerialNumber(DeviceUtils.getSerialNumber());
        baseEventInfo.setNetwork(NetUtils.getNetWorkTypeStr(context));
        baseEventInfo.setGameId(sdkBaseInfo.getGameId());
        baseEventInfo.setPhoneType(android.os.Build.MODEL);
        baseEventInfo.setScreenWidth(DeviceUtils.getScreenWidth(context) + "");
        baseEventInfo.setScreenHeight(DeviceUtils.getScreenHeight(context) + "");
        baseEventInfo.setMac(NetUtils.getMacAddress(context));
        baseEventInfo.setImei(DeviceUtils.getDeviceId(context));
        baseEventInfo.setAndroidId(DeviceUtils.getAndroidId(context));
        baseEventInfo.setOsVersion(Build.VERSION.RELEASE);
        baseEventInfo.setBrand(Build.BRAND);
        // This is whatever DeviceUtils holds at that moment, which is empty when initOaid found no
        // support or failed before storing a value.
        baseEventInfo.setOaid(DeviceUtils.getOaid());
    }
    
    /**
     * Callback for the oaid lookup. It receives an empty string when the device is unsupported or
     * the lookup throws.
     */
    public interface iOaidListener {
        void onResult(String oaid);
    }
}
