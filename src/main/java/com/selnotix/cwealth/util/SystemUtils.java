/*
 * Reads device and app facts: the CPU count from sysfs with a cached result, whether /proc/cpuinfo
 * has a Processor line, external storage state and free bytes, the manifest version and meta-data,
 * and total RAM. It also builds a user-agent string and restarts MainActivity. The version lookup
 * uses the App singleton's context; the other context-based helpers take the context from the
 * caller.
 */
package com.selnotix.cwealth.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.selnotix.cwealth.App;
import com.selnotix.cwealth.ui.MainActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

/**
 * @Description 提供获取系统信息的功能
 */
public class SystemUtils {
    private static final String TAG = SystemUtils.class.getSimpleName();
    
	/**
	 * Cache the value so it will not be re-calculated again by this class for the second time.
	 */
	private static int cachedCpuCount = 0;


	/**
	 * 0 marks an unread value; readCpuCount returns at least 1, so the file is read only on the
	 * first call.
	 */
	public static int getCpuCount() {
		if (cachedCpuCount == 0) {
			cachedCpuCount = readCpuCount();
			return cachedCpuCount;
		} else {
			return cachedCpuCount;
		}
	}
	
	/**
	 * Read and return the cpu count.
	 */
	private static int readCpuCount() {
		// Stays 1 when the file cannot be opened, has no line with a dash, or fails to parse.
		int cpuCount = 1;
		RandomAccessFile raafile = null;
		try {
			raafile = new RandomAccessFile("/sys/devices/system/cpu/present",
					"r");
			String line;
			while ((line = raafile.readLine()) != null) {
				line = line.trim();
				if (TextUtils.isEmpty(line)) {
					continue;
				}
				// Only a range line counts: 0-7 gives 7 + 1 = 8, while a single entry such as 0
				// has no dash, is skipped and leaves 1.
				int i = line.indexOf('-');
				if (i < 0) {
					continue;
				}
				String str = line.substring(i + 1);
				int j = Integer.valueOf(str);
				if (j >= 0) {
					cpuCount = j + 1;
				}
				// Stops after the first range line.
				break;
			}
		} catch (Exception exp) {
			Logger2.error(TAG, exp.toString());
		} finally {
			if (raafile != null)
				try {
					raafile.close();
				} catch (Exception exp) {
					Logger2.error(TAG, exp.toString());
				}
		}

		return cpuCount;
	}

	/**
	 * check if "/proc/cpuinfo" has entries like: Processor : ARMv7 Processor rev 10 (v7l)
	 * 
	 * @return true if has, otherwise false.
	 */
	public static boolean hasProcessorEntry() {
		boolean bHas = false;
		try {
			FileInputStream fis = new FileInputStream("/proc/cpuinfo");
			InputStreamReader isr = new InputStreamReader(fis);

			BufferedReader br = new BufferedReader(isr);

			try {
				while (true) {
					String line = br.readLine();

					// Reaching end of file returns false from inside the loop; the finally block
					// still closes all three readers.
					if (line == null)
						return false;

					// A line must split into exactly two parts on :, and the trimmed key must
					// equal Processor with that capital P.
					String[] arrArgs = line.split(":");
					if (arrArgs.length != 2)
						continue;

					if (arrArgs[0].trim().compareTo("Processor") == 0) {
						bHas = true;
						break;
					}

				}
			} finally {
				br.close();
				isr.close();
				fis.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bHas;
	}
	
	/**
	 * check if the primary "external" storage device is available.
	 * 
	 * @return
	 */
	public static boolean isExternalStorageMounted() {
	    String externalPath = Environment.getExternalStorageState();

	    if (Environment.MEDIA_MOUNTED.equals(externalPath)) {
	        return true;
	    }

	    return false;
	}
	
	/**
	 * Determine the number of bytes free in the external storage partition.
	 * @return the number of bytes of currently available storage on the device.
	 */
	public static long getExternalStorageAvailableBytes() {
	    long freeSpace = 0;

	    // Determine the number of bytes free in the external storage partition
	    StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
	    long blockSize = stat.getBlockSize();
	    // blockSize is a long, so the product is computed in long and does not wrap at the int
	    // limit; for example, 4096 × 1,000,000 blocks gives 4,096,000,000 bytes.
	    freeSpace = blockSize * stat.getAvailableBlocks();

	    return freeSpace;
	}
	
	/**
	 * 获取 App 的版本名称。
	 * <p/>
	 * 该版本名称是在 AndroidManifest.xml 中的属性 {@link android.content.pm.PackageInfo#versionName} 定义。
	 *
	 * @return 返回 App 的 versionName，获取失败时返回空字符串。
	 */
	public static String getAppVersionName() {
		// Uses the App singleton rather than a passed context; a null or empty versionName and any
		// lookup exception both give an empty string.
		Context mContext = App.getInstance().getApplicationContext();
		String appVersionName = "";
		try {
			final PackageManager packageManager = mContext.getPackageManager();
			final String packageName = mContext.getPackageName();
			appVersionName = packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS).versionName;
			if (appVersionName == null || appVersionName.length() <= 0) {
				appVersionName = "";
			}
		} catch (Exception e) {
			Logger2.info("SystemUtils.getAppVersionName", "Exception", e);
		}
		return appVersionName;
	}

    public static String getMetaValueFromManifest(Context context, String key) {
        String value = null;
        try {
            // A null context or key, a missing key, or a meta-data value that is not a string all
            // leave value null; exceptions are logged and also return null.
            if (context != null && key != null) {
                ApplicationInfo applicationInfo = null;
                applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

                if (applicationInfo != null && applicationInfo.metaData != null) {
                    value = applicationInfo.metaData.getString(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "getMetaValueFromManifest error = " + e);
        }
        return value;
    }
    
    @SuppressLint("NewApi") 
    public static float getTotalMemoryGb(Context context){
    	ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
    	ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
    	am.getMemoryInfo(memoryInfo);
	 	// totalMem is in bytes; dividing by 1024 three times gives GiB, so 2147483648 gives 2.0.
	 	// The field needs API 16, which the NewApi suppression keeps lint from flagging.
	 	float totalMemory = (float)(memoryInfo.totalMem / 1024.0f / 1024.0f / 1024.0f);
	 	return totalMemory;
    }
    
    /** 重启MainActivity
    * 
    * @param activity
    */
    public static void restartMainActivity(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP finishes the activities above an existing MainActivity in the task;
            // without SINGLE_TOP that instance is also recreated. A null activity does nothing.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Logger2.info(TAG, "restartMyApp_byClearTop to MainActivity ---");
            activity.startActivity(intent);
        }
    }
    
    /**
     * @Title: getUserAgent
     * @Description: 获取UserAgent
     * @return
     */
    public static String getUserAgent(){
    	String userAgent;
        // Both branches append to the http.agent system property; below API 17 the string also
        // carries cwealthPromptBridge.
        if (Build.VERSION.SDK_INT >= 17) {
        	userAgent = System.getProperty("http.agent") + " supportTabopen5";
        } else {
        	userAgent = System.getProperty("http.agent") + " cwealthPromptBridge supportTabopen5";
        }
        return userAgent;
    }

}
