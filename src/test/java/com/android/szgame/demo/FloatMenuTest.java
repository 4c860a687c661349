package com.android.szgame.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // y stays at 600 and only x varies, so the icon moves sideways.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 600, 0));
    }

    private static int left(View view) {
        // The icon's position is read as its left margin in the FrameLayout.
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin;
    }

    @Test
    public void tapDuringCollapseAndShowAgainAtTheRightEdge() throws Exception {
        DemoApp.server().addAccount("float001", "secret1");
        DemoApp app = DemoApp.started();
        assertTrue(app.logIn("float001", "secret1"));
        app.openFloatMenu();
        View icon = (View) app.view("fl_view").getParent().getParent();

        // The second click comes with no idle, so it lands while the collapse started by the first
        // is running. The menu must still end up hidden.
        icon.performClick();
        icon.performClick();
        app.idle(400);
        assertTrue(app.view("ll_menu_1") == null || !app.view("ll_menu_1").isShown());

        int screenWidth = app.activity().getResources().getDisplayMetrics().widthPixels;
        // Dragged from x 20 to screen width minus 20, for example 300 on a 320 px screen.
        touch(icon, MotionEvent.ACTION_DOWN, 20);
        app.idle(100);
        touch(icon, MotionEvent.ACTION_MOVE, screenWidth - 20);
        app.idle(100);
        touch(icon, MotionEvent.ACTION_UP, screenWidth - 20);
        app.idle(700);
        // 700 ms after release the icon has snapped to the right edge. After 2.5 s more it hides
        // further right, so its margin grows.
        int snapped = left(icon);
        app.idle(2500);
        assertTrue(left(icon) > snapped);

        // A tap on the hidden icon must bring it back to exactly the snapped position.
        icon.performClick();
        app.idle(400);
        assertEquals(snapped, left(icon));
    }
}
