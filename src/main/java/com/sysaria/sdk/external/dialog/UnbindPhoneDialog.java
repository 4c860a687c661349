/*
 * Page hosted by a TemplateDialog that removes the phone bound to the account using a verification
 * code. Tapping send asks UnbindPhonePresenter for a code and disables the button. On success, a
 * 60-second countdown driven by CountdownHandler relabels the button each second and re-enables it
 * at zero; on failure, the button is re-enabled at once. Confirm requires a non-empty code, shows
 * loading and calls unbindPhone. Success clears the stored device name, marks the phone unbound
 * and closes the dialog. attachPresenter must run before detachPresenter, which uses the handler
 * it creates.
 */
package com.sysaria.sdk.external.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.account.UnbindPhonePresenter;
import com.sysaria.sdk.external.dialog.contract.UnbindPhoneView;
import com.sysaria.sdk.external.model.DeviceInfo;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;

import java.lang.ref.WeakReference;

public class UnbindPhoneDialog extends DialogPage implements View.OnClickListener, UnbindPhoneView {

    /**
     * Package-visible; cleared in detachPresenter so that late presenter callbacks skip their UI
     * work.
     */
    TemplateDialog dialogController;
    private EditText codeInput;
    private TextView sendCodeButton;

    private UnbindPhonePresenter presenter;

    private void submitCode() {
        String codeStr = codeInput.getText().toString().trim();
        if (codeStr.isEmpty()) {
            RGToast.showToast(dialogController.getActivity(), ResourceHelper.getString("msg_code_nil"));
            return;
        }
        if (dialogController != null) {
            dialogController.showLoading();
        }
        // The trimmed code is passed on; an empty one has already stopped with a toast.
        presenter.unbindPhone(codeStr);
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_unbind_phone");
    }

    @Override
    public void bindView(View contentView, BaseDialog controller) {
        dialogController = (TemplateDialog) controller;
        // The code field uses the edt_password id in this layout.
        codeInput = contentView.findViewById(ResourceHelper.getIdId("edt_password"));
        View closeImg = contentView.findViewById(ResourceHelper.getIdId("fl_close"));
        contentView.findViewById(ResourceHelper.getIdId("fl_back")).setOnClickListener(this);
        closeImg.setOnClickListener(this);
        sendCodeButton = contentView.findViewById(ResourceHelper.getIdId("tv_send_code"));
        sendCodeButton.setOnClickListener(this);
        contentView.findViewById(ResourceHelper.getIdId("btn_confirm")).setOnClickListener(this);
    }

    /**
     * Seconds left before send is re-enabled; onSendCodeSuccess resets it to 60.
     */
    private int countdownSeconds = 60;

    CountdownHandler countdownHandler;

    /**
     * Static, holding the page only through a WeakReference, so pending delayed ticks don't keep
     * the page alive. A tick that arrives after the page is collected is ignored.
     */
    static class CountdownHandler extends Handler {

        WeakReference<UnbindPhoneDialog> dialogRef;

        CountdownHandler(UnbindPhoneDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            UnbindPhoneDialog dialog = dialogRef.get();
            switch (msg.what) {
                // Message 100 is the one-second tick posted by tickCountdown.
                case 100:
                    if (dialog != null) {
                        dialog.tickCountdown();
                    }
                    break;
            }
        }
    }

    /**
     * Decrements first, then either finishes or shows the remaining seconds and schedules the next
     * tick one second later. Starting from 60, the first label is 59S. The 60th tick reaches zero
     * about 59 seconds after the send succeeded and re-enables the button.
     */
    private void tickCountdown() {
        --countdownSeconds;
        if (countdownSeconds <= 0) {
            setSendCodeEnabled(true);
            countdownHandler.removeMessages(100);
        } else {
            sendCodeButton.setText(countdownSeconds + "S");
            countdownHandler.sendEmptyMessageDelayed(100, 1000);
        }
    }

    /**
     * When enabled, the button uses the confirm selector and gets the send label back. When
     * disabled, it uses the gray shape and keeps its text until the countdown overwrites it.
     */
    private void setSendCodeEnabled(boolean enable) {
        sendCodeButton.setEnabled(enable);
        sendCodeButton.setBackgroundResource(enable ? ResourceHelper.getDrawableId("rgsdk_button_confirm_selector") : ResourceHelper.getDrawableId("rgsdk_gray_shape"));
        if (enable) {
            sendCodeButton.setText(ResourceHelper.getString("text_send"));
        }
    }

    @Override
    public void attachPresenter() {
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread.
        countdownHandler = new CountdownHandler(this);
        getPresenter();
    }

    @Override
    public void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
        dialogController = null;
        // Removes any pending tick so the countdown stops with the page; the handler created in
        // attachPresenter must exist here.
        countdownHandler.removeMessages(100);
    }

    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new UnbindPhonePresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onSendCodeFail(String msg) {
        // A send failure re-enables the button at once, with no countdown.
        setSendCodeEnabled(true);
        if (dialogController != null) {
            RGToast.showToast(dialogController.getActivity(), msg);
        }
    }

    @Override
    public void onSendCodeSuccess(String msg) {
        countdownSeconds = 60;
        tickCountdown();
    }

    @Override
    public void onUnbindPhoneFail(String msg) {
        if (dialogController != null) {
            RGToast.showToast(dialogController.getActivity(), msg);
            dialogController.dismissLoading();
        }
    }

    @Override
    public void onUnbindPhoneSuccess(String msg) {
        if (dialogController != null) {
            dialogController.dismissLoading();
            RGToast.showToast(dialogController.getActivity(), ResourceHelper.getString("msg_unbind_phone_success"));
            // Before closing, the device name is cleared and the init helper is marked unbound;
            // each step is skipped when its object is unavailable.
            DeviceInfo device = SZSDK.getInstance().getLoginPlugin().getDeviceInfo();
            if (device != null) {
                device.setDeviceName("");
            }
            SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
            if (sdkInitHelper != null) {
                sdkInitHelper.setBindPhone(false);
            }
            dialogController.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdId("fl_close")) {
            dialogController.dismissDialog();
        } else if (v.getId() == ResourceHelper.getIdId("fl_back")) {
            dialogController.switchTemplate(DialogTemplateType.BIND_PHONE_INFO);
        } else if (v.getId() == ResourceHelper.getIdId("btn_confirm")) {
            submitCode();
        } else if (v.getId() == ResourceHelper.getIdId("tv_send_code")) {
            // The button is disabled right after the request, so further taps do nothing until the
            // countdown ends or a failure re-enables it.
            presenter.sendUnbindCode();
            setSendCodeEnabled(false);
        }
    }
}
