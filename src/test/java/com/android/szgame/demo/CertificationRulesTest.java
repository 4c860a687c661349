package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ID rules behind the real-name dialog: checksum (the dialog's own check) and age. */
@RunWith(RobolectricTestRunner.class)
public class CertificationRulesTest {

    @Test
    public void aBadChecksumIsRefusedAndAMinorIdGivesZero() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("cert0002", "secret1");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("cert0002", "secret1"));
        app.click("szsdk_demo_btn_auth_info");
        assertTrue(app.waitFor(() -> app.view("btn_experience") != null));
        app.type("edt_username", "赵六");

        // Differs from the accepted number below only in its last character; the toast is checked
        // right away, without waiting, so the refusal comes from the dialog.
        app.type("edt_password", "110105201506121230");
        app.click("btn_confirm");
        assertEquals("身份证号格式错误", ShadowToast.getTextOfLatestToast());

        app.type("edt_password", "110105201506121234");
        app.click("btn_confirm");
        // A well-formed ID for a minor is accepted but reported and stored with adult status 0.
        assertTrue(app.waitFor(() -> app.tip().equals("adultStatus:0")));
        assertEquals(0, server.account("cert0002").getInt("IS_ADULT"));
    }
}
