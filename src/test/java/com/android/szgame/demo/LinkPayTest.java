package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinkPayTest {

    @Test
    public void linkPayCreatesThePlatformOrderDirectly() throws Exception {
        BackendServer server = DemoApp.server();
        // con_pay_types 2 makes pay create the platform order on the server directly.
        server.setConfig("con_pay_types", "2");
        server.addAccount("linkpay1", "secret1");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("linkpay1", "secret1"));

        app.click("szsdk_demo_btn_pay");
        assertTrue(app.waitFor(() -> server.orders().size() == 1));
        // The order carries the account that is logged in.
        assertEquals("linkpay1", server.orders().get(0).getString("login_account"));
    }
}
