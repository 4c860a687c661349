package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginWithAccountAndPasswordReachesTheGame() throws Exception {
        DemoApp.server().addAccount("player01", "secret1");
        DemoApp app = DemoApp.started();
        app.type("szsdk_login_edt_username", "player01");
        app.type("szsdk_login_edt_password", "secret1");
        app.click("szsdk_login_btn_confirm");
        assertTrue(app.waitFor(() -> app.tip().startsWith("用户登录成功")));
        assertEquals("用户登录成功,player01", app.tip());
    }
}
