package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {

    @Test
    public void withoutBackendCommonConfigIsRetriedThreeTimesThenInitStops() {
        DemoApp app = new DemoApp();
        app.waitFor(() -> ShadowToast.shownToastCount() >= 4);
        app.settle();
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("SDK初始化中...", app.tip());
    }
}
