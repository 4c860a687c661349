/*
 * Holds the view only weakly, so getView returns null after detachView or once the view has been
 * collected; callers must check for null.
 */
package com.sysaria.sdk.external.mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter基类，弱引用持有View
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
