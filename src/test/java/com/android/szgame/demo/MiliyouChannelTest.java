package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.KeyEvent;

import com.sysaria.stub.backend.BackendServer;
import com.wancms.sdk.WancmsSDKManager;

import org.json.JSONException;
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

    /** The app as a MILIYOU channel build: the channel's three keys set to MILIYOU; the plugin reports init. */
    public static class MiliyouBuild extends DemoApp.Build {
        @Override
        protected void configure(JSONObject config) throws JSONException {
            config.put("packagePluginName", "MILIYOU").put("sdkLoginSupport", "MILIYOU").put("sdkPaySupport", "MILIYOU")
                    .put("sdkPluginInitNotify", true);
        }
    }

    @Test
    public void initLoginPayLogoutAndExitGoThroughTheWancmsSdk() throws Exception {
        BackendServer server = DemoApp.server();
        server.setConfig("channel_label", "miliyou");
        server.setPayConfig(false, 0);
        // An optional (not forced) update is offered after init.
        server.setSdkUpdate("1", false, "可选更新");
        DemoApp app = DemoApp.started();
        // The channel logs in by itself after init, with no login dialog. tp100001 is the player
        // that login maps to.
        assertTrue(app.waitFor(() -> app.tip().startsWith("用户登录成功")));
        assertEquals("用户登录成功,tp100001", app.tip());
        // giving up the optional update does not init (and so log in) a second time
        assertTrue(app.waitFor(() -> app.dialogTexts().contains("可选更新")));
        app.click("szsdk_update_giveup_btn");
        app.settle();
        // Exactly one channel login: giving up the update must not run init and login again.
        assertEquals(1, otherLogins(server));

        // The wancms manager is set to report a successful pay before paying.
        WancmsSDKManager.setPayResult(true);
        app.click("szsdk_demo_btn_pay");
        assertTrue(app.waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("支付")));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("支付成功"));
        List<JSONObject> orders = server.orders();
        // The newest order records channel szSDK.
        assertEquals("szSDK", orders.get(orders.size() - 1).getString("channel"));

        app.click("szsdk_demo_btn_logout");
        assertTrue(app.waitFor(() -> app.tip().equals("SDK用户登出成功，请重新登录")));
        // the same wancms user logs in again as the same player
        app.click("szsdk_demo_btn_login");
        assertTrue(app.waitFor(() -> otherLogins(server) == 2 && app.tip().startsWith("用户登录成功")));
        assertEquals("用户登录成功,tp100001", app.tip());

        // exit: the channel's own exit dialog ends the game (the wancms flow calls the game back for none)
        app.activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.idle(100);
        // The exit dialog's title and then its two buttons, in order.
        assertEquals("确定退出游戏吗？\n继续游戏\n退出\n", app.dialogTexts());
        ((AlertDialog) app.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.idle(100);
        assertTrue(app.activity().isFinishing());
    }

    private static long otherLogins(BackendServer server) {
        // Counts channel logins seen by the server.
        return server.requests().stream().filter("/muser/other_login_v1"::equals).count();
    }
}
