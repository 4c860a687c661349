package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest {

    @Test
    public void emptyFieldIsRejectedLocallyAndWrongPasswordShowsTheServerError() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("player02", "secret2");
        DemoApp app = DemoApp.started();
        assertTrue(app.waitFor(() -> app.view("szsdk_login_btn_confirm") != null));

        app.type("szsdk_login_edt_username", "player02");
        // An empty password is rejected locally: there is a toast, and no /muser/login request
        // must appear.
        app.type("szsdk_login_edt_password", "");
        app.click("szsdk_login_btn_confirm");
        app.settle();
        assertEquals("账号或密码为空", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().contains("/muser/login"));

        app.type("szsdk_login_edt_password", "wrong22");
        app.click("szsdk_login_btn_confirm");
        // A wrong password gets the server's error toast. The dialog must stay open, and the game
        // must get no login.
        assertTrue(app.waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        app.settle();
        assertNotNull(app.view("szsdk_login_btn_confirm"));
        assertFalse(app.tip().startsWith("用户登录成功"));
    }
}
