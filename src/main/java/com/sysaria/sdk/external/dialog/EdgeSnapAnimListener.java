/*
 * Applies each frame of the snap-to-edge animation that FloatDragView.snapToEdge starts. The
 * animated value becomes the view's left margin, and the current top is kept.
 */
package com.sysaria.sdk.external.dialog;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class EdgeSnapAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatDragView dragView;

    EdgeSnapAnimListener(FloatDragView dragView) {
        this.dragView = dragView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int left = (int) animation.getAnimatedValue();
        FrameLayout.LayoutParams params = dragView.createParams(left, dragView.getView().getTop(), 0, 0);
        dragView.getView().setLayoutParams(params);
        // Runs on every frame, so the two-second hide countdown only really starts after the last
        // frame.
        dragView.scheduleHide();
    }
}
