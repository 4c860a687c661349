/*
 * Stand-in for the SDK's game backend server (the real backend cannot be had).
 * Speaks the SDK's backend protocol (the paths and fields its api package sends and parses) over HTTP
 * on 127.0.0.1: every answer is computed
 * from the request and the in-memory state below (accounts, sessions, SMS codes, orders, events),
 * which tests can read and change.
 */
package com.sysaria.stub.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 游戏后端替身服务
 */
public class BackendServer {
    public static final int DEFAULT_PORT = 18080;

    // 支付渠道图标：120x120 的实心圆，支付宝蓝、微信绿
    private static final Map<String, byte[]> ICONS = Map.of(
            "/img/alipay_h5.png", Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAHgAAAB4AQMAAAADqqSRAAAABlBMVEUAAAAWd//wsGaxAAAAAXRSTlMAQObYZgAAAZZJREFUeF691U1OwzAQBWDHrVAXLCpWLJAIN+AIzk3KDThCjsARepQcgSNkwYIVZMEiQvnBbzxxZzJIVTe1SPDHw86MK4JzehTp22M7bmmySfcv51/eMPPkB744L76RVMclv6HoGTfyPfk2+0CmpXBRk13DTsvTBnBanjaASzbmuAIbtcM1GxO/tIBxIKfGMPbkXfaOvM/ekstsT18huyDX2XHqlxOkEaJR0TJKJQwvysGjvSgHBXlRDgryohystvsFocLkGzrlPIp17mX5sQGT6x+UJpftxIZMLtuLDZr8nOVxxAMx+dqlpskvdVC053dt19obF5TN71/bjeJs8kvdKk4mX7tTHEx+zr1ib/JBsTP5pNiafFZs1nl8eQXBap179fc82/pdKzRFywMZomWDfbRsqPtnP9lQGy0baOhlG7IrrG8yZzrfNnsinwoayKeCevKpoI48Zh/55R7YVfr8GiYqg1s2Koc/2T/sX/a7W/5ZBLo/cY7nOH4uOW2A5clpAyxPnst4G0O2++Br2X8+vo53NPsDUOdKzj6qHiwAAAAASUVORK5CYII="),
            "/img/now_wechat_h5.png", Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAHgAAAB4AQMAAAADqqSRAAAABlBMVEUAAAAJuwcz42CQAAAAAXRSTlMAQObYZgAAAZZJREFUeF691U1OwzAQBWDHrVAXLCpWLJAIN+AIzk3KDThCjsARepQcgSNkwYIVZMEiQvnBbzxxZzJIVTe1SPDHw86MK4JzehTp22M7bmmySfcv51/eMPPkB744L76RVMclv6HoGTfyPfk2+0CmpXBRk13DTsvTBnBanjaASzbmuAIbtcM1GxO/tIBxIKfGMPbkXfaOvM/ekstsT18huyDX2XHqlxOkEaJR0TJKJQwvysGjvSgHBXlRDgryohystvsFocLkGzrlPIp17mX5sQGT6x+UJpftxIZMLtuLDZr8nOVxxAMx+dqlpskvdVC053dt19obF5TN71/bjeJs8kvdKk4mX7tTHEx+zr1ib/JBsTP5pNiafFZs1nl8eQXBap179fc82/pdKzRFywMZomWDfbRsqPtnP9lQGy0baOhlG7IrrG8yZzrfNnsinwoayKeCevKpoI48Zh/55R7YVfr8GiYqg1s2Koc/2T/sX/a7W/5ZBLo/cY7nOH4uOW2A5clpAyxPnst4G0O2++Br2X8+vo53NPsDUOdKzj6qHiwAAAAASUVORK5CYII="));
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final HttpServer server;
    private final String baseUrl;
    private final Random random = new Random();

    private final List<String> requests = new ArrayList<>();
    private final List<JSONObject> events = new ArrayList<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> thirdPartyAccounts = new HashMap<>();
    private final Map<String, JSONObject> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> downloads = new HashMap<>();
    private int orderCounter;

    // 可由测试修改的状态
    private final JSONObject trackConfig = new JSONObject();
    private final JSONArray payChannels = new JSONArray();
    private JSONArray loginAlerts = new JSONArray();
    private int minorDailyMinutes = 90;
    private boolean szPay = true;
    private int payH5 = 1;
    private boolean payForbidden;
    private double payLimit;

    static class Account {
        String name;
        String password;
        String session = "";
        String phone = "";
        String realName = "";
        String identityId = "";
        int age;
        boolean adult;
        String onlineDay = "";
        int onlineMinutes;
        String smsPhone;
        String smsCode;
    }

    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private BackendServer(int port) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        trackConfig.put("app_key", "sz_stub").put("channel_label", "sz");
        trackConfig.put("kefu_url", baseUrl + "/page/kefu").put("game_link", baseUrl + "/page/agreement")
                .put("privacy_url", baseUrl + "/page/privacy").put("service_url", baseUrl + "/page/service");
        trackConfig.put("is_online", "1").put("report_online_interval", "5");
        trackConfig.put("qq_appid", "1100000000").put("wx_appid", "wx0000000000000000");
        trackConfig.put("is_popup_auth", "0").put("con_pay_types", "1").put("is_auth_channel", "0");
        trackConfig.put("alert_content", new JSONArray()).put("paysort", new JSONArray());
        payChannels.put(channel("alipay_h5", "alipay", "支付宝支付"));
        payChannels.put(channel("now_wechat_h5", "wechat", "微信支付"));
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws IOException, JSONException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = start(DEFAULT_PORT);
        backend.addAccount("demo001", "123456");
        System.out.println("backend stand-in listening on " + backend.url(""));
        Thread.currentThread().join();
    }

