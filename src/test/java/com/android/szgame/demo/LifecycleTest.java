package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void stopPausesTheOnlineTimerResumeRestartsItDestroyUnregistersTheReceiver() throws Exception {
        BackendServer server = DemoApp.server();
        server.setConfig("is_popup_auth", "2");
        server.addAccount("kid01", "secret1");
        DemoApp app = DemoApp.started();
        // Logged under tag SZSDK at application start.
        assertTrue(ShadowLog.getLogsForTag("SZSDK").stream().anyMatch(log -> log.msg.endsWith("default onAppCreate")));
        assertTrue(app.logIn("kid01", "secret1"));
        // not real-name verified: "play" starts the online timer, which reports at once and every 5 minutes
        assertTrue(app.waitFor(() -> app.view("btn_experience") != null));
        app.click("btn_experience");
        // The timer reports as soon as play starts: this is the first report.
        assertTrue(app.waitFor(() -> onlineReports(server) == 1));

        app.controller.pause().stop();
        // Six minutes of looper time while stopped, longer than one 5-minute period. A timer still
        // running would have reported a second time.
        app.idle(6 * 60 * 1000);
        app.settle();
        assertEquals(1, onlineReports(server));
        // Restarting and resuming restarts the timer, which reports at once: the second report.
        app.controller.restart().resume();
        assertTrue(app.waitFor(() -> onlineReports(server) == 2));

        Application application = RuntimeEnvironment.getApplication();
        // The login callback broadcast. Its receiver exists only while the game screen with the
        // SDK lives.
        Intent callback = new Intent("com.szwl.gzsz.login.callback.action");
        assertTrue(shadowOf(application).hasReceiverForIntent(callback));
        // Destroy must unregister the receiver.
        app.controller.pause().stop().destroy();
        app.idle(100);
        assertFalse(shadowOf(application).hasReceiverForIntent(callback));
        // the game screen is opened again and the SDK initialised on it: the receiver is registered again
        DemoApp again = new DemoApp();
        // init on the new activity must register it again.
        SZSDK.getInstance().init(again.activity(), null);
        assertTrue(shadowOf(application).hasReceiverForIntent(callback));
    }

    private static long onlineReports(BackendServer server) {
        return server.requests().stream().filter("/time/online"::equals).count();
    }
}
