/*
 * Takes a game's purchase request through the platform payment flow. pay() either creates a
 * platform order at once, when the config's isExitEnabled flag is set, or first fetches the pay
 * channel config. onPayConfigLoaded then either shows the platform channel dialog or hands the
 * order to another pay plugin, found by class name in the SDK's plugin list. Each data-manager
 * request gets a listener object built with this instance and the flow's activity, order and
 * callback. Results from a plugin whose class name contains "YYB" are saved in the
 * "sz_sdk_pay_product" preferences, keyed by channel order id, so that checkPayResult can submit
 * them again later. init must run before anything else, since it sets the context and data manager
 * that every path uses.
 */
package com.sysaria.sdk.external.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.sysaria.sdk.SysaRiaSDK;
import com.sysaria.sdk.base.IPayPlugin;
import com.sysaria.sdk.base.SGameLog;
import com.sysaria.sdk.base.callback.IPluginCallback;
import com.sysaria.sdk.base.model.SZOrderInfo;
import com.sysaria.sdk.base.model.SZOrderResult;
import com.sysaria.sdk.base.model.SZPayChannelInfo;
import com.sysaria.sdk.base.model.SZRoleInfo;
import com.sysaria.sdk.base.model.SZUserInfo;
import com.sysaria.sdk.external.SZSDK;
import com.sysaria.sdk.external.SZSDKDataManager;
import com.sysaria.sdk.external.dialog.H5PayDialog;
import com.sysaria.sdk.external.dialog.PayDialog;
import com.sysaria.sdk.external.dialog.PayTipDialog;
import com.sysaria.sdk.external.model.OrderReq;
import com.sysaria.sdk.external.model.PChannelInfo;
import com.sysaria.sdk.external.model.PConfigInfo;
import com.sysaria.sdk.external.model.ServiceInfo;
import com.sysaria.sdk.external.util.ResourceHelper;
import com.sysaria.sdk.external.widget.RGToast;
import com.sysaria.sdk.internal.SZSDKBaseInfo;
import com.sysaria.sdk.utils.DeviceUtils;
import com.sysaria.sdk.utils.JSONUtils;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 平台支付插件
 */

public class SZPayPlugin implements IPayPlugin {

    final String TAG = SZPayPlugin.class.getSimpleName();
    /**
     * Set only by pay(). findPayPlugin's empty-list failure and payBySzChannel's not-found path
     * report here, so they answer the latest pay() caller rather than the callback passed down to
     * them.
     */
    private IPluginCallback payCallback;
    private Context context;

    private SZSDKDataManager sdkDataManager;
    /**
     * The last channel dialog shown; dismissPayUi closes it, so it is only meaningful after
     * showPayChannelDialog has run.
     */
    PayDialog payChannelDialog;
    /**
     * Holds at most one tip dialog at a time; showOnlineDialog replaces it on each call.
     */
    private PayTipDialog onlineDialog;

    int retryCount = 0;

    /**
     * Keeps the activity as the context for SharedPreferences and the device id, and caches the
     * data manager. The callback passed here is not stored.
     */
    @Override
    public void init(Activity activity, IPluginCallback callback) {
        this.context = activity;
        sdkDataManager = SZSDK.getInstance().getSdkDataManager();
    }

    /**
     * Returns no channel info, and createOrder treats a plugin with null channel info as an
     * unsupported channel.
     */
    @Override
    public SZPayChannelInfo getPayChannelInfo() {
        return null;
    }

    @Override
    public boolean isSupportPay(Activity activity) {
        return true;
    }

