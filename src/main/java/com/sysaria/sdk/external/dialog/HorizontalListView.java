/*
 * Lays out every adapter item side by side in one row and scrolls by shifting all children left by
 * the current offset. nextX is the requested offset. Each layout pass takes in any running fling
 * position, clamps the offset to 0..maxX, copies it into currentX and places the children from
 * there. Touches go to the children and also to a GestureDetector, and onDown and onFling serve as
 * gesture entry points. Scroll state is guarded by this view's monitor.
 */
package com.sysaria.sdk.external.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向列表（支付渠道列表）：适配器的子项从左到右排开，左右拖动、快速滑动，点击子项回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
    ListAdapter adapter;
    /** 子项全部排开，第 i 个子项即适配器的第 leftViewIndex + 1 + i 项 */
    final int leftViewIndex = -1;
    /** 下次排布时的滚动位置 */
    int nextX;
    /**
     * When true, the next layout recreates all children and clears the flag.
     */
    boolean dataChanged;
    OnItemClickListener onItemClickListener;
    OnItemSelectedListener onItemSelectedListener;
    OnItemLongClickListener onItemLongClickListener;
    /** 当前排布所用的滚动位置 */
    private int currentX;
    /**
     * The largest scroll offset: total child width minus view width, never below 0.
     */
    private int maxX;
    private int selectedPosition = INVALID_POSITION;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final HorizontalListViewDataObserver dataObserver = new HorizontalListViewDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
    }

    @Override
    public ListAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        if (this.adapter != null)
        {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        // The adapter must not be null; the old adapter is unregistered first so its changes stop
        // reaching this view.
        adapter.registerDataSetObserver(dataObserver);
        reset();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener)
    {
        onItemSelectedListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener)
    {
        onItemLongClickListener = listener;
    }

    @Override
    public View getSelectedView()
    {
        // With leftViewIndex fixed at -1 the child index equals the position, and INVALID_POSITION
        // gives index -1 and so no view.
        return getChildAt(selectedPosition - leftViewIndex - 1);
    }

    /** 选中一项并滚动到它的左边缘 */
    @Override
    public void setSelection(int position)
    {
        selectedPosition = position;
        View child = getChildAt(position - leftViewIndex - 1);
        synchronized (this)
        {
            // Turns the child's on-screen left back into an absolute offset, e.g. left 50 while
            // scrolled by 100 gives nextX 150. An unknown position scrolls to 0 but stays recorded
            // as selected.
            nextX = child == null ? 0 : child.getLeft() + currentX;
        }
        requestLayout();
    }

    /** 适配器失效：回到最左边，子项重新创建 */
    synchronized void reset()
    {
        scroller.forceFinished(true);
        nextX = 0;
        // With no children left, the next layout sees a count mismatch and recreates them from the
        // adapter.
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null)
        {
            return;
        }
        // getView gets no convertView, so each rebuild creates new views.
        if (dataChanged || getChildCount() != adapter.getCount())
        {
            dataChanged = false;
            removeAllViewsInLayout();
            for (int i = 0; i < adapter.getCount(); i++)
            {
                addChild(adapter.getView(i, null, this));
            }
        }
        // A running fling overrides any requested offset.
        if (scroller.computeScrollOffset())
        {
            nextX = scroller.getCurrX();
        }
        int width = 0;
        for (int i = 0; i < getChildCount(); i++)
        {
            width += getChildAt(i).getMeasuredWidth();
        }
        // E.g. children 900 px wide in a 600 px view give maxX 300, so offsets are clamped to
        // 0..300.
        maxX = Math.max(0, width - getWidth());
        nextX = Math.max(0, Math.min(nextX, maxX));
        currentX = nextX;
        int childLeft = -currentX;
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
        // A RequestLayoutRunnable is posted after each pass until the scroller finishes.
        if (!scroller.isFinished())
        {
            post(new RequestLayoutRunnable(this));
        }
    }

    private void addChild(View child)
    {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null)
        {
            params = generateDefaultLayoutParams();
        }
        addViewInLayout(child, -1, params, true);
        // Width is measured unconstrained so items keep their natural width; height is bound to
        // this view's height.
        child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        boolean handled = super.dispatchTouchEvent(event);
        // Children see the event first and the detector sees every event too; the event counts as
        // handled if either used it.
        return gestureDetector.onTouchEvent(event) || handled;
    }

    boolean onDown(MotionEvent event)
    {
        // A touch stops any fling in progress.
        scroller.forceFinished(true);
        return true;
    }

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        synchronized (this)
        {
            // Velocity is negated because the offset grows as content moves left; the fling is
            // bounded to 0..maxX.
            scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }
}
