package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerNewAccountLogsInAndTakenNameShowsError() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("taken01", "secret1");
        DemoApp app = DemoApp.started();
        assertTrue(app.waitFor(() -> app.view("szsdk_login_tv_register_user") != null));
        app.click("szsdk_login_tv_register_user");
        app.click("szsdk_register_cb");

        // The name exists already, so the backend answers code 20004 and the form stays open for
        // another try.
        app.type("edt_username", "taken01");
        app.type("edt_password", "abc123");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> "账号已存在".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(app.view("edt_username"));

        // The password typed before is kept. abc123 meets the 6-20 non-space rule, and registering
        // also logs in.
        app.type("edt_username", "newbie01");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> app.tip().startsWith("用户登录成功")));
        assertEquals("用户登录成功,newbie01", app.tip());
        assertEquals("abc123", server.account("newbie01").getString("password"));
    }
}
