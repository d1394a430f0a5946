package com.selnotix.cwealth.util;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.AppConstants;

/**
 * What differs between the app's flavours (AppConstants.appType, from the manifest's APP value):
 * the name shown to the user and the keys of the push service. The art is shared by all
 * flavours.
 */
public class AppInfo {

    /**
     * FINANCE and every value without a case of its own share the last name, so a new flavour
     * shows it until a case is added.
     */
    public static String getAppName() {
        switch (AppConstants.appType) {
            case STOCK:
                return "财富股票";
            case NEWS:
                return "财富财经";
            case STOCKGUIDE:
                return "财富股票入门";
            case SIMULATION:
                return "财富模拟炒股";
            case DATA:
                return "财富股票数据";
            case GUBA:
                return "财富股吧";
            case FINANCE:
            default:
                return "财富理财";
        }
    }

    /**
     * Each flavour is registered with the push service as an app of its own.
     */
    public static String getMiPushAppId() {
        // Id and key are built from the same flavour value, so they always change together with
        // appType.
        return "mipush-app-" + AppConstants.appType.getValue();
    }

    public static String getMiPushAppKey() {
        return "mipush-key-" + AppConstants.appType.getValue();
    }

    public static String getVersionName() {
        return SystemUtils.getAppVersionName();
    }

    /**
     * The app's icon, also the picture of shares that have no picture of their own.
     */
    public static int getAppIconResId() {
        return R.drawable.icon_cwelth3;
    }

    /**
     * Same drawable as the app icon; changing one resource here leaves the other as it is.
     */
    public static int getLogoResId() {
        return R.drawable.icon_cwelth3;
    }

    public static int getNotificationIcon() {
        return R.drawable.icon_notification;
    }

    /**
     * Shown while a picture of a list row loads, and when it fails.
     */
    public static int getDefaultImageResId() {
        return R.drawable.icon_default_image;
    }

    public static int getLaunchBackgroundRes() {
        return R.drawable.bg_launch;
    }

    public static int getNewStockImageRes() {
        return R.drawable.icon_new_stock;
    }
}