    // ---------------- 测试可调用的状态接口 ----------------

    public String url(String path) {
        return baseUrl + path;
    }

    public synchronized void addAccount(String name, String password) {
        Account account = new Account();
        account.name = name;
        account.password = password;
        accounts.put(name, account);
    }

    /** 账号当前资料（同登录返回的 data，外加 password 与 online_minutes），无此账号时为 null */
    public synchronized JSONObject account(String name) throws JSONException {
        Account account = accounts.get(name);
        return account == null ? null : userData(account).put("password", account.password)
                .put("online_minutes", todayMinutes(account));
    }

    /** 手机会收到的最近一条验证码 */
    public synchronized String smsCode(String account) {
        Account a = accounts.get(account);
        return a == null ? null : a.smsCode;
    }

    /** 直接给账号绑定手机号（准备状态用） */
    public synchronized void setPhone(String account, String phone) {
        accounts.get(account).phone = phone;
    }

    /** getTracConfig 下发的字段，value 为 null 时删除 */
    public synchronized void setConfig(String key, Object value) throws JSONException {
        trackConfig.put(key, value);
    }

    /** 下发 sdk_update，安装包由本服务 /download/ 提供 */
    public synchronized void setSdkUpdate(String type, boolean force, String remark) throws JSONException {
        trackConfig.put("sdk_update", new JSONObject().put("type", type).put("is_force", force ? "1" : "0")
                .put("update_file", baseUrl + "/download/game_update.apk").put("remark", remark));
    }

    public synchronized void setLoginAlerts(String... contents) {
        loginAlerts = new JSONArray(Arrays.asList(contents));
    }

    public synchronized void setMinorDailyMinutes(int minutes) {
        minorDailyMinutes = minutes;
    }

    /** payChangeConfig 下发的 is_szpay / is_pay_h5 */
    public synchronized void setPayConfig(boolean szPay, int payH5) {
        this.szPay = szPay;
        this.payH5 = payH5;
    }

    public synchronized void setPayForbidden(boolean forbidden) {
        payForbidden = forbidden;
    }

    /** 每个账号的下单总额上限（元），0 为不限 */
    public synchronized void setPayLimit(double limit) {
        payLimit = limit;
    }

    /** payGameConfig 下发的渠道列表（可直接修改） */
    public JSONArray payChannels() {
        return payChannels;
    }

    /** 所有订单（order_id, login_account, total_fee, item_name, product_id, cp_order_id, payway ...） */
    public synchronized List<JSONObject> orders() {
        return new ArrayList<>(orders.values());
    }

