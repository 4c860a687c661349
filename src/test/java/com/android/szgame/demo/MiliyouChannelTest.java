package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;

import com.sysaria.sdk.SysaRiaSDKApplication;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.utils.FileUtils;
import com.sysaria.stub.backend.BackendServer;
import com.wancms.sdk.WancmsSDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MiliyouChannelTest.MiliyouBuild.class)
public class MiliyouChannelTest {

    /** The app as a MILIYOU channel build: its config asset with the channel's three keys set to MILIYOU. */
    public static class MiliyouBuild extends SysaRiaSDKApplication {
        @Override
        protected void attachBaseContext(Context base) {
            try {
                JSONObject config = FileUtils.getJSONObjectForFile(base, "SysaRiaSDKConfig.txt")
                        .put("packagePluginName", "MILIYOU").put("sdkLoginSupport", "MILIYOU").put("sdkPaySupport", "MILIYOU");
                // the SDK's own read of the asset then keeps this first base info
                SZBaseConfigHelper.getInstance().setSZSDKBaseInfo(base, config);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.attachBaseContext(base);
        }
    }

    @Test
    public void initLoginPayLogoutAndExitGoThroughTheWancmsSdk() throws Exception {
        BackendServer server = DemoApp.server();
        server.setConfig("channel_label", "miliyou");
        server.setPayConfig(false, 0);
        DemoApp app = DemoApp.started();
        assertTrue(app.waitFor(() -> app.tip().startsWith("用户登录成功")));
        assertEquals("用户登录成功,tp100001", app.tip());
        assertTrue(server.requests().contains("/muser/other_login_v1"));

        WancmsSDKManager.setPayResult(true);
        app.click("szsdk_demo_btn_pay");
        assertTrue(app.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("支付")));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付成功"));
        List<JSONObject> orders = server.orders();
        assertEquals("szSDK", orders.get(orders.size() - 1).getString("channel"));

        app.click("szsdk_demo_btn_logout");
        assertTrue(app.waitFor(() -> app.tip().equals("SDK用户登出成功，请重新登录")));

        // exit: the channel's own exit dialog ends the game (the wancms flow calls the game back for none)
        app.activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.idle(100);
        assertEquals("确定退出游戏吗？\n继续游戏\n退出\n", app.dialogTexts());
        ((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle(100);
        assertTrue(app.activity().isFinishing());
    }
}
