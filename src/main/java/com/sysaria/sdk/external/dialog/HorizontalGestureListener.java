/*
 * Turns gestures on a HorizontalListView into list behavior. Down and fling go back to the list;
 * scroll moves its nextX offset and asks for a new layout. Long press and confirmed single tap are
 * hit-tested against the visible children to fire the list's item callbacks. The offset is changed
 * while holding the list's monitor, the same lock the data observer takes for its changed flag.
 */
package com.sysaria.sdk.external.dialog;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

 class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener
{
    final HorizontalListView listView;

    HorizontalGestureListener(HorizontalListView owner)
    {
        listView = owner;
    }

    //判断是否点击了item
    private boolean isTouchInside(MotionEvent event, View child)
    {
        // The child's bounds and the event point are both in screen coordinates, so parent offsets
        // do not matter. A child at (100, 200) sized 50 by 40 covers x 100 to 149 and y 200 to
        // 239, since Rect.contains excludes the right and bottom edges.
        Rect outRect = new Rect();
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        outRect.left = location[0];
        outRect.top = location[1];
        int width = child.getWidth();
        int height = child.getHeight();
        outRect.right = outRect.left + width;
        outRect.bottom = outRect.top + height;
        return outRect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent event)
    {
        return listView.onDown(event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY)
    {
        return listView.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent event)
    {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = listView.getChildAt(i);

            if (isTouchInside(event, child))
            {
                // notify item long click event
                if (listView.onItemLongClickListener != null)
                {
                    AdapterView.OnItemLongClickListener listener = listView.onItemLongClickListener;
                    // Child i maps to adapter position leftViewIndex + 1 + i. With leftViewIndex
                    // 3, the third child (i = 2) is reported as position 6, and its id is looked
                    // up for that same position.
                    listener.onItemLongClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                break;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY)
    {
        synchronized (listView)
        {
            // A drag toward the left gives a positive distanceX and raises nextX; requestLayout
            // below lets layout apply the new offset.
            listView.nextX += (int) distanceX;
        }
        listView.requestLayout();
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event)
    {
        int childCount = listView.getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            View child = listView.getChildAt(i);
            if(isTouchInside(event, child))
            {
                // notify item click event
                if(listView.onItemClickListener != null)
                {
                    listView.onItemClickListener.onItemClick(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }

                if(listView.onItemSelectedListener != null)
                {
                    listView.onItemSelectedListener.onItemSelected(listView, child, listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
                }
                // Only the first child containing the point is reported, with the click callback
                // fired before the selected one.
                break;
            }
        }
        // The tap is consumed even when it hits no child.
        return true;
    }
}
