package com.android.szgame.demo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sysaria.sdk.SysaRiaSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InitWithoutCallbackTest {

    @Test
    public void initWithoutACallbackStillEndsSoLoginOpensTheDialog() throws Exception {
        DemoApp.server();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // Uses a bare Activity and a null callback: init must still finish even with no one to
        // tell.
        SysaRiaSDK.getInstance().init(game, null);
        // 50 rounds of 100 ms looper time plus 50 ms real sleeps let init's network calls answer.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        SysaRiaSDK.getInstance().login(game);
        // One idle lets the posted dialog show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
