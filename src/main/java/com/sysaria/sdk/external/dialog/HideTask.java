/*
 * Posted by FloatDragView.scheduleHide. When the delay ends it runs hideToEdge on that same view.
 */
package com.sysaria.sdk.external.dialog;

class HideTask implements Runnable {
    final FloatDragView dragView;

    HideTask(FloatDragView dragView) {
        this.dragView = dragView;
    }

    @Override
    public void run() {
        dragView.hideToEdge();
    }
}
