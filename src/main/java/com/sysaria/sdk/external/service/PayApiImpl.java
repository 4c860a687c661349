/*
 * Builds the request bodies for the payment calls and posts them as JSON. Each method fills a
 * HashMap with snake_case keys. The two order methods also append the shared device fields and
 * device_ext through CommonParams. The map is then turned into a JSON string and sent through
 * RestApiService with headers built for that request. createOrder, createChannelOrder and
 * updatePayChannelConfig go through postJson, which wraps the callback in a NetworkRequestAdapter.
 * notifyYsdkPay and updatePayH5Config pass the caller's callback to doPostStr unchanged.
 */
package com.sysaria.sdk.external.service;

import com.sysaria.sdk.external.api.ApiUtils;
import com.sysaria.sdk.external.api.HttpUrlConstants;
import com.sysaria.sdk.external.api.INetworkListener;
import com.sysaria.sdk.external.api.NetworkRequestAdapter;
import com.sysaria.sdk.external.api.RestApiService;
import com.sysaria.sdk.external.model.OrderReq;
import com.sysaria.sdk.external.model.ServiceInfo;
import com.sysaria.sdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付相关服务的接口实现
 */
public class PayApiImpl implements PayApi {

    @Override
    public void createOrder(OrderReq param, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("total_fee", param.getTotalFee());  //充值金额
        paramMap.put("package_id", param.getPackageId());
        paramMap.put("game_id", param.getGameId2());
        paramMap.put("device_code", param.getDeviceCode()); //设备id
        paramMap.put("sdk_version", param.getSdkVersion());
        paramMap.put("login_account", param.getLoginAccount()); //登录账号
        paramMap.put("cp_order_id", param.getCpOrderId()); //cpOrderID
        paramMap.put("good_name", param.getItemName());//商品名称
        paramMap.put("product_id", param.getItemId());//商品id
        paramMap.put("role_id", param.getRoleId());//角色ID
        paramMap.put("role_name", param.getRoleName());  //角色名称
        paramMap.put("game_server_id", param.getRoleServerId());
        paramMap.put("game_server_name", param.getRoleServerName());
        paramMap.put("level", param.getRoleLevel());
        paramMap.put("vip", param.getVipLevel());
        paramMap.put("coin", param.getCoin());
        paramMap.put("ce", param.getCe());
        paramMap.put("partyId", param.getPartyId());
        paramMap.put("partyName", param.getPartyName());
        paramMap.put("payway", param.getPayWay());
        paramMap.put("subject", param.getSubject());
        paramMap.put("ext", param.getExtParam()); //扩展字段

        // putDeviceParams also writes game_id, so after this call game_id holds getGameId() and
        // the getGameId2() value put above is replaced. Keep this order in mind before moving
        // either put.
        CommonParams.putDeviceParams(param, paramMap);
        CommonParams.putDeviceExt(paramMap);
        // Always posts to the pay-order path whatever the payType, unlike createChannelOrder.
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_PAY_URL, "/szPay/get_order_id");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void createChannelOrder(OrderReq param, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("total_fee", param.getTotalFee());  //充值金额
        paramMap.put("package_id", param.getPackageId());
        paramMap.put("game_id", param.getGameId2());
        paramMap.put("device_code", param.getDeviceCode()); //设备id
        paramMap.put("sdk_version", param.getSdkVersion());
        paramMap.put("login_account", param.getLoginAccount()); //登录账号
        paramMap.put("product_name", param.getItemName());//商品名称
        paramMap.put("product_id", param.getItemId());//商品id
        paramMap.put("role_id", param.getRoleId());//角色ID
        paramMap.put("role_name", param.getRoleName());  //角色名称
        paramMap.put("game_server_id", param.getRoleServerId());
        paramMap.put("game_server_name", param.getRoleServerName());
        paramMap.put("channel_label", param.getChannel());
        paramMap.put("cp_order_id", param.getCpOrderId()); //cpOrderID
        paramMap.put("level", param.getRoleLevel());
        paramMap.put("vip", param.getVipLevel());
        paramMap.put("coin", param.getCoin());
        paramMap.put("ce", param.getCe());
        paramMap.put("partyId", param.getPartyId());
        paramMap.put("partyName", param.getPartyName());
        paramMap.put("ext", param.getExtParam()); //扩展字段

        // The same key overlap as in createOrder applies: game_id ends up with getGameId().
        // channel_label (from getChannel) and the channelLabel written here are separate keys.
        CommonParams.putDeviceParams(param, paramMap);
        CommonParams.putDeviceExt(paramMap);
        // 按支付类型选择下单接口
        String path = "/szSDK/get_order_id";
        // payType 10 and 11 each pick their own order path. Any other value, including 0, keeps
        // the default path assigned above.
        if (param.getPayType() == 10) {
            path = "/uc/get_order_id";
        } else if (param.getPayType() == 11) {
            path = "/wifi_key/get_order_id";
        }
        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_PAY_URL, path);
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void notifyYsdkPay(ServiceInfo param, INetworkListener responseCb) {
        Map<String, Object> paramMap = new HashMap<>();

        // The pairing of keys to ServiceInfo getters here is what the server receives. No device
        // fields are added to this body.
        paramMap.put("package_id", param.getServiceType());
        paramMap.put("game_id", param.getServiceStatus());

        paramMap.put("login_account", param.getServiceName());
        paramMap.put("order_id", param.getServiceUrl());
        paramMap.put("ysdkType", param.getServiceTag());
        // is_check_order is sent only when isEnabled() is true. When it is false the key is left
        // out rather than sent as 0.
        if (param.isEnabled()) {
            paramMap.put("is_check_order", 1);
        }
        String pre_url_v2 = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_PAY_URL, "/ysdk/notify");
        String jsonStr = CommonUtils.convertMap2Json(paramMap);
        // Sends with the caller's listener as it is, without the NetworkRequestAdapter that
        // postJson adds.
        RestApiService.getInstance().doPostStr(pre_url_v2, CommonParams.buildHeaders(), jsonStr, responseCb);
    }

    @Override
    public void updatePayChannelConfig(String packageId, String loginAccount, INetworkListener responseCb) {

        // Only package_id and login_account are sent, with no device fields, and the request goes
        // to BASE_CONFIG_URL rather than the pay base.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("package_id", packageId); //渠道ID
        paramMap.put("login_account", loginAccount); //登录账号

        String pre_url = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_CONFIG_URL, "/config/payChangeConfig");
        postJson(pre_url, paramMap, responseCb);
    }

    @Override
    public void updatePayH5Config(String packageId, int isPayH5, INetworkListener responseCb) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("package_id", packageId); //渠道ID
        // isPayH5 is sent as the int given, with no range check here.
        paramMap.put("is_pay_h5", isPayH5);

        String pre_url_v2 = ApiUtils.buildRequestUrl(HttpUrlConstants.BASE_CONFIG_URL, "/config/payGameConfig");

        String jsonStr = CommonUtils.convertMap2Json(paramMap);
        // Like notifyYsdkPay, this posts with the unwrapped listener.
        RestApiService.getInstance().doPostStr(pre_url_v2, CommonParams.buildHeaders(), jsonStr, responseCb);
    }

    /**
     * Shared sender for createOrder, createChannelOrder and updatePayChannelConfig. It serializes
     * the map with CommonUtils.convertMap2Json, builds headers anew for each request, and wraps
     * responseCb in a NetworkRequestAdapter before handing it to doPostStr.
     */
    private void postJson(String pre_url, Map<String, Object> paramMap, INetworkListener responseCb) {
        String jsonStr = CommonUtils.convertMap2Json(paramMap);
        RestApiService.getInstance().doPostStr(pre_url, CommonParams.buildHeaders(), jsonStr, new NetworkRequestAdapter(responseCb));
    }
}
