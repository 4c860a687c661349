package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sysaria.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Test
    public void authInfoWithoutRealNameOpensTheDialogAndAnAdultIdVerifies() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("cert0001", "secret1");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("cert0001", "secret1"));

        app.click("szsdk_demo_btn_auth_info");
        // With no real name on the account, auth info reports -1 and opens the dialog.
        assertTrue(app.waitFor(() -> app.tip().equals("adultStatus:-1") && app.view("btn_experience") != null));
        ((TextView) app.view("szsdk_demo_tv_tip")).setText("");
        app.click("fl_close");
        assertTrue(app.waitFor(() -> app.tip().equals("adultStatus:-1")));
        // Closing the dialog reports -1 again and leaves no dialog open.
        assertNull(app.dialog());

        app.click("szsdk_demo_btn_auth_info");
        assertTrue(app.waitFor(() -> app.view("btn_experience") != null));
        app.type("edt_username", "张三");
        app.type("edt_password", "110105199003071239");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> app.tip().equals("adultStatus:1")));
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        JSONObject account = server.account("cert0001");
        // The server keeps the ID exactly as typed and marks the account adult with 1.
        assertEquals("110105199003071239", account.getString("IDENTITY_ID"));
        assertEquals(1, account.getInt("IS_ADULT"));
    }
}
