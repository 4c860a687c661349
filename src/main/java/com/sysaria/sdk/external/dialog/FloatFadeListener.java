/*
 * Per-frame listener for FloatView's menu item that changes only its size and alpha, leaving the
 * floating view's position untouched.
 */
package com.sysaria.sdk.external.dialog;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 透明度过渡动画的逐帧回调：同时驱动 item 区域的宽度 + alpha，
 * 收起动画结束后移除布局。
 */
class FloatFadeListener implements ValueAnimator.AnimatorUpdateListener {

    final FloatView floatView;
    final int height;
    final boolean collapsing;
    final ViewGroup container;

    FloatFadeListener(FloatView floatView, int height, boolean collapsing, ViewGroup container) {
        this.floatView = floatView;
        this.height = height;
        this.collapsing = collapsing;
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Needs an Integer-valued animator; the value becomes the item width while the height
        // stays fixed.
        int value = (int) animation.getAnimatedValue();
        float fraction = animation.getAnimatedFraction();
        ViewGroup.LayoutParams p = floatView.menuItemView.getLayoutParams();
        p.width = value;
        p.height = height;
        floatView.menuItemView.setLayoutParams(p);
        // Expanding fades from 0 to 1 and collapsing from 1 to 0, both following the animated
        // fraction rather than the value.
        floatView.menuItemView.setAlpha(collapsing ? (1f - fraction) : fraction);

        // Removal happens only on the last collapsing frame, so expanding leaves the item in
        // place.
        if (fraction == 1f && collapsing) {
            container.removeView(floatView.menuItemView);
            container.setVisibility(View.GONE);
        }
    }
}
