/*
 * Shows the device name from the login plugin's device info on a bind-info page. The close control
 * closes the hosting TemplateDialog, and the unbind text switches it to the UNBIND_PHONE template.
 * The page gets its TemplateDialog in bindView and drops it in detachPresenter, so clicks work
 * only between those two calls.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.TextView;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.model.DeviceInfo;
import com.sysaria.sdk.external.util.ResourceHelper;

public class BindInfoDialog
  extends DialogPage
  implements View.OnClickListener
{
  private TextView phoneText;
  private TextView unbindText;
  /**
   * Host dialog, set in bindView and cleared in detachPresenter. onClick uses it directly, so
   * clicks need bindView to have run.
   */
  TemplateDialog controller;

  @Override
  public void attachPresenter() {

  }

  @Override
  public void detachPresenter()
  {
    this.controller = null;
  }

  @Override
  public int getLayoutId()
  {
    return ResourceHelper.getLayoutId("rgsdk_dialog_bind_info");
  }

  @Override
  public void bindView(View parent, BaseDialog controller)
  {
    this.controller = ((TemplateDialog)controller);

    this.phoneText = ((TextView)parent.findViewById(ResourceHelper.getIdId("tv_phone")));
    this.unbindText = ((TextView)parent.findViewById(ResourceHelper.getIdId("tv_unbind")));

    View ibClose = parent.findViewById(ResourceHelper.getIdId("fl_close"));

    DeviceInfo bindInfo = SZSDK.getInstance().getLoginPlugin().getDeviceInfo();
    // With no device info, the phone label keeps whatever text the layout gives it.
    if (bindInfo != null) {
      this.phoneText.setText(bindInfo.getDeviceName());
    }
    ibClose.setOnClickListener(this);
    this.unbindText.setOnClickListener(this);
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() == ResourceHelper.getIdId("fl_close"))
    {
      this.controller.close();
    }
    else if (v.getId() == ResourceHelper.getIdId("tv_unbind"))
    {
      this.controller.switchTemplate(DialogTemplateType.UNBIND_PHONE);
    }
  }
}
