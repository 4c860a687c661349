/*
 * Applies each frame of the hide animation started by FloatDragView.hideToEdge. The animated value
 * becomes the left margin, and the view is laid out as a fixed square whose side is twice the
 * given half-width.
 */
package com.sysaria.sdk.external.dialog;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class FadeInAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatDragView dragView;
    final int size;

    FadeInAnimListener(FloatDragView dragView, int size) {
        this.dragView = dragView;
        this.size = size;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int left = (int) animation.getAnimatedValue();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(2 * size, 2 * size);
        params.setMargins(left, dragView.getView().getTop(), 0, 0);
        dragView.getView().setLayoutParams(params);
        // Alpha stays clamped at 1 until fraction 0.6 and then falls linearly. For example it is
        // 0.8 at fraction 0.8 and 0.6 on the last frame, so the parked view stays partly visible.
        float alpha = 1.6f - animation.getAnimatedFraction();
        dragView.getView().setAlpha(alpha > 1 ? 1 : alpha);
        // The view is marked hidden only on the final frame. That flag enables showFromEdge and
        // makes scheduleHide return early.
        if (animation.getAnimatedFraction() == 1) {
            dragView.hidden = true;
        }
    }
}
