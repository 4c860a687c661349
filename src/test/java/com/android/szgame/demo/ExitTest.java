package com.android.szgame.demo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.view.KeyEvent;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void backKeyOpensExitDialogBackToGameKeepsItExitFinishes() throws Exception {
        BackendServer server = DemoApp.server();
        server.addAccount("player05", "secret5");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("player05", "secret5"));

        // onKeyDown is called directly, so only the activity's own back handling runs.
        pressBack(app);
        assertTrue(app.waitFor(() -> app.view("tv_back_game") != null));
        // Back to game must close the dialog and leave both the activity and the process alive.
        app.click("tv_back_game");
        assertNull(app.view("tv_back_game"));
        assertFalse(app.activity().isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        pressBack(app);
        assertTrue(app.waitFor(() -> app.view("tv_exit_game") != null));
        app.click("tv_exit_game");
        assertTrue(app.activity().isFinishing());
        // ShadowProcess only records the kill, so the JVM running the test goes on.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static void pressBack(DemoApp app) {
        app.activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.idle(100);
    }
}
