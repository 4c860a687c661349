/*
 * Contract for dialog pages: getLayoutId names the layout, bindView receives the content view and
 * hosting controller, presenter hooks bracket its lifetime.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.external.basedialog.BaseDialog;

public abstract class DialogPage {
    public abstract int getLayoutId();

    public abstract void bindView(View contentView, BaseDialog controller);

    public abstract void attachPresenter();

    public abstract void detachPresenter();
}
