/*
 * Applies each frame of the show animation started by FloatDragView.showFromEdge. It moves the
 * left margin to the animated value and raises the opacity.
 */
package com.sysaria.sdk.external.dialog;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class FadeOutAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final FloatDragView dragView;

    FadeOutAnimListener(FloatDragView dragView) {
        this.dragView = dragView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int left = (int) animation.getAnimatedValue();
        FrameLayout.LayoutParams params = dragView.createParams(left, dragView.getView().getTop(), 0, 0);
        dragView.getView().setLayoutParams(params);
        // Opacity starts at 0.6 and reaches 1 at fraction 0.4, then stays clamped at 1.
        float alpha = 0.6f + animation.getAnimatedFraction();
        dragView.getView().setAlpha(alpha > 1 ? 1 : alpha);
        if (animation.getAnimatedFraction() == 1) {
            dragView.hidden = false;
        }
        // While hidden is still true this call returns early. After the final frame clears hidden,
        // the call posts a fresh two-second hide.
        dragView.scheduleHide();
    }
}
