/*
 * User-center page inside a TemplateDialog. bindView finds the buttons and sets their listeners,
 * attachPresenter then fills in the current user's name and hides buttons by login type, and
 * clicks switch the dialog to other templates or close it. attachPresenter writes to views found
 * in bindView, so bindView must run first. detachPresenter drops both the controller and the
 * presenter, so a later getPresenter builds a fresh EmptyPresenter.
 */
package com.sysaria.sdk.external.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.account.EmptyPresenter;
import com.sysaria.sdk.external.dialog.contract.UserCenterView;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.util.ResourceHelper;

public class UserCenterDialog extends DialogPage implements UserCenterView, View.OnClickListener {
    private Button changePasswordButton;
    private TextView usernameText;
    private int loginType;
    /**
     * Taken from the dialog passed to bindView and cleared by detachPresenter.
     */
    private TemplateDialog controller;
    private Button loginButton;
    private Button registerButton;
    private SZUserInfo userInfo;
    public EmptyPresenter presenter;

    @Override
    public void bindView(View view, BaseDialog baseDialog) {
        this.controller = (TemplateDialog) baseDialog;
        this.loginButton = (Button) view.findViewById(ResourceHelper.getIdId("btn_login"));
        this.changePasswordButton = (Button) view.findViewById(ResourceHelper.getIdId("btn_change_password"));
        this.registerButton = (Button) view.findViewById(ResourceHelper.getIdId("btn_register"));
        this.usernameText = (TextView) view.findViewById(ResourceHelper.getIdId("tv_username"));
        View backView = view.findViewById(ResourceHelper.getIdId("fl_back"));
        backView.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
        this.changePasswordButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
    }

    @Override
    public void attachPresenter() {
        SZUserInfo currentUser = SysaRiaSDK.getInstance().getUserInfo();
        this.userInfo = currentUser;
        if (currentUser != null) {
            // An empty username falls back to showing the uid; with no user, the text is left
            // unchanged.
            if (TextUtils.isEmpty(currentUser.getUsername())) {
                this.usernameText.setText(this.userInfo.getUid());
            } else {
                this.usernameText.setText(this.userInfo.getUsername());
            }
        }
        // Type 1 hides change-password, type 2 hides register, and any other value hides both; the
        // login and back views are never hidden here.
        this.loginType = SZSDK.getInstance().getLoginPlugin().getUserLoginType();
        if (this.loginType == 1) {
            this.changePasswordButton.setVisibility(View.GONE);
        } else if (this.loginType == 2) {
            this.registerButton.setVisibility(View.GONE);
        } else {
            this.registerButton.setVisibility(View.GONE);
            this.changePasswordButton.setVisibility(View.GONE);
        }
        getPresenter();
    }

    @Override
    public void detachPresenter() {
        if (this.presenter != null) {
            this.presenter.detachView();
        }
        this.controller = null;
        this.presenter = null;
    }

    /**
     * Returns the current presenter, or creates one and attaches this view when none exists,
     * including after a detach.
     */
    public BasePresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new EmptyPresenter();
            this.presenter.attachView(this);
        }
        return this.presenter;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceHelper.getIdId("btn_change_password")) {
            this.controller.switchTemplate(DialogTemplateType.CHANGE_PASSWORD_LAYOUT);
        } else if (view.getId() == ResourceHelper.getIdId("btn_login")) {
            this.controller.switchTemplate(DialogTemplateType.LOGIN_LAYOUT);
        } else if (view.getId() != ResourceHelper.getIdId("btn_register") && view.getId() == ResourceHelper.getIdId("fl_back")) {
            this.controller.close();
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_usercenter_1");
    }
}
