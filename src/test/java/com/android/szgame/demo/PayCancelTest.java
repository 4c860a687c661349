package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayCancelTest {

    @Test
    public void payDoesNothingLoggedOutAndClosingThePayDialogFailsThePay() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("payer02", "secret2");
        DemoApp app = DemoApp.started();
        // Logged out, pay must not even fetch the pay config.
        app.click("szsdk_demo_btn_pay");
        app.settle();
        assertFalse(server.requests().contains("/config/payChangeConfig"));

        assertTrue(app.logIn("payer02", "secret2"));
        app.click("szsdk_demo_btn_pay");
        assertTrue(app.waitFor(() -> app.view("fl_back") != null));
        // Closing before a channel is chosen must fail the pay with a toast, leave no dialog and
        // create no order.
        app.click("fl_back");
        assertTrue(app.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败")));
        assertEquals(null, app.dialog());
        assertTrue(server.orders().isEmpty());
    }
}
