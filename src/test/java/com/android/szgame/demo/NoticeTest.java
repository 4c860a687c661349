package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sysaria.stub.backend.BackendServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @Test
    public void noticesShowTheirPagesAndLoginWaitsUntilTheyAreClosed() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("reader01", "secret1");
        // Two notices at init, shown one after the other, and a third at login.
        server.setConfig("alert_content", new JSONArray(List.of("<p>维护公告</p>", "<p>活动公告</p>")));
        server.setLoginAlerts("<p>登录公告</p>");
        DemoApp app = DemoApp.started();
        // Notices are loaded as HTML data, so page reads the last loadDataWithBaseURL.
        assertEquals("<p>维护公告</p>", page(app));
        app.click("fl_close");
        assertEquals("<p>活动公告</p>", page(app));
        // the automatic login after init and the Login button are both refused while a notice is open
        app.settle();
        app.click("szsdk_demo_btn_login");
        assertNull(app.view("szsdk_login_btn_confirm"));
        app.click("fl_close");
        // After the second close no dialog is left.
        assertNull(app.dialog());
        app.settle();
        app.click("szsdk_demo_btn_login");
        assertTrue(app.waitFor(() -> app.view("szsdk_login_btn_confirm") != null));
        assertTrue(app.logIn("reader01", "secret1"));
        assertTrue(app.waitFor(() -> app.view("web_view") != null));
        assertEquals("<p>登录公告</p>", page(app));
    }

    private static String page(DemoApp app) {
        // The idle lets the dialog's posted page load run.
        app.idle(100);
        return shadowOf((WebView) app.view("web_view")).getLastLoadDataWithBaseURL().data;
    }
}
