package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.android.szgame.demo.base.R;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.internal.SZSDKBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLoadsConfigAndShowsInitTip() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SZSDKBaseInfo baseInfo = SZBaseConfigHelper.getInstance().getBaseInfo();
        assertEquals("com.sysaria.sdk.external.SZSDK", baseInfo.getSdkDefault());
        assertEquals("1024", baseInfo.getGameId());
        assertEquals(1024000000, baseInfo.getPackageId());
        TextView tip = controller.get().findViewById(R.id.szsdk_demo_tv_tip);
        assertEquals("SDK初始化中...", tip.getText().toString());
        controller.pause().stop().destroy();
    }
}
