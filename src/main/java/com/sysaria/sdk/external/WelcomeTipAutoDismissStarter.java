/*
 * Starts the stored fade-out animator when the animation it is attached to ends, so the two
 * animations run one after the other.
 */
package com.sysaria.sdk.external;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class WelcomeTipAutoDismissStarter extends AnimatorListenerAdapter {
    final ObjectAnimator autoDismissAnimator;
    final SZSDKInitHelper helper;

    WelcomeTipAutoDismissStarter(SZSDKInitHelper helper, ObjectAnimator animator) {
        this.helper = helper;
        autoDismissAnimator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        autoDismissAnimator.start();
    }
}