    /** 上报到 /api/logs/init 的事件请求体（含 logType） */
    public synchronized List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    // ---------------- HTTP ----------------

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            synchronized (this) {
                requests.add(path);
            }
            if ("GET".equals(exchange.getRequestMethod())) {
                serveGet(exchange, path);
                return;
            }
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
            JSONObject reply;
            synchronized (this) {
                reply = answer(path, request);
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", ("no such api: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private JSONObject answer(String path, JSONObject req) throws JSONException {
        try {
            switch (path) {
                case "/config/platform":
                    return ok(commonConfig());
                case "/wx/getTracConfig":
                    return ok(trackConfig(req));
                case "/api/logs/init":
                    events.add(req);
                    return ok(new JSONObject());
                case "/time/online":
                    return ok(onlineTime(req));
                case "/muser/login":
                    return ok(login(req));
                case "/muser/register":
                    return ok(register(req));
                case "/muser/checkLogin":
                    return ok(userData(sessionAccount(req)));
                case "/muser/other_login_v1":
                    return ok(otherLogin(req));
                case "/muser/certification":
                    return ok(certification(req));
                case "/muser/change_password":
                    return ok(changePassword(req));
                case "/mobile_api/sms_send":
                    return ok(smsSend(req));
                case "/mobile_api/sms_verify":
                    return ok(smsVerify(req));
                case "/config/payChangeConfig":
                    return ok(new JSONObject().put("package_id", req.optString("package_id"))
                            .put("is_szpay", szPay).put("is_pay_h5", payH5));
                case "/config/payGameConfig":
                    return new JSONObject().put("code", 0).put("message", "ok").put("data", payChannels);
                case "/payment/szPay/get_order_id":
                    return ok(platformOrder(req));
                case "/payment/szSDK/get_order_id":
                case "/payment/uc/get_order_id":
                case "/payment/wifi_key/get_order_id":
                    return ok(channelOrder(req, path));
                case "/payment/ysdk/notify":
                    return ysdkNotify(req);
                default:
                    return null;
            }
        } catch (ApiError e) {
            return new JSONObject().put("code", e.code).put("message", e.getMessage()).put("data", new JSONObject());
        }
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("message", "ok").put("data", data);
    }

    // ---------------- 配置与统计 ----------------

    private JSONObject commonConfig() throws JSONException {
        String encoded = Base64.getEncoder().encodeToString(baseUrl.getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("base_url", encoded).put("pay_url", encoded)
                .put("boss_url", encoded).put("h5_url", encoded);
    }

    private JSONObject trackConfig(JSONObject req) throws JSONException {
        return new JSONObject(trackConfig.toString()).put("game_id", req.optString("game_id"))
                .put("package_id", req.optString("package_id"));
    }

    private JSONObject onlineTime(JSONObject req) throws JSONException, ApiError {
        Account account = existing(req.optString("login_account"));
        int interval = Integer.parseInt(trackConfig.optString("report_online_interval", "0"));
        todayMinutes(account);
        account.onlineMinutes += interval;
        int used = account.onlineMinutes;
        JSONObject data = new JSONObject().put("duration", String.valueOf(used))
                .put("is_popup", 0).put("surplus", "").put("title", "").put("msg", "");
        if (account.adult) {
            return data;
        }
        int surplus = Math.max(0, minorDailyMinutes - used);
        data.put("surplus", String.valueOf(surplus));
        if (surplus == 0) {
            data.put("is_popup", 1).put("title", "防沉迷提示")
                    .put("msg", "您今日累计游戏时间已达" + minorDailyMinutes + "分钟，根据国家防沉迷规定，今日无法继续游戏。");
        } else if (surplus <= interval) {
            data.put("is_popup", 2).put("title", "防沉迷提示")
                    .put("msg", "您今日剩余游戏时间" + surplus + "分钟，请合理安排游戏时间。");
        }
        return data;
    }

    private int todayMinutes(Account account) {
        String today = LocalDate.now().toString();
        if (!today.equals(account.onlineDay)) {
            account.onlineDay = today;
            account.onlineMinutes = 0;
        }
        return account.onlineMinutes;
    }

    // ---------------- 账号 ----------------

    private JSONObject userData(Account account) throws JSONException {
        int used = todayMinutes(account);
        boolean allowed = account.adult || used < minorDailyMinutes;
        JSONObject online = new JSONObject().put("is_login", allowed ? 1 : 0).put("day_times", used)
                .put("limit_day_times", account.adult ? 0 : minorDailyMinutes).put("limit_time_area", "")
                .put("msg", allowed ? "" : "您今日游戏时间已用完");
        return new JSONObject().put("LOGIN_ACCOUNT", account.name).put("SESSION_ID", account.session)
                .put("PHONE", account.phone).put("NICK_NAME", account.realName).put("IDENTITY_ID", account.identityId)
                .put("AGE", account.age).put("IS_ADULT", account.adult ? 1 : 0).put("ONLINE_PARMAS", online)
                .put("alert_content", new JSONArray(loginAlerts.toString()));
    }

    private Account existing(String name) throws ApiError {
        Account account = accounts.get(name);
        if (account == null) {
            throw new ApiError(20001, "账号不存在");
        }
        return account;
    }

    private Account sessionAccount(JSONObject req) throws ApiError {
        Account account = existing(req.optString("login_account"));
        if (account.session.isEmpty() || !account.session.equals(req.optString("session_id"))) {
            throw new ApiError(20005, "登录已失效，请重新登录");
        }
        return account;
    }

    private JSONObject login(JSONObject req) throws JSONException, ApiError {
        Account account = accounts.get(req.optString("login_account"));
        if (account == null || !account.password.equals(req.optString("password"))) {
            throw new ApiError(20002, "账号或密码错误");
        }
        account.session = UUID.randomUUID().toString().replace("-", "");
        return userData(account);
    }

    private JSONObject register(JSONObject req) throws JSONException, ApiError {
        String name = req.optString("login_account");
        String password = req.optString("password");
        if (!name.matches("[A-Za-z0-9_]{4,20}")) {
            throw new ApiError(20003, "账号需为4-20位字母、数字或下划线");
        }
        checkPassword(password);
        if (accounts.containsKey(name)) {
            throw new ApiError(20004, "账号已存在");
        }
        addAccount(name, password);
        return new JSONObject().put("LOGIN_ACCOUNT", name);
    }

    private static void checkPassword(String password) throws ApiError {
        if (!password.matches("\\S{6,20}")) {
            throw new ApiError(20006, "密码需为6-20位字符");
        }
    }

    private JSONObject otherLogin(JSONObject req) throws JSONException, ApiError {
        // 微信只给 code，QQ/渠道给 open_id：以此确定第三方身份；null 不是身份
        String openId = req.isNull("open_id") ? "" : req.optString("open_id");
        String identity = openId.isEmpty() && !req.isNull("code") ? req.optString("code") : openId;
        if (identity.isEmpty()) {
            throw new ApiError(20007, "第三方登录校验失败");
        }
        // ext 为 qq/wx 时是登录方式；渠道的 ext（如 logintime=...）每次登录都不同，不属于身份
        String ext = req.optString("ext");
        String way = "qq".equals(ext) || "wx".equals(ext) ? ext : "";
        String key = req.optString("channel_label") + "/" + way + "/" + identity;
        String name = thirdPartyAccounts.get(key);
        if (name == null) {
            name = "tp" + (100001 + thirdPartyAccounts.size());
            thirdPartyAccounts.put(key, name);
            addAccount(name, UUID.randomUUID().toString());
        }
        Account account = accounts.get(name);
        account.session = UUID.randomUUID().toString().replace("-", "");
        return userData(account);
    }

    private JSONObject certification(JSONObject req) throws JSONException, ApiError {
        Account account = sessionAccount(req);
        String id = req.optString("identity_id").toUpperCase(Locale.US);
        String name = req.optString("nick_name");
        if (!name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]*[\\u4e00-\\u9fa5]")) {
            throw new ApiError(20008, "请输入正确的真实姓名");
        }
        account.age = ageOf(id);
        account.adult = account.age >= 18;
        account.identityId = id;
        account.realName = name;
        return new JSONObject().put("NICK_NAME", name).put("IDENTITY_ID", id)
                .put("IS_ADULT", account.adult ? 1 : 0).put("AGE", account.age);
    }

    /** 校验 18 位身份证号（ISO 7064 MOD 11-2 校验位、出生日期），返回周岁 */
    private static int ageOf(String id) throws ApiError {
        ApiError invalid = new ApiError(20009, "请输入正确的身份证号码");
        if (!id.matches("\\d{17}[\\dX]")) {
            throw invalid;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw invalid;
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            throw invalid;
        }
        if (birth.isAfter(LocalDate.now()) || birth.getYear() < 1900) {
            throw invalid;
        }
        return Period.between(birth, LocalDate.now()).getYears();
    }

    private JSONObject changePassword(JSONObject req) throws ApiError {
        Account account = existing(req.optString("login_account"));
        if (!account.password.equals(req.optString("password"))) {
            throw new ApiError(20010, "原密码错误");
        }
        String newPassword = req.optString("new_password");
        checkPassword(newPassword);
        account.password = newPassword;
        return new JSONObject();
    }

    // ---------------- 短信 ----------------

    private JSONObject smsSend(JSONObject req) throws ApiError {
        // 0 绑定（发到新手机）、1 解绑、2 找回密码（发到已绑定手机）
        String refe = req.optString("mobile_refe");
        Account account = "2".equals(refe) ? existing(req.optString("login_account")) : sessionAccount(req);
        String phone = "0".equals(refe) ? req.optString("mobile_num") : boundPhone(account);
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(20011, "请输入正确的手机号");
        }
        account.smsPhone = phone;
        account.smsCode = String.format(Locale.US, "%06d", random.nextInt(1000000));
        return new JSONObject();
    }

