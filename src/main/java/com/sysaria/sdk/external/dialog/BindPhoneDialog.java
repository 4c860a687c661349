/*
 * Binds a phone number to the account. It checks the phone and code fields, asks
 * BindPhonePresenter to send a code or to bind, and reacts to the presenter through the
 * BindPhoneView callbacks. Requesting a code disables the send button, and a successful send
 * starts a seconds countdown on it through CountdownHandler. attachPresenter must run before
 * detachPresenter because it creates that handler. bindView supplies the host TemplateDialog and
 * the views that the clicks and callbacks use.
 */
package com.sysaria.sdk.external.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKInitHelper;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.account.BindPhonePresenter;
import com.sysaria.sdk.external.dialog.contract.BindPhoneView;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.model.DeviceInfo;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.AndroidUtils;

import java.lang.ref.WeakReference;

public class BindPhoneDialog
  extends DialogPage
  implements View.OnClickListener, BindPhoneView
{
  private EditText phoneEdit;
  private EditText codeEdit;
  BindPhonePresenter presenter;
  private Button sendCodeButton;
  TemplateDialog controller;
  /**
   * Posts message 100 once per second while the countdown runs. It is created in attachPresenter.
   */
  CountdownHandler countdownHandler;
  /**
   * Seconds left on the send button. It is reset to 60 on each successful send, so the first tick
   * shows "59S".
   */
  private int countdownSeconds = 60;

  /**
   * Checks run in order: empty phone, empty code, then phone format. Only the first failing check
   * shows a toast. Loading is shown before the presenter call so that the bind callbacks can
   * dismiss it.
   */
  private void submitBind()
  {
    String phone = this.phoneEdit.getText().toString().trim();
    String code = this.codeEdit.getText().toString().trim();
    if (phone.isEmpty()) {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_phone_nil"));
      return;
    }
    if (code.isEmpty()) {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_code_nil"));
      return;
    }
    if (!AndroidUtils.checkChinaPhoneValid(phone))
    {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_invalid_phone"));
      return;
    }
    if (this.controller != null) {
      this.controller.showLoading();
    }
    this.presenter.bindPhone(phone, code);
  }

  /**
   * Each tick subtracts one and reschedules itself one second later. Starting from 60 the button
   * reads 59S, 58S and so on. When the count reaches 0, the button is re-enabled with its normal
   * label and any pending tick is removed.
   */
  private void tickCountdown()
  {
    this.countdownSeconds -= 1;
    if (this.countdownSeconds <= 0)
    {
      updateSendButton(true);
      this.countdownHandler.removeMessages(100);
    }
    else
    {
      this.sendCodeButton.setText(this.countdownSeconds + "S");
      this.countdownHandler.sendEmptyMessageDelayed(100, 1000L);
    }
  }

  @Override
  public void attachPresenter()
  {
    this.countdownHandler = new CountdownHandler(this);

    getPresenter();
  }

  @Override
  public void detachPresenter()
  {
    if (this.presenter != null) {
      this.presenter.detachView();
    }
    this.controller = null;
    // Drops pending ticks so the handler stops calling into a page whose controller has just been
    // cleared.
    this.countdownHandler.removeMessages(100);
  }

  @Override
  public int getLayoutId()
  {
    return ResourceHelper.getLayoutId("rgsdk_dialog_bind_phone");
  }

  /**
   * Creates the presenter once and attaches this page as its view, so repeated calls return the
   * same instance.
   */
  public BasePresenter getPresenter()
  {
    if (this.presenter == null)
    {
      this.presenter = new BindPhonePresenter();
      this.presenter.attachView(this);
    }
    return this.presenter;
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == ResourceHelper.getIdId("fl_close")) {
      this.controller.close();
    } else if (v.getId() == ResourceHelper.getIdId("btn_confirm")) {
      submitBind();
    } else if (v.getId() == ResourceHelper.getIdId("btn_send_code")) {
      String phone = this.phoneEdit.getText().toString().trim();
      if (phone.isEmpty())
      {
        RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_phone_nil"));
        return;
      }
      if (!AndroidUtils.checkChinaPhoneValid(phone))
      {
        RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_invalid_phone"));
        return;
      }
      // The button is disabled right after the request. onSendCodeSuccess then starts the
      // countdown, and onSendCodeFail re-enables the button.
      this.presenter.sendBindCode(phone);
      updateSendButton(false);
    }
  }

  @Override
  public void bindView(View parent, BaseDialog controller)
  {
    this.controller = ((TemplateDialog)controller);

    this.phoneEdit = ((EditText)parent.findViewById(ResourceHelper.getIdId("edt_username")));
    this.codeEdit = ((EditText)parent.findViewById(ResourceHelper.getIdId("edt_password")));

    View ibClose = parent.findViewById(ResourceHelper.getIdId("fl_close"));
    this.sendCodeButton = ((Button)parent.findViewById(ResourceHelper.getIdId("btn_send_code")));
    View btnConfirm = parent.findViewById(ResourceHelper.getIdId("btn_confirm"));

    ibClose.setOnClickListener(this);
    this.sendCodeButton.setOnClickListener(this);
    btnConfirm.setOnClickListener(this);
  }

  @Override
  public void onSendCodeSuccess(String msg)
  {
    this.countdownSeconds = 60;
    tickCountdown();
  }

  @Override
  public void onBindPhoneFail(String msg)
  {
    if (this.controller != null)
    {
      RGToast.showToast(this.controller.getActivity(), msg);
      this.controller.dismissLoading();
    }
  }

  @Override
  public void onBindPhoneSuccess(String phone)
  {
    this.controller.dismissLoading();
    if (this.controller != null)
    {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_bind_phone_success"));

      // Writes the bound number as the device name in the login plugin's device info, which is the
      // value BindInfoDialog displays.
      DeviceInfo bindInfo = SZSDK.getInstance().getLoginPlugin().getDeviceInfo();
      if (bindInfo != null) {
        bindInfo.setDeviceName(phone);
      }
      SZSDKInitHelper sdkInitHelper = SZSDK.getInstance().getSdkInitHelper();
      if (sdkInitHelper != null) {
        sdkInitHelper.setBindPhone(true);
      }
      this.controller.close();
    }
  }

  /**
   * Disabling only swaps the background to the gray shape and leaves the countdown text in place.
   * Enabling restores the selector background and the text_send label.
   */
  private void updateSendButton(boolean enable)
  {
    this.sendCodeButton.setEnabled(enable);
    this.sendCodeButton.setBackgroundResource(
            enable ? ResourceHelper.getDrawableId("rgsdk_button_confirm_selector") : ResourceHelper.getDrawableId("rgsdk_gray_shape"));
    if (enable) {
      this.sendCodeButton.setText(ResourceHelper.getString("text_send"));
    }
  }

  @Override
  public void onSendCodeFail(String msg)
  {
    updateSendButton(true);
    if (this.controller != null) {
      RGToast.showToast(this.controller.getActivity(), msg);
    }
  }

  /**
   * Holds the page only through a WeakReference, so queued ticks do not keep it reachable. A tick
   * is ignored when the page has been collected or when the message is not 100.
   */
  static class CountdownHandler
    extends Handler
  {
    WeakReference<BindPhoneDialog> dialogRef;

    CountdownHandler(BindPhoneDialog dialog)
    {
      this.dialogRef = new WeakReference<BindPhoneDialog>(dialog);
    }

    @Override
    public void handleMessage(Message msg)
    {
      BindPhoneDialog dialog = this.dialogRef.get();
      if ((msg.what == 100) && (dialog != null)) {
        dialog.tickCountdown();
      }
    }
  }
}
