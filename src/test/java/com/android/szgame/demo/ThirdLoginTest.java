package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {

    @Test
    public void qqLoginOffersTheHelperAppThenItsAnswerLogsIn() throws Exception {
        DemoApp.server();
        DemoApp app = DemoApp.started();
        // Granted up front, because the install step below must find the helper APK written to a
        // file.
        shadowOf(app.activity().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        app.click("szsdk_login_wx_iv");
        assertTrue(app.dialogTexts().contains("需安装登录插件，是否安装？"));
        // WeChat's offer is declined with the left button; QQ's is taken with the right.
        app.click("szsdk_comm_dialog_left_btn");
        app.click("szsdk_login_qq_iv");
        assertTrue(app.dialogTexts().contains("需安装登录插件，是否安装？"));
        app.click("szsdk_comm_dialog_right_btn");
        Intent install = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).isFile());
        // Only the installer is started, nothing else.
        assertNull(shadowOf(app.activity()).getNextStartedActivity());

        // an answer from an app without the helper's permission is not taken; the helper app's answer after its QQ login is
        Intent answer = new Intent("com.szwl.gzsz.login.callback.action")
                .putExtra("code", 1).putExtra("result", "{\"uid\":\"qq-open-1\",\"token\":\"qq-token\"}");
        app.activity().sendBroadcast(answer);
        app.settle();
        assertFalse(DemoApp.server().requests().contains("/muser/other_login_v1"));
        app.activity().sendBroadcast(answer, "com.szwl.gzsz.permission.LOGIN_CALLBACK");
        assertTrue(app.waitFor(() -> app.tip().startsWith("用户登录成功")));
        // The first third-party identity the backend sees gets account tp100001.
        assertEquals("用户登录成功,tp100001", app.tip());
        // The login call must be the latest request.
        assertEquals("/muser/other_login_v1", DemoApp.server().requests().get(DemoApp.server().requests().size() - 1));
    }
}
