/*
 * Handles the delete tap on a remembered-account row. It asks the SDK's login plugin to forget the
 * account by its key, removes the entry from the dialog's users list and refreshes the adapter.
 * With no login plugin, nothing changes.
 */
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
        LoginPlugin loginPlugin = SZSDK.getInstance().getLoginPlugin();
        if(loginPlugin != null)
        {
            // The key is read before the entry is removed, because removal shifts later positions
            // down by one.
            loginPlugin.removeLoginAccount(dialog.users.get(position).getKey());
            dialog.users.remove(position);
            dialog.adapter.notifyDataSetChanged();
        }
    }
}
