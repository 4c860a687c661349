package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayLimitTest {

    @Test
    public void anOrderOverTheLimitShowsTheLimitTip() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("payer03", "secret3");
        // Each pay is 1 yuan. The first order totals 1.0, within 1.5; the second would total 2.0
        // and is refused.
        server.setPayLimit(1.5);
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("payer03", "secret3"));

        for (int i = 0; i < 2; i++) {
            app.click("szsdk_demo_btn_pay");
            assertTrue(app.waitFor(() -> app.view("rgsdk_pay_channel_lv") != null
                    && ((ViewGroup) app.view("rgsdk_pay_channel_lv")).getChildCount() == 2));
            app.tap(((ViewGroup) app.view("rgsdk_pay_channel_lv")).getChildAt(1));
            if (i == 0) { // the page is closed without paying
                assertTrue(app.waitFor(() -> app.view("rgsdk_h5_pay_webview") != null));
                // The unpaid first order still counts, since the backend sums every order of the
                // account.
                app.dialog().cancel();
                Thread.sleep(2000); // SysaRiaSDK.pay ignores a second call within 2 s (wall clock)
            }
        }
        assertTrue(app.waitFor(() -> app.view("szsdk_game_pay_tip_title") != null));
        assertEquals("充值限额\n充值已超限额\n确定\n", app.dialogTexts());
        assertEquals(1, server.orders().size());
    }
}
