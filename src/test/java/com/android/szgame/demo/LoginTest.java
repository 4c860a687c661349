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
        assertTrue(app.logIn("player01", "secret1"));
        // The full tip is the success text, a comma and the user name. logIn waits on that suffix.
        assertEquals("用户登录成功,player01", app.tip());
    }
}
