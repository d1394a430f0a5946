/*
 * Holds shared string and int constants: symbol and placeholder strings, key names for app
 * settings and for a common configuration group, two exchange codes, a cache directory path and
 * two numeric scale factors. Of these, KLExchangeHelper reads the two exchange codes.
 */
package com.selnotix.cwealth.portfolio.data.klinedata;

public class CommonConst {

    /**
     * Symbols held as one-character Strings, ready to concatenate into text.
     */
    public static final String K_MATH_SYMBOL_POSITIVE = "+";
    public static final String K_MATH_SYMBOL_NEGATIVE = "-";
    public static final String K_MATH_SYMBOL_EQU = "=";
    public static final String K_MATH_SYMBOL_RATE = "%";
    public static final String K_MATH_SYMBOL_AND = "&";
    public static final String K_BLANK_STRING = " ";
    public static final String K_EMPTY_STRING = "";
    public static final String K_BLANK_NULL_RP = "--";
    public static final String K_ZERO_RATE = "0.0%";

    // App版本标识
    public static final String KEY_APP_VERSION_CODE = "appVersionCode";
    // 自动横屏
    public static final String KEY_AUTO_HORIZONTAL = "autoHorizontal";
    public static final String KEY_INDEX_TYPE = "k_index_type";
    // 是否需要更新
    public static final String KEY_NEED_UPDATE = "isNeedUpdate";
    // 非wifi网络行情刷新频率
    public static final String KEY_NO_WIFI_REFRESH_RATE_TYPE = "noWifiRefreshRate";
    // 消息推送开关
    public static final String KEY_NEWS_PUSH_SWTICHER = "newsPushSwitcher";
    // 夜间模式
    public static final String KEY_NIGHT_MODEL = "nightModle";
    // 更新标识
    public static final String KEY_UPDATE_ID = "updateId";
    // wifi网络行情刷新频率
    public static final String KEY_WIFI_REFRESH_RATE_TYPE = "wifiRefreshRate";

    public static final String KEY_SET_FONT_TYPE = "fontTypeSetting";
    public static final String KEY_SET_ADJUST_TYPE = "adjustTypeSetting";
    public static final String KEY_SET_UP_DOWN_SHOW_TYPE = "upDownShowTypeSetting";
    public static final String KEY_SHOW_PERSON_TIP = "showPersonTip";
    /**
     * Compared with equals in KLExchangeHelper.getExchangeType, so only an exact, case-sensitive
     * match selects these exchanges.
     */
    public static final String K_EXCHANGE_HK = "hk";
    public static final String K_EXCHANGE_US = "us";

    /**
     * Group name; the K_COMMON_CFG_ constants after it are key strings in that group.
     */
    public static final String K_COMMON_CFG_NAME = "common_cfg";
    public static final String K_COMMON_CFG_FIRST = "firstState";
    public static final String K_COMMON_CFG_VERSION_NAME = "versionName";
    public static final String K_COMMON_CFG_FIRST_INSTALL = "firstInstallState";
    public static final String K_COMMON_CFG_FIRST_INSTALL_SPLASH = "firstInstallStateSplash";
    public static final String K_COMMON_CFG_PROTRAIT = "protrait";
    public static final String K_COMMON_CFG_FIRST_ENTER_STOCK_DETAIL = "firstEnterStockDetail";
    public static final String K_COMMON_CFG_IS_SHOW_STOCK_DETAIL_EXPAND = "isShowExpandViewStockDetail";
    public static final String K_COMMON_CFG_FIRST_INSTALL_ENTER_STOCK_DETAIL = "isFirstStockDetail";

    // 文件缓存目录
    public static final String FILE_SD_PATH_BASE = "/gushitong/cache/doc/";

    /**
     * 股票代码版本号
     */
    public static final String KEY_STOCK_CODE_VERSION = "stockCodeVersion";

    /**
     * Seconds multiplied by this give milliseconds, e.g. 5 s becomes 5000 ms.
     */
    public static final int K_SECONDS_TO_MILLI = 1000;
    /**
     * Divisor for ten-thousand units: 250000 divided by it gives 25.
     */
    public static final int K_MILLION_TO_ONE = 10000; // 万

}
