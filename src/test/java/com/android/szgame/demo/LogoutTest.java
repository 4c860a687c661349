package com.android.szgame.demo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void logoutThenLoginShowsTheDialogAgain() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("player04", "secret4");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("player04", "secret4"));

        app.click("szsdk_demo_btn_logout");
        assertTrue(app.waitFor(() -> app.tip().equals("SDK用户登出成功，请重新登录")));
        // Logout leaves no login dialog open.
        assertNull(app.view("szsdk_login_btn_confirm"));
        // A second of looper time lets pending logout work run before login is asked for again.
        app.idle(1000);
        app.click("szsdk_demo_btn_login");
        assertTrue(app.waitFor(() -> app.view("szsdk_login_btn_confirm") != null));
    }
}
