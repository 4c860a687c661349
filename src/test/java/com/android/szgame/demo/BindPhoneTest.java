package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @Test
    public void bindAPhoneWithItsCodeThenUnbindIt() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("bindusr1", "secret1");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("bindusr1", "secret1"));

        app.openFloatMenu();
        app.click("ll_menu_3");
        app.type("edt_username", "13800138000");
        app.click("btn_send_code");
        assertTrue(app.waitFor(() -> server.smsCode("bindusr1") != null));
        String code = server.smsCode("bindusr1");
        // Changes only the first digit of the code, 9 becoming 1 and anything else becoming 9, so
        // the entry is always wrong.
        app.type("edt_password", code.startsWith("9") ? "1" + code.substring(1) : "9" + code.substring(1));
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        // The same dialog accepts the correct code after a wrong one.
        app.type("edt_password", code);
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> "绑定手机成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("13800138000", server.account("bindusr1").getString("PHONE"));

        app.openFloatMenu();
        // Menu entry 3 switches between binding and unbinding depending on whether a phone is
        // bound.
        assertEquals("解绑手机", ((TextView) app.view("tv_menu_3")).getText().toString());
        app.click("ll_menu_3");
        assertEquals("13800138000", ((TextView) app.view("tv_phone")).getText().toString());
        app.click("tv_unbind");
        // Unbinding asks for a code of its own, sent from the unbind view.
        app.click("tv_send_code");
        assertTrue(app.waitFor(() -> server.smsCode("bindusr1") != null));
        app.type("edt_password", server.smsCode("bindusr1"));
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast())));
        // After unbinding, PHONE is stored as an empty string rather than removed.
        assertEquals("", server.account("bindusr1").getString("PHONE"));
        app.openFloatMenu();
        assertEquals("绑定手机", ((TextView) app.view("tv_menu_3")).getText().toString());
    }
}
