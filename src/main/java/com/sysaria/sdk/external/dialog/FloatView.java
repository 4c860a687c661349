/*
 * A floating button that expands into a five-item menu. The constructor inflates a frame with
 * left, center and right slots, plus a separate item view that is not yet attached. toggleMenu
 * attaches that item view to the slot away from the screen edge the drag view sits on, animates it
 * open or closed, and flips the expanded flag. A tap on an item closes the menu, then passes a
 * zero-based index to the registered item listener. toggleMenu reads floatDragView, so
 * initFloatDragView must run first.
 */
package com.sysaria.sdk.external.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.utils.DeviceUtils;

public class FloatView extends FrameLayout {
    OnItemClickListener itemClickListener;
    private boolean isAuth;
    private boolean bindPhone;
    private MenuItemClickListener menuClickListener;
    TextView bindPhoneText;
    FloatDragView floatDragView;
    FrameLayout leftLayout;
    FrameLayout centerLayout;
    FrameLayout rightLayout;
    private boolean expanded;
    View menu1View;
    View menu2View;
    View menu3View;
    View menu4View;
    View menu5View;
    View menuItemView;


    /**
     * Chooses the right slot when the drag view is at the left edge and the left slot otherwise.
     * An open menu clears that slot's click listener, plays the closing animation and posts a
     * runnable to the slot. A closed menu attaches the shared item view and plays the opening
     * animation.
     */
    final void toggleMenu() {
        ViewGroup targetLayout;
        if (this.floatDragView.isAtLeftEdge()) {
            targetLayout = this.rightLayout;
        } else {
            targetLayout = this.leftLayout;
        }
        if (this.expanded) {
            targetLayout.setOnClickListener(null);
            if (!floatDragView.isAtLeftEdge()) {
                animateVerticalMenu(true, targetLayout);
            } else {
                animateSideMenu(true, targetLayout);
            }
            targetLayout.post(new FloatViewRunnable(this));
        } else {
            if (this.menuItemView.getParent() != null) {
                // the collapse animation has not removed the items yet
                return;
            }
            targetLayout.setVisibility(View.VISIBLE);
            // ViewGroup.addView throws if the child already has a parent, which the check above
            // prevents.
            targetLayout.addView(this.menuItemView);
            if (!floatDragView.isAtLeftEdge()) {
                animateVerticalMenu(false, targetLayout);
            } else {
                animateSideMenu(false, targetLayout);
            }
        }
        // These take the flag before it flips: closing an open menu re-enables touch and dragging,
        // and opening a closed one disables them while the menu shows.
        floatDragView.setTouchEnabled(expanded);
        floatDragView.setEnabled(expanded);
        expanded = !expanded;
    }


    public FloatDragView getFloatDragView() {
        return floatDragView;
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        SGameLog.i("onConfigurationChanged");
        updateDragViewPosition(configuration.orientation);
    }

    public void setIsAuth(boolean isAuth) {
        this.isAuth = isAuth;
    }