    /**
     * The callback is stored before branching, so failures reported through payCallback on either
     * branch reach this caller.
     */
    @Override
    public void pay(Activity activity, IPluginCallback callback, SZOrderInfo orderInfo, SZOrderResult orderResult) {
        payCallback = callback;
        SZSDKBaseInfo szsdkBaseInfo = SZSDK.getInstance().getSdkBaseInfo();
        long packageId = szsdkBaseInfo.getPackageId();
        SZUserInfo userInfo = SysaRiaSDK.getInstance().getUserInfo();
        //链接支付直接创建平台订单
        if(sdkDataManager.getConfigInfo().isExitEnabled()) {
            SGameLog.e(TAG,"SZPayPlugin pay is 链接pay");
            payDirect(activity, orderInfo, callback);
            return;
        }
        // The long package id is turned into a string because the config request takes the id as
        // text.
        String packageIdStr = packageId + "";
        requestPayConfig(activity, packageIdStr, szsdkBaseInfo, orderInfo, userInfo, callback);

    }
    /**
     * With no PChannelInfo, the order request keeps the pay way and subject that
     * buildPlatformOrder left it with, and the listener gets an empty pay way.
     */
    private void payDirect(Activity activity, SZOrderInfo orderInfo, final IPluginCallback callback) {
        createPlatformOrder(activity, orderInfo, null, callback);
    }

    /**
     * Shows the loading dialog before the request is made. userInfo must be non-null, because its
     * uid is read both for the log line and for the request.
     */
    private void requestPayConfig(final Activity activity, String packageIdStr, final SZSDKBaseInfo szsdkBaseInfo,
                                  final SZOrderInfo orderInfo, final SZUserInfo userInfo, final IPluginCallback callback){
        showLoading(activity);
        SGameLog.e(TAG,"SZPayPlugin getPayConfig packageId:"+packageIdStr+" uid:"+userInfo.getUid());
        sdkDataManager.updatePayChannelConfig(packageIdStr, 
                  userInfo.getUid(), new PayConfigListener(this, activity, szsdkBaseInfo, orderInfo, userInfo, callback));
    }

    void checkUserLogin(SZOrderInfo orderInfo, String uid) {
        SZUserInfo uInfo = SysaRiaSDK.getInstance().getUserInfo();
        if(uInfo != null){
            uInfo.getUid();
        }
    }

