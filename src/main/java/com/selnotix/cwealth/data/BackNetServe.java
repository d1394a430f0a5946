package com.selnotix.cwealth.data;

import android.content.SharedPreferences;

import com.android.volley.Request;
import com.selnotix.cwealth.App;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.bean.LoginRawResult;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fire-and-forget calls to the user service; every request is queued under the tag "BackNetServe",
 * so cancelAll("BackNetServe") drops them all.
 */
public class BackNetServe
{
	/**
	 * @Description： register anonymous user
	 */
	public static void anonymousUserRegister(UserSettingsManager.SyncDataCompleteListener listener)
	{
		Logger2.info("BackNetServe", "anonymousUserRegister");

		// 1.Get user name from SharedPrefernces
        String userName = PreferencesHolder.getPreferences().getString("user_name", "");

		// 2.Create new if not get
		if ("".equals(userName))
		{
			// 3.Build username for anonymous user
			userName = "android_" + DeviceInfo.getInstance().getUniqueId();
		}

		// 4.Build request params
		Map<String, String> requestParams = new HashMap<String, String>();
		// Sent as the string "1", not a boolean, like every other value in this map.
		requestParams.put("is_anonymous", "1");
		requestParams.put("username", userName);

		// 5.Build POST body params
		Map<String, String> params = CommonUtils.addBaseParams(requestParams);

		// 6.Build url
        String url = CommonUtils.buildUrlWithParams(
        		"https://u.service.example/v2/register.json.php",
                null);

		// The whole body is logged here, unlike pushRegister, which logs only keys.
		Logger2.info("BackNetServe", "anonymousUserRegister params = " + params.toString());
		// 7.Add to request queue
		GsonRequest<CommonRawResult> request = new GsonRequest<CommonRawResult>(
			Request.Method.POST,
			url,
			CommonRawResult.class,
			null,
			params,
			new AnonymousRegisterListener(userName, listener),
			new AnonymousRegisterErrorListener());
		RequestManager.add(request, "BackNetServe");
	}

	/**
	 * Nothing more to do: no token is stored, so the next start of the app
	 * (App.handleAnonymousUser) registers again.
	 */
	static void onAnonymousRegisterFailed()
	{
	}

	/**
	 * @Description： login anonymous user
	 */
	public static void anonymousUserLogin(UserSettingsManager.SyncDataCompleteListener listener)
	{
		Logger2.info("BackNetServe", "anonymousUserLogin");
		// Get and build user name
        String userName = PreferencesHolder.getPreferences().getString("user_name", "");

		// Get and build device id
		String deviceId = DeviceInfo.getInstance().getDeviceId();

		// 4.Build request params
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("is_anonymous", "1");
		requestParams.put("username", userName);
		requestParams.put("device_id", deviceId);
		requestParams.put("device_type", "android");

		// Only the simulation build asks the server for an alert.
		if (AppConstants.appType == App.AppType.SIMULATION)
		{
			requestParams.put("display_alert", "1");
		}

		// 5.Build POST body params
		Map<String, String> params = CommonUtils.addBaseParams(requestParams);

		// 6.Build url
        String url = CommonUtils.buildUrlWithParams(
        		"https://u.service.example/v2/login.json.php",
                null);

		Logger2.info("BackNetServe", "anonymousUserLogin params = " + params.toString());
		// 7.Add to request queue
		GsonRequest<LoginRawResult> request = new GsonRequest<LoginRawResult>(
			Request.Method.POST,
			url,
			LoginRawResult.class,
			null,
			params,
			new AnonymousLoginListener(listener),
			new AnonymousLoginErrorListener());
		RequestManager.add(request, "BackNetServe");
	}

	/**
	 * @Description： register device for push
	 */
	public static void pushRegister()
	{
		Logger2.info("BackNetServe", "pushRegister");
		// Get user token from local preferences
        String token = PreferencesHolder.getPreferences().getString("user_token", "");

		// Skip this register once if can't get token from local preference.
		if (StringUtils.isBlankString(token))
		{
			Logger2.info("BackNetServe", "can't get token(init token), skip push register once");
			return;
		}

		// 2.Build token needed in request
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("token", token);

		// 3.Get push id of this device
		String deviceToken = DeviceInfo.getInstance().getPushId();

		// 4.Build request params
		requestParams.put("push_id", deviceToken);
		requestParams.put("push_type", "mi_push");

		// 5.Build POST body params
		Map<String, String> params = CommonUtils.addBaseParams(requestParams);

		// 6.Build url
        String url = CommonUtils.buildUrlWithParams(
        		"https://u.service.example/v2/register_push.json.php",
                null);

		// only the keys are logged, the params hold the user token
		Logger2.info("BackNetServe", "pushRegister params = " + params.keySet());
		// 7.Add to request queue
		GsonRequest<CommonRawResult> request = new GsonRequest<CommonRawResult>(
			Request.Method.POST,
			url,
			CommonRawResult.class,
			null,
			params,
			new PushRegisterListener(),
			new PushRegisterErrorListener());
		RequestManager.add(request, "BackNetServe");
	}

	/**
	 * @Description： handle token invalid
	 */
	public static void handleTokenLost()
	{
		Logger2.debug("BackNetServe", "tokenLoseHandler");

		// clear pending bitmap
		PendingBitmapStore.setPendingBitmap(null);
		// clear pending sync requests
		SyncRetryManager.getInstance().clearPending();

		SharedPreferences.Editor preEditor = PreferencesHolder.getPreferences().edit();
		preEditor.putString("is_anonymous", "1");
		preEditor.putString("user_token", "");
		// commit writes synchronously, so the empty token is stored before the re-login below
		// reads preferences.
		preEditor.commit();

		// re-login
		anonymousUserLogin(null);
	}

	public static void handleTokenIllegal()
	{
		Logger2.debug("BackNetServe", "tokenIllegalHandler");
	}
}
