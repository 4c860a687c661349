package com.android.szgame.demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.szgame.demo.base.R;
import com.sysaria.sdk.SysaRiaSDKApplication;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.utils.FileUtils;
import com.sysaria.stub.backend.BackendServer;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test driver: the backend stand-in on 127.0.0.1:18080 and the demo MainActivity under Robolectric,
 * operated the way a user does (taps, typing) with the main looper idled between steps.
 */
public class DemoApp {

    /** The app built with some keys of its config asset changed (the SDK's own read of the asset then keeps this base info). */
    public abstract static class Build extends SysaRiaSDKApplication {
        /**
         * Called with the parsed asset before it is handed to the SDK, so keys put here replace
         * the asset's values.
         */
        protected abstract void configure(JSONObject config) throws JSONException;

        @Override
        protected void attachBaseContext(Context base) {
            // Order matters here: the changed base info is set before super.attachBaseContext
            // runs.
            try {
                JSONObject config = FileUtils.getJSONObjectForFile(base, "SysaRiaSDKConfig.txt");
                configure(config);
                SZBaseConfigHelper.getInstance().setSZSDKBaseInfo(base, config);
            } catch (Exception e) {
                // A failure to read or change the config fails app creation, and so the test,
                // instead of starting with the plain asset.
                throw new RuntimeException(e);
            }
            super.attachBaseContext(base);
        }
    }

    /**
     * Started once and then reused; synchronized on server() so two callers never start it twice
     * on the fixed port.
     */
    private static BackendServer server;
    public final ActivityController<MainActivity> controller;

    public DemoApp() {
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = BackendServer.start(BackendServer.DEFAULT_PORT);
        }
        return server;
    }

    /** Starts the app and waits for init to end: a dialog on top or the tip changed. */
    public static DemoApp started() {
        DemoApp app = new DemoApp();
        // Init ends in a dialog (login, notice, update) or a tip other than the initialising one.
        // The false result of a timeout is ignored, so callers must check.
        app.waitFor(() -> app.dialog() != null || !app.tip().equals("SDK初始化中..."));
        return app;
    }

    public MainActivity activity() {
        return controller.get();
    }

    public String tip() {
        return ((TextView) activity().findViewById(R.id.szsdk_demo_tv_tip)).getText().toString();
    }

    /** Idles the main looper (advancing its clock) until the condition holds; false after 30 s. */
    public boolean waitFor(BooleanSupplier condition) {
        // The bound is 300 rounds of 100 ms looper time, so 30 s of clock. The 50 ms real sleep
        // gives background threads time to answer, since idling only runs the main looper.
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return true;
            }
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last check after the final idle, so a condition met in the last round still counts.
        return condition.getAsBoolean();
    }

    /** Lets pending work (network answers, posted tasks) run for about two seconds. */
    public void settle() {
        // 20 rounds of 100 ms give 2 s of looper clock and about 2 s of wall time.
        for (int i = 0; i < 20; i++) {
            idle(100);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs the tasks due by then, so
        // delayed posts fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The dialog on top (the latest still showing), or null when none is showing. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched newest first, because the list also keeps dialogs already dismissed.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The view with this id name, in the dialog on top, else in the activity. */
    public View view(String idName) {
        int id = activity().getResources().getIdentifier(idName, "id", activity().getPackageName());
        Dialog dialog = dialog();
        // The dialog's window is searched first, so an id present in both resolves to the dialog's
        // view. An unknown name gives id 0 and a null view, and click then throws.
        View view = dialog == null ? null : dialog.getWindow().getDecorView().findViewById(id);
        return view != null ? view : activity().findViewById(id);
    }

    public void click(String idName) {
        // performClick skips touch handling. The 100 ms idle runs what the click posts.
        view(idName).performClick();
        idle(100);
    }

    /** Taps the view's centre with a finger (down, up) through its window; lets a single tap be confirmed. */
    public void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre in window coordinates: a 100 × 60 view at (40, 200) is tapped at (90, 230).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sent to the root view so the window's own dispatch decides what gets the touch. The up
        // comes 50 ms after the down, and the 500 ms idle passes the double-tap wait.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(500);
    }

    /** Logs in through the login dialog on top; true when the game got the login. */
    public boolean logIn(String user, String password) {
        type("szsdk_login_edt_username", user);
        type("szsdk_login_edt_password", password);
        click("szsdk_login_btn_confirm");
        // The user name is part of the match, so a tip left by an earlier login of another user
        // does not count.
        return waitFor(() -> tip().endsWith("登录成功," + user));
    }

    /** Taps the float icon (the tap lands on its FloatView) until its menu (ll_menu_1..5) shows. */
    public void openFloatMenu() {
        // The icon is looked up once, before the loop, so every click goes to the same view.
        View icon = (View) view("fl_view").getParent().getParent();
        waitFor(() -> {
            View item = view("ll_menu_1");
            // Clicks only while the menu is hidden, so a click that already opened it is not
            // undone next round. 400 ms lets the opening run.
            if (item == null || !item.isShown()) {
                icon.performClick();
                idle(400);
            }
            return item != null && item.isShown();
        });
    }

    public void type(String idName, String text) {
        ((EditText) view(idName)).setText(text);
    }

    /** The texts of the dialog on top, one per line. */
    public String dialogTexts() {
        Dialog dialog = dialog();
        StringBuilder builder = new StringBuilder();
        if (dialog != null) {
            collectTexts(dialog.getWindow().getDecorView(), builder);
        }
        return builder.toString();
    }

    private static void collectTexts(View view, StringBuilder builder) {
        // Hidden or gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field contributes its hint instead.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                builder.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), builder);
            }
        }
    }
}
