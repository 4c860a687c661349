/*
 * Places a caller-supplied view on top of an activity as a floating, draggable button and parks it
 * half off-screen when idle. build() validates the Builder, and init adds the view to the decor
 * FrameLayout using margins and registers the touch handler. onTouch moves the view while it is
 * dragged and can snap it to the nearer side edge on release. Two seconds without activity runs
 * HideTask, which calls hideToEdge, and showFromEdge slides the view back. The package-visible
 * hidden flag and animator are shared with the animation listener classes, which update the
 * position, the opacity and hidden frame by frame.
 */
package com.sysaria.sdk.external.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.sysaria.sdk.base.SGameLog;

import java.lang.reflect.Field;

public class FloatDragView implements View.OnTouchListener {

    /**
     * Side the view last snapped to, starting on the left. Only snapToEdge changes it, and it sets
     * the direction for hideToEdge and showFromEdge.
     */
    private boolean atLeftEdge = true;
    /**
     * Top of the window's visible display frame, or the internal dimension if that top is not
     * positive. It is the minimum top while dragging, and half of it offsets the initial top.
     */
    private int statusBarHeight;
    private int screenWidth;
    private int screenHeight;
    private int touchSlop;
    /**
     * Raw screen position of the press. On release it decides whether the gesture counts as a
     * drag.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Raw position last applied to the view, so each move adds only the delta since then.
     */
    private int lastX;
    private int lastY;
    /**
     * When false, scheduleHide, hideToEdge and showFromEdge do nothing.
     */
    private boolean enabled = true;
    private boolean dragged = false;
    private boolean touchEnabled = true;
    private Builder builder;
    /**
     * True while the view is parked at the edge. FadeInAnimListener sets it on its last frame, and
     * FadeOutAnimListener or a drag clears it.
     */
    boolean hidden;
    /**
     * Latest hide or show animator. snapToEdge uses a local animator, so isAnimating does not
     * report snapping.
     */
    ValueAnimator animator;
    Runnable hideTask = new HideTask(this);

    private FloatDragView(Builder builder) {
        this.builder = builder;
        init();
    }

    /**
     * The activity and the view are both required. A missing one throws NullPointerException
     * before anything is attached.
     */
    private static FloatDragView create(Builder builder) {
        if (builder == null) {
            throw new NullPointerException("the param builder is null when execute method createDragView");
        }
        if (builder.activity == null) {
            throw new NullPointerException("the activity is null");
        }
        if (builder.view == null) {
            throw new NullPointerException("the view is null");
        }
        return new FloatDragView(builder);
    }

    /**
     * Runs once from the constructor. For a destroyed activity it returns early, which leaves the
     * screen size at zero and the view unattached.
     */
    private void init() {
        if (getActivity() == null) {
            throw new NullPointerException("the activity is null");
        }
        if (builder.view == null) {
            throw new NullPointerException("the dragView is null");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && builder.activity.isDestroyed()) {
            return;
        }
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        }
        Rect frame = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        // A zero top, for example before the window has been laid out, falls back to the
        // status_bar_height dimension read through reflection. If that also fails, the height
        // stays 0.
        if (statusBarHeight <= 0) {
            // fall back to the internal status_bar_height dimension
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = getActivity().getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ViewConfiguration config = ViewConfiguration.get(getActivity());
        touchSlop = config.getScaledTouchSlop();
        // Initial placement. For example, a 72px status bar with offsetY 100 gives a top margin of
        // 136, and the left margin is offsetX.
        FrameLayout.LayoutParams params = createParams(builder.offsetX, statusBarHeight / 2 + builder.offsetY, 0, 0);
        // The decor view is cast to FrameLayout, because all positioning is done with FrameLayout
        // margins.
        FrameLayout rootContainer = (FrameLayout) getActivity().getWindow().getDecorView();
        rootContainer.addView(getView(), params);
        getView().setOnTouchListener(this);
        scheduleHide();
    }

    /**
     * Runs only while the view is enabled and hidden. It animates from the parked position back to
     * offsetX from the current side over 300 ms.
     */
    public void showFromEdge() {
        if (!enabled){
            return;
        }
        if (!hidden) {
            return;
        }

        int size = getView().getWidth() / 2;

        // On the right, the start is where hideToEdge parked the view. For example, a 1080px
        // screen with a 120px view gives a start of 1020 and an end of 960 minus offsetX.
        int start = atLeftEdge ? getView().getLeft() : screenWidth - size;
        int end = atLeftEdge ? builder.offsetX : screenWidth - getView().getWidth() - builder.offsetX;
        animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(300);
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.addUpdateListener(new FadeOutAnimListener(this));
        animator.start();
    }

    public Activity getActivity() {
        return builder.activity;
    }

