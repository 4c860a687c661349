package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomServiceAndSwitchAccountTest {

    @Test
    public void customServiceOpensTheKefuPageAndSwitchAccountLogsOut() throws Exception {
        // The server is kept by DemoApp and shared with other tests, so each test adds accounts
        // under names of its own.
        BackendServer server = DemoApp.server();
        server.addAccount("kefu0001", "secret1");
        server.addAccount("kefu0002", "secret2");
        DemoApp app = DemoApp.started();

        app.click("szsdk_login_fl_customer");
        // There is no tip to wait on for a page load, so settle gives pending work about two
        // seconds.
        app.settle();
        assertEquals(server.url("/page/kefu"), shadowOf((WebView) app.view("web_view")).getLastLoadedUrl());
        app.click("fl_back");
        assertTrue(app.logIn("kefu0001", "secret1"));

        // After login, float menu item 1 must load the same kefu page that the login dialog's
        // customer button loaded before login.
        app.openFloatMenu();
        app.click("ll_menu_1");
        app.settle();
        assertEquals(server.url("/page/kefu"), shadowOf((WebView) app.view("web_view")).getLastLoadedUrl());
        app.click("fl_close");

        app.openFloatMenu();
        app.click("ll_menu_4");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> app.tip().startsWith("SDK用户登出成功")));
        // After the logout, the float icon is gone, so the next account starts with a fresh login.
        assertNull(app.view("fl_view"));
        app.click("szsdk_demo_btn_login");
        assertTrue(app.logIn("kefu0002", "secret2"));
    }
}
