/*
 * Routes clicks on the floating view either to its drag helper or to the menu toggle.
 */
package com.sysaria.sdk.external.dialog;

import android.util.Log;
import android.view.View;

class FloatViewClickListener implements View.OnClickListener {
    final FloatView floatView;

    FloatViewClickListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override
    public void onClick(View view) {
        Log.i("FloatView", "onClick");
        // A hidden view is first brought back from the edge; otherwise the menu toggles, and
        // clicks arriving mid-animation are ignored.
        if (floatView.floatDragView.isHidden()) {
            floatView.floatDragView.showFromEdge();
        } else if (!floatView.floatDragView.isAnimating()) {
            floatView.toggleMenu();
        }
    }
}
