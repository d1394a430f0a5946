/*
 * Holds process-wide client identity values that are read once, when the class first loads, from
 * App, device and app info. App.getInstance() must already return a ready instance at that point,
 * or class initialization fails.
 */
package com.selnotix.cwealth.data;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.SystemUtils;

public class AppConstants {

    public static final App.AppType appType = App.getInstance().getAppType();
    public static final String appChannel = App.getInstance().getChannel();

    public static final String deviceId = DeviceInfo.getInstance().getDeviceId();
    public static final String clientVersion = AppInfo.getVersionName();
    public static final String clientId = DeviceInfo.getInstance().getAppId();
    /**
     * Built from appType, so appType must stay declared above it, because static fields initialize
     * in source order.
     */
    public static final PushConfig pushConfig = new PushConfig(appType);
    public static final String userAgent = SystemUtils.getUserAgent();

}
