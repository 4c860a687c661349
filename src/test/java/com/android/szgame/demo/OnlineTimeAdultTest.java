package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeAdultTest {

    @Test
    public void playingUnverifiedIsTimedUntilVerifiedAsAnAdult() throws Exception {
        BackendServer server = DemoApp.server();
        server.setConfig("is_popup_auth", "2");
        server.addAccount("adult001", "secret1");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("adult001", "secret1"));
        assertTrue(app.waitFor(() -> app.view("btn_experience") != null && app.view("btn_experience").isShown()));
        app.click("btn_experience");
        assertTrue(app.waitFor(() -> app.view("szsdk_game_online_confirm") != null));
        app.click("szsdk_game_online_confirm");

        app.openFloatMenu();
        app.click("ll_menu_5");
        app.type("edt_username", "王五");
        // The check digit holds: the weighted sum is 190, and 190 % 11 = 3 selects '9'. The birth
        // date 1990-03-07 makes the account adult.
        app.type("edt_password", "110105199003071239");
        app.click("btn_confirm");
        assertTrue(app.waitFor(() -> "实名认证成功".equals(ShadowToast.getTextOfLatestToast())));
        // At the default 5-minute interval, 15 minutes would add three reports. One report in all
        // means timing stops once the account is adult.
        app.idle(15 * 60 * 1000);
        app.settle();
        assertEquals(1, server.requests().stream().filter("/time/online"::equals).count());
    }
}
