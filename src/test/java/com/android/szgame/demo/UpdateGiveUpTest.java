package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateGiveUpTest {

    @Test
    public void optionalUpdateCanBeGivenUp() throws Exception {
        BackendServer server = DemoApp.server();
        server.setSdkUpdate("1", false, "可选更新");
        DemoApp app = DemoApp.started();
        assertTrue(app.dialogTexts().contains("可选更新"));
        // Giving up works only because this update is not forced. The dialog closes and no APK is
        // fetched.
        app.click("szsdk_update_giveup_btn");
        app.settle();
        assertFalse(app.dialogTexts().contains("可选更新"));
        assertFalse(server.requests().contains("/download/game_update.apk"));
        // init goes on: onInitSuccess, then the demo's login opens the login dialog
        assertTrue(app.waitFor(() -> app.view("szsdk_login_btn_confirm") != null));
        assertEquals("SDK登录中...", app.tip());
    }
}
