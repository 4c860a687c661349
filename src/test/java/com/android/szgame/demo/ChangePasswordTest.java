package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void changePasswordFromTheFloatMenuThenLogInWithTheNewOne() throws Exception {
        DemoApp.server().addAccount("pwduser1", "oldpass1");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("pwduser1", "oldpass1"));

        app.openFloatMenu();
        app.click("ll_menu_2");
        app.type("edt_old_password", "badpass1");
        app.type("edt_new_password", "newpass2");
        app.type("edt_renew_password", "newpass2");
        app.click("btn_confirm");
        // A wrong old password is refused by the server, so the toast has to be awaited.
        assertTrue(app.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast())));

        app.type("edt_old_password", "oldpass1");
        app.type("edt_renew_password", "newpass3");
        app.click("btn_confirm");
        app.settle();
        // The mismatch is refused in the dialog: settling is enough, and the stored password stays
        // unchanged.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("oldpass1", DemoApp.server().account("pwduser1").getString("password"));

        app.type("edt_renew_password", "newpass2");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("newpass2", DemoApp.server().account("pwduser1").getString("password"));

        // Logging out and back in with the new password shows the change took effect for login.
        app.click("szsdk_demo_btn_logout");
        assertTrue(app.waitFor(() -> app.tip().startsWith("SDK用户登出成功")));
        app.click("szsdk_demo_btn_login");
        assertTrue(app.waitFor(() -> app.view("szsdk_login_edt_password") != null));
        assertTrue(app.logIn("pwduser1", "newpass2"));
    }
}