    private JSONObject smsVerify(JSONObject req) throws JSONException, ApiError {
        String refe = req.optString("mobile_refe");
        Account account = "2".equals(refe) ? existing(req.optString("login_account")) : sessionAccount(req);
        String phone = "0".equals(refe) ? req.optString("mobile_num") : boundPhone(account);
        if (account.smsCode == null || !phone.equals(account.smsPhone) || !account.smsCode.equals(req.optString("verify_code"))) {
            throw new ApiError(20013, "验证码错误");
        }
        JSONObject data = new JSONObject();
        if ("0".equals(refe)) {
            account.phone = phone;
            data.put("PHONE", phone);
        } else if ("1".equals(refe)) {
            account.phone = "";
        } else {
            String password = req.optString("password");
            checkPassword(password);
            account.password = password;
        }
        account.smsCode = null;
        return data;
    }

    private static String boundPhone(Account account) throws ApiError {
        if (account.phone.isEmpty()) {
            throw new ApiError(20012, "该账号未绑定手机");
        }
        return account.phone;
    }

    // ---------------- 支付 ----------------

    private JSONObject channel(String payWay, String platform, String subject) throws JSONException {
        return new JSONObject().put("PAYWAY", payWay).put("ICON", "/img/" + payWay + ".png")
                .put("URL", baseUrl + "/pay/page").put("PLATFORM", platform).put("SUBJECT", subject);
    }