    /**
     * Deletes the record savePayOrderInfo wrote under this id. Removing an id that is not there
     * changes nothing, and apply() writes to disk in the background.
     */
    final void clearPayOrderInfo(String orderId){
        SharedPreferences sp = context.getSharedPreferences("sz_sdk_pay_product", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.remove(orderId);
        ed.apply();
        SGameLog.i("clear success,channelOrderId:"+orderId);
    }

    /**
     * create channel pay check order info
     * @param orderId
     */
    private ServiceInfo buildChannelOrder(String orderId,String ysdkType) {
        SysaRiaSDK gameSDK = SysaRiaSDK.getInstance();
        SZSDKBaseInfo szsdkBaseInfo = SZSDK.getInstance().getSdkBaseInfo();
        ServiceInfo channelOrder = new ServiceInfo();
        channelOrder.setServiceType(szsdkBaseInfo.getPackageId());
        channelOrder.setServiceUrl(orderId);
        //loginAccount
        try {
            channelOrder.setServiceName(gameSDK.getUserInfo().getUid());
            channelOrder.setServiceStatus(Integer.valueOf(szsdkBaseInfo.getGameId()));
            channelOrder.setServiceTag(ysdkType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelOrder;
    }

    /**
     * A missing plugin is reported with code 10001. Otherwise the order goes to createOrder, which
     * asks the platform for a channel order of that plugin's channel type.
     */
    private void payWithPlugin(Activity activity, String payPluginName, SZOrderInfo orderInfo, IPluginCallback callback) {
        SGameLog.e("startPay:" + orderInfo.toString());
        SGameLog.e("startPay pluginName:" + payPluginName);

        IPayPlugin payPlugin = findPayPlugin(payPluginName);
        if (payPlugin == null) {
            callback.onFinished(10001, payPluginName + " pay plugin not found.");
        } else {
            createOrder(activity, orderInfo, payPlugin, callback);
        }
    }

    /**
     * Stays null until onPayConfigLoaded has run at least once, and then keeps the most recently
     * loaded config.
     */
    public PConfigInfo getPayConfig() {
        return payConfig;
    }

    private PConfigInfo payConfig = null;
    /**
     * Chooses between the platform's own payment and a channel plugin. The test is a substring
     * check, so a package plugin name of "YYB" with an sdkDefault of "SZ,YYB" goes to the platform
     * dialog. An empty plugin name always matches, because every string contains "". The server's
     * isSzPay flag forces the platform dialog whatever the names are.
     */
    void onPayConfigLoaded(final Activity activity, PConfigInfo payConfigInfo, SZSDKBaseInfo szsdkBaseInfo, SZOrderInfo orderInfo, SZUserInfo userInfo, final IPluginCallback callback) {
        payConfig = payConfigInfo;
        SGameLog.e(TAG,"SZPayPlugin payConfigSuccess "+payConfigInfo.toString());
        String payPluginName = szsdkBaseInfo.getPackagePluginName();
        String serverPayPluginName = szsdkBaseInfo.getSdkDefault();
        boolean isSzPay = payConfigInfo.isSzPay();
        if(serverPayPluginName.contains(payPluginName) || isSzPay){
            //走sz支付
            SGameLog.e(TAG,"SZPayPlugin pay is sz pay pluginName:"+payPluginName+", is sz_pay:"+isSzPay);
            showPayChannelDialog(activity, userInfo.getUid(), orderInfo, callback);
        }else{
            SGameLog.e(TAG,"SZPayPlugin pay is channel pluginName:"+payPluginName+", is sz_pay:"+isSzPay);
            payWithPlugin(activity, payPluginName, orderInfo, callback);
        }
    }

    /**
     * Called from onPayFailed, so a failed payment clears both the loading spinner and any open
     * channel dialog.
     */
    public void dismissPayUi(){
        SZSDK.getInstance().dismissLoadingDialog();
        if(payChannelDialog != null){
            payChannelDialog.dismissDialog();
        }
    }

    public void showLoading(Activity activity){
        SZSDK.getInstance().showLoadingDialog(activity);
    }

    public void dismissLoading(){
        SZSDK.getInstance().dismissLoadingDialog();
    }

    /**
     * The config's isPayEnabled flag is passed to the dialog as its landscape argument. The dialog
     * keeps its listener, which gets this instance so it can call back into the flow.
     */
    private void showPayChannelDialog(final Activity activity, String uid, SZOrderInfo orderInfo, final IPluginCallback callback) {
        boolean landscape = sdkDataManager.getConfigInfo().isPayEnabled();
        payChannelDialog = PayDialog.newInstance(landscape, uid, orderInfo);
        PayDialog dialog = payChannelDialog;
        dialog.setListener(new PayDialogListener(this, activity, callback));
        dialog.setOutCancel(false)
                .showDialog(activity.getFragmentManager());
    }

    boolean paying;
    /**
     * Compares against each plugin's fully qualified class name with contains, so the first plugin
     * in list order wins. Any class name that contains the text matches: "SZ" also matches
     * com.sysaria.sdk.external.login.SZPayPlugin if that class is in the list. An empty or null
     * list fails the payment through payCallback, which pay() must already have set.
     */
    private IPayPlugin findPayPlugin(String name) {
        //返回支付列表
        List<IPayPlugin> payPlugins = SZSDK.getInstance().getSdkConfig().getPayPluginList();
        IPayPlugin payPlugin = null;
        int index = -1;

        if (payPlugins == null || payPlugins.size() == 0) {
            onPayFailed("local payChannelList is empty", payCallback);
            return null;
        }
        // 遍历当前配置的所有支付插件，类名包含 name 时返回该插件
        for (int i = 0; i < payPlugins.size(); i++) {
            IPayPlugin plugin = payPlugins.get(i);
            if(plugin.getClass().getName().contains(name)){
                index = i;
                break;
            }
        }
        if(index != -1){
            payPlugin = payPlugins.get(index);
        }
        return payPlugin;
    }

    /**
     * 向平台请求订单，并获取订单号等参数
     * @param activity
     * @param orderInfo
     * @param platformInfo
     * @param callback
     */
    void createPlatformOrder(final Activity activity, final SZOrderInfo orderInfo, PChannelInfo platformInfo, final IPluginCallback callback) {
        SZSDK.getInstance().showLoadingDialog(activity);
        SGameLog.e("startCreatePlatformOrder:" + orderInfo.toString());

        OrderReq pReq = buildPlatformOrder(orderInfo, 0);
        //设置下优先走哪个渠道
        if (platformInfo != null) {
            pReq.setPayWay(platformInfo.getPayWay());
            pReq.setSubject(platformInfo.getSubject());
        }
        // The same pay way is handed to the listener, so it can tell which channel the order was
        // created for. It is empty when no channel was chosen.
        final String payWay = platformInfo != null ? platformInfo.getPayWay() : "";
        sdkDataManager.createOrder(pReq, new PlatformOrderListener(this, orderInfo, payWay, activity, callback));
    }


    /**
     * App channels go through the SZ plugin. H5 channels open a web dialog that loads channelArgs
     * as its URL. Any other id does nothing here and fires no callback.
     */
    void dispatchPayChannel(Activity activity, String payChannelId, String channelArgs, final SZOrderInfo orderInfo, String orderId, IPluginCallback callback) {
        SGameLog.e(TAG,"get pay dispatchPayChannel payPlatform:"+payChannelId);
        switch (payChannelId) {
            case "now_wechat_app":
            case "alipay_app": {
                payBySzChannel(activity, orderInfo, orderId, callback);
                break;
            }
            case "now_wechat_h5":
            case "alipay_h5":{
                H5PayDialog h5PayDialog = new H5PayDialog();
                h5PayDialog.setUrl(channelArgs);
                h5PayDialog.showDialog(activity.getFragmentManager());
                break;
            }

        }
    }

    /**
     * The old dialog is dismissed only when it is actually showing. One that exists but is hidden
     * is just replaced. Any exception while building or showing the dialog is logged and not
     * rethrown.
     */
    void showOnlineDialog(final Activity activity, String title, String content, boolean full) {
        try {

            if (onlineDialog != null) {
                if (onlineDialog.getDialog() != null) {
                    if (onlineDialog.getDialog().isShowing()) {
                        onlineDialog.dismissDialog();
                        onlineDialog = null;
                    }
                }
            }

            // The new dialog cannot be cancelled and takes 90% of the width.
            onlineDialog = PayTipDialog.newInstance(title, content, full);
            onlineDialog.setOutCancel(false);
            onlineDialog.setCancelable(false);
            onlineDialog.setWidthPercent(0.9f);
            onlineDialog.showDialog(activity.getFragmentManager());
        } catch (Exception e) {
            SGameLog.e(TAG, "online show dialog exception " + e.getMessage());
        }
    }

    /**
     * Wraps the caller's callback in OrderCleanupCallback together with the order id, so the
     * result of the SZ plugin's pay comes back through that wrapper.
     */
    private void payBySzChannel(Activity activity, SZOrderInfo orderInfo, String orderId, IPluginCallback callback) {
        SZSDKBaseInfo szsdkBaseInfo = SZSDK.getInstance().getSdkBaseInfo();
        String pluginName = "SZ";
        IPayPlugin payPlugin = findPayPlugin(pluginName);
        if(payPlugin == null){
            payCallback.onFinished(10001, pluginName + " login plugin not found.");
            return;
        }
        payPlugin.pay(activity, new OrderCleanupCallback(this, orderInfo, orderId, callback), orderInfo, null);
    }

    /**
     * Stores a JSON record with packageId, orderId, loginAccount, gameId and ysdkType under the
     * order id. putString comes last inside the try, so if an earlier put throws, for example on a
     * non-numeric game id, nothing is stored. The partial JSON built so far is still returned.
     */
    public String savePayOrderInfo(String orderId,String ysdkType){
        SharedPreferences sp = context.getSharedPreferences("sz_sdk_pay_product", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        JSONObject productJson = new JSONObject();
        try {
            SZSDKBaseInfo szsdkBaseInfo = SZSDK.getInstance().getSdkBaseInfo();
            productJson.put("packageId", szsdkBaseInfo.getPackageId());
            productJson.put("orderId",orderId);
            productJson.put("loginAccount", SysaRiaSDK.getInstance().getUserInfo().getUid());
            productJson.put("gameId", Integer.valueOf(szsdkBaseInfo.getGameId()));
            productJson.put("ysdkType", ysdkType);
            ed.putString(orderId, productJson.toString());
            SGameLog.i("savePayOrderInfo:"+productJson.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ed.apply();
        return productJson.toString();
    }

    /**
     * Does nothing unless a plugin whose class name contains "YYB" is configured. Every stored
     * record is then sent to the platform again with its saved type and enabled set to true, and
     * each request gets a listener that carries its channel order id.
     */
    public void checkPayResult(Context context){
        if(context == null){
            return;
        }
        SGameLog.i("checkPayResult");
        IPayPlugin payPlugin = findPayPlugin("YYB");
        if(payPlugin == null){
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("sz_sdk_pay_product", Context.MODE_PRIVATE);
        // The cast holds because savePayOrderInfo only writes String values into this file.
        Map<String, String> productMap = (Map<String, String>) sp.getAll();

        SGameLog.i("checkPayResult getMap:"+productMap);
        if(productMap == null){
            return;
        }
        for(Map.Entry<String,String> entry:productMap.entrySet()){
            String channelOrderId = entry.getKey();
            if(TextUtils.isEmpty(channelOrderId)){
                continue;
            }
            SGameLog.e("checkPayResult channelOrderId:"+channelOrderId);
            // Reads the value again by key rather than from the entry. Blank keys and empty values
            // are skipped.
            String productInfo = sp.getString(channelOrderId,null);
            SGameLog.i("checkPayResult productInfo:"+productInfo);
            if(TextUtils.isEmpty(productInfo)){
                continue;
            }
            JSONObject jsonObject = JSONUtils.string2JSON(productInfo);
            String ysdkTag = JSONUtils.getString(jsonObject,"ysdkType");
            ServiceInfo channelOrder = buildChannelOrder(channelOrderId,ysdkTag);
            channelOrder.setEnabled(true);
            sdkDataManager.notifyYsdkPay(channelOrder, new PayResultCheckListener(this, channelOrderId));
        }
    }

    /**
     * Reads "order_id" from the item JSON. A missing key, malformed or null JSON makes it return
     * "" rather than throw.
     */
    private String parseOrderId(String itemJson){
        String orderId = "";
        try {
            JSONObject jsonObject = new JSONObject(itemJson);
            orderId = jsonObject.getString("order_id");
            Log.i("SysaRiaPlugin", "orderId:"+orderId);
        } catch (Exception e) {
            SGameLog.e(e.getMessage());
            Log.e("SysaRiaPlugin", "orderId is empty.");
        }
        return orderId;
    }

    /**
     * Needs a plugin with non-null channel info. That info's channel type becomes the order's pay
     * type. If the plugin says it cannot pay, the payment fails with that channel number in the
     * message. A null plugin or null info shows the unsupported-channel toast and fails.
     */
    private void createOrder(final Activity activity, SZOrderInfo orderInfo, final IPayPlugin payPlugin, final IPluginCallback callback) {
        SZSDK.getInstance().showLoadingDialog(activity);
        SGameLog.e(TAG,"startCreateOrder:" + orderInfo.toString());
        if(payPlugin != null && payPlugin.getPayChannelInfo() != null){
            int channel = payPlugin.getPayChannelInfo().getChannelType();
            boolean isSupportPay = payPlugin.isSupportPay(activity);
            if(!isSupportPay){
                onPayFailed("plugin not support pay:"+channel, callback);
                return;
            }
            OrderReq pReq = buildPlatformOrder(orderInfo, channel);
            sdkDataManager.createChannelOrder(pReq, new ChannelOrderListener(this, activity, orderInfo, payPlugin, callback));
        }else{
            RGToast.showToast(context, ResourceHelper.getString("msg_unsupported_pay_channel"));
            onPayFailed("plugin not support channel: null", callback );
        }
    }

    /**
     * Copies every top-level key except sign_resource into the result map and, by reflection, into
     * the SZOrderResult field with the same name. A key with no such field is logged and still
     * kept in the map. sign_resource is flattened into the ext map. For
     * {"order_id":"A1","sign_resource":{"k":"v"}} the result is {order_id=A1} and the ext is
     * {k=v}. If sign_resource is not an object, the ext map stays empty.
     */
    SZOrderResult parseOrderResult(JSONObject jsonObject) {
        SZOrderResult res = new SZOrderResult();
        Map<String, String> result = new HashMap<>();
        Map<String, String> order_ext = new HashMap<>();
        Iterator<String> it = jsonObject.keys();
        if (it != null) {
            while (it.hasNext()) {
                String key = it.next();
                if ("sign_resource".equals(key)) {
                    continue;
                }
                try {
                    // org.json's getString turns numbers and booleans into text, so non-string
                    // values are kept as strings.
                    String value = jsonObject.getString(key);
                    // 按字段名写入 SZOrderResult 的同名字段
                    try {
                        Field field = SZOrderResult.class.getDeclaredField(key);
                        field.setAccessible(true);
                        field.set(res, value);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    result.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        if (jsonObject.has("sign_resource")) {
            try {
                JSONObject signResource = jsonObject.getJSONObject("sign_resource");
                Iterator<String> ssr = signResource.keys();
                if (ssr != null) {
                    while (ssr.hasNext()) {
                        String key = ssr.next();
                        try {
                            String value = signResource.getString(key);
                            order_ext.put(key, value);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        res.setOrderResult(result);
        res.setOrderExt(order_ext);
        return res;
    }

    /**
     * Acts only on result code 10000 from a plugin whose simple class name contains "YYB". The
     * record is saved for checkPayResult only after detail parses and holds ysdkType. The channel
     * order is submitted either way, with an empty tag if parsing failed.
     */
    void handleYybPayResult(int resultCode, String detail, SZOrderInfo orderInfo, IPayPlugin payPlugin){
        if(resultCode != 10000){
            return;
        }
        String pluginName = payPlugin.getClass().getSimpleName();
        if(!pluginName.contains("YYB")){
            return;
        }
        // The channel order id comes from the order_id in the item JSON, and is "" if that JSON
        // cannot be read.
        String channelOrderId = parseOrderId(orderInfo.getItemJson());
        ServiceInfo channelOrder = buildChannelOrder(channelOrderId,"");
        try {
            JSONObject payResultJSON = new JSONObject(detail);
            String ysdkType = payResultJSON.getString("ysdkType");
            channelOrder.setServiceTag(ysdkType);
            String productInfo = savePayOrderInfo(channelOrderId,ysdkType);
            SGameLog.i("savePayOrderInfo:"+productInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitChannelOrder(channelOrder);
    }

    /**
     * 向平台请求渠道订单查询
     *
     * @param channelOrder
     */
    void submitChannelOrder(ServiceInfo channelOrder) {
        // The listener gets the same ServiceInfo, so it knows which order its result belongs to.
        sdkDataManager.notifyYsdkPay(channelOrder, new OrderStatusUploadListener(this, channelOrder));
    }

    /**
     * Role data comes first from the SDK's current role, and any non-empty field on the order then
     * overrides it. If the SDK role has level "10" and the order's role level is "12", the request
     * sends 12. If the order's level is empty, it sends 10. Failures while reading the uid or
     * parsing the game id are caught, which leaves those fields unset.
     */
    private OrderReq buildPlatformOrder(SZOrderInfo orderInfo, int type) {
        SZSDKBaseInfo szsdkBaseInfo = SZSDK.getInstance().getSdkBaseInfo();
        OrderReq pReq = new OrderReq();
        //第三方平台初始化信息
        SZSDK.getInstance().getSdkInitHelper().fillInstallInfo(pReq);
        pReq.setTotalFee(orderInfo.getItemPrice());
        pReq.setChannel(szsdkBaseInfo.getPackageChannel());
        pReq.setCpOrderId(orderInfo.getItemOrderId());
        //sdk信息
        pReq.setPackageId(szsdkBaseInfo.getPackageId());
        try {
            pReq.setLoginAccount(SysaRiaSDK.getInstance().getUserInfo().getUid());
            pReq.setGameId(Integer.valueOf(szsdkBaseInfo.getGameId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        pReq.setSdkVersion(SysaRiaSDK.getInstance().getSDKVersion());
        pReq.setDeviceCode(DeviceUtils.getGuid(context));
        pReq.setPayType(type);
        pReq.setItemName(orderInfo.getItemName());
        pReq.setItemId(orderInfo.getItemId());
        SZRoleInfo roleInfo = SZSDK.getInstance().getRoleInfo();
        if (roleInfo != null) {
            pReq.setRoleId(roleInfo.getRoleId());
            pReq.setRoleName(roleInfo.getRoleName());
            // The numeric server id is concatenated with "" because the request stores it as a
            // string.
            pReq.setRoleServerId(roleInfo.getRoleServerId() + "");
            pReq.setRoleServerName(roleInfo.getServerName());
            pReq.setRoleLevel(roleInfo.getRoleLevel());
            pReq.setVipLevel(roleInfo.getVipLevel());
            pReq.setPartyId(roleInfo.getPartyId());
            pReq.setPartyName(roleInfo.getPartyName());
            pReq.setCoin(roleInfo.getCoin());
            pReq.setCe(roleInfo.getCe());
        }

        if(!TextUtils.isEmpty(orderInfo.getRoleId())) {
            SGameLog.e(TAG,"create order before build order orderInfo roleId not null");
            pReq.setRoleId(orderInfo.getRoleId());
        }
        if(!TextUtils.isEmpty(orderInfo.getRoleName())){
            pReq.setRoleName(orderInfo.getRoleName());
        }
        if(!TextUtils.isEmpty(orderInfo.getServerId())){
            pReq.setRoleServerId(orderInfo.getServerId());
        }
        if(!TextUtils.isEmpty(orderInfo.getServerName())){
            pReq.setRoleServerName(orderInfo.getServerName());
        }
        if(!TextUtils.isEmpty(orderInfo.getRoleLevel())){
            pReq.setRoleLevel(orderInfo.getRoleLevel());
        }
        if(!TextUtils.isEmpty(orderInfo.getVipLevel())){
            pReq.setVipLevel(orderInfo.getVipLevel());
        }
        if(!TextUtils.isEmpty(orderInfo.getPartyId())){
            pReq.setPartyId(orderInfo.getPartyId());
        }
        if(!TextUtils.isEmpty(orderInfo.getPartyName())){
            pReq.setPartyName(orderInfo.getPartyName());
        }
        if(!TextUtils.isEmpty(orderInfo.getCoin())){
            pReq.setCoin(orderInfo.getCoin());
        }
        if(!TextUtils.isEmpty(orderInfo.getCe())){
            pReq.setCe(orderInfo.getCe());
        }
        // A null extra-params value is sent as an empty string, so the request's ext param is
        // never null.
        String extParams = "";
        if(orderInfo.getExtraParams() != null){
            extParams = orderInfo.getExtraParams();
        }
        pReq.setExtParam(extParams);
        SGameLog.e(TAG,"create order before build order orderReq:"+pReq.toString());
        return pReq;
    }

    /**
     * Every failure path reaches the caller with code 10001, after the pay UI is closed and a
     * payFail event is tracked.
     */
    void onPayFailed(String msg, IPluginCallback callback){
        dismissPayUi();

        SGameLog.e(msg);
        SysaRiaSDK.getInstance().trackEvent("payFail", null);
        callback.onFinished(10001, msg);
    }

    /**
     * The revenue is formatted to two decimals, so a price of 6 is sent as "6.00". A null orderId
     * falls back to the order_id in the item JSON, which may be "".
     */
    void trackPayEvent(SZOrderInfo orderInfo, String orderId) {
        Map<String, Object> eventParams = new HashMap<>();
        double price = Double.valueOf(orderInfo.getItemPrice());

        // 数字格式化
        DecimalFormat   df   =new   DecimalFormat("#0.00");
        eventParams.put("revenue", String.valueOf(df.format(price)));
        if (orderId == null) {
            orderId = parseOrderId(orderInfo.getItemJson());
        }
        eventParams.put("content_id", orderId);
        eventParams.put("currency", "RMB");
        eventParams.put("item_id", orderInfo.getItemId());
        SysaRiaSDK.getInstance().trackEvent("pay", eventParams);
    }

    /**
     * Does nothing when the SDK exits.
     */
    @Override
    public void exit(Activity activity, IPluginCallback callback) {

    }

}
