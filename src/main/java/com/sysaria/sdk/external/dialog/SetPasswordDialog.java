/*
 * Resets an account password using an SMS code. Confirming checks the code and new password
 * fields, takes the account name from the host TemplateDialog's title, shows loading and calls
 * ForgetPasswordPresenter.forgetPassword. The failure callback shows its message and dismisses
 * loading. Success shows a toast, closes the host and, if the account matches the stored login
 * name, overwrites the stored login password. The code-sending callbacks leave the page unchanged,
 * and back returns the host to the login template.
 */
package com.sysaria.sdk.external.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.dialog.account.ForgetPasswordPresenter;
import com.sysaria.sdk.external.dialog.contract.ForgetPasswordView;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.utils.AndroidUtils;
import com.sysaria.sdk.utils.SPUtils;

public class SetPasswordDialog
  extends DialogPage
  implements View.OnClickListener, ForgetPasswordView
{
  private ImageView showPwdIcon;
  private EditText passwordEdit;
  private EditText codeEdit;
  private ForgetPasswordPresenter presenter;
  private boolean pwdVisible;
  /**
   * Host dialog, set in bindView and cleared in detachPresenter. onConfirm and getLoginUserName
   * read it directly, so they need bindView to have run.
   */
  TemplateDialog controller;

  /**
   * The account name comes from controller.getTitle(), so the host must carry that name as its
   * title before confirming. Checks run in order: empty code, empty password, then password
   * format. Only the first failure is shown.
   */
  private void onConfirm()
  {
    String loginUserName = this.controller.getTitle();
    String codeStr = this.codeEdit.getText().toString().trim();
    String passwordStr = this.passwordEdit.getText().toString().trim();
    if (codeStr.isEmpty())
    {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_code_nil"));
      return;
    }
    if (passwordStr.isEmpty())
    {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_password_nil"));
      return;
    }
    if (!AndroidUtils.checkPasswordValid(passwordStr))
    {
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_invalid_password"));
      return;
    }
    if (this.controller != null) {
      this.controller.showLoading();
    }
    // Loading stays up until onForgetPasswordFail or onForgetPasswordSuccess dismisses it.
    this.presenter.forgetPassword(loginUserName, codeStr, passwordStr);
  }

  /**
   * Flips pwdVisible and swaps the icon and transformation together. pwdVisible starts false and
   * bindView does not call this, so the first click on the eye control reveals the password.
   */
  private void togglePasswordVisibility()
  {
    if (this.pwdVisible)
    {
      this.pwdVisible = false;
      this.showPwdIcon.setImageResource(ResourceHelper.getDrawableId("rgsdk_pwd_unchecked"));
      this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    else
    {
      this.pwdVisible = true;
      this.showPwdIcon.setImageResource(ResourceHelper.getDrawableId("rgsdk_pwd_checked"));
      this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }
  }

  @Override
  public int getLayoutId()
  {
    return ResourceHelper.getLayoutId("rgsdk_dialog_sms_set_pwd");
  }

  @Override
  public void bindView(View parent, BaseDialog controller)
  {
    this.controller = ((TemplateDialog)controller);

    this.passwordEdit = ((EditText)parent.findViewById(ResourceHelper.getIdId("edt_password")));
    this.codeEdit = ((EditText)parent.findViewById(ResourceHelper.getIdId("edt_code")));
    this.showPwdIcon = ((ImageView)parent.findViewById(ResourceHelper.getIdId("iv_show_pwd")));

    View ibBack = parent.findViewById(ResourceHelper.getIdId("fl_back"));
    View btnConfirm = parent.findViewById(ResourceHelper.getIdId("btn_confirm"));
    View flShowPwd = parent.findViewById(ResourceHelper.getIdId("fl_show_pwd"));

    ibBack.setOnClickListener(this);
    btnConfirm.setOnClickListener(this);
    flShowPwd.setOnClickListener(this);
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
  public void onSendCodeFail(String msg)
  {
  }

  /**
   * Reads the saved login name from SPUtils under "loginUserName", returning the empty string when
   * none is stored.
   */
  public String getLoginUserName()
  {
    return (String)SPUtils.get(this.controller.getActivity(), "loginUserName", "");
  }

  public BasePresenter getPresenter()
  {
    if (this.presenter == null)
    {
      this.presenter = new ForgetPasswordPresenter();
      this.presenter.attachView(this);
    }
    return this.presenter;
  }

  @Override
  public void onForgetPasswordFail(String msg)
  {
    if (this.controller != null)
    {
      RGToast.showToast(this.controller.getActivity(), msg);
      this.controller.dismissLoading();
    }
  }

  @Override
  public void onSendCodeSuccess(String msg)
  {
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == ResourceHelper.getIdId("fl_back")) {
      this.controller.switchTemplate(DialogTemplateType.LOGIN_LAYOUT);
    } else if (v.getId() == ResourceHelper.getIdId("btn_confirm")) {
      onConfirm();
    } else if (v.getId() == ResourceHelper.getIdId("fl_show_pwd")) {
      togglePasswordVisibility();
    }
  }

  @Override
  public void onForgetPasswordSuccess(String username, String password)
  {
    if (this.controller != null)
    {
      // Only the stored password of the currently saved login name is replaced. A null username or
      // a different account leaves it untouched: resetting user2 while user1 is saved writes
      // nothing.
      if ((username != null) && (username.equals(getLoginUserName()))) {
        SPUtils.put(this.controller.getActivity(), "loginPassword", password);
      }
      RGToast.showToast(this.controller.getActivity(), ResourceHelper.getString("msg_change_pwd_success"));
      this.controller.dismissLoading();
      this.controller.close();
    }
  }

}
