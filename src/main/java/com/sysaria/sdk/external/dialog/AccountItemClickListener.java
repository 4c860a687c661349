/*
 * Fills the login form from a remembered account picked in the dropdown: the clicked position
 * picks an entry from the dialog's users list, its key goes to the username field and its value to
 * the password field, and the dropdown is then toggled.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sysaria.sdk.external.model.NamePair;

/**
 * 
 *   给 listView 设置 item点击事件，选择之前登录过账号，点击之后，回填
 */

 class AccountItemClickListener implements AdapterView.OnItemClickListener
{
    final LoginDialog dialog;

    AccountItemClickListener(LoginDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The position indexes users directly, the same list instance the adapter was built on, so
        // rows and entries line up.
        NamePair pair = dialog.users.get(position);
        dialog.usernameEdit.setText(pair.getKey());
        dialog.passwordEdit.setText(pair.getValue());
        dialog.toggleDropdown();
    }
}
