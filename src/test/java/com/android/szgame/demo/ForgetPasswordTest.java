package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Test
    public void resetThePasswordWithTheCodeSentToTheBoundPhoneThenLogIn() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("forgot01", "oldpass1");
        // The reset code goes to this phone, and smsCode reads it back from the server.
        server.setPhone("forgot01", "13900139000");
        DemoApp app = DemoApp.started();

        app.click("szsdk_login_tv_forget_pwd");
        app.type("edt_username", "forgot01");
        app.click("btn_confirm");
        // The code field shows only after the server has answered the first confirm.
        assertTrue(app.waitFor(() -> app.view("edt_code") != null));
        app.type("edt_code", server.smsCode("forgot01"));
        app.type("edt_password", "newpass3");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
        // Checks the password the server stored, not only the toast.
        assertEquals("newpass3", server.account("forgot01").getString("password"));

        // After the reset no login dialog is open, so the Login button has to reopen it.
        app.click("szsdk_demo_btn_login");
        assertTrue(app.waitFor(() -> app.view("szsdk_login_edt_password") != null));
        assertTrue(app.logIn("forgot01", "newpass3"));
    }
}
