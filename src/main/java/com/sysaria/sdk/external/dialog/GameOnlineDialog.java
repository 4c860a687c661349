/*
 * Message dialog with a title, text and two buttons, built through newInstance, which stores its
 * inputs as fragment arguments that onCreate reads back. The logout button always closes the
 * dialog and logs out through SysaRiaSDK; the confirm button closes it and logs out only when the
 * dialog was created as forced.
 */
package com.sysaria.sdk.external.dialog;

import android.os.Bundle;
import android.view.View;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.util.ResourceHelper;

public class GameOnlineDialog extends BaseDialog implements View.OnClickListener {

    String text;
    String title;
    /**
     * When true, even the confirm button ends in logout.
     */
    private boolean forced;

    public static GameOnlineDialog newInstance(String title, String text, boolean forced) {
        Bundle bundle = new Bundle();
        GameOnlineDialog dialog = new GameOnlineDialog();
        bundle.putString("title", title);
        bundle.putString("text", text);
        bundle.putBoolean("forced", forced);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_game_online");
    }

    private void logout() {
        SysaRiaSDK.getInstance().logout(getActivity());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceHelper.getIdId("szsdk_game_online_logout")) {
            close();
            // Closing happens first, then logout runs with the fragment's activity.
            logout();
        } else if (view.getId() == ResourceHelper.getIdId("szsdk_game_online_confirm")) {
            close();
            if (forced) {
                logout();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments written by newInstance; the keys read here match the ones it
        // stores.
        Bundle arguments = getArguments();
        title = arguments.getString("title");
        text = arguments.getString("text");
        forced = arguments.getBoolean("forced");
    }

    @Override
    public void bindView(DialogViewFinder finder, BaseDialog baseDialog) {
        finder.setOnClickListener(ResourceHelper.getIdId("szsdk_game_online_confirm"), this);
        finder.setOnClickListener(ResourceHelper.getIdId("szsdk_game_online_logout"), this);
        // Title and text reach the finder exactly as passed to newInstance, including null.
        finder.setText(ResourceHelper.getIdId("szsdk_game_online_title"), title);
        finder.setText(ResourceHelper.getIdId("szsdk_game_online_text"), text);
    }
}
