/*
 * Handles taps on the pay dialog's channel list. The dialog is dismissed first; the tapped
 * position is then looked up in its stored channel list and, when an entry and a listener exist,
 * reported through onChannelSelected with 0 as the channel argument.
 */
package com.sysaria.sdk.external.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.model.PChannelInfo;

class PayChannelClickListener implements AdapterView.OnItemClickListener {
    final PayDialog dialog;

    PayChannelClickListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // A tap that arrives before any channel list is stored only closes the dialog.
        if (dialog.payChannels != null) {
            PChannelInfo info = dialog.payChannels.get(position);
            if (info != null) {
                SGameLog.e(dialog.TAG, "get pay click item:" + info.toString());
                if (dialog.listener != null) {
                    dialog.listener.onChannelSelected(dialog.orderInfo, info, 0);
                }
            }
        }
    }
}
