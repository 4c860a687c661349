/*
 * Real-name verification page hosted in a TemplateDialog. It collects a name and an ID card
 * number, checks them locally and hands them to a RealNameAuthPresenter, whose success or failure
 * calls come back through the RealNameAuthView methods. Arguments on the host can hide the close
 * and experience buttons. On success the returned values are written into the login plugin's
 * DeviceInfo, which RealNameInfoDialog later reads back, and the init helper is marked as
 * authenticated.
 */
package com.sysaria.sdk.external.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.account.RealNameAuthPresenter;
import com.sysaria.sdk.external.dialog.contract.RealNameAuthView;
import com.sysaria.sdk.external.model.DeviceInfo;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.AndroidUtils;

public class RealAuthDialog extends DialogPage implements View.OnClickListener, RealNameAuthView {
    /**
     * Argument keys read in bindView; both buttons stay visible when a key is absent or the host
     * has no arguments.
     */
    public static String SHOW_CLOSE_VIEW = "showCloseView";
    public static String SHOW_PLAY_VIEW = "showPlayView";
    RealNameAuthPresenter presenter;

    private EditText usernameInput;
    private EditText cardInput;
    private boolean showCloseView = true;
    private boolean showPlayView = true;
    /**
     * Set in bindView and cleared in detachPresenter; the result callbacks reach the dialog
     * through it.
     */
    TemplateDialog host;

    /**
     * Must run before a confirm tap, because submitRealAuth uses presenter directly.
     */
    @Override
    public void attachPresenter() {
        getPresenter();
    }

    @Override
    public void bindView(View contentView, BaseDialog dialog) {
        host = (TemplateDialog) dialog;
        Bundle bundle = dialog.getArguments();
        if (bundle != null) {
            showCloseView = bundle.getBoolean(SHOW_CLOSE_VIEW, true);
            showPlayView = bundle.getBoolean(SHOW_PLAY_VIEW, true);
        }
        usernameInput = contentView.findViewById(ResourceHelper.getIdId("edt_username"));
        // The field with the password id holds the ID card number.
        cardInput = contentView.findViewById(ResourceHelper.getIdId("edt_password"));
        View closeView = contentView.findViewById(ResourceHelper.getIdId("fl_close"));
        closeView.setOnClickListener(this);
        View play = contentView.findViewById(ResourceHelper.getIdId("btn_experience"));
        contentView.findViewById(ResourceHelper.getIdId("btn_confirm")).setOnClickListener(this);
        play.setOnClickListener(this);
        closeView.setVisibility(showCloseView ? View.VISIBLE : View.GONE);
        play.setVisibility(showPlayView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void detachPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
        host = null;
    }

    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new RealNameAuthPresenter();
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * Close dismisses the page and cancels the login in progress. The experience button dismisses,
     * then starts the SDK timer unless the config's guide flag is set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdId("fl_close")) {
            host.dismiss();
            SZSDK.getInstance().getLoginPlugin().cancelLogin();
        } else if (v.getId() == ResourceHelper.getIdId("btn_confirm")) {
            submitRealAuth();
        } else if (v.getId() == ResourceHelper.getIdId("btn_experience")) {
            host.dismiss();
            SGameLog.i("start experience");
            if (SZSDK.getInstance().getSdkDataManager().getConfigInfo().isGuideEnabled()) {
                return;
            }
            SZSDK.getInstance().startTimer();
        }
    }

    /**
     * Checks run in order: empty name, empty card, name format, card format. The first failure
     * shows its toast and stops, so the presenter only receives trimmed inputs that passed every
     * check, and the loading view appears just before the request.
     */
    private void submitRealAuth() {
        String username = usernameInput.getText().toString().trim();
        String card = cardInput.getText().toString().trim();
        if (username.isEmpty()) {
            RGToast.showToast(host.getActivity(), ResourceHelper.getString("msg_name_nil"));
            return;
        }
        if (card.isEmpty()) {
            RGToast.showToast(host.getActivity(), ResourceHelper.getString("msg_card_nil"));
            return;
        }
        if (!AndroidUtils.isChineseCardName(username)) {
            RGToast.showToast(host.getActivity(), ResourceHelper.getString("msg_invalid_name"));
            return;
        }
        if (!AndroidUtils.isIDNumber(card)) {
            RGToast.showToast(host.getActivity(), ResourceHelper.getString("msg_invalid_card"));
            return;
        }
        if (host != null) {
            host.showLoading();
        }
        presenter.realNameAuth(username, card);
    }

    @Override
    public void onRealNameAuthSuccess(String nickName, String identityId, int age, int isAdult) {
        host.dismissLoading();
        if (host != null) {
            RGToast.showToast(host.getActivity(), ResourceHelper.getString("msg_real_auth_success"));
            DeviceInfo info = SZSDK.getInstance().getLoginPlugin().getDeviceInfo();
            if (info != null) {
                info.setDeviceModel(nickName);
                info.setDeviceBrand(identityId);
                info.setWidth(age);
                info.setHeight(isAdult);
            }
            SZSDKInitHelper helper = SZSDK.getInstance().getSdkInitHelper();
            if (helper != null) {
                helper.setAuth(true);
            }
            host.dismiss();
        }
    }

    @Override
    public void onRealNameAuthFail(String msg) {
        if (host != null) {
            RGToast.showToast(host.getActivity(), msg);
            host.dismissLoading();
        }
    }


    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_real_auth");
    }
}
