/*
 * Shows text toasts from a string resource or a literal string, optionally placed at the bottom
 * edge with a vertical offset. Resource-id overloads resolve the text through the Context's
 * Resources and delegate to the string overloads. The string overloads drop null or empty text and
 * post the Toast creation through AndroidUtils.runOnMainThread. Overloads without a duration pass
 * 0, which is Toast.LENGTH_SHORT.
 */
package com.sysaria.sdk.external.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.sysaria.sdk.utils.AndroidUtils;

/**
 * Toast工具类
 */
public class RGToast
{
    public static void showToast(Context context, int resId)
    {
        showToast(context, resId, 0);
    }

    public static void showToastCustomPosition(Context context, int resId, final int yOffset)
    {
        showToast(context, resId, 0, yOffset);
    }

    public static void showToast(Context context, String strTip)
    {
        showToast(context, strTip, 0);
    }

    public static void showToastCustomPosition(Context context, String strTip, final int yOffset)
    {
        showToast(context, strTip, 0, yOffset);
    }

    /**
     * 显示Toast信息
     *
     * @param duration Toast显示时长
     */
    public static void showToast(Context context, int resId, final int duration)
    {
        try
        {
            // A missing resource throws Resources.NotFoundException, which is only printed, so no
            // toast appears and the caller is not told.
            String tip = context.getResources().getString(resId);
            showToast(context, tip, duration);
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }

    public static void showToast(final Context context, final String tip, final int duration)
    {
        // The check runs before anything is posted, so an empty string never schedules any work.
        if (TextUtils.isEmpty(tip))
        {
            return;
        }

        // The parameters are final because the anonymous Runnable captures them, and the Context
        // is held until the Runnable runs.
        AndroidUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast.makeText(context, tip, duration).show();
            }
        });
    }

    public static void showToast(Context context, int resId, final int duration, final int yOffset)
    {
        try
        {
            String tip = context.getResources().getString(resId);
            showToast(context, tip, duration, yOffset);
        }
        catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 显示Toast信息
     *
     * @param duration Toast显示时长
     */
    public static void showToast(final Context context, final String tip, final int duration, final int yOffset)
    {
        if (TextUtils.isEmpty(tip))
        {
            return;
        }

        AndroidUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                Toast toast = Toast.makeText(context, tip, duration);
                // A positive yOffset lifts the toast away from the bottom edge, and the horizontal
                // offset stays 0.
                toast.setGravity(Gravity.BOTTOM, 0, yOffset);
                toast.show();
            }
        });
    }
}
