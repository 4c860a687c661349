/*
 * When the welcome tip is clicked, cancels its pending auto-dismiss animator and starts a fresh
 * one from the helper with zero delay. The tip then fades over 400 ms and is removed from its
 * container right away instead of waiting. Exceptions are printed, not thrown.
 */
package com.sysaria.sdk.external;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

class WelcomeTipDismissClickListener implements View.OnClickListener {
    final ObjectAnimator autoDismissAnimator;
    final View welcomeView;
    final FrameLayout contentView;
    final SZSDKInitHelper helper;

    WelcomeTipDismissClickListener(SZSDKInitHelper helper, ObjectAnimator animator, View view, FrameLayout layout) {
        this.helper = helper;
        autoDismissAnimator = animator;
        welcomeView = view;
        contentView = layout;
    }

    @Override
    public void onClick(View view) {
        try {
            autoDismissAnimator.cancel();
            helper.createAutoDismissAnimator(0, welcomeView, contentView).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
