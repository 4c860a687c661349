/*
 * First step of the SMS password reset. The user enters an account name, which is checked locally
 * and then passed to the presenter to request a verification code. On success the dialog switches
 * to the set-password page. On failure a toast shows the server message, and a message saying no
 * phone is bound also reveals a link to the other forget-password page. bindView must run before
 * attachPresenter and before any click, since both use the host dialog it stores. The confirm
 * button stays disabled while a request is pending.
 */
package com.sysaria.sdk.external.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.account.ForgetPasswordPresenter;
import com.sysaria.sdk.external.dialog.contract.ForgetPasswordView;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.SPUtils;

public class GetSmsPwdTemplate extends DialogPage implements View.OnClickListener, ForgetPasswordView {
    TemplateDialog dialogManager;
    private final String tag = "GetSmsPwdTemplate";
    private EditText usernameInput;
    private EditText passwordInput;
    private TextView sendCodeView;
    private Button confirmButton;
    private LinearLayout contactLayout;
    private ForgetPasswordPresenter presenter;
    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_sms_get_pwd");
    }

    @Override
    public void bindView(View contentView, BaseDialog dialog) {
        this.dialogManager = (TemplateDialog) dialog;
        this.usernameInput = contentView.findViewById(ResourceHelper.getIdId("edt_username"));
        this.passwordInput = contentView.findViewById(ResourceHelper.getIdId("edt_password"));
        // The dialog title carries the name between pages, since a confirm click stores it there.
        // attachPresenter then replaces this with the saved login name.
        usernameInput.setText(this.dialogManager.getTitle());
        contentView.findViewById(ResourceHelper.getIdId("fl_back")).setOnClickListener(this);
        this.sendCodeView = (TextView) contentView.findViewById(ResourceHelper.getIdId("tv_send_code"));
        this.sendCodeView.setOnClickListener(this);
        this.confirmButton = contentView.findViewById(ResourceHelper.getIdId("btn_confirm"));
        this.confirmButton.setOnClickListener(this);
        this.contactLayout = contentView.findViewById(ResourceHelper.getIdId("ll_contact"));
        // The contact link stays hidden until a send failure reports that no phone is bound.
        this.contactLayout.setVisibility(View.GONE);
        this.contactLayout.setOnClickListener(this);
    }

    @Override
    public void attachPresenter() {
        // Creating the presenter here ensures it exists before a confirm click calls
        // sendForgetPasswordCode on it.
        getPresenter();
        String name = getLoginUserName();
        this.usernameInput.setText(name);
        // Puts the cursor after the last character. An empty stored name gives position 0.
        this.usernameInput.setSelection(name.length());
    }

    @Override
    public void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
        // Drops the host dialog reference. Methods that use dialogManager need a fresh bindView
        // after this.
        dialogManager = null;
    }
    public String getLoginUserName() {
        // Reads the last login name from preferences through SPUtils, falling back to an empty
        // string. It needs dialogManager to be bound.
        return (String) SPUtils.get(this.dialogManager.getActivity(), "loginUserName", "");
    }

    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ForgetPasswordPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceHelper.getIdId("fl_back")) {
            dialogManager.switchTemplate(DialogTemplateType.LOGIN_LAYOUT);
        } else if (view.getId() == ResourceHelper.getIdId("ll_contact")) {
            dialogManager.switchTemplate(DialogTemplateType.FORGET_PASSWORD_LAYOUT);
        } else if (view.getId() == ResourceHelper.getIdId("btn_confirm")) {
            // The name is trimmed, then rejected with a toast if it is empty or fails
            // checkUsernameValid, before any request goes out.
            String name = usernameInput.getText().toString().trim();
            if (name.isEmpty()) {
                RGToast.showToast(dialogManager.getActivity(), ResourceHelper.getString("msg_username_nil"));
            } else {
                if (!AndroidUtils.checkUsernameValid(name)) {
                    RGToast.showToast(dialogManager.getActivity(), ResourceHelper.getString("msg_invalid_username"));
                } else {
                    if (dialogManager != null) {
                        dialogManager.showLoading();
                        // Storing the name as the dialog title carries it to any page that reads
                        // the title, as bindView here does.
                        dialogManager.setTitle(name);
                    }
                    presenter.sendForgetPasswordCode(name);
                    // Disables confirm so the code request cannot repeat until a success or
                    // failure callback re-enables it.
                    setConfirmEnabled(false);
                }
            }
        }
    }

    @Override
    public void onForgetPasswordFail(String msg) {

    }

    @Override
    public void onForgetPasswordSuccess(String username, String password) {

    }
    @Override
    public void onSendCodeSuccess(String msg) {
        // Re-enables confirm, switches to the page where the new password is set, then hides the
        // loading indicator.
        setConfirmEnabled(true);
        dialogManager.switchTemplate(DialogTemplateType.SET_SMS_PWD);
        dialogManager.dismissLoading();
    }
    /**
     * Enabled uses the confirm selector background and resets the label to the send text. Disabled
     * swaps in a gray shape and leaves the label as it is.
     */
    private void setConfirmEnabled(boolean enabled) {
        this.confirmButton.setEnabled(enabled);
        this.confirmButton.setBackgroundResource(enabled ? ResourceHelper.getDrawableId("rgsdk_button_confirm_selector") : ResourceHelper.getDrawableId("rgsdk_gray_shape"));
        if (enabled) {
            confirmButton.setText(ResourceHelper.getString("text_send"));
        }
    }
    @Override
    public void onSendCodeFail(String msg) {
        SGameLog.e(tag, "onSendCodeFail 根据账号发送验证码返回错误 " + msg);
        // Only a non-empty message that contains the no-phone-bound text reveals the contact link.
        // TextUtils.isEmpty also covers a null message.
        if (!TextUtils.isEmpty(msg) && msg.contains("未绑定手机")) {
            contactLayout.setVisibility(View.VISIBLE);
        }
        setConfirmEnabled(true);
        if (dialogManager != null) {
            RGToast.showToast(dialogManager.getActivity(), msg);
            dialogManager.dismissLoading();
        }
    }
}
