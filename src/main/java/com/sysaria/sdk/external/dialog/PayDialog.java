/*
 * Shows a payment dialog for one order, built from arguments packed by newInstance and read back
 * in onCreate. bindView fills in the price, user name and item name, wires the buttons, and starts
 * loadPayChannels, which asks the SDK data manager to refresh the pay configuration with a
 * PayChannelListener tied to this dialog. parsePayChannels and onPayChannelsLoaded turn a JSON
 * reply into the rows of the horizontal channel list. Row taps go through PayChannelClickListener
 * and button taps through onClick, and both report to the PayListener set by setListener.
 */
package com.sysaria.sdk.external.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.api.NetworkManager;
import com.sysaria.sdk.external.basedialog.BaseDialog;
import com.sysaria.sdk.external.basedialog.DialogViewFinder;
import com.sysaria.sdk.external.login.SZPayPlugin;
import com.sysaria.sdk.external.model.BaseCommConfigInfo;
import com.sysaria.sdk.external.model.PChannelInfo;
import com.sysaria.sdk.external.model.PConfigInfo;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.utils.DensityUtils;
import com.sysaria.sdk.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Taken from the root view in bindView; the adapter builds every row with it, so rows can only
     * be created after bindView has run.
     */
    private Context context;

    /**
     * Callbacks to the caller; each one is invoked only after the dialog has been dismissed, and
     * only if a listener was set.
     */
    public interface PayListener {
        void onBack(SZOrderInfo info);

        void onPayResult(SZOrderInfo info, boolean success);

        void onChannelSelected(SZOrderInfo orderInfo, PChannelInfo channelInfo, int channel);
    }

    private String username;
    /**
     * Null until bindView looks it up, and onPayChannelsLoaded attaches the adapter to it, so
     * channel results must arrive after bindView.
     */
    private HorizontalListView channelList;
    private ImageView leftArrow;
    private ImageView rightArrow;
    /**
     * Base prefix from the common config; each row's icon address is this string with the
     * channel's icon path appended.
     */
    private String h5Url;
    /**
     * Package-visible so PayChannelClickListener can map a tapped position back to its channel; it
     * is also the adapter's only data source.
     */
    List<PChannelInfo> payChannels;
    private PayChannelAdapter adapter;
    SZOrderInfo orderInfo;
    private boolean showClientPay;
    PayListener listener;
    /**
     * Created once per dialog and attached to the channel list in bindView.
     */
    private AdapterView.OnItemClickListener itemClickListener = new PayChannelClickListener(this);

    /**
     * Every branch dismisses first and then notifies. fl_ali_pay and fl_wx_pay only dismiss,
     * fl_back reports onBack, and the two test buttons report onPayResult with false or true; any
     * other id does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdId("fl_ali_pay")) {
            this.dismiss();
        } else if (v.getId() == ResourceHelper.getIdId("fl_wx_pay")) {
            this.dismiss();
        } else if (v.getId() == ResourceHelper.getIdId("fl_back")) {
            this.dismiss();
            if (listener != null) {
                listener.onBack(orderInfo);
            }
        } else if (v.getId() == ResourceHelper.getIdId("btn_pay_fail")) {
            this.dismiss();
            if (listener != null) {
                listener.onPayResult(orderInfo, false);
            }
        } else if (v.getId() == ResourceHelper.getIdId("btn_pay_success")) {
            this.dismiss();
            if (listener != null) {
                listener.onPayResult(orderInfo, true);
            }
        }
    }

    /**
     * The arguments bundle is used without a null check, so the dialog must be created through
     * newInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        username = bundle.getString("username");
        orderInfo = (SZOrderInfo) bundle.getSerializable("orderInfo");
        showClientPay = bundle.getBoolean("isShowClientPay");
    }

    /**
     * Stops early, leaving the list empty, when the data manager, pay plugin or pay config is
     * missing. h5Url is set before the plugin checks, so icon addresses can be built whenever the
     * common config exists. The last call passes the config's package id, its H5 pay flag and a
     * listener bound to this dialog.
     */
    private void loadPayChannels() {
        SZSDK szsdk = SZSDK.getInstance();
        SZSDKDataManager manager = szsdk.getSdkDataManager();
        if (manager == null) {
            SGameLog.e(TAG, "get pay channel sdkDataManager null");
            return;
        }
        BaseCommConfigInfo info = manager.getBaseCommConfigInfo();
        if (info != null) {
            h5Url = info.getH5Url();
        }
        SZPayPlugin payPlugin = SZSDK.getInstance().getPayPlugin();
        if (payPlugin == null) {
            return;
        }
        PConfigInfo cinfo = payPlugin.getPayConfig();
        if (cinfo == null) {
            return;
        }

        String packageId = cinfo.getPackageId();
        int payH5 = cinfo.getH5Pay();
        SGameLog.e(TAG, "get pay channel packageId:" + packageId + ", is_pay_h5:" + payH5);
        manager.updatePayH5Config(packageId, payH5, new PayChannelListener(this));
    }


    @Override
    public int getLayoutId() {
        return ResourceHelper.getLayoutId("rgsdk_dialog_pay_v1");
    }

    /**
     * Packs the three values under the keys that onCreate reads; the order info must be
     * serializable to go into the bundle.
     */
    public static PayDialog newInstance(boolean isClientPay, String username, SZOrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putBoolean("isShowClientPay", isClientPay);
        bundle.putSerializable("orderInfo", orderInfo);
        PayDialog dialog = new PayDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns null for a null object, a non-zero code or any JSONException, so a single item that
     * lacks one of the five keys discards the whole list; an empty data array gives an empty list.
     * For example, code 0 with one data item holding PAYWAY, ICON, URL, PLATFORM and SUBJECT gives
     * a one-element list.
     */
    List<PChannelInfo> parsePayChannels(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        List<PChannelInfo> result = null;
        try {
            int code = obj.getInt("code");
            if (code == 0) {
                JSONArray array = JSONUtils.getJSONArray(obj, "data");
                if (array == null) {
                    // result is still null here, so a reply with code 0 but no data array also
                    // yields null.
                    return result;
                }
                result = new ArrayList<>();
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    JSONObject item = array.getJSONObject(i);
                    if (item == null) {
                        continue;
                    }
                    PChannelInfo info = new PChannelInfo();
                    info.setPayWay(item.getString("PAYWAY"));
                    info.setIconUrl(item.getString("ICON"));
                    info.setOrderUrl(item.getString("URL"));
                    info.setPlatform(item.getString("PLATFORM"));
                    info.setSubject(item.getString("SUBJECT"));
                    result.add(info);
                }
                return result;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Stores the list before touching the adapter, because the adapter reads payChannels directly.
     * A null list stops here. The first non-null list creates and attaches the adapter; later
     * lists reuse it, notify it and move the selection back to the first row when there is one.
     */
    void onPayChannelsLoaded(List<PChannelInfo> payChannels) {
        SGameLog.e(TAG, "get pay channel success " + (payChannels == null ? "" : payChannels.toString()));
        this.payChannels = payChannels;
        if (payChannels == null) {
            return;
        }
        if (adapter == null) {
            adapter = new PayChannelAdapter();
            channelList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
            if (adapter.getCount() > 0) {
                channelList.setSelection(0);
            }
        }
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(DialogViewFinder viewFinder, BaseDialog dialog) {
        SGameLog.e(TAG, "pay dialog convertView");
        if (orderInfo == null) {
            SGameLog.e(TAG, "pay dialog orderInfo null");
            return;
        }
        View convertView = viewFinder.getRootView();
        context = convertView.getContext();
        channelList = (HorizontalListView) viewFinder.findView(ResourceHelper.getIdId("rgsdk_pay_channel_lv"));
        leftArrow = (ImageView) viewFinder.findView(ResourceHelper.getIdId("rgsdk_pay_channel_left"));
        rightArrow = (ImageView) viewFinder.findView(ResourceHelper.getIdId("rgsdk_pay_channel_right"));
        channelList.setOnItemClickListener(itemClickListener);
        viewFinder.setText(ResourceHelper.getIdId("tv_pay_price"), orderInfo.getItemPrice() + "元");
        viewFinder.setText(ResourceHelper.getIdId("tv_username"), username);
        viewFinder.setText(ResourceHelper.getIdId("tv_item_name"), orderInfo.getItemName());
        loadPayChannels();
        // 添加点击事件
        viewFinder.setOnClickListener(ResourceHelper.getIdId("fl_back"), this);
        viewFinder.setOnClickListener(ResourceHelper.getIdId("fl_ali_pay"), this);
        viewFinder.setOnClickListener(ResourceHelper.getIdId("fl_wx_pay"), this);

        // In client pay mode the test pass/fail buttons are shown and the channel layout is
        // hidden. Otherwise the two fixed pay buttons are hidden, and each is shown again only for
        // an entry in the grade list.
        if (showClientPay) {
            viewFinder.findView(ResourceHelper.getIdId("ll_test_pay")).setVisibility(View.VISIBLE);
            viewFinder.findView(ResourceHelper.getIdId("ll_pay_layout")).setVisibility(View.GONE);
            viewFinder.setOnClickListener(ResourceHelper.getIdId("btn_pay_fail"), this);
            viewFinder.setOnClickListener(ResourceHelper.getIdId("btn_pay_success"), this);
        } else {
            viewFinder.findView(ResourceHelper.getIdId("fl_wx_pay")).setVisibility(View.GONE);
            viewFinder.findView(ResourceHelper.getIdId("fl_ali_pay")).setVisibility(View.GONE);
            SZSDK sdk = SZSDK.getInstance();
            SZSDKDataManager sdkDataManager = sdk.getSdkDataManager();
            // The data manager and its config info must exist here, since they are used without
            // checks.
            List<Integer> channelTypes = sdkDataManager.getConfigInfo().getGradeList();
            if (channelTypes != null && channelTypes.size() != 0) {
                // For example, a grade list of [13, 12] shows fl_wx_pay with the rgsdk_ic_weixin
                // drawable and fl_ali_pay with rgsdk_ic_alipay; a one-entry list shows only
                // fl_wx_pay.
                if (channelTypes.size() >= 1) {
                    Integer channel = channelTypes.get(0);
                    ViewGroup wxPayGroup = (ViewGroup) viewFinder.findView(ResourceHelper.getIdId("fl_wx_pay"));
                    bindChannelIcon(channel, wxPayGroup);
                    wxPayGroup.setVisibility(View.VISIBLE);
                }

                if (channelTypes.size() >= 2) {
                    Integer channel = channelTypes.get(1);
                    ViewGroup aliPayGroup = (ViewGroup) viewFinder.findView(ResourceHelper.getIdId("fl_ali_pay"));
                    bindChannelIcon(channel, aliPayGroup);
                    aliPayGroup.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The group's first child must be the ImageView; its image is replaced with the drawable for
     * the given channel number.
     */
    private void bindChannelIcon(int channel, ViewGroup channelView) {
        ImageView icon = (ImageView) channelView.getChildAt(0);
        int resId = getChannelIconRes(channel);
        icon.setImageResource(resId);
    }

    /**
     * Only 13 and 12 map to drawables; any other number yields -1.
     */
    private int getChannelIconRes(int channel) {
        if (channel == 13) {
            return ResourceHelper.getDrawableId("rgsdk_ic_weixin");
        } else if (channel == 12) {
            return ResourceHelper.getDrawableId("rgsdk_ic_alipay");
        }
        return -1;
    }


    /**
     * Reads the outer payChannels, context and h5Url fields directly, so after
     * notifyDataSetChanged it reflects whatever list is stored at that moment.
     */
    private class PayChannelAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return payChannels == null ? 0 : payChannels.size();
        }

        /**
         * Items are not exposed by position; PayChannelClickListener resolves clicks against
         * payChannels instead.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * On first use each row is built in code: an 80 dp wide column holding a 60 dp square
         * frame, with the icon and the name both centred in it. The holder is stored as the view's
         * tag, so recycled views skip the build.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View rootView = null;
            if (convertView == null) {
                holder = new ViewHolder();
                LinearLayout linearLayout = new LinearLayout(context);

                AbsListView.LayoutParams llLayoutParams = new AbsListView.LayoutParams(DensityUtils.dp2px(context, 80), ViewGroup.LayoutParams.MATCH_PARENT);
                // A 20 dp left padding separates each row from the previous one; it is set only
                // when a row is newly built.
                if (position > 0) {
                    linearLayout.setPadding(DensityUtils.dp2px(context, 20), 0, 0, 0);
                }
                linearLayout.setLayoutParams(llLayoutParams);

                LinearLayout.LayoutParams rlLayoutParams = new LinearLayout.LayoutParams(
                        DensityUtils.dp2px(context, 60), DensityUtils.dp2px(context, 60));
                RelativeLayout relativeLayout = new RelativeLayout(context);
                relativeLayout.setLayoutParams(rlLayoutParams);
                holder.icon = new ImageView(context);
                RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(
                        DensityUtils.dp2px(context, 60), DensityUtils.dp2px(context, 60));
                ivLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.icon.setLayoutParams(ivLayoutParams);
                relativeLayout.addView(holder.icon);
                holder.name = new TextView(context);
                RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                nameLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                holder.name.setLayoutParams(nameLayoutParams);
                holder.name.setTextColor(Color.BLACK);
                holder.name.setTextSize(12);
                relativeLayout.addView(holder.name);
                linearLayout.addView(relativeLayout);
                // The linear layout has no parent yet, so getRootView returns the layout itself.
                rootView = linearLayout.getRootView();
                rootView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                rootView = convertView;
            }
            PChannelInfo data = payChannels.get(position);
            if (data != null) {
                SGameLog.e(TAG, "get pay lv item data:" + data.toString());
                // With a base of x/ and an icon path of a.png, the image is loaded from x/a.png;
                // the label is the channel subject.
                NetworkManager.getInstance().loadImage(h5Url + data.getIconUrl(), holder.icon);
                holder.name.setText(data.getSubject());
            }
            return rootView;
        }

        private class ViewHolder {
            ImageView icon;
            TextView name;
        }
    }
}
