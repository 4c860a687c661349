/*
 * Wraps a requestLayout call on a HorizontalListView as a Runnable, so it can be handed to code
 * that runs tasks later.
 */
package com.sysaria.sdk.external.dialog;

 class RequestLayoutRunnable implements Runnable
{
    final HorizontalListView listView;

    RequestLayoutRunnable(HorizontalListView owner)
    {
        listView = owner;
    }
    @Override
    public void run()
    {
        listView.requestLayout();
    }
}
