/*
 * Static helpers for URL query building, date-string conversion, dp-to-pixel conversion, click
 * throttling and MD5 hashing. buildUrlWithParams merges device and app fields from DeviceInfo,
 * SystemUtils and AppConstants into the caller's map, then runs the same query-building steps that
 * buildUrl uses. The helpers that parse date strings use SimpleDateFormat in the default time zone
 * and keep the current time when parsing fails. Both isRepeatClick overloads share lastClickTime.
 * The view overload also shares clickedView with ClickedViewResetter, which a Handler runs one
 * second later to clear it.
 */
package com.selnotix.cwealth.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.selnotix.cwealth.data.AppConstants;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public class CommonUtils {
    /**
     * Epoch milliseconds of the last click accepted by either isRepeatClick overload; 0 until the
     * first one.
     */
    private static long lastClickTime;
    /**
     * Built when the class is first initialized, so it uses that thread's Looper; here it only
     * delays ClickedViewResetter.
     */
    private static Handler handler = new Handler();
    /**
     * Last view accepted by isRepeatClick(View); package-private so ClickedViewResetter can set it
     * back to null.
     */
    static View clickedView;
    /**
     * 自动添加baseparams的参数到url
     * 
     * @param urlString
     * @param params
     * @return
     */
    public static String buildUrlWithParams(String urlString, Map<String, String> params) {
        // A null map is replaced by a fresh one, which then receives the base fields; a non-null
        // map is changed in place and keeps those fields after the call.
        if(params == null) {
            params = new HashMap<String, String>();
        }
        if (urlString == null) {
            return "";
        }
        // Collapses the doubled slash after that host text, at every occurrence, before anything
        // is appended.
        if(urlString != null && urlString.contains("cwealth.cn//")) {
        	Logger2.debug("Utils", "buildUrlWithAddBaseParams error url = " + urlString);
        	urlString = urlString.replace("cwealth.cn//", "cwealth.cn/");
        }
		StringBuilder sb = new StringBuilder();
		//添加baseParams到params
		Map<String, String> baseParams = new HashMap<String, String>();
		// Device and app fields added to every URL built here; app_id and aid carry the same
		// value.
		baseParams.put("app_id", DeviceInfo.getInstance().getAppId());
		baseParams.put("aid", DeviceInfo.getInstance().getAppId());
		baseParams.put("did", DeviceInfo.getInstance().getDeviceId());
		baseParams.put("chid", DeviceInfo.getInstance().getChannelId());
		baseParams.put("build", SystemUtils.getAppVersionName());
		baseParams.put("app", AppConstants.appType.getValue());
		// putAll lets these base fields overwrite any caller entry with the same key.
		params.putAll(baseParams);

        if (params.size() == 0) {
            return sb.append(urlString).toString();
        }
        // Appends & when the URL already has a query and ? otherwise, so a separator always
        // precedes the first pair.
        if (urlString.contains("?")){
            sb.append(urlString).append("&");
        } else {
            sb.append(urlString).append("?");
        }
        // Pairs come out in HashMap order rather than insertion order and are written as they are,
        // without encoding; entries whose value is null are skipped.
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            String key = entry.getKey().toString();
            if(entry.getValue() != null) {
                String value = entry.getValue().toString();
                sb.append(key).append("=").append(value).append("&");
            }
        }
        sb.deleteCharAt(sb.length() - 1);
        String url = null;
        // If UnsupportedEncodingException is thrown, url stays null and null is returned.
        try {
            url = new String(sb.toString().getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
    /**
     * Same query building as buildUrlWithParams, without the base fields or the host-slash repair;
     * the caller's map is read but not changed.
     */
    public static String buildUrl(String urlString, Map<String, String> params) {
        if(params == null) {
            params = new HashMap<String, String>();
        }
        if (urlString == null) {
            return "";
        }
		StringBuilder sb = new StringBuilder();
        if (params.size() == 0) {
            return sb.append(urlString).toString();
        }
        if (urlString.contains("?")){
            sb.append(urlString).append("&");
        } else {
            sb.append(urlString).append("?");
        }
        Iterator<Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, String> entry = iterator.next();
            String key = entry.getKey().toString();
            if(entry.getValue() != null) {
                String value = entry.getValue().toString();
                sb.append(key).append("=").append(value).append("&");
            }
        }
        // Removes the trailing &, or the separator appended above when every value was null.
        sb.deleteCharAt(sb.length() - 1);
        String url = null;
        try {
            url = new String(sb.toString().getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url;
    }
    /**
     * 添加baseparams的参数到params
     * 
     * @param params
     * @return
     */
    @Deprecated
    public static Map<String, String> addBaseParams(Map<String, String> params) {
		// Unlike buildUrlWithParams, this adds no aid or build field. params must be non-null
		// because putAll is called on it, and the same map is returned after being filled.
		Map<String, String> baseParams = new HashMap<String, String>();
		baseParams.put("app_id", DeviceInfo.getInstance().getAppId());
		baseParams.put("did", DeviceInfo.getInstance().getDeviceId());
		baseParams.put("chid", DeviceInfo.getInstance().getChannelId());
		baseParams.put("app", AppConstants.appType.getValue());
		params.putAll(baseParams);
		Logger2.debug("Utils", "addBaseParams::params = " + params.toString());
		return params;
    }
    private static float toPixels(Context context, int unit, float value) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(unit, value, metrics);
    }
    public static int dipToPixels(Context context, float dipValue) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel for non-negative values;
        // for example, 3dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (toPixels(context, TypedValue.COMPLEX_UNIT_DIP, dipValue) + 0.5f);
    }
    @SuppressLint("SimpleDateFormat")
	public static Map<String, String> parseDisplayDate(String dateString, String format) {
    	Map<String, String> result = new HashMap<String, String>();
		SimpleDateFormat formatSource = new SimpleDateFormat(format);
		Date date = new Date();
		// If parsing fails, date keeps the current time, so the map then describes now instead of
		// the input.
		try {
		    date  = formatSource.parse(dateString);
		} catch (ParseException e) {
		    e.printStackTrace();
		}
		// Patterns for the three output keys: month 3, day 5 at 09:07 gives display_date 3月5日 and
		// display_time 09:07, and display_year is the four-digit year followed by 年.
		SimpleDateFormat formatDate = new SimpleDateFormat("M月d日");
		SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
		SimpleDateFormat formatDateOnly = new SimpleDateFormat("yyyy年");
		
		String displayDate = formatDate.format((Date)date);
		String displayTime = formatTime.format((Date)date);
		String displayYear = formatDateOnly.format((Date)date);
		result.put("display_date", displayDate);
		result.put("display_time", displayTime);
		result.put("display_year", displayYear);
		return result;
    }
    @SuppressLint("SimpleDateFormat")
	public static Map<String, String> parseDisplayDateTime(String dateString) {
		return parseDisplayDate(dateString, "yyyy-MM-dd HH:mm");
    }
    /**
     * 解析日期字符串，返回日期相关信息
     * @param date
     * @return
     */
    @SuppressLint("SimpleDateFormat")
	public static Map<String, String> getProductDateInfo(String date) {
    	Logger2.debug("Utils", "getDefaultDate::time = " + date);
    	Map<String, String> dateInfo = new HashMap<String, String>();
		// A date-only parse yields local midnight of that day.
		SimpleDateFormat formatSource = new SimpleDateFormat("yyyy-MM-dd");
		Date sourceDate = new Date();
		try {
			// Any exception here, not only ParseException, leaves sourceDate at the current time.
			sourceDate  = formatSource.parse(date);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		SimpleDateFormat formatDate = new SimpleDateFormat("M月d日");
		SimpleDateFormat formatDateOnly = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Compares whole seconds. The parsed value is midnight, so today's date already lies
		// behind now and gets enable 0; only later days get 1.
		if(sourceDate.getTime() / 1000 - System.currentTimeMillis() / 1000 >= 0) {
			dateInfo.put("default_date_display", formatDate.format((Date)sourceDate));
			dateInfo.put("default_date", formatDateOnly.format((Date)sourceDate));
			dateInfo.put("default_date_full", time.format((Date)sourceDate));
			dateInfo.put("enable", "1");
			Logger2.debug("Utils", "产品日期 = " + formatDateOnly.format((Date)sourceDate));
		} else {
			// A past date still reports its own date strings; only enable differs from the branch
			// above.
			dateInfo.put("default_date_display", formatDate.format((Date)sourceDate));
			dateInfo.put("default_date", formatDateOnly.format((Date)sourceDate));
			dateInfo.put("default_date_full", time.format((Date)sourceDate));
			dateInfo.put("enable", "0");
			Logger2.debug("Utils", "产品日期已过期 = " + formatDateOnly.format(new Date()));
		}
		return dateInfo;
    }
    /**
     * 获取当前时间
     * @param pattern
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatCurrentTime(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date());
    }
    
	/**
	 * 解析日期字符串，返回产品日期时间相关信息，包括日期字符串，产品是否已经过期
	 * @param date
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static Map<String, String> getProductDateTimeInfo(String date) {
		Logger2.debug("Utils", "getDefaultDate::time = " + date);
		Map<String, String> dateInfo = new HashMap<String, String>();
		SimpleDateFormat formatSource = new SimpleDateFormat("yyyy-MM-dd");
		Date sourceDate = new Date();
		try {
			sourceDate  = formatSource.parse(date);
		} catch (ParseException e) {
		    e.printStackTrace();
		}
		SimpleDateFormat formatDate = new SimpleDateFormat("M月d日");
		SimpleDateFormat formatDateOnly = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
		// Same future-day test as getProductDateInfo: only days after today set enable to 1.
		if(sourceDate.getTime() / 1000 - System.currentTimeMillis() / 1000 >= 0) {
			dateInfo.put("default_date_display", formatDate.format((Date)sourceDate));
			dateInfo.put("default_date", formatDateOnly.format((Date)sourceDate));
			dateInfo.put("default_date_full", time.format((Date)sourceDate));
			// The source has no time part, so default_time here is 00:00.
			dateInfo.put("default_time", formatTime.format((Date)sourceDate));
			dateInfo.put("enable", "1");
			Logger2.debug("Utils", "产品日期 = " + formatDateOnly.format((Date)sourceDate));
		} else {
			// An expired date is replaced by the current moment in all four fields.
			dateInfo.put("default_date_display", formatDate.format(new Date()));
			dateInfo.put("default_date", formatDateOnly.format(new Date()));
			dateInfo.put("default_date_full", time.format(new Date()));
			dateInfo.put("default_time", formatTime.format(new Date()));
			dateInfo.put("enable", "0");
			Logger2.debug("Utils", "产品日期已过期 = " + formatDateOnly.format(new Date()));
		}
		return dateInfo;
	}

    /**
     * 获取yyyy-MM-dd格式的日期
     * @param date
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String toDateString(String date) {
        // Input must start with the full yyyy-MM-dd HH:mm:ss layout; a date-only string fails to
        // parse and today's date is returned instead.
        SimpleDateFormat formatSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date sourceDate = new Date();
        try {
            sourceDate = formatSource.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatDate = new SimpleDateFormat("yyyy-MM-dd");
        return formatDate.format((Date) sourceDate);
    }

    /**
     * 解析日期字符串，格式化日期为 M月d日 格式
     *
     * @param date
     * @return
     */
    public static String toMonthDay(String date) {
        // Both formats use the default locale; unparseable input yields today's month and day.
        SimpleDateFormat formatSource = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date sourceDate = new Date();
        try {
            sourceDate = formatSource.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatDate = new SimpleDateFormat("M月d日", Locale.getDefault());
        return formatDate.format((Date) sourceDate);
    }

    /**
     * 获取时分秒
     *
     * @param date
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static String toTimeOfDay(String date) {
        // Input needs the full yyyy-MM-dd HH:mm:ss layout; on failure the current time of day is
        // returned.
        SimpleDateFormat formatSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date sourceDate = new Date();
        try {
            sourceDate = formatSource.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm:ss");
        return formatDate.format((Date) sourceDate);
    }

    /**
     * 判断日期字符串是否早于当前时间
     *
     * @param dateString
     * @return
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isPastTime(String dateString) {
        SimpleDateFormat formatSource = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date sourceDate = new Date();
        try {
            sourceDate = formatSource.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Returns true when the date is before now; a string that fails to parse
        // becomes the current time and usually gives false.
        if (sourceDate.getTime() - System.currentTimeMillis() < 0) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * time is epoch milliseconds rendered in the default time zone; the two methods below follow
     * the same convention with shorter patterns.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(time));
    }
    @SuppressLint("SimpleDateFormat")
    public static String formatShortDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm:ss");
        return format.format(new Date(time));
    }
    @SuppressLint("SimpleDateFormat")
    public static String formatTimeOnly(long time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        return format.format(new Date(time));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressWarnings("deprecation")
    public static void setBackgroundCompat(View view, Drawable drawable) {
        // Below API 16 only setBackgroundDrawable exists; newer devices use setBackground, which
        // the TargetApi annotation lets lint accept.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
    
    /**
     * 当按钮双击时返回true
     */
    public static boolean isRepeatClick() {
        long currentTime = System.currentTimeMillis();
        long spaceTime = currentTime - lastClickTime;
        // A click counts as a repeat only 1 to 499 ms after the last accepted one. Repeats do not
        // move lastClickTime, so with clicks at 0, 300 and 600 ms only 300 is rejected. A gap of
        // 0, or a negative gap after a clock change, is accepted.
        if (0L < spaceTime && spaceTime < 500L) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }

    /**
     * 当按钮双击时返回true
     */
    public static boolean isRepeatClick(View view) {
        long currentTime = System.currentTimeMillis();
        long spaceTime = currentTime - lastClickTime;
        // A click is a repeat only when the same view is clicked again within 1 to 499 ms of the
        // last accepted click; a different view is accepted at once and becomes the new
        // clickedView.
        if (0L < spaceTime && spaceTime < 500L && clickedView == view) {
            return true;
        } else {
            clickedView = view;
            lastClickTime = currentTime;
            // Schedules ClickedViewResetter one second later to set clickedView to null; each
            // accepted click posts its own, and none are cancelled.
            handler.postDelayed(new ClickedViewResetter(), 1 * 1000L);
            return false;
        }
    }
    public static String md5Hex(String str) {
		MessageDigest instance = null;
		byte[] digest;
		try {
			// Returns an empty string when the MD5 digest is unavailable.
			instance = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return "";
		}
		// The bytes come from the platform default charset.
		byte[] bytes = str.getBytes();
		instance.update(bytes, 0, bytes.length);
		
		digest = instance.digest();
		
		// Signum 1 reads the 16 digest bytes as a positive number, so the hex form carries no
		// minus sign.
		BigInteger bi = new BigInteger(1, digest);
		
		// Padded with leading zeros to the full 32 hex digits.
		return String.format("%032x", bi);
	}
}
