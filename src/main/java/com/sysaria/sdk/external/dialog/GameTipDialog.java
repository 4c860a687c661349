/*
 * Shows a title, a message and up to two buttons. The newInstance overloads pack every input into
 * fragment arguments, onCreate unpacks them, and bindView applies them to the views. Button clicks
 * are only reported to the registered ButtonClickListener, which receives this dialog and a button
 * code; nothing here closes the dialog.
 */
package com.sysaria.sdk.external.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.util.ResourceHelper;

/**
 * 游戏内弹窗提示框
 */
public class GameTipDialog extends BaseDialog implements View.OnClickListener {
    private String title;
    private String text;
    private String leftText;
    private String rightText;
    private boolean leftShow = true;
    private boolean rightShow = true;

    private ButtonClickListener listener;

    /**
     * Passes an empty title, which bindView skips, so the layout's own title text stays.
     */
    public static GameTipDialog newInstance(String text, String leftText, String rightText) {
        return newInstance("", text, leftText, rightText);
    }

    public static GameTipDialog newInstance(String title, String text, String leftText,
                                            String rightText) {
        // Both buttons are shown in this form.
        return newInstance(title, text, leftText, rightText, true, true);
    }

    public static GameTipDialog newInstance(String title, String text, String leftText,
                                            String rightText, boolean leftShow, boolean rightShow) {
        Bundle bundle = new Bundle();
        GameTipDialog dialog = new GameTipDialog();
        bundle.putString("title", title);
        bundle.putString("text", text);
        bundle.putString("leftText", leftText);
        bundle.putString("rightText", rightText);
        bundle.putBoolean("leftShow", leftShow);
        bundle.putBoolean("rightShow", rightShow);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_game_tip");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        title = arguments.getString("title");
        text = arguments.getString("text");
        leftText = arguments.getString("leftText");
        rightText = arguments.getString("rightText");
        // The true defaults matter only when a key is absent; newInstance always writes both.
        leftShow = arguments.getBoolean("leftShow", true);
        rightShow = arguments.getBoolean("rightShow", true);
    }

    @Override
    public void bindView(DialogViewFinder finder, BaseDialog dialog) {
        Button leftBtn = (Button) finder.findView(ResourceHelper.getIdId("szsdk_comm_dialog_left_btn"));
        Button rightBtn = (Button) finder.findView(ResourceHelper.getIdId("szsdk_comm_dialog_right_btn"));
        TextView titleView = (TextView) finder.findView(ResourceHelper.getIdId("szsdk_comm_dialog_title"));
        TextView textView = (TextView) finder.findView(ResourceHelper.getIdId("szsdk_comm_dialog_text"));

        // GONE takes a hidden button out of the layout instead of only making it invisible.
        leftBtn.setVisibility(leftShow ? View.VISIBLE : View.GONE);
        rightBtn.setVisibility(rightShow ? View.VISIBLE : View.GONE);

        // An empty or null title or button label leaves the text the layout already holds; the
        // message below is set as passed, even when empty.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(leftText)) {
            leftBtn.setText(leftText);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightBtn.setText(rightText);
        }

        textView.setText(text);
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks on either button are ignored.
        if (v.getId() == ResourceHelper.getIdId("szsdk_comm_dialog_left_btn")) {
            if (listener != null) {
                listener.onButtonClick(this, 2);
            }
        } else if (v.getId() == ResourceHelper.getIdId("szsdk_comm_dialog_right_btn")) {
            if (listener != null) {
                listener.onButtonClick(this, 1);
            }
        }
    }

    /**
     * Can be set or replaced at any time before a click; a null listener silences both buttons.
     */
    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    public interface ButtonClickListener {

        /**
         * type is 2 when the left button is clicked and 1 when the right one is clicked.
         */
        void onButtonClick(DialogFragment dialog, int type);
    }
}