    public View getView() {
        return builder.view;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public boolean isAnimating() {
        if (animator != null) {
            Log.i("FloatDragView", "isAnimate:" + animator.isRunning());
            return animator.isRunning();
        } else {
            return false;
        }
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isAtLeftEdge() {
        return atLeftEdge;
    }

    public void snapToEdge() {
        int left = getView().getLeft();
        int top = getView().getTop();
        Log.e("FloatDragView", "getDragView top " + top);
        // A view that hangs past either screen edge (parked) is not snapped. Only the hide
        // countdown is restarted.
        if ((left < 0 || getView().getRight() > screenWidth)) {
            Log.i("FloatDragView", "has nearEdge");
            scheduleHide();
            return;
        }
        // The view's centre is compared with the screen's centre. For example, on a 1080px screen
        // a 120px view at left 500 has its middle at 560, which is past 540, so it snaps right to
        // 960 minus offsetX.
        int middle = left + getView().getWidth() / 2;
        int finalX;
        if (middle <= screenWidth / 2) {
            finalX = builder.offsetX;
            atLeftEdge = true;
        } else {
            finalX = screenWidth - getView().getWidth() - builder.offsetX;
            atLeftEdge = false;
        }
        ValueAnimator animatorToLeftOrRight = ValueAnimator.ofInt(left, finalX);
        animatorToLeftOrRight.setDuration(600);
        animatorToLeftOrRight.setInterpolator(new OvershootInterpolator());
        animatorToLeftOrRight.addUpdateListener(new EdgeSnapAnimListener(this));
        animatorToLeftOrRight.start();
    }

    /**
     * Returns dragged. On ACTION_DOWN that is always false, and a release counts as consumed only
     * after real movement, so the view's own touch and click handling still sees taps.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!touchEnabled) {
            dragged = false;
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                lastX = (int) event.getRawX();
                touchDownX = lastX;
                lastY = (int) event.getRawY();
                touchDownY = lastY;
                // A pending hide is cancelled while the finger is down.
                getView().removeCallbacks(hideTask);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) event.getRawX() - lastX;
                int dy = (int) event.getRawY() - lastY;
                // Steps below touchSlop on both axes are skipped without updating lastX or lastY,
                // so small movements add up until one axis passes the slop.
                if (Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    break;
                }
                int left = v.getLeft() + dx;
                int top = v.getTop() + dy;
                // keep the view inside the screen horizontally
                if (left < 0) {
                    left = 0;
                }
                if (left > screenWidth - v.getWidth()) {
                    left = screenWidth - v.getWidth();
                }
                // keep the view below the status bar
                int statusH = statusBarHeight + 2;
                if (top < statusH) {
                    top = statusH;
                }
                // Dragging a parked view brings it back as shown, and the opacity is restored
                // below.
                if (hidden) {
                    hidden = false;
                }
                FrameLayout.LayoutParams params = createParams(left, top, 0, 0);
                v.setLayoutParams(params);
                if (getView().getAlpha() < 1) {
                    getView().setAlpha(1.0f);
                }
                lastX = (int) event.getRawX();
                lastY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Re-applies the current position as margins, so the layout params match where the
                // view ended up.
                FrameLayout.LayoutParams params2 = createParams(v.getLeft(), v.getTop(), 0, 0);
                v.setLayoutParams(params2);
                float upRawX = event.getRawX();
                float upRawY = event.getRawY();
                // The drag decision uses the total travel from the press point, more than 5px on
                // either axis, rather than touchSlop.
                if (Math.abs(upRawX - touchDownX) > 5 || Math.abs(upRawY - touchDownY) > 5) {
                    dragged = true;
                }
                // Only a drag with autoSnap calls snapToEdge, which restarts the hide countdown. A
                // tap, or a drag without autoSnap, leaves the hide that ACTION_DOWN cancelled
                // unscheduled.
                if (dragged && builder.autoSnap) {
                    snapToEdge();
                }
                break;
            default:
                break;
        }
        return dragged;
    }

    /**
     * Stores offsetY in the builder and positions the view with the same top formula as init. It
     * then lets snapToEdge choose the side from the view's left and width.
     */
    public void moveTo(int offsetX, int offsetY, boolean autoSnap) {
        if (builder == null) {
            return;
        }
        builder.setOffsetY(offsetY);
        int left;
        if (autoSnap) {
            // With autoSnap the view starts from the far left, so snapToEdge will normally choose
            // the left edge.
            left = 0;
        } else {
            left = builder.offsetX;
        }
        SGameLog.i("left:" + left);
        FrameLayout.LayoutParams params = createParams(left, statusBarHeight / 2 + offsetY, 0, 0);
        this.getView().setLayoutParams(params);
        snapToEdge();
    }

    public void scheduleHide() {
        if (!enabled) {
            return;
        }
        if (hidden) {
            return;
        }
        // Removing the task before posting keeps at most one hide pending, so each call restarts
        // the 2000 ms countdown.
        getView().removeCallbacks(hideTask);
        getView().postDelayed(hideTask, 2000);
    }

    /**
     * Moves the view so that half of it is off-screen. For example, a 120px view on a 1080px
     * screen with offsetX 0 goes from 960 to 1020 on the right, or from its current left to -60 on
     * the left. It does not check hidden.
     */
    public void hideToEdge() {
        if (!enabled) {
            return;
        }
        int size = getView().getWidth() / 2;
        int start = atLeftEdge ? getView().getLeft() : screenWidth - size * 2 - builder.offsetX;
        int end = atLeftEdge ? -size : screenWidth - size;
        animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(300);
        animator.setInterpolator(new AnticipateOvershootInterpolator());
        animator.addUpdateListener(new FadeInAnimListener(this, size));
        animator.start();
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Collects the settings for build(). Activity and view are required, and the offsets are in
     * pixels.
     */
    public static class Builder {
        private Activity activity;
        private View view;
        /**
         * createParams uses this value for both the width and the height. Only this initializer
         * sets it, so it stays WRAP_CONTENT.
         */
        private int width = FrameLayout.LayoutParams.WRAP_CONTENT;
        private int offsetY = 0;
        private int offsetX = 0;
        private boolean autoSnap = false;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }


        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setAutoSnap(boolean autoSnap) {
            this.autoSnap = autoSnap;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public FloatDragView build() {
            return create(this);
        }
    }

    /**
     * Positions the view inside the decor FrameLayout with margins. x and y are the left and top
     * margins.
     */
    final FrameLayout.LayoutParams createParams(int x, int y, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(builder.width, builder.width);
        params.setMargins(x, y, right, bottom);
        return params;
    }
}
