package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.sysaria.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void payByH5ChannelCreatesTheOrderAndOpensItsPage() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("payer01", "secret1");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("payer01", "secret1"));

        app.click("szsdk_demo_btn_pay");
        // Two entries are the backend's default channels, alipay_h5 then now_wechat_h5.
        assertTrue(app.waitFor(() -> app.view("rgsdk_pay_channel_lv") != null
                && ((ViewGroup) app.view("rgsdk_pay_channel_lv")).getChildCount() == 2));
        assertTrue(app.dialogTexts().contains("充值1元\n1元\npayer01\n支付宝支付\n微信支付\n"));
        // Channel icons are fetched from the ICON paths the backend sends.
        assertTrue(app.waitFor(() -> server.requests().contains("/img/now_wechat_h5.png")));

        // Child 0 is alipay_h5, matching the payway checked below.
        app.tap(((ViewGroup) app.view("rgsdk_pay_channel_lv")).getChildAt(0));
        assertTrue(app.waitFor(() -> app.view("rgsdk_h5_pay_webview") != null));
        JSONObject order = server.orders().get(0);
        assertEquals("payer01 充值1元 1.0 alipay_h5", order.getString("login_account") + " " + order.getString("item_name")
                + " " + order.getDouble("total_fee") + " " + order.getString("payway"));
        WebView page = (WebView) app.view("rgsdk_h5_pay_webview");
        // The page must be loaded for this exact order id.
        assertEquals(server.url("/pay/page?order_id=" + order.getString("order_id")), shadowOf(page).getLastLoadedUrl());
    }
}
