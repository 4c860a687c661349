package com.android.szgame.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysaria.stub.backend.BackendServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = OaidInitTest.OaidBuild.class)
public class OaidInitTest {

    /** The app built with need_oaid 1: init asks the MSA SDK for the OAID before the common config. */
    public static class OaidBuild extends DemoApp.Build {
        @Override
        protected void configure(JSONObject config) throws JSONException {
            config.put("need_oaid", 1);
        }
    }

    @Test
    public void theOaidAnswerOfADeviceWithoutTheServiceLetsInitGoOnToTheLoginDialog() throws Exception {
        BackendServer server = DemoApp.server();
        DemoApp app = new DemoApp();
        // the main looper's clock stays before the 1.5 s fallback: the common config follows the OAID answer
        for (int i = 0; i < 50 && !server.requests().contains("/config/platform"); i++) {
            // idle() runs only tasks already due and never moves the clock. The real sleeps give
            // the OAID answer time: at most 50 × 100 ms, about 5 s.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(server.requests().contains("/config/platform"));
        // From here waitFor advances the clock freely.
        assertTrue(app.waitFor(() -> app.view("szsdk_login_btn_confirm") != null));
    }
}
