package com.sysaria.sdk.external.dialog;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.login.LoginPlugin;

 class AccountRemoveListener implements LoginDialog.UserListAdapter.ItemDeleteListener
{
    final LoginDialog dialog;

    AccountRemoveListener(LoginDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onItemDelete(int position)
    {
        LoginPlugin pin = SZSDK.getInstance().getLoginPlugin();
        if(pin != null)
        {
            pin.removeLoginAccount(dialog.users.get(position).getKey());
            dialog.users.remove(position);
            dialog.adapter.notifyDataSetChanged();
        }
    }
}