    private JSONObject newOrder(JSONObject req, String itemKey) throws JSONException, ApiError {
        Account account = existing(req.optString("login_account"));
        double amount = req.optDouble("total_fee", 0);
        if (!(amount > 0)) {
            throw new ApiError(20014, "订单金额错误");
        }
        if (payForbidden) {
            throw new ApiError(20804, "当前账号暂不允许充值");
        }
        double total = amount;
        for (JSONObject order : orders.values()) {
            if (account.name.equals(order.getString("login_account"))) {
                total += order.getDouble("total_fee");
            }
        }
        if (payLimit > 0 && total > payLimit) {
            throw new ApiError(20809, "充值金额已超过限额");
        }
        String orderId = String.format(Locale.US, "SZ%s%04d",
                LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")), ++orderCounter);
        JSONObject order = new JSONObject().put("order_id", orderId).put("login_account", account.name)
                .put("total_fee", amount).put("item_name", req.optString(itemKey))
                .put("product_id", req.optString("product_id")).put("cp_order_id", req.optString("cp_order_id"))
                .put("payway", req.optString("payway"));
        orders.put(orderId, order);
        return order;
    }

    private JSONObject platformOrder(JSONObject req) throws JSONException, ApiError {
        JSONObject order = newOrder(req, "good_name");
        String orderId = order.getString("order_id");
        JSONObject sign = new JSONObject().put("order_id", orderId).put("total_fee", req.optString("total_fee"))
                .put("product_id", order.getString("product_id")).put("login_account", order.getString("login_account"));
        return new JSONObject().put("order_id", orderId).put("sz_signstr", sign.toString())
                .put("pay_url", baseUrl + "/pay/page?order_id=" + orderId).put("sign_source", new JSONObject());
    }

    private JSONObject channelOrder(JSONObject req, String path) throws JSONException, ApiError {
        JSONObject order = newOrder(req, "product_name");
        order.put("channel", path.split("/")[2]);
        return new JSONObject().put("order_id", order.getString("order_id")).put("open_id", order.getString("login_account"))
                .put("product_name", order.getString("item_name")).put("cp_order_id", order.getString("cp_order_id"))
                .put("amount", req.optString("total_fee")).put("ext", req.optString("ext"));
    }

    private JSONObject ysdkNotify(JSONObject req) throws JSONException {
        JSONObject order = orders.get(req.optString("order_id"));
        if (order == null) {
            return new JSONObject().put("code", 20015).put("message", "订单不存在");
        }
        order.put("ysdkType", req.optString("ysdkType"));
        order.put("notified", true);
        return new JSONObject().put("code", 0).put("message", "ok")
                .put("data", new JSONObject().put("order_id", order.getString("order_id")));
    }

    // ---------------- 页面与文件 ----------------

    private void serveGet(HttpExchange exchange, String path) throws IOException, JSONException {
        if (ICONS.containsKey(path)) {
            send(exchange, 200, "image/png", ICONS.get(path));
        } else if (path.startsWith("/page/")) {
            String name = escape(path.substring("/page/".length()));
            sendHtml(exchange, 200, name, "<p>SysaRia " + name + "</p>");
        } else if (path.equals("/pay/page")) {
            String query = exchange.getRequestURI().getRawQuery();
            String orderId = query != null && query.startsWith("order_id=") ? URLDecoder.decode(query.substring(9), "UTF-8") : "";
            String body = null;
            synchronized (this) {
                JSONObject order = orders.get(orderId);
                if (order != null) {
                    body = "<p>订单号: " + escape(orderId) + "</p><p>商品: " + escape(order.getString("item_name")) + "</p>"
                            + "<p>金额: ￥" + String.format(Locale.US, "%.2f", order.getDouble("total_fee")) + "</p>";
                }
            }
            if (body == null) {
                sendHtml(exchange, 404, "订单不存在", "<p>订单不存在: " + escape(orderId) + "</p>");
            } else {
                sendHtml(exchange, 200, "订单支付", body);
            }
        } else if (path.startsWith("/download/")) {
            serveDownload(exchange, path.substring("/download/".length()));
        } else {
            send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveDownload(HttpExchange exchange, String name) throws IOException {
        byte[] apk;
        synchronized (this) {
            apk = downloads.get(name);
            if (apk == null) {
                apk = buildApk(name);
                downloads.put(name, apk);
            }
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(exchange, 200, "application/vnd.android.package-archive", apk);
            return;
        }
        String[] bounds = range.substring("bytes=".length()).split("-", 2);
        int start = Integer.parseInt(bounds[0].trim());
        int end = bounds[1].trim().isEmpty() ? apk.length - 1 : Math.min(Integer.parseInt(bounds[1].trim()), apk.length - 1);
        if (start > end) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + apk.length);
            send(exchange, 416, "text/plain", new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + apk.length);
        send(exchange, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(apk, start, end + 1));
    }

    /** 生成一个 zip 结构的安装包文件（内容由文件名决定） */
    private static byte[] buildApk(String name) throws IOException {
        Random content = new Random(name.hashCode());
        byte[] dex = new byte[256 * 1024];
        content.nextBytes(dex);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write(("<manifest package=\"com.android.szgame.demo.base\" versionName=\"" + name + "\"/>")
                .getBytes(StandardCharsets.UTF_8));
        zip.putNextEntry(new ZipEntry("classes.dex"));
        zip.write(dex);
        zip.close();
        return bytes.toByteArray();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void sendHtml(HttpExchange exchange, int status, String title, String body) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        send(exchange, status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}
