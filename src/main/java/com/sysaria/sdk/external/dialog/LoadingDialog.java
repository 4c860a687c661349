/*
 * Shows a loading dialog whose layout holds an image spun by a rotation animation from the SDK's
 * resources. newInstance builds it with an empty argument bundle, and bindView starts the
 * animation once the image is found.
 */
package com.sysaria.sdk.external.dialog;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.util.ResourceHelper;

/**
 *
 * @description: 加载 dialog
 */
public class LoadingDialog extends BaseDialog
{
    public static LoadingDialog newInstance()
    {
        Bundle bundle = new Bundle();
        LoadingDialog fragment = new LoadingDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
       return ResourceHelper.getLayoutId("rgsdk_dialog_loading");
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void bindView(DialogViewFinder finder, final BaseDialog dialog)
    {
        ImageView imageView = (ImageView) finder.findView(ResourceHelper.getIdId("iv_loading"));
        Animation rotateAnim = AnimationUtils.loadAnimation(this.getActivity(), ResourceHelper
                .getAnimId("rgsdk_dialog_loading_anim"));
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the rotation speed constant, so repeated turns join without
        // easing pauses.
        rotateAnim.setInterpolator(lin);
        // Clearing first drops any animation already on the image before the new one starts.
        imageView.clearAnimation();
        imageView.startAnimation(rotateAnim);
    }

}
