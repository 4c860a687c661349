package com.android.szgame.demo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateOverMobileDataTest {

    @Test
    public void optionalUpdateNotDownloadedOverMobileDataLetsInitGoOn() throws Exception {
        BackendServer server = DemoApp.server();
        // The update is optional, so declining the mobile-data download must not block init.
        server.setSdkUpdate("1", false, "可选更新");
        DemoApp app = DemoApp.started();
        app.click("szsdk_update_btn");
        // Robolectric's network is mobile, not Wi-Fi: the user goes to the network settings instead
        assertTrue(app.waitFor(() -> app.view("szsdk_setup_network") != null));
        app.click("szsdk_setup_network");
        assertTrue(app.waitFor(() -> app.view("szsdk_login_btn_confirm") != null));
        // Choosing network settings skips the download but still lets login appear.
        assertFalse(server.requests().contains("/download/game_update.apk"));
    }
}
