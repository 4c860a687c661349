/*
 * Per-frame update listener for FloatView's expand and collapse animations, writing each frame to
 * FloatView's menuItemView and to the floating view it repositions.
 */
package com.sysaria.sdk.external.dialog;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开/收起动画的逐帧回调：同时驱动 item 区域的宽度 + alpha，并随之移动悬浮窗位置，
 * 收起动画结束后移除布局。
 */
class FloatExpandListener implements ValueAnimator.AnimatorUpdateListener {

    final FloatView floatView;
    /**
     * Fixed height applied on every frame while only the width animates.
     */
    final int height;
    final boolean collapsing;
    final int offset;
    final int margin;
    final ViewGroup container;

    FloatExpandListener(FloatView floatView, int height, boolean collapsing, int offset, int margin, ViewGroup container) {
        this.floatView = floatView;
        this.height = height;
        this.collapsing = collapsing;
        this.offset = offset;
        this.margin = margin;
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an animator that yields Integer values, such as one built with
        // ValueAnimator.ofInt; the value is the current item width.
        int value = (int) animation.getAnimatedValue();
        float fraction = animation.getAnimatedFraction();


        ViewGroup.LayoutParams params = floatView.menuItemView.getLayoutParams();
        params.width = value;
        params.height = height;
        floatView.menuItemView.setLayoutParams(params);

        floatView.menuItemView.setAlpha(collapsing ? (1f - fraction) : fraction);

        // Position follows the width: with screen width 1080, offset 20, value 300 and margin 40,
        // expanding gives 1080 - 360 = 720, while collapsing uses half the margin and gives 740.
        int right = floatView.floatDragView.getScreenWidth() - (offset + value + (collapsing ? margin / 2 : margin));
        View view = floatView.floatDragView.getView();
        view.setLayoutParams(floatView.buildLayoutParams(right, floatView.floatDragView.getView().getTop(), 0, 0));
        // Only the collapse's final frame, where the animated fraction reaches 1, detaches the
        // item and hides its container.
        if (fraction == 1f && collapsing) {
            container.removeView(floatView.menuItemView);
            container.setVisibility(View.GONE);
        }

    }
}
