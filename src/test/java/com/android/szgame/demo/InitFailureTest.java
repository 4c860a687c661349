package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {

    @Test
    public void withoutBackendCommonConfigIsRetriedThreeTimesThenInitFails() {
        DemoApp app = new DemoApp();
        // server() is never called here, so the common config cannot be fetched. Four toasts means
        // the first try plus three retries.
        app.waitFor(() -> ShadowToast.shownToastCount() >= 4);
        app.settle();
        assertEquals(4, ShadowToast.shownToastCount());
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals("SDK初始化失败，请重新初始化", app.tip());
    }
}
