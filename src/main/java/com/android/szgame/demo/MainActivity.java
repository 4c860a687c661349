/*
 * Demo activity that drives a game SDK through its main flows: startup, login, payment, real-name
 * checks, role-data uploads and exit. onCreate builds the views, hands the activity to the SDK and
 * calls init, whose success callback starts login at once. A successful login stores the user's
 * uid, and that field gates the pay, certification, logout and create-role buttons until a logout
 * clears it. Every Activity lifecycle, result, permission and new-intent callback is forwarded to
 * the same SDK singleton after the framework's own handling.
 */
package com.android.szgame.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.szgame.demo.base.R;
import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.SZCertInfoCallback;
import com.sysaria.sdk.base.callback.SZExitCallback;
import com.sysaria.sdk.base.callback.SZPaymentCallback;
import com.sysaria.sdk.base.callback.SZSDKCallback;
import com.sysaria.sdk.base.callback.SZSDKEventCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.utils.ResourceUtils;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MainActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    /**
     * The SDK singleton, assigned in onCreate; every lifecycle forward below dereferences it.
     */
    private SysaRiaSDK sdkInstance;
    private TextView tvTip;
    //登录
    private Button btnLogin;
    private Button btnFreeLogin;
    //支付
    private Button btnPay;
    private Button btnLogout;
    private Button btnUserCenter;
    private Button btnChangeUser;
    //游戏数据上传
    private Button btnUpdateRole;
    private Button btnCompleteGuide;
    private Button btnConsumeCoin;

    /**
     * Null until onLoginSuccess, set back to null by onLogoutSuccess. Handlers that require a
     * login return early while it is null or empty.
     */
    private String uid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout is looked up by resource name at runtime, while the views inside it are found
        // through generated R ids in initViews.
        setContentView(ResourceUtils.getLayoutByName(this, "szsdk_demo_layout"));
        // Must run before tvTip is used on the next line, otherwise tvTip is still null.
        initViews();
        tvTip.setText("SDK初始化中...");

        sdkInstance = SysaRiaSDK.getInstance();
        // The SDK receives the activity before init is called.
        sdkInstance.onCreate(this);
        // The event listener is registered before init, so it is already in place when init runs.
        SysaRiaSDK.getInstance().setEventCallback(new SZSDKEventCallback() {
            @Override
            public void onResult(int code, String message) {
                Log.e("MainActivity", "ymgame onResult " + code + ", " + message);
                // For code 100 the message carries a flag, which is true only when the message is
                // exactly "1".
                if (code == 100) {
                    boolean isPop = "1".equals(message);
                }
            }
        });
        sdkInstance.init(this, new SZSDKCallback() {
            @Override
            public void onInitSuccess() {
                Log.i(TAG, "onInitSuccess");
                tvTip.setText("SDK初始化成功");
                tvTip.setText("SDK登录中...");
                // Login starts automatically once init succeeds, so the login button is only
                // needed to retry.
                sdkInstance.login(MainActivity.this);
            }

            @Override
            public void onInitFail(int code, String msg) {
                Log.i(TAG, "onInitFail:" + msg);
                tvTip.setText("SDK初始化失败，请重新初始化");
            }

            @Override
            public void onLoginSuccess(SZUserInfo userInfo, boolean isAccountChange) {
                Log.e(TAG, "szsdk demo onLoginSuccess:" + userInfo.toString() + " \nchannelId:" + userInfo.getChannelId());
                Log.e(TAG, "szsdk demo isSwitchAccount:" + isAccountChange);
                String token = userInfo.getToken();
                // Storing uid here unlocks the handlers in onClick that check uid.
                uid = userInfo.getUid();
                if (isAccountChange) {
                    tvTip.setText("切换用户登录成功," + uid);
                } else {
                    tvTip.setText("用户登录成功," + uid);
                }
                //后面需要登录到自己的服务器则把token和uid传给自己的游戏进行登录验证
            }

            @Override
            public void onLoginFail(int code, String errorMsg) {
                Log.e(TAG, "onLoginFail:" + errorMsg);
                tvTip.setText("SDK登录失败，请重新登录");
                // Re-enabling the button lets the user retry login by hand.
                btnLogin.setEnabled(true);
            }

            @Override
            public void onLogoutSuccess() {
                Log.i(TAG, "onLogoutSuccess:");
                // Clearing uid makes pay, certification, logout and create-role return early again
                // until the next login.
                uid = null;
                tvTip.setText("SDK用户登出成功，请重新登录");
                btnLogin.setEnabled(true);
            }

            @Override
            public void onLogoutFail(int code, String msg) {
                Log.e(TAG, "onLogoutFail:" + msg);
                tvTip.setText("SDK用户登出失败，请重新登出");
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("startLevel", "关卡id");
        // The event is sent from onCreate itself, not from onInitSuccess.
        SysaRiaSDK.getInstance().trackEvent("stats_checkpoint", map);
    }


    private void initViews() {
        tvTip = (TextView) findViewById(R.id.szsdk_demo_tv_tip);
        btnLogin = (Button) findViewById(R.id.szsdk_demo_btn_login);
        btnFreeLogin = (Button) findViewById(R.id.szsdk_demo_btn_free_login);
        btnPay = (Button) findViewById(R.id.szsdk_demo_btn_pay);
        btnLogout = (Button) findViewById(R.id.szsdk_demo_btn_logout);
        btnUserCenter = (Button) findViewById(R.id.szsdk_demo_btn_user_center);
        btnChangeUser = (Button) findViewById(R.id.szsdk_demo_btn_change_user);

        btnUpdateRole = (Button) findViewById(R.id.szsdk_demo_btn_login_role);
        btnCompleteGuide = (Button) findViewById(R.id.szsdk_demo_btn_complete_guide);
        btnConsumeCoin = (Button) findViewById(R.id.szsdk_demo_btn_consume_coin);

        // All buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        btnLogin.setOnClickListener(this);
        btnFreeLogin.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnUserCenter.setOnClickListener(this);
        btnChangeUser.setOnClickListener(this);
        btnUpdateRole.setOnClickListener(this);
        btnCompleteGuide.setOnClickListener(this);
        btnConsumeCoin.setOnClickListener(this);
        findViewById(R.id.szsdk_demo_btn_level_change).setOnClickListener(this);
        findViewById(R.id.szsdk_demo_btn_create_role).setOnClickListener(this);

        //青少年实名认证信息
        findViewById(R.id.szsdk_demo_btn_auth_info).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Dispatches on view id. Only pay, certification, logout and create-role check for a login
        // first; the other role-upload buttons send data even when uid is null.
        int id = view.getId();
        if (id == R.id.szsdk_demo_btn_login) {
            sdkInstance.login(this);
        } else if (id == R.id.szsdk_demo_btn_pay) {
            if (uid == null || uid.isEmpty()) return;

            SZOrderInfo orderInfo = new SZOrderInfo();
            orderInfo.setItemName("充值1元");
            orderInfo.setItemDetail("充值1.00获得100个元宝");
            orderInfo.setItemPrice("1");//订单金额，单位为元
            // The merchant order id is random for each tap; see getRandomTradeNo for its range.
            orderInfo.setItemOrderId(getRandomTradeNo());
            orderInfo.setExtraParams("xxx");
            //CP相关信息
            orderInfo.setItemId("1");
            orderInfo.setServerId("1");
            orderInfo.setServerName("1服");
            orderInfo.setRoleId("1001");
            orderInfo.setRoleName("爱红颜");
            orderInfo.setRoleLevel("2");
            orderInfo.setVipLevel("20");
            orderInfo.setPartyId("2000");
            orderInfo.setPartyName("帮派");
            orderInfo.setCoin("2000");
            orderInfo.setCe("199900");
            // The SDK reports back through three callbacks. Order creation and the final payment
            // result each show a toast carrying the order id.
            sdkInstance.pay(this, orderInfo, new SZPaymentCallback() {
                @Override
                public void onCreateOrderSuccess(String orderId) {
                    Log.i(TAG, "onCreateOrderSuccess:" + orderId);
                    showToast("创建订单成功，订单号为" + orderId);
                }

                @Override
                public void onPaySuccess(String orderId) {
                    Log.i(TAG, "onPaySuccess:" + orderId);
                    showToast("支付成功，订单号为" + orderId);
                }

                @Override
                public void onPayFailed(String orderId, String errorMsg) {
                    Log.i(TAG, "onPayFailed:" + orderId + ",errorMsg:" + errorMsg);
                    showToast("支付失败，订单号为" + orderId);
                }
            });
        }else if (id == R.id.szsdk_demo_btn_auth_info) {
            if (uid == null || uid.isEmpty()) return;
            // Two steps: the current adult status is fetched first, and only the value -1 leads to
            // a second request. Both results overwrite the tip text.
            sdkInstance.getCertificationInfo(new SZCertInfoCallback() {
                @Override
                public void onGetCertInfoSuccess(int adultStatus) {
                    Log.i(TAG, "onGetCertInfoSuccess:" + adultStatus);
                    tvTip.setText("adultStatus:"+adultStatus);
                    //adultStatus 为 -1 时发起实名认证
                    if (adultStatus == -1) {
                        // The nested request reuses the same callback type, and its code is shown
                        // in place of the first status.
                        sdkInstance.requestCertification(new SZCertInfoCallback() {
                            @Override
                            public void onGetCertInfoSuccess(int code) {
                                Log.i(TAG, "requestCertification:" + code);
                                tvTip.setText("adultStatus:"+code);
                            }
                        });
                    }

                }
            });
        }
        else if (id == R.id.szsdk_demo_btn_logout) {
            if (uid == null || uid.isEmpty()) return;
            sdkInstance.logout(this);
        } else if (id == R.id.szsdk_demo_btn_create_role) {
            if (uid == null || uid.isEmpty()) return;
            // The create-role upload is sent first, then the tip text is updated.
            updateRoleInfo(SZRoleInfo.TYPE_CREATE_ROLE);
            tvTip.setText("上传创建角色信息");
        } else if (id == R.id.szsdk_demo_btn_complete_guide) {
            updateRoleInfo(SZRoleInfo.TYPE_TUTORIAL_COMPLETION);
            tvTip.setText("上传完成新手引导信息");
        } else if (id == R.id.szsdk_demo_btn_login_role) {
            updateRoleInfo(SZRoleInfo.TYPE_ENTER_GAME);
            tvTip.setText("上传角色登录游戏信息");
        } else if (id == R.id.szsdk_demo_btn_consume_coin) {
            updateRoleInfo(SZRoleInfo.TYPE_COIN_CHANGE);
            tvTip.setText("上传消耗金币信息");
        } else if (id == R.id.szsdk_demo_btn_level_change) {
            updateRoleInfo(SZRoleInfo.TYPE_UPDATE_ROLE);
            tvTip.setText("上传等级升级信息");
        }
    }

    /**
     * 上传游戏角色数据到SDK
     */
    public void updateRoleInfo(int type) {
        // Every call sends the same fixed sample role; only the type changes, so each button
        // reports a different event for identical data.
        SZRoleInfo roleInfo = new SZRoleInfo();
        roleInfo.setType(type);
        roleInfo.setRoleServerId(1);
        roleInfo.setServerName("1服");
        roleInfo.setRoleId("1001");
        roleInfo.setRoleName("爱红颜");
        roleInfo.setRoleLevel("1");
        roleInfo.setRoleLevelDesc("1级");
        roleInfo.setVipLevel("10");
        roleInfo.setPartyId("1000");
        roleInfo.setPartyName("公会名称");
        roleInfo.setPartyLevel("10");
        roleInfo.setPartyLeader("公会会长名");
        roleInfo.setCoin("1000");
        roleInfo.setCoinName("元宝");
        roleInfo.setCe("188800");
        roleInfo.setProfessionId("1");
        roleInfo.setProfessionName("战士");
        roleInfo.setProfessionTitleId("1");
        roleInfo.setProfessionTitleName("见习战士");
        roleInfo.setRoleGender(1);
        roleInfo.setTotalPayAmount("20000");
        roleInfo.setTotalOnlineTime(2000L);
        //角色创建时间（秒数）
        roleInfo.setRoleCreateTime(System.currentTimeMillis() / 1000);
        //角色信息更新时间（秒数）
        roleInfo.setRoleUpdateTime(System.currentTimeMillis() / 1000);
        roleInfo.setEventType("");
        roleInfo.setExtraParameter("");
        // Goes through getInstance() rather than sdkInstance, so it works on the singleton even
        // though it is a public method.
        SysaRiaSDK.getInstance().updateRoleInfo(roleInfo);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first, then forwards the same activity to the SDK.
        sdkInstance.onStart(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdkInstance.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkInstance.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkInstance.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdkInstance.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkInstance.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed on so the SDK can react to relaunches of this activity.
        sdkInstance.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdkInstance.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities the SDK started come back here and are handed to it unchanged.
        sdkInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] per, int[] res) {
        super.onRequestPermissionsResult(reqCode, per, res);
        // Forwards only once onCreate has assigned sdkInstance.
        if (sdkInstance != null) {
            sdkInstance.onRequestPermissionsResult(reqCode, per, res);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 means only the first event of a held back key starts the exit flow.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            sdkInstance.exit(this, new SZExitCallback() {
                @Override
                public void onExitSuccess() {
                    SGameLog.e(TAG, "退出success");
                    // On confirmed exit the activity finishes and the process is then killed, so
                    // no other component of the app keeps running.
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void onExitFail(int code, String message) {
                    SGameLog.e(TAG, "退出failed " + message);
                }
            });
            // Consuming the back key stops the default back behaviour, so the activity closes only
            // through onExitSuccess.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private String getRandomTradeNo() {
        // nextInt(99999999) yields 0 to 99,999,998 with no zero padding, so a draw of 4821 gives
        // "4821". The id length therefore varies.
        return "" + new Random().nextInt(99999999);
    }

    private void showToast(String content) {
        // Short toast using this activity as context; the payment callbacks call it to report each
        // order result.
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        // Delegates entirely to the default Activity dump output.
        super.dump(prefix, fd, writer, args);
    }
}
