package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @Test
    public void forcedUpdateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        BackendServer server = DemoApp.server();
        server.setSdkUpdate("1", true, "新版本修复了若干问题");
        DemoApp app = DemoApp.started();
        assertTrue(app.dialogTexts().contains("新版本修复了若干问题"));
        // neither "give up" nor Back closes a forced update
        app.click("szsdk_update_giveup_btn");
        app.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // This lets any close triggered by the clicks or keys run before the dialog is checked.
        app.idle(100);
        assertTrue(app.dialogTexts().contains("新版本修复了若干问题"));
        app.click("szsdk_update_btn");
        // Robolectric's network is mobile, not Wi-Fi
        assertTrue(app.waitFor(() -> app.view("szsdk_directly_download") != null));
        app.click("szsdk_directly_download");
        assertTrue(app.waitFor(() -> app.dialogTexts().contains("下载完成")));
        app.click("szsdk_download_finished_btn");
        Intent intent = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue(server.requests().contains("/download/game_update.apk"));
        // classes.dex alone is 256 KiB of random bytes, which deflate cannot shrink, so a smaller
        // file means a short download.
        assertTrue(new File(intent.getData().getPath()).length() > 256 * 1024);

        // the installer is left and the update starts again (as at the next start): the APK is already complete
        SZSDK.getInstance().getUpdateManager().startUpdate();
        app.idle(100);
        app.click("szsdk_update_btn");
        assertTrue(app.waitFor(() -> app.view("szsdk_directly_download") != null));
        app.click("szsdk_directly_download");
        // A second request must reach the backend, and the finished file must not be cut short by
        // it.
        assertTrue(app.waitFor(() -> server.requests().stream().filter("/download/game_update.apk"::equals).count() == 2));
        assertTrue(app.waitFor(() -> app.dialogTexts().contains("下载完成")));
        app.click("szsdk_download_finished_btn");
        intent = shadowOf(app.activity()).getNextStartedActivity();
        assertTrue(new File(intent.getData().getPath()).length() > 256 * 1024);
    }
}
