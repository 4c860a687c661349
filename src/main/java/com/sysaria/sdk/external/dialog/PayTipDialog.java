/*
 * A payment notice dialog built through newInstance, which stores the title, text and forced flag
 * as fragment arguments. onCreate reads them back before bindView fills the views. In forced mode
 * the confirm button is hidden and a separate layout is shown instead. Every button dismisses the
 * dialog, and the auth button also starts a certification request through the SDK singleton.
 */
package com.sysaria.sdk.external.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.util.ResourceHelper;

public class PayTipDialog extends BaseDialog implements View.OnClickListener {

    private boolean forced;
    String title;
    String text;


    /**
     * Values go into fragment arguments rather than fields, so they survive the fragment being
     * recreated.
     */
    public static PayTipDialog newInstance(String title, String text, boolean forced) {
        final Bundle args = new Bundle();
        final PayTipDialog fragment = new PayTipDialog();
        args.putString("title", title);
        args.putString("text", text);
        args.putBoolean("forced", forced);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_game_pay_tip");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceHelper.getIdId("szsdk_game_pay_tip_confirm")) {
            dismissDialog();
        } else if (view.getId() == ResourceHelper.getIdId("szsdk_game_pay_tip_cancel")) {
            dismissDialog();
        } else if (view.getId() == ResourceHelper.getIdId("szsdk_game_pay_tip_auth")) {
            dismissDialog();
            // Dismisses first, then requests certification with a callback that ignores the
            // outcome.
            SZSDK.getInstance().requestCertification(new PayTipCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final Bundle args = getArguments();
        // Requires creation through newInstance; otherwise getArguments returns null here.
        title = args.getString("title");
        text = args.getString("text");
        forced = args.getBoolean("forced");
    }

    @Override
    public void bindView(DialogViewFinder viewFinder, BaseDialog dialog) {
        LinearLayout forcedLayout = (LinearLayout) viewFinder.findView(ResourceHelper.getIdId("szsdk_game_pay_tip_ll"));
        Button confirmBtn = (Button) viewFinder.findView(ResourceHelper.getIdId("szsdk_game_pay_tip_confirm"));
        Button cancelBtn = (Button) viewFinder.findView(ResourceHelper.getIdId("szsdk_game_pay_tip_cancel"));
        Button authBtn = (Button) viewFinder.findView(ResourceHelper.getIdId("szsdk_game_pay_tip_auth"));
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        authBtn.setOnClickListener(this);
        // Forced mode shows the extra layout and hides confirm, while normal mode does the
        // reverse.
        if (this.forced) {
            forcedLayout.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.GONE);
        } else {
            forcedLayout.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.VISIBLE);
        }
        viewFinder.setText(ResourceHelper.getIdId("szsdk_game_pay_tip_title"), this.title);
        viewFinder.setText(ResourceHelper.getIdId("szsdk_game_pay_tip_text"), this.text);
    }
}
