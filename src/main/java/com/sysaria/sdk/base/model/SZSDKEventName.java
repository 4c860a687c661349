package com.sysaria.sdk.base.model;

/**
 * 事件统一命名体系
 */
public class SZSDKEventName {

    /**
     * 角色等级达成
     */
    public static final String EVENT_LEVEL_ACHIEVED = "levelAchieved";

    /**
     * 普通代币发生变化
     */
    public static final String EVENT_COIN_CHANGE = "coinChange";

    /**
     * 进入游戏事件
     */
    public static final String EVENT_ENTER_GAME = "enterGame";

    /**
     * 新手完成事件
     */
    public static final String EVENT_TUTORIAL_COMPLETION = "tutorialCompletion";


    /**
     * 更新角色
     */
    public static final String EVENT_UPDATE_ROLE_INFO = "updateRoleInfo";

    /**
     * 参数名称
     */
    public static class ParameterName {

        /**
         * 游戏服务器ID
         */
        public static final String GAME_SERVER_ID = "gameServerId";
        /**
         * 游戏服务器名称
         */
        public static final String GAME_SERVER_NAME = "gameServerName";
        /**
         * 游戏角色ID
         */
        public static final String GAME_ROLE_ID = "gameRoleId";
        /**
         * 游戏角色名称
         */
        public static final String GAME_ROLE_NAME = "gameRoleName";
        /**
         * VIP等级
         */
        public static final String VIP_LEVEL = "vipLevel";
        /**
         * 帮派ID
         */
        public static final String PART_ID = "partId";
        /**
         * 帮派名称
         */
        public static final String PART_NAME = "partName";
        /**
         * 总战力
         */
        public static final String CE = "ce";
        /**
         * 账户余额
         */
        public static final String BALANCE = "balance";

        /**
         * 普通代币是否为消耗
         */
        public static final String COIN_IS_CONSUME = "coinIsConsume";

        /**
         * 额外参数
         */
        public static final String EXTRA = "extra";

        /**
         * 等级达成： 角色等级描述
         */
        public static final String LEVEL_COUNT = "levelCount";


        /**
         * 普通代币发生变化：多用代币数量
         */
        public static final String COIN_COUNT = "coinCount";

        /**
         * 普通代币发生变化：代币消耗值
         */
        public static final String COIN_CONSUME_VALUE = "coinConsumeValue";

        /**
         * 角色等级达成：提升等级值
         */
        public static final String LEVEL_ADD_VALUE = "addLevel";
    }

    /**
     * 广告事件及参数名称
     */
    public static class Advertise {
        /**
         * 广告拉取事件
         */
        public static final String EVENT_AD_REQUEST = "adRequest";

        /**
         * 返回码
         */
        public static final String CODE = "code";
        /**
         * 广告请求ID
         */
        public static final String REQUEST_ID = "requestId";
        /**
         * 广告应用程序ID
         */
        public static final String APP_ID = "appId";
        /**
         * 广告应用程序名称
         */
        public static final String APP_NAME = "appName";
        /**
         * 广告类型
         */
        public static final String TYPE = "type";
    }

}
