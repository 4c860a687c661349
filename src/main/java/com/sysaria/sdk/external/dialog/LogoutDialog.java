/*
 * Confirms logout inside a TemplateDialog. bindView records the controller and wires three
 * controls: confirming calls SysaRiaSDK logout with the controller's activity and then closes,
 * while the close and back-to-game controls only close. There is no presenter, so getPresenter
 * returns null and attaching only calls it.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.mvp.BasePresenter;
import com.sysaria.sdk.external.util.ResourceHelper;

/**
 *
 * @description: 注销 dialog
 */
public class LogoutDialog extends DialogPage implements View.OnClickListener
{
    private TemplateDialog controller;

    @Override
    public int getLayoutId()
    {
        return ResourceHelper.getLayoutId("rgsdk_dialog_logout");
    }

    @Override
    public void attachPresenter()
    {
        getPresenter();
    }

    @Override
    public void detachPresenter()
    {
        // Clears the controller set in bindView, the only state this page holds.
        this.controller = null;
    }

    public BasePresenter getPresenter()
    {
        return null;
    }

    @Override
    public void bindView(View view, final BaseDialog controller)
    {
        this.controller = (TemplateDialog)controller;
        view.findViewById(ResourceHelper.getIdId("tv_back_game")).setOnClickListener(this);
        view.findViewById(ResourceHelper.getIdId("btn_confirm")).setOnClickListener(this);
        view.findViewById(ResourceHelper.getIdId("fl_close")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == ResourceHelper.getIdId("fl_close"))
        {
            controller.close();
        }
        else if(v.getId() == ResourceHelper.getIdId("btn_confirm"))
        {
            // The activity is taken for logout before close is called.
            SysaRiaSDK.getInstance().logout(controller.getActivity());
            controller.close();
        }
        else if(v.getId() == ResourceHelper.getIdId("tv_back_game"))
        {
            controller.close();
        }
    }
}
