package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void startLoadsConfigFetchesCommonConfigReportsAndOpensLogin() throws Exception {
        BackendServer server = DemoApp.server();
        DemoApp app = DemoApp.started();
        // These values come from the config asset read at application start.
        SZSDKBaseInfo baseInfo = SZBaseConfigHelper.getInstance().getBaseInfo();
        assertEquals("com.sysaria.sdk.external.SZSDK", baseInfo.getSdkDefault());
        assertEquals("1024", baseInfo.getGameId());
        assertEquals(1024000000, baseInfo.getPackageId());
        assertEquals("SDK登录中...", app.tip());
        // containsAll ignores order and any extra requests, so other calls made during init do not
        // fail the test.
        assertTrue(server.requests().containsAll(List.of("/config/platform", "/wx/getTracConfig", "/api/logs/init")));
        List<String> logTypes = new ArrayList<>();
        for (JSONObject event : server.events()) {
            logTypes.add(event.getString("logType"));
        }
        // Event types are taken from the logged events' logType field, and both must appear.
        assertTrue(logTypes.containsAll(List.of("active", "game_init")));
        // the demo's login() after onInitSuccess opens the login dialog
        assertTrue(app.waitFor(() -> app.view("szsdk_login_btn_confirm") != null));
    }
}
