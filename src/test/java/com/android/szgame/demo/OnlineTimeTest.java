package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTest {

    @Test
    public void aMinorIsTimedAtTheIntervalUntilTheDailyLimitStopsPlay() throws Exception {
        BackendServer server = DemoApp.server();
        server.setConfig("is_popup_auth", "2");
        // At the default 5-minute interval, reports reach 5, 10 and 15 used minutes, leaving 10,
        // then 5 (is_popup 2), then none (is_popup 1).
        server.setMinorDailyMinutes(15);
        server.addAccount("minor001", "secret1");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("minor001", "secret1"));
        assertTrue(app.waitFor(() -> app.view("btn_experience") != null && app.view("btn_experience").isShown()));

        app.type("edt_username", "李四");
        // The birth date 2015-06-12 makes a minor. The weighted sum is 162, and 162 % 11 = 8
        // selects the check digit '4'.
        app.type("edt_password", "110105201506121234");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> onlineText(app).equals("未成年人今日剩余游戏时间10分钟，请合理安排")));
        assertEquals(1, reports(server));
        app.click("szsdk_game_online_confirm");

        app.idle(5 * 60 * 1000);
        assertTrue(app.waitFor(() -> onlineText(app).equals("您今日剩余游戏时间5分钟，请合理安排游戏时间。")));
        app.click("szsdk_game_online_confirm");
        app.idle(5 * 60 * 1000);
        assertTrue(app.waitFor(() -> onlineText(app).startsWith("您今日累计游戏时间已达15分钟")));
        // Ten more minutes would mean two more reports if timing went on, so three in all means it
        // stops at the limit.
        app.idle(10 * 60 * 1000);
        app.settle();
        assertEquals(3, reports(server));
    }

    private static String onlineText(DemoApp app) {
        TextView text = (TextView) app.view("szsdk_game_online_text");
        return text == null ? "" : text.getText().toString();
    }

    private static long reports(BackendServer server) {
        return server.requests().stream().filter("/time/online"::equals).count();
    }
}
