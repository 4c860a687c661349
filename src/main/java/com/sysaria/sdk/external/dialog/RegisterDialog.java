/*
 * Runs an account registration page. bindView fills the username with a prefix plus eight random
 * digits and the password with two random letters plus six digits, shows that password readable
 * and starts with the agreement box unchecked. Confirming requires the box to be ticked, then
 * validates the fields and calls RegisterPresenter, which answers through the RegisterView
 * callbacks. On success the page logs the new account in through the login plugin. The privacy and
 * agreement links open a shared TermsDialog on tab 1 or 2, back switches the host to the login
 * template, and each register attempt, failure and success sends a tracking event.
 */
package com.sysaria.sdk.external.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.account.RegisterPresenter;
import com.sysaria.sdk.external.dialog.contract.RegisterView;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.internal.SZBaseConfigHelper;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.utils.AndroidUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RegisterDialog
    extends DialogPage implements View.OnClickListener, RegisterView
{
  private Button confirmButton;
  /**
   * Host dialog, set in bindView and cleared in detachPresenter. The validation toasts and back
   * navigation read it directly, so those paths need bindView to have run.
   */
  TemplateDialog controller;
  private TextView protocolText;
  private RegisterPresenter presenter;
  private ImageView showPwdIcon;
  private EditText usernameEdit;
  private EditText passwordEdit;
  private EditText rePasswordEdit;
  /**
   * Starts false, and the call at the end of bindView flips it to true.
   */
  private boolean pwdVisible;
  /**
   * Mirrors the checkbox image. Only updateAgreeIcon changes it, and it stays false if the icon
   * view was not found.
   */
  private boolean agreed;
  private ImageView agreeIcon;
  private TextView privacyText;
  private TextView agreementText;
  /**
   * Created on the first link click and reused afterwards, so its cancel settings are applied only
   * once.
   */
  TermsDialog termsDialog;

  /**
   * Validates in order: both fields non-empty, username format, password format, then the
   * confirmation match. The first failure shows its toast and stops. An empty confirmation field
   * skips the match check, so a valid password with a blank second field passes that step.
   */
  private void submitRegister()
  {
    String username = usernameEdit.getText().toString().trim();
    String password = passwordEdit.getText().toString().trim();
    String rePassword = rePasswordEdit.getText().toString().trim();
    if ((username.isEmpty()) || (password.isEmpty()))
    {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_username_pwd_nil"));
      return;
    }
    if (!AndroidUtils.checkUsernameValid(username))
    {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_invalid_username"));
      return;
    }
    if (!AndroidUtils.checkPasswordValid(password))
    {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_invalid_password"));
      return;
    }
    if ((!rePassword.isEmpty()) && (!rePassword.equals(password)))
    {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_password_mismatch"));
      return;
    }
    if (this.controller != null) {
      this.controller.showLoading();
    }
    // The register event is tracked only after validation passes, just before the presenter call.
    SysaRiaSDK.getInstance().trackEvent("register", null);
    this.presenter.register(this.controller.getActivity(), username, password);
  }

  /**
   * Flips pwdVisible and swaps the icon and transformation together, so the icon matches how the
   * password field is drawn. The confirmation field's transformation is not touched here.
   */
  private void togglePasswordVisibility()
  {
    if (this.pwdVisible)
    {
      this.pwdVisible = false;
      this.showPwdIcon.setImageResource(ResourceHelper.getDrawableId("rgsdk_pwd_unchecked"));
      this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
      return;
    }
    this.pwdVisible = true;
    this.showPwdIcon.setImageResource(ResourceHelper.getDrawableId("rgsdk_pwd_checked"));
    this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
  }

  @Override
  public void attachPresenter()
  {
    getPresenter();
  }

  @Override
  public void detachPresenter()
  {
    if (this.presenter != null) {
      this.presenter.detachView();
    }
    this.controller = null;
  }

  @Override
  public int getLayoutId()
  {
    return ResourceHelper.getLayoutId("rgsdk_dialog_register");
  }

  public BasePresenter getPresenter()
  {
    if (this.presenter == null)
    {
      this.presenter = new RegisterPresenter();
      this.presenter.attachView(this);
    }
    return this.presenter;
  }

  @Override
  public void onRegisterFail(String msg)
  {
    SysaRiaSDK.getInstance().trackEvent("registerFail", null);
    if (this.controller != null)
    {
      RGToast.showToast(this.controller.getActivity(), msg);
      this.controller.dismissLoading();
    }
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == ResourceHelper.getIdId("btn_confirm"))
    {
      if (!agreed)
      {
        RGToast.showToast(v.getContext(), ResourceHelper.getString("text_to_agree_to"));
        return;
      }
      submitRegister();
    }else if (v.getId() == ResourceHelper.getIdId("tv_register_protocol")) {
    // the protocol text itself has no action

  }else if (v.getId() == ResourceHelper.getIdId("fl_back"))
  {
    controller.switchTemplate(DialogTemplateType.LOGIN_LAYOUT);
  }else if (v.getId() == ResourceHelper.getIdId("fl_show_pwd"))
  {
    togglePasswordVisibility();
  }else if (v.getId() == ResourceHelper.getIdId("szsdk_register_cb"))
  {
    updateAgreeIcon(!agreed);
  }else if (v.getId() == ResourceHelper.getIdId("szsdk_register_privacy_policy"))
  {
    showAgreement(1);
  }else if (v.getId() == ResourceHelper.getIdId("szsdk_register_user_agreement"))
  {
    showAgreement(2);
  }
  }

  /**
   * Builds a string of len characters, each drawn independently from 0-9 by SecureRandom. For
   * example, randomDigits(8) might give "40718253", and leading zeros are kept because the result
   * is a string.
   */
  private String randomDigits(int len)
  {
    String baseDigits = "0123456789";
    Random rand = new SecureRandom();
    int index = 0;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < len; i++)
    {
      index = rand.nextInt(baseDigits.length());
      sb.append(baseDigits.charAt(index));
    }
    return sb.toString();
  }

  @Override
  public void bindView(View parent, BaseDialog controller)
  {
    this.controller = ((TemplateDialog)controller);

    this.protocolText = ((TextView)parent.findViewById(ResourceHelper.getIdId("tv_register_protocol")));

    this.confirmButton = (Button)parent.findViewById(ResourceHelper.getIdId("btn_confirm"));
    this.usernameEdit = ((EditText)parent.findViewById(ResourceHelper.getIdId("edt_username")));
    this.passwordEdit = ((EditText)parent.findViewById(ResourceHelper.getIdId("edt_password")));
    this.rePasswordEdit = ((EditText)parent.findViewById(ResourceHelper.getIdId("edt_re_password")));
    this.showPwdIcon = ((ImageView)parent.findViewById(ResourceHelper.getIdId("iv_show_pwd")));
    // generated account names carry a platform-dependent prefix
    String prefix = "AD";
    SZSDKBaseInfo baseInfo = SZBaseConfigHelper.getInstance().getBaseInfo();
    if ((baseInfo != null) && (
            ("qidongyx".equals(baseInfo.getPlatform())))) {
      prefix = "AQ";
    }

    // Example: with the default prefix the username could read "AD40718253", and the password
    // below could read "KQ305118".
    usernameEdit.setText(String.format("%s%s", prefix, this.randomDigits(8)));
    this.passwordEdit.setText(String.format("%s%s", this.randomLetters(2), this.randomDigits(6)));


    View ibBack = parent.findViewById(ResourceHelper.getIdId("fl_back"));
    View flShowPwd = parent.findViewById(ResourceHelper.getIdId("fl_show_pwd"));

    agreeIcon = (ImageView)parent.findViewById(ResourceHelper.getIdId("szsdk_register_cb"));
    privacyText = ((TextView)parent.findViewById(ResourceHelper.getIdId("szsdk_register_privacy_policy")));
    agreementText = ((TextView)parent.findViewById(ResourceHelper.getIdId("szsdk_register_user_agreement")));
    // Resets agreement to false each time the view is bound, so the user must tick the box again.
    updateAgreeIcon(false);

    agreeIcon.setOnClickListener(this);
    privacyText.setOnClickListener(this);
    agreementText.setOnClickListener(this);
    ibBack.setOnClickListener(this);
    flShowPwd.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    this.protocolText.setOnClickListener(this);

    // pwdVisible is false at this point, so this call makes the generated password readable at
    // once.
    togglePasswordVisibility();
  }

  /**
   * type selects the TermsDialog tab, 1 for the privacy policy link and 2 for the user agreement
   * link, as wired in onClick. A click while the dialog is visible returns early instead of
   * showing it again.
   */
  private void showAgreement(int type){
    if (this.termsDialog == null) {
      this.termsDialog = TermsDialog.newInstance();
      this.termsDialog.setCancelable(false);
      this.termsDialog.setOutCancel(false);
    }

    boolean isShowing = this.termsDialog.isVisible();
    if (isShowing) {
      return;
    }
    this.termsDialog.setTabType(type);
    this.termsDialog.showDialog(this.controller.getActivity().getFragmentManager());
  }

  /**
   * When the icon view is missing, this changes nothing, not even agreed.
   */
  private void updateAgreeIcon(boolean selected)
  {
    if (this.agreeIcon != null)
    {
      this.agreed = selected;
      this.agreeIcon.setImageResource(selected ? ResourceHelper.getDrawableId("szsdk_icon_checkbo_press") :
              ResourceHelper.getDrawableId("szsdk_icon_checkbo_normal"));
    }
  }

  /**
   * Same approach as randomDigits, drawing from the uppercase letters A-Z.
   */
  private String randomLetters(int len)
  {
    String baseLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    Random rand = new SecureRandom();
    int index = 0;
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < len; i++)
    {
      index = rand.nextInt(baseLetters.length());
      sb.append(baseLetters.charAt(index));
    }
    return sb.toString();
  }

  @Override
  public void onRegisterSuccess(String userName, String password, String uid)
  {
    Map<String, Object> extras = new HashMap<String, Object>();
    extras.put("accountId", uid);
    SysaRiaSDK.getInstance().trackEvent("registerSuccess", extras);
    if (this.controller != null)
    {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_register_success"));
      // Logs in with the credentials just registered, and the result goes to a
      // LoginCallbackForwarder built with this page.
      SZSDK.getInstance().getLoginPlugin().userLogin(userName, password, 2, new LoginCallbackForwarder(this));
    }
  }
}