    /**
     * A bound phone shows the unbind label on the third item, otherwise the bind label. The label
     * update is skipped when the text view was not found.
     */
    public void setIsBindPhone(boolean isBindPhone) {
        bindPhone = isBindPhone;
        if (this.bindPhoneText != null) {
            this.bindPhoneText.setText(isBindPhone ? ResourceHelper.getString("title_unbind_phone") : ResourceHelper.getString("title_bind_phone"));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }



    public FloatView(Context context) {
        this(context, null);
    }

    public FloatView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FloatView(final Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.menuClickListener = new MenuItemClickListener();
        // Both views are inflated without a parent. Only the menu frame is added to this view;
        // toggleMenu attaches the item view to a side slot later.
        View menuView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("rgsdk_view_float_menu"), null);
        menuItemView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId("rgsdk_view_float_menu_item"), null);
        leftLayout = (FrameLayout) menuView.findViewById(ResourceHelper.getIdId("fl_left"));
        rightLayout = (FrameLayout) menuView.findViewById(ResourceHelper.getIdId("fl_right"));
        centerLayout = (FrameLayout) menuView.findViewById(ResourceHelper.getIdId("fl_view"));
        menu1View = menuItemView.findViewById(ResourceHelper.getIdId("ll_menu_1"));
        menu2View = menuItemView.findViewById(ResourceHelper.getIdId("ll_menu_2"));
        menu3View = menuItemView.findViewById(ResourceHelper.getIdId("ll_menu_3"));
        menu4View = menuItemView.findViewById(ResourceHelper.getIdId("ll_menu_4"));
        menu5View = menuItemView.findViewById(ResourceHelper.getIdId("ll_menu_5"));
        bindPhoneText = (TextView) menuItemView.findViewById(ResourceHelper.getIdId("tv_menu_3"));
        // All five items share one listener, which tells them apart by view id.
        menu1View.setOnClickListener(menuClickListener);
        menu2View.setOnClickListener(menuClickListener);
        menu3View.setOnClickListener(menuClickListener);
        menu4View.setOnClickListener(menuClickListener);
        menu5View.setOnClickListener(menuClickListener);
        addView(menuView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new FloatViewClickListener(this));
    }

    /**
     * Used when the drag view is not at the left edge. Animates an int over 300 ms, from 0 to
     * 295dp when opening or from 295dp to 0 when closing. The listener also gets the 62dp item
     * width, a 4dp margin, and a vertical offset of 52dp when closing or 53dp when opening.
     */
    private void animateVerticalMenu(final boolean collapse, final ViewGroup targetLayout) {
        final int menuWidth = DeviceUtils.dip2px(getContext(), 62.0F);
        int dp4 = DeviceUtils.dip2px(getContext(), 4.0F);
        final int verticalOffset = DeviceUtils.dip2px(getContext(), collapse ? 52.0F : 53.0F);
        final int maxWidth = DeviceUtils.dip2px(getContext(), 295.0F);
        ValueAnimator animator = ValueAnimator.ofInt(collapse ? maxWidth : 0, collapse ? 0 : maxWidth);
        animator.setDuration(300);
        animator.addUpdateListener(new FloatExpandListener(this, menuWidth, collapse, verticalOffset, dp4, targetLayout));
        animator.start();
    }

    /**
     * Used at the left edge. It has the same 0 to 295dp range and 300 ms duration as the vertical
     * variant, but its listener gets only the 62dp width, the direction and the slot.
     */
    private void animateSideMenu(final boolean collapse, final ViewGroup targetLayout) {
        final int width = DeviceUtils.dip2px(getContext(), 62.0F);
        final int maxWidth = DeviceUtils.dip2px(getContext(), 295.0F);
        ValueAnimator animator = ValueAnimator.ofInt(collapse ? maxWidth : 0, collapse ? 0 : maxWidth);
        animator.setDuration(300);
        animator.addUpdateListener(new FloatFadeListener(this, width, collapse, targetLayout));
        animator.start();
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    /**
     * Builds wrap-content frame params with the given pixel margins.
     */
    final LayoutParams buildLayoutParams(int left, int top, int right, int bottom) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(left, top, right, bottom);
        return layoutParams;
    }

    private class MenuItemClickListener implements View.OnClickListener {

        private MenuItemClickListener() {
        }

        public void onClick(View view) {
            // The menu is closed before the index is reported, so the item listener runs while the
            // menu is already collapsing.
            toggleMenu();
            // ll_menu_1 through ll_menu_5 map to indexes 0 through 4. An id that matches none of
            // them also yields 0, the same as the first item.
            int menuItemIndex = 0;
            if (view.getId() != ResourceHelper.getIdId("ll_menu_1")) {
                if (view.getId() == ResourceHelper.getIdId("ll_menu_2")) {
                    menuItemIndex = 1;
                } else if (view.getId() == ResourceHelper.getIdId("ll_menu_3")) {
                    menuItemIndex = 2;
                } else if (view.getId() == ResourceHelper.getIdId("ll_menu_4")) {
                    menuItemIndex = 3;
                } else if (view.getId() == ResourceHelper.getIdId("ll_menu_5")) {
                    menuItemIndex = 4;
                }
            }
            Log.i("FloatView", "llMenu onClick:" + menuItemIndex);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(menuItemIndex);
            }
        }
    }


    /**
     * Places the drag view 4dp in from the edge and vertically at half the screen height, or at
     * half the screen width in landscape. Auto snap is turned on.
     */
    public void initFloatDragView(final Activity activity) {
        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int y = DeviceUtils.getScreenHeight(activity) / 2;
        int x = DeviceUtils.dip2px(activity, 4.0F);
        if (isLandscape) {
            y = DeviceUtils.getScreenWidth(activity) / 2;
        }
        floatDragView = new FloatDragView.Builder().setActivity(activity)
                .setOffsetX(x).setOffsetY(y).setAutoSnap(true).setView(this).build();
    }

    /**
     * x starts as half the screen height and y as half the width, then the two swap in landscape.
     * With a reported height of 2000 and width of 1000, portrait gives (1000, 500) and landscape
     * gives (500, 1000). The drag view is unhidden and moved only once initFloatDragView has
     * created it.
     */
    public void updateDragViewPosition(int orientation) {
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        int x = DeviceUtils.getScreenHeight(getContext()) / 2;
        int y = DeviceUtils.getScreenWidth(getContext()) / 2;
        if (isLandscape) {
            int swap = x;
            x = y;
            y = swap;
        }
        if (this.floatDragView != null) {
            floatDragView.setHidden(false);
            floatDragView.moveTo(x, y, isLandscape);
        }
    }

    public boolean isAuth() {
        return this.isAuth;
    }
}
