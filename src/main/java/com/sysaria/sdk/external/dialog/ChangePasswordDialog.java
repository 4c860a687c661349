/*
 * Page hosted by a TemplateDialog that lets the signed-in user change their password. bindView
 * caches the three inputs and their eye icons and routes every click to onClick, which submits,
 * closes, or toggles one field's visibility. submit validates locally, shows the controller's
 * loading indicator and hands the old and new passwords to ChangePasswordPresenter. The presenter
 * answers through onChangePasswordFail or onChangePasswordSuccess, and each of them hides the
 * loading indicator. detachPresenter clears dialogController, so those callbacks skip their UI
 * work once the page is torn down.
 */
package com.sysaria.sdk.external.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.account.ChangePasswordPresenter;
import com.sysaria.sdk.external.dialog.contract.ChangePasswordView;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.SPUtils;

public class ChangePasswordDialog extends DialogPage implements View.OnClickListener, ChangePasswordView {

    /**
     * Set in bindView and cleared in detachPresenter; the presenter callbacks check it for null,
     * so a result that arrives after teardown shows nothing.
     */
    private TemplateDialog dialogController;
    private EditText oldPasswordInput;
    private EditText newPasswordInput;
    private EditText reNewPasswordInput;
    private ImageView rgOldPasswordCheckbox;
    private ImageView rgNewPasswordCheckbox;
    private ImageView rgReNewPasswordCheckbox;
    /**
     * The visibility flags start false, matching masked text. Each one is flipped by its eye
     * toggle in onClick, together with its icon and transformation method.
     */
    private boolean isOldPasswordVisible;
    private boolean isNewPasswordVisible;
    private boolean isReNewPasswordVisible;
    private Button confirmButton;

    /**
     * Created lazily by getPresenter and attached to this page as its view.
     */
    private ChangePasswordPresenter presenter;

    /**
     * Checks run in order and stop at the first failure with a toast: old and new fields must be
     * non-empty after trimming, the new password must pass AndroidUtils.checkPasswordValid, then
     * the confirmation must equal it. Only after all three pass is loading shown and the request
     * sent, so a rejected form never leaves the indicator up.
     */
    private void submit() {
        String oldPwdStr = oldPasswordInput.getText().toString().trim();
        String newPwdStr = newPasswordInput.getText().toString().trim();
        if (oldPwdStr.isEmpty() || newPwdStr.isEmpty()) {
            RGToast.showToast(dialogController.getActivity(), ResourceHelper.getString("msg_password_nil"));
            return;
        }
        if (!AndroidUtils.checkPasswordValid(newPwdStr)) {
            RGToast.showToast(dialogController.getActivity(), ResourceHelper.getString("msg_invalid_password"));
            return;
        }
        // The confirmation is trimmed like the other fields, so trailing spaces in either one
        // don't cause a mismatch.
        if (!newPwdStr.equals(reNewPasswordInput.getText().toString().trim())) {
            RGToast.showToast(dialogController.getActivity(), ResourceHelper.getString("msg_password_mismatch"));
            return;
        }
        if (dialogController != null) {
            dialogController.showLoading();
        }

        // Tracked before the request is sent, so this event counts attempts that passed local
        // validation, not successful changes.
        SysaRiaSDK.getInstance().trackEvent("changePassword", null);
        // getUid yields an empty string when no user info is held, and that value is passed to the
        // presenter as is.
        presenter.changePassword(getUid(), oldPwdStr, newPwdStr);
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_change_password");
    }

