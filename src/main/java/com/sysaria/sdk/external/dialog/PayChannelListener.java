/*
 * Receives the pay channel request result for a PayDialog. Errors are only logged; a response is
 * logged, parsed by the owner into a channel list and passed back through onPayChannelsLoaded.
 */
package com.sysaria.sdk.external.dialog;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.external.api.INetworkListener;

import java.util.List;

import org.json.JSONObject;

 class PayChannelListener implements INetworkListener
{
    final PayDialog owner;

    @Override
    public void onError(int code, String msg)
    {
        SGameLog.e(owner.TAG, "get pay channel error:" + msg);
    }

    PayChannelListener(PayDialog owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFinished(JSONObject json)
    {
        SGameLog.e(owner.TAG, "get pay channel response:" + json);
        List channels = owner.parsePayChannels(json);
        owner.onPayChannelsLoaded(channels);
    }
}
