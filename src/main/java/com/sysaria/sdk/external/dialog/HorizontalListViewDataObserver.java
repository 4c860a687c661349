/*
 * Watches a HorizontalListView's adapter. A change only marks dataChanged under the list's lock
 * and requests a redraw and layout; an invalidation resets the list before doing the same.
 */
package com.sysaria.sdk.external.dialog;

import android.database.DataSetObserver;

 class HorizontalListViewDataObserver extends DataSetObserver
{
    final HorizontalListView listView;

    HorizontalListViewDataObserver(HorizontalListView owner)
    {
        listView = owner;
    }

    @Override
    public void onChanged()
    {
        synchronized (listView)
        {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated()
    {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
