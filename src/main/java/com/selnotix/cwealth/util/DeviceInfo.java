package com.selnotix.cwealth.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.data.AppConstants;

import java.util.UUID;

/**
 * The ids this installation sends with its requests, read once in init (App.init, before the
 * preference holders are set up, so it opens the device preference file itself):
 * the app id (the package name), the channel from the manifest, a unique id made on first start
 * and kept, and the device id (the system's Android id, or the unique id where there is none).
 */
public class DeviceInfo {
    private static final String TAG = DeviceInfo.class.getSimpleName();

    private static DeviceInfo instance;

    private String appId;
    private String channelId;
    private String uniqueId;
    private String deviceId;

    private DeviceInfo() {
    }

    /**
     * Lazy and synchronized; the ids stay null until init runs.
     */
    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Must run before any getter is read. It is meant to run once, but a second run keeps the
     * stored unique id.
     */
    public void init(App app) {
        appId = app.getPackageName();
        channelId = app.getChannel();

        SharedPreferences devicePrefs = app.getSharedPreferences("com.selnotix.cwealth" + ".device", Context.MODE_PRIVATE);
        uniqueId = devicePrefs.getString("unique_id", "");
        if (TextUtils.isEmpty(uniqueId)) {
            // 32 hex characters: the 36 of a UUID string without its 4 dashes.
            uniqueId = UUID.randomUUID().toString().replace("-", "");
            // commit writes synchronously, so the id is on disk before init returns and a later
            // start reads the same one.
            devicePrefs.edit().putString("unique_id", uniqueId).commit();
        }

        // ANDROID_ID can be null or empty. The unique id stands in, so deviceId is never empty
        // after init.
        deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = uniqueId;
        }
        Logger2.info(TAG, "init appId = " + appId + ", channelId = " + channelId + ", deviceId = " + deviceId);
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The id the push server knows this installation by (also the push alias): the device id with
     * the flavour's suffix, as one device may have several flavours installed.
     */
    public String getPushId() {
        return deviceId + AppConstants.pushConfig.getIdSuffix();
    }
}
