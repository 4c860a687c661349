/*
 * Holds the API's endpoint paths, status codes and base URLs. The COMM_* roots start empty and can
 * be assigned at runtime; the BASE_* URLs are built from them once in the static initializer and
 * again by resetUrl, so resetUrl must be called after changing any COMM_* root or the BASE_*
 * values keep the old one.
 */
package com.sysaria.sdk.external.api;

public class HttpUrlConstants {
    /**
     * Rewritten together by the static initializer and resetUrl, so a direct assignment lasts only
     * until the next resetUrl.
     */
    public static String BASE_CONFIG_URL = null;
    public static String BASE_EVENT_URL = null;
    public static String BASE_MOBILE_URL = null;
    public static String BASE_PAY_URL = null;
    public static String BASE_USER_URL = null;
    public static final String BASE_COMM_DEFAULT_URL = "https://api.example/config/platform";
    public static final String ACTIVE_PATH = "/active";
    public static final String APP_DATA = "data";
    public static final String APP_UNIQUE_ID = "uniqueId";
    public static final String CERTIFICATION_PATH = "/certification";
    public static final String CHANGE_PWD_PATH = "/change_password";
    public static final String CHECK_LOGIN = "/checkLogin";
    /**
     * COMM_BASE_URL feeds the user, mobile and config bases, COMM_PAY_URL the payment base and
     * COMM_BOSS_URL the event base; COMM_H5_URL feeds no base here.
     */
    public static String COMM_BASE_URL = "";
    public static String COMM_BOSS_URL = "";
    public static String COMM_H5_URL = "";
    public static String COMM_PAY_URL = "";
    public static final int DISABLE_EMULATORS = 29000;
    public static final int DISABLE_PAY = 20804;
    public static final String GET_CONFIG_INFO = "/wx/getTracConfig";
    public static final String GET_CUSTOMER_INFO = "/tool/con_service";
    public static final String GUEST_REG_PATH = "/guest_register";
    public static final String LOGIN_PATH = "/other_login_v1";
    /**
     * NetworkHttp reports every failure, including HTTP error replies and unreadable encrypted
     * responses, with NETWORK_ERROR, so the cause is only in the message.
     */
    public static final int NETWORK_ERROR = 10602;
    public static final int NO_NETWORK = 10601;
    public static final int PAY_MAX_LIMIT = 20809;
    public static final String PLATFORM_NAME = "android";
    public static final String PLATFORM_PAY_GAME_CONFIG = "/config/payGameConfig";
    public static final String PLATFORM_PAY_PATH = "/szPay/get_order_id";
    public static final String REGISTER_PATH = "/register";
    public static final String RMB = "\uffe5";
    public static final String SEND_SMS_PATH = "/sms_send";
    public static final String SEND_VERIFY_SMS_PATH = "/sms_verify";
    public static final int SUCCESS = 0;
    public static final String THIRD_PAY_PATH = "/szSDK/get_order_id";
    public static final String UC_PAY_PATH = "/uc/get_order_id";
    public static final String UPLOAD_AD_EVENT_PATH = "/report/visit";
    public static final String UPLOAD_EVENT_PATH = "/api/logs/init";
    public static final String UPLOAD_TIME_EVENT_PATH = "/time/online";
    public static final String USD = "$";
    public static final String USER_LOGIN_PATH = "/login";
    public static final String WIFI_PAY_PATH = "/wifi_key/get_order_id";
    public static final String CHANNEL_PAY_CHANGE_CONFIG = "/config/payChangeConfig";

    static {
        // Runs after the field initializers above, so with the roots still empty BASE_USER_URL
        // starts as "/muser", BASE_MOBILE_URL as "/mobile_api", BASE_PAY_URL as "/payment", and
        // the event and config bases as "".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(COMM_BASE_URL);
        stringBuilder.append("/muser");
        BASE_USER_URL = stringBuilder.toString();
        stringBuilder = new StringBuilder();
        stringBuilder.append(COMM_BASE_URL);
        stringBuilder.append("/mobile_api");
        BASE_MOBILE_URL = stringBuilder.toString();
        stringBuilder = new StringBuilder();
        stringBuilder.append(COMM_PAY_URL);
        stringBuilder.append("/payment");
        BASE_PAY_URL = stringBuilder.toString();
        BASE_EVENT_URL = COMM_BOSS_URL;
        BASE_CONFIG_URL = COMM_BASE_URL;
    }

    /**
     * Repeats the static initializer's derivation with the current roots; with COMM_BASE_URL set
     * to R, BASE_USER_URL becomes R + "/muser" and BASE_CONFIG_URL becomes R.
     */
    public static void resetUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(COMM_BASE_URL);
        stringBuilder.append("/muser");
        BASE_USER_URL = stringBuilder.toString();
        stringBuilder = new StringBuilder();
        stringBuilder.append(COMM_BASE_URL);
        stringBuilder.append("/mobile_api");
        BASE_MOBILE_URL = stringBuilder.toString();
        stringBuilder = new StringBuilder();
        stringBuilder.append(COMM_PAY_URL);
        stringBuilder.append("/payment");
        BASE_PAY_URL = stringBuilder.toString();
        BASE_EVENT_URL = COMM_BOSS_URL;
        BASE_CONFIG_URL = COMM_BASE_URL;
    }
}
