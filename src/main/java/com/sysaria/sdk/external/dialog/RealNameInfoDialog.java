/*
 * Read-only page hosted in a TemplateDialog that shows the verified name and card number. It reads
 * them from the device model and device brand fields of the login plugin's DeviceInfo, where
 * RealAuthDialog stores them, and its close button dismisses the host.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.TextView;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.model.DeviceInfo;
import com.sysaria.sdk.external.util.ResourceHelper;

public class RealNameInfoDialog extends DialogPage implements View.OnClickListener {

    TemplateDialog host;
    private TextView nameView;
    private TextView cardNoView;

    /**
     * No presenter is used, so attaching does nothing.
     */
    @Override
    public void attachPresenter() {

    }

    @Override
    public void bindView(View contentView, BaseDialog dialog) {
        host = (TemplateDialog) dialog;
        nameView = contentView.findViewById(ResourceHelper.getIdId("tv_name"));
        cardNoView = contentView.findViewById(ResourceHelper.getIdId("tv_card_no"));
        SZSDK sdk = SZSDK.getInstance();
        DeviceInfo info = sdk.getLoginPlugin().getDeviceInfo();
        // When no DeviceInfo exists, both text views keep their layout defaults.
        if (info != null) {
            nameView.setText(info.getDeviceModel());
            cardNoView.setText(info.getDeviceBrand());
        }
        contentView.findViewById(ResourceHelper.getIdId("fl_close")).setOnClickListener(this);
    }

    @Override
    public void detachPresenter() {
        host = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdId("fl_close")) {
            host.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_has_real_auth");
    }
}