    @Override
    public void bindView(View contentView, BaseDialog controller) {
        // The cast requires the controller to be a TemplateDialog; any other BaseDialog throws
        // ClassCastException here.
        dialogController = (TemplateDialog) controller;
        confirmButton = (Button) contentView.findViewById(ResourceHelper.getIdId("btn_confirm"));
        oldPasswordInput = (EditText) contentView.findViewById(ResourceHelper.getIdId("edt_old_password"));
        newPasswordInput = (EditText) contentView.findViewById(ResourceHelper.getIdId("edt_new_password"));
        reNewPasswordInput = (EditText) contentView.findViewById(ResourceHelper.getIdId("edt_renew_password"));
        rgOldPasswordCheckbox = (ImageView) contentView.findViewById(ResourceHelper.getIdId("iv_show_pwd"));
        rgNewPasswordCheckbox = (ImageView) contentView.findViewById(ResourceHelper.getIdId("iv_show_new_pwd"));
        rgReNewPasswordCheckbox = (ImageView) contentView.findViewById(ResourceHelper.getIdId("iv_show_re_new_pwd"));
        // Every clickable view shares this page as its listener, and onClick tells them apart by
        // resource id.
        contentView.findViewById(ResourceHelper.getIdId("fl_close")).setOnClickListener(this);
        contentView.findViewById(ResourceHelper.getIdId("fl_show_pwd")).setOnClickListener(this);
        contentView.findViewById(ResourceHelper.getIdId("fl_show_new_pwd")).setOnClickListener(this);
        contentView.findViewById(ResourceHelper.getIdId("fl_show_re_new_pwd")).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void attachPresenter() {
        // Creates and attaches the presenter on the first call only; later calls reuse the same
        // instance.
        getPresenter();
    }

    @Override
    public void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
        // With the controller reference dropped, later presenter callbacks skip their toasts and
        // dialog calls.
        dialogController = null;
    }

    public String getUid() {
        SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();
        // Returns an empty uid when the SDK holds no user info.
        return (userInfo == null) ? "" : userInfo.getUid();
    }

    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new ChangePasswordPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void onChangePasswordFail(String msg) {
        SysaRiaSDK.getInstance().trackEvent("changePasswordFail", null);
        if (dialogController != null) {
            RGToast.showToast(dialogController.getActivity(), msg);
            dialogController.dismissLoading();
        }
    }

    @Override
    public void onChangePasswordSuccess(String account, String password) {
        SysaRiaSDK.getInstance().trackEvent("changePasswordSuccess", null);
        if (dialogController != null) {
            // The password passed back by the presenter is stored under the loginPassword
            // preference key before the toast and dismissal.
            SPUtils.put(dialogController.getActivity(), "loginPassword", password);
            RGToast.showToast(dialogController.getActivity(), ResourceHelper.getString("msg_change_pwd_success"));
            dialogController.dismissLoading();
            dialogController.dismissDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved by name through ResourceHelper on each click and compared with the
        // clicked view's id.
        if (v.getId() == ResourceHelper.getIdId("btn_confirm")) {
            submit();
        } else if (v.getId() == ResourceHelper.getIdId("fl_close")) {
            dialogController.dismissDialog();
        } else if (v.getId() == ResourceHelper.getIdId("tv_contact")) {
            dialogController.switchTemplate(DialogTemplateType.FORGET_PASSWORD_LAYOUT);
        } else if (v.getId() == ResourceHelper.getIdId("fl_show_pwd")) {
            // Each toggle flips its flag, swaps the icon between the checked and unchecked
            // drawables, and switches between PasswordTransformationMethod (masked) and
            // HideReturnsTransformationMethod (plain text).
            if (isOldPasswordVisible) {
                isOldPasswordVisible = false;
                rgOldPasswordCheckbox.setImageResource(ResourceHelper.getDrawableId("rgsdk_pwd_unchecked"));
                oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isOldPasswordVisible = true;
                rgOldPasswordCheckbox.setImageResource(ResourceHelper.getDrawableId("rgsdk_pwd_checked"));
                oldPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == ResourceHelper.getIdId("fl_show_new_pwd")) {
            if (isNewPasswordVisible) {
                isNewPasswordVisible = false;
                rgNewPasswordCheckbox.setImageResource(ResourceHelper.getDrawableId("rgsdk_pwd_unchecked"));
                newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isNewPasswordVisible = true;
                rgNewPasswordCheckbox.setImageResource(ResourceHelper.getDrawableId("rgsdk_pwd_checked"));
                newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == ResourceHelper.getIdId("fl_show_re_new_pwd")) {
            if (isReNewPasswordVisible) {
                isReNewPasswordVisible = false;
                rgReNewPasswordCheckbox.setImageResource(ResourceHelper.getDrawableId("rgsdk_pwd_unchecked"));
                reNewPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                isReNewPasswordVisible = true;
                rgReNewPasswordCheckbox.setImageResource(ResourceHelper.getDrawableId("rgsdk_pwd_checked"));
                reNewPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }
}
