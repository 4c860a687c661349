/*
 * Runnable that, when run, calls scheduleHide on the floating view's drag helper.
 */
package com.sysaria.sdk.external.dialog;

class FloatViewRunnable implements Runnable {
    final FloatView floatView;

    FloatViewRunnable(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void run() {
        floatView.floatDragView.scheduleHide();
    }
}
