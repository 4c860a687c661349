/*
 * Base DialogFragment whose subclasses supply a layout and bind its views through a
 * DialogViewFinder. Builder-style setters only store options, which are applied later: the title
 * style in onCreate, and the outside-touch, back-key, dim and width settings in onStart. They must
 * therefore be set before the dialog is shown. showDialog and close add and remove the fragment
 * while allowing state loss, and a closed flag records that the dialog has gone.
 */
package com.sysaria.sdk.external.basedialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.utils.DeviceUtils;

/**
 * 对话框基类（参照 NiceDialog 的 BaseNiceDialog）
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * The runtime subclass name, also used as the fragment tag in showDialog.
     */
    public final String TAG = getClass().getSimpleName();

    private boolean outCancel = true;
    private boolean backCancelable = true;
    private boolean showTitle;
    private float dimAmount = 0.5f;
    private float widthPercent;
    private boolean closed;

    public abstract int getLayoutId();

    public abstract void bindView(DialogViewFinder finder, BaseDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showTitle is read here, so calling setShowTitle after creation does not change the
        // style.
        setStyle(showTitle ? STYLE_NORMAL : STYLE_NO_TITLE, ResourceHelper.getStyleId("BaseDialog"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(DialogViewFinder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        // Touching outside closes the dialog only when both outCancel and the fragment's own
        // cancelable flag allow it.
        dialog.setCanceledOnTouchOutside(outCancel && isCancelable());
        if (!backCancelable) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                    // Consuming every back-key event keeps the dialog open; this listener is
                    // installed only when backCancelable is false.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            adjustWindowSize(lp);
            window.setAttributes(lp);
        }
    }

    /**
     * Subclasses may override this. A positive percent scales the screen width, e.g. 1080 px at
     * 0.8 gives 864 px; zero or a negative value wraps the content. Height is left unchanged.
     */
    protected void adjustWindowSize(WindowManager.LayoutParams lp) {
        if (widthPercent > 0) {
            lp.width = (int) (getScreenWidth(getActivity()) * widthPercent);
        } else {
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        closed = true;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog setBackCancelable(boolean backCancelable) {
        this.backCancelable = backCancelable;
        return this;
    }

    public BaseDialog setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setWidthPercent(float widthPercent) {
        this.widthPercent = widthPercent;
        return this;
    }

    public void showDialog(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Removing and re-adding in one transaction lets a dialog that is already added be shown
        // again without an already-added error.
        if (isAdded()) {
            ft.remove(this);
        }
        ft.add(this, TAG);
        // Allowing state loss avoids an exception after the activity has saved its state, though
        // the change may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    public void dismissDialog() {
        // Dismissing is skipped when the fragment is not attached to a manager.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    public void close() {
        // The flag is set first, so isClosed reports true even when no dismiss happens; nothing in
        // this class resets it.
        closed = true;
        dismissDialog();
    }

    public boolean isClosed() {
        return closed;
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DeviceUtils.getScreenHeight(context);
    }

    public static int dp2px(Context context, float dp) {
        return DeviceUtils.dip2px(context, dp);
    }
}
