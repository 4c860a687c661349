package com.android.szgame.demo;

import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: the backend stand-in (with the demo account demo001 / 123456),
 * then MainActivity under Robolectric; prints the tip and the dialog on top.
 * Not a test (its name matches no surefire pattern): run it with -Dtest=DemoLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    @Test
    public void start() throws Exception {
        BackendServer server = DemoApp.server();
        // The README's demo account, added on every run to the shared server.
        server.addAccount("demo001", "123456");
        DemoApp app = DemoApp.started();
        System.out.println("== SysaRia SDK demo: MainActivity ==");
        System.out.println("tip: " + app.tip());
        // Printed only when init left a dialog showing, such as the login dialog.
        if (app.dialog() != null) {
            System.out.println("dialog:\n" + app.dialogTexts());
        }
    }
}
