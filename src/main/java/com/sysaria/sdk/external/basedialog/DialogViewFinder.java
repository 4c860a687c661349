/*
 * Wraps a dialog's root view and caches lookups by id, so repeated finds skip findViewById; the
 * text and click helpers are built on findView.
 */
package com.sysaria.sdk.external.basedialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 缓存 findViewById 结果的查找器（参照 NiceDialog 的 ViewHolder）
 */
public class DialogViewFinder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View rootView;

    private DialogViewFinder(View rootView) {
        this.rootView = rootView;
    }

    public static DialogViewFinder create(View rootView) {
        return new DialogViewFinder(rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public View findView(int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, which reads back as a miss, so that id is searched again on
        // every call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    /**
     * The view must exist under the root and must be a TextView, or the cast or the call fails.
     */
    public void setText(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        findView(viewId).setOnClickListener(listener);
    }
}
