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
    private TemplateDialog callback;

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
        this.callback = null;
    }

    public BasePresenter getPresenter()
    {
        return null;
    }

    @Override
    public void bindView(View view, final BaseDialog callback)
    {
        this.callback = (TemplateDialog)callback;
        view.findViewById(ResourceHelper.getIdId("tv_back_game")).setOnClickListener(this);
        view.findViewById(ResourceHelper.getIdId("btn_confirm")).setOnClickListener(this);
        view.findViewById(ResourceHelper.getIdId("fl_close")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if(v.getId() == ResourceHelper.getIdId("fl_close"))
        {
            callback.close();
        }
        else if(v.getId() == ResourceHelper.getIdId("btn_confirm"))
        {
            SysaRiaSDK.getInstance().logout(callback.getActivity());
            callback.close();
        }
        else if(v.getId() == ResourceHelper.getIdId("tv_back_game"))
        {
            callback.close();
        }
    }
}
