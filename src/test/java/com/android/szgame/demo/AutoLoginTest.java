package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

    @Test
    public void loginButtonAfterLoginUsesTheSavedAccountWithoutDialog() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("player03", "secret3");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("player03", "secret3"));
        String session = server.account("player03").getString("SESSION_ID");

        app.idle(1000);
        // A second login press with a saved session must send another /muser/login request and
        // show no login dialog.
        app.click("szsdk_demo_btn_login");
        assertTrue(app.waitFor(() -> Collections.frequency(server.requests(), "/muser/login") == 2));
        app.settle();
        assertNull(app.view("szsdk_login_btn_confirm"));
        assertEquals("用户登录成功,player03", app.tip());
        // A changed SESSION_ID shows the server issued a fresh session instead of reusing the old
        // one.
        assertNotEquals(session, server.account("player03").getString("SESSION_ID"));
    }
}
