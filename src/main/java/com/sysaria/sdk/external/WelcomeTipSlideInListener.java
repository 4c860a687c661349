/*
 * Per-frame update for the welcome tip's slide-in. It moves the view's top margin to the
 * animator's current value and sets alpha to the elapsed fraction, so the tip fades in from 0 to 1
 * as it moves.
 */
package com.sysaria.sdk.external;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.FrameLayout;

class WelcomeTipSlideInListener implements ValueAnimator.AnimatorUpdateListener {
    final SZSDKInitHelper helper;
    final View welcomeView;

    WelcomeTipSlideInListener(SZSDKInitHelper helper, View view) {
        this.helper = helper;
        welcomeView = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The cast needs an int-valued animator such as one built by ValueAnimator.ofInt; any
        // other value type throws ClassCastException.
        Integer animatedValue = (Integer) animator.getAnimatedValue();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) welcomeView.getLayoutParams();
        layoutParams.topMargin = animatedValue;
        float animatedFraction = animator.getAnimatedFraction();
        welcomeView.setAlpha(animatedFraction);
        // Setting the params again makes the layout apply the new margin on this frame.
        welcomeView.setLayoutParams(layoutParams);
    }
}
