/*
 * Forwards a tap on a row's close control to the adapter's delete listener, passing the row
 * position fixed when the row was bound; with no listener set, it only logs.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;

import com.sysaria.sdk.base.SGameLog;

 class DeleteClickListener implements View.OnClickListener
{
    final LoginDialog.UserListAdapter adapter;
    final int position;

    /**
     * A new instance is made on each getView, so a recycled row reports the position it now shows.
     */
    DeleteClickListener(LoginDialog.UserListAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        SGameLog.i("onClick:" + this.position);
        if(adapter.deleteListener != null)
        {
            adapter.deleteListener.onItemDelete(this.position);
        }
    }
}
