/*
 * Checks for, fetches, verifies and hands off app updates. performUpdate downloads update.json
 * from one of six mirror addresses, with downloads throttled by a saved timestamp and a move to
 * the next mirror after each failure. It then compares the config's newVersion with the installed
 * versionCode, fetches the APK with a resumable ranged download named after its md5, and posts
 * status, progress and install messages to messageHandler. startCheck needs no network: it uses
 * only the cached update.json and an APK already on disk to open a force or tip dialog. The fields
 * state, urlIndex and currentUrl, and the "autoupdate" preferences, are shared by all these paths,
 * and fileLock orders reads of update.json against its replacement.
 */
package com.selnotix.cwealth.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;

import com.selnotix.cwealth.data.AppConstants;
import com.selnotix.cwealth.util.FileUtil;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint("InflateParams")
public class UpdateManager {
    final static String LOG_TAG = UpdateManager.class.getSimpleName();

    /**
     * Message codes: MSG_STATUS carries a status text in "str1", MSG_PROGRESS carries a percent as
     * text in "str1", and MSG_INSTALL carries the ready APK path in "str1".
     */
    private final int MSG_STATUS = 100;
    private final int MSG_INSTALL = 101;
    private final int MSG_PROGRESS = 102;
    /**
     * Tag for most info and error logs, while LOG_TAG is used for the debug logs.
     */
    String TAG;

    private Context context;
    /**
     * Points to the most recently constructed instance; building a second UpdateManager replaces
     * it.
     */
    public static UpdateManager sInstance = null;
    private String PREFS_NAME;
    private boolean useWifi;
    private boolean useCell;
    private String channelId;
    private int currentVersionCode;
    private MessageHandler messageHandler;
    private long tipIntervalMs;    // 提示升级的间隔时间(毫秒)
    private TipUpdateDialog tipUpdateTask;
    private ForceUpdateDialog forceUpdateTask;
    private ManualUpdateDialog manualUpdateTask;
    private UpdateThread checkThread;
    String mNewVersionName;
    public int state; // 1 强制升级 2 提示升级 3 手动升级

    private String deviceId; // 设备ID
    private String appId;
    private long checkIntervalMs; // 检查升级json的间隔时间(毫秒)
    /**
     * urlIndex picks which entry of updateUrls is currentUrl. It survives across calls for the
     * life of this object and wraps to 0 after urlCount entries.
     */
    private int urlIndex;
    private int urlCount;
    private String[] updateUrls;
    private String currentUrl;
    /**
     * Held while update.json is read in loadUpdateConfig and while it is replaced in
     * downloadUpdateJson, so the two steps never overlap.
     */
    private ReentrantLock fileLock;

    /**
     * Sets the mirror list, the throttle intervals and the version, then loads the network
     * preferences; the dialogs and checkThread start as null until the check methods create them.
     */
    public UpdateManager(Context context, String appId, String deviceId, String channel) {
        sInstance = this;
        TAG = new String("AutoUpdate");
        PREFS_NAME = new String("autoupdate");
        urlIndex = 0;
        urlCount = 6;
        updateUrls = new String[urlCount];
        updateUrls[0] = new String("http://www.first-site.example/update/update.json");
        updateUrls[1] = new String("http://www.second-site.example/update/update.json");
        updateUrls[2] = new String("http://www.third-site.example/update/update.json");
        updateUrls[3] = new String("http://update.second-site.example/update.json");
        updateUrls[4] = new String("http://update.first-site.example/update.json");
        updateUrls[5] = new String("http://update.third-site.example/update.json");

        currentUrl = updateUrls[urlIndex];
        checkIntervalMs = 14400000; // 四小时只能检查一次
        tipIntervalMs = 86400000; // 每24小时只能提示一次
        this.context = context;
        this.appId = appId;
        this.deviceId = deviceId;
        this.channelId = channel;
        checkThread = null;
        fileLock = new ReentrantLock();
        messageHandler = new MessageHandler(this);
        tipUpdateTask = null;
        forceUpdateTask = null;
        manualUpdateTask = null;
        state = 0;
        // Fallback if the package lookup below fails; any config newVersion above 1 then counts as
        // newer.
        currentVersionCode = 1;

        try {
            PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            currentVersionCode = packageInfo.versionCode;
            Logger2.info(TAG, String.format("VersionCode = %d VersionName = %s", packageInfo.versionCode, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.error(TAG, "AutoUpdate::Start analyze version fail " + e.getLocalizedMessage());
        }
        // With no saved preference, Wi-Fi is allowed and cellular is not.
        SharedPreferences settings = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        useWifi = settings.getBoolean("useWifi", true);
        useCell = settings.getBoolean("useCell", false);
        Logger2.info(TAG,
                String.format("AutoUpdate() wifi = %b cell = %b", useWifi, useCell));
    }

    /**
     * param3 and param4 go into the bundle as "str1" and "str2"; the method always returns 0.
     */
    private int postMessage(int msgType, int param1, int param2, String param3, String param4) {
        Message msg = new Message();
        msg.what = msgType;
        msg.arg1 = param1;
        msg.arg2 = param2;

        Bundle data = new Bundle();
        data.putString("str1", param3);
        data.putString("str2", param4);
        msg.setData(data);
        messageHandler.sendMessage(msg);
        return 0;
    }

    /**
     * Handles the messages posted by postMessage and always returns 0.
     */
    int dispatchMessage(Message msg) {
        Logger2.debug(LOG_TAG, "HandleMessage msg.what = " + msg.what);
        // Only the manual flow (state 3) has a dialog that consumes messages; in every other state
        // they are logged and dropped. manualUpdateTask is assigned in startManualCheck before
        // state becomes 3.
        if (state == 3) {
            if (msg.what == MSG_STATUS) {
                manualUpdateTask.updateStatus(msg);
            } else if (msg.what == MSG_PROGRESS) {
                manualUpdateTask.updateProgress(msg);
            } else if (msg.what == MSG_INSTALL) {
                manualUpdateTask.enableUpdateButton(msg);
            }
        }
        return 0;
    }

    /**
     * Runs one full check and returns 0 when an APK is ready or no update exists, and -1 when the
     * config is missing, the network is not allowed, or the APK download fails.
     */
    int performUpdate(boolean manual) {
        int nRet = 0;
        Logger2.debug(LOG_TAG, "RealWork start bManual = " + manual);
        postMessage(MSG_STATUS, 0, 0, "正在更新....", "");
        // The first call obeys the check interval and may keep the cached file; only if no valid
        // cached config can be loaded is a download forced with bRightNow = true.
        downloadUpdateJson(false);
        UpdateJson json = loadUpdateConfig();
        if (json == null) {
            downloadUpdateJson(true);
            json = loadUpdateConfig();
        }
        if (json == null) {
            postMessage(MSG_STATUS, 0, 0, "无法下载配置文件，请检查网络是否可用", "");
            Logger2.error(TAG, "AutoUpdate::RealWork could not get update.json");
            nRet = -1;
        } else if (!manual && !isNetworkReady()) {
            postMessage(MSG_STATUS, 0, 0, "网络暂时不可用", "");
            Logger2.error(TAG, "AutoUpdate::RealWork network is not ready ...");
            nRet = -1;
        } else if (json.newVersion > currentVersionCode) {
            // Non-null only when an APK named after this md5 already exists, its hash matches and
            // it is signed like the installed app, so a verified earlier download is reused
            // without downloading again.
            String strAPK = getUpdateApk(json.md5Sum);
            if (strAPK == null) {
                postMessage(MSG_STATUS, 0, 0, "正在获取升级包", "");
                // Forces a new config before downloading so the APK address and md5 come from the
                // latest update.json.
                downloadUpdateJson(true);
                json = loadUpdateConfig();
                nRet = downloadApk(json);
                if (nRet == 0) {
                    Logger2.info(LOG_TAG, "DownloadAPK done");
                    strAPK = getUpdateApk(json.md5Sum);
                    postMessage(MSG_STATUS, 0, 0, "升级包已经就绪启动更新", "");
                    postMessage(MSG_INSTALL, 0, 0, strAPK, "");
                    Logger2.info(TAG,
                            "AutoUpdate::RealWork DownloadAPK success md5 = " + json.md5Sum.toLowerCase(Locale.getDefault()));
                } else {
                    Logger2.info(TAG,
                            "AutoUpdate::RealWork DownloadAPK fail md5 = " + json.md5Sum.toLowerCase(Locale.getDefault()));
                    nRet = -1;
                }

            } else {
                postMessage(MSG_STATUS, 0, 0, "升级包已经就绪启动更新", "");
                postMessage(MSG_INSTALL, 0, 0, strAPK, "");
                Logger2.info(TAG,
                        "AutoUpdate::RealWork APK is ready md5 = " + json.md5Sum.toLowerCase(Locale.getDefault()));
            }
        } else {
            Logger2.debug(LOG_TAG,
                    "RealWork SendMessage 当前已是最新版本");
            postMessage(MSG_STATUS, 0, 0, "已经是最新版本，无需更新", "");
            Logger2.info(TAG, "AutoUpdate::RealWork there is no new version");
        }
        return nRet;
    }


    /**
     * Shows any dialog the cached data calls for, then starts the background thread only on the
     * first call; later calls reuse the same checkThread.
     */
    public int startAutoCheck(Activity activity) {
        startCheck(activity);
        if (checkThread == null) {
            checkThread = new UpdateThread(this);
            checkThread.start();
        }
        return 0;
    }


    /**
     * checkThread is created only in startAutoCheck, so that must have run first. The dialog is
     * shown and state set to 3 before go() so that messages from the run reach this dialog.
     */
    public int startManualCheck(Activity activity) {
        System.out.println("_tnt_____ManualCheck");
        manualUpdateTask = new ManualUpdateDialog(this, activity);
        manualUpdateTask.show2();
        state = 3;
        checkThread.go();
        return 0;
    }

    /**
     * Returns -1 only when no cached config exists, otherwise 0. A force dialog (state 1) wins
     * over a tip dialog (state 2), and each opens only if the verified APK is already on disk.
     */
    private int startCheck(Activity activity) {
        int nRet = 0;
        String strAPK;
        long nCurrentTime;
        long nTipTime;
        UpdateJson taken = loadUpdateConfig();
        if (taken == null) {
            Logger2.error(TAG,
                    "AutoUpdate::StartCheck GetUpdateJSON return null, cancel force check");
            nRet = -1;
        } else {
            if (!taken.isValidVersion(currentVersionCode)) {
                Logger2.info(TAG,
                        String.format("AutoUpdate::StartCheck needforceupdate version = %d", currentVersionCode));
                strAPK = getUpdateApk(taken.md5Sum);
                if (strAPK != null) {
                    Logger2.info(TAG, String.format("AutoUpdate::StartCheck fireforceupdate apk=%s", strAPK));
                    forceUpdateTask = new ForceUpdateDialog(this, activity, strAPK);
                    forceUpdateTask.show();
                    state = 1;
                } else {
                    Logger2.info(TAG,
                            String.format("AutoUpdate::StartCheck needforceupdate GetUpdateAPK = null"));
                }
            } else if (taken.newVersion > currentVersionCode) {
                Logger2.info(TAG, String.format("AutoUpdate::StartCheck havenewversion version = %d newversion = %d",
                        currentVersionCode, taken.newVersion));
                strAPK = getUpdateApk(taken.md5Sum);
                if (strAPK != null) {
                    SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                            Context.MODE_PRIVATE);
                    nTipTime = settings.getLong("LastTipUpdateTime", 0);
                    nCurrentTime = Calendar.getInstance().getTimeInMillis();
                    // Skips the tip if the last one was shown within tipIntervalMs. For example,
                    // last tip at T and now T + 1 h is inside the window, so no dialog; now T + 25
                    // h, or a stored time later than now after a clock change, shows it again.
                    if (nTipTime <= nCurrentTime && nTipTime >= nCurrentTime - tipIntervalMs) {
                        Logger2.info(TAG,
                                String.format("AutoUpdate::StartCheck nextfiretipupdate LastTime = %d CurrentTime = %d apk=%s", nTipTime, nCurrentTime, strAPK));
                    } else {
                        // The show time is committed before the dialog opens, so the next tip
                        // waits a full interval even if this one is dismissed.
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putLong("LastTipUpdateTime", nCurrentTime);
                        editor.commit();
                        Logger2.info(TAG, String.format("AutoUpdate::StartCheck firetipupdate apk=%s", strAPK));
                        tipUpdateTask = new TipUpdateDialog(this, activity, strAPK);
                        tipUpdateTask.show();
                        state = 2;
                    }
                } else {
                    Logger2.info(TAG, String.format("AutoUpdate::StartCheck havenewversion GetUpdateAPK = null"));
                }
            } else {
                Logger2.info(TAG, String.format("AutoUpdate::StartCheck nonewversion version = %d", currentVersionCode));
            }
        }
        return nRet;
    }

    /**
     * Returns null when update.json is absent, is not a regular file, or parse returns anything
     * other than 0.
     */
    private UpdateJson loadUpdateConfig() {
        Logger2.debug(TAG, "tnt__ init__ get");
        UpdateJson conf = null;
        String strUpdateJSONFile = getUpdateDir() + "/update.json";
        Logger2.debug(TAG,
                "tnt__ init__ get__ strUpdateJSONFile = " + strUpdateJSONFile);

        try {
            fileLock.lock();
            File f = new File(strUpdateJSONFile);
            if (f.isFile()) {
                UpdateJson json = new UpdateJson(this);
                if (json.parse(strUpdateJSONFile) == 0)
                    conf = json;
            }
        } finally {
            fileLock.unlock();
        }
        return conf;
    }

    /**
     * The destination is deleted first so the rename can take its place; the rename result is not
     * checked and 0 is always returned.
     */
    private int replaceFile(File srcFile, File destFile) {
        deleteRecursive(destFile);
        srcFile.renameTo(destFile);
        return 0;
    }

    /**
     * Returns 0 when skipped by the throttle, 1 when a new update.json was parsed and installed,
     * and -1 when the download or parse failed and the mirror moved on.
     */
    private int downloadUpdateJson(boolean bRightNow) {
        Logger2.debug(LOG_TAG, "DownloadUpdateJSON bRightNow = " + bRightNow);
        int nRet = 0;
        UpdateJson newUpdate;
        int nFirstFlag;
        long nDownTime;
        long nCurrentTime;
        String cmdBuf;
        String strUpdateJSONFile;
        String strTemp;
        long nRetByte;
        SharedPreferences.Editor editor;

        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        nCurrentTime = Calendar.getInstance().getTimeInMillis();
        nDownTime = settings.getLong("UpdateJSON_download_time", 0);
        nFirstFlag = settings.getInt("FirstUpdate", 1);
        // Skips only when not forced and the last download is in the past but under
        // checkIntervalMs ago. With no saved time, nDownTime is 0, the gap is huge and a download
        // happens.
        if (!bRightNow && nDownTime < nCurrentTime
                && nCurrentTime - nDownTime < checkIntervalMs) {
            Logger2.info(TAG,
                    String.format("AutoUpdate::DownloadUpdateJSON bRightNow = false nCurrentTime = %ds nDownTime = %ds", nCurrentTime / 1000, nDownTime / 1000));
            return 0;
        }
        strUpdateJSONFile = getUpdateDir() + "/update.json";
        strTemp = getUpdateDir() + "/update.json.download";
        Logger2.debug(LOG_TAG, "DownloadUpdateJSON  strTemp = " + strTemp);
        cmdBuf = String.format(Locale.getDefault(), "%s?ver=%d&app=%s&aid=%s&did=%s&chid=%s&firstflag=%d&t=%d&urlid=%d&build=%s",
                currentUrl, currentVersionCode, AppConstants.appType.getValue(), appId, deviceId, channelId, nFirstFlag, nCurrentTime, urlIndex, SystemUtils.getAppVersionName());

        // The file is downloaded to a temporary name and parsed before it replaces update.json, so
        // a bad or partial download never overwrites the last good config.
        nRetByte = downloadFile(cmdBuf, strTemp);
        if (nRetByte == 0) {
            newUpdate = new UpdateJson(this);

            if (newUpdate.parse(strTemp) == 0) {
                try {
                    fileLock.lock();
                    File oldJsonFile = new File(strTemp);
                    File newJsonFile = new File(strUpdateJSONFile);
                    replaceFile(oldJsonFile, newJsonFile);
                    editor = settings.edit();
                    editor.putLong("UpdateJSON_download_time", nCurrentTime);
                    // firstflag stays 1 in the query until the first config has been downloaded
                    // and parsed.
                    if (nFirstFlag != 0) editor.putInt("FirstUpdate", 0);
                    editor.commit();
                } finally {
                    fileLock.unlock();
                }
                nRet = 1;
            } else {
                // 失败时切换到下一个备用地址
                urlIndex += 1;
                if (urlIndex >= urlCount) urlIndex = 0;
                currentUrl = updateUrls[urlIndex];
                Logger2.error(TAG, "AutoUpdate::DownloadUpdateJSON parse update.json fail");
                Logger2.error(TAG, "Will use url = " + currentUrl);
                nRet = -1;
            }

        } else {
            // Same rotation on a failed download: with urlIndex 5 and urlCount 6, the next attempt
            // uses index 0.
            urlIndex += 1;
            if (urlIndex >= urlCount) urlIndex = 0;
            currentUrl = updateUrls[urlIndex];
            Logger2.error(TAG, "AutoUpdate::DownloadUpdateJSON could not download update.json");
            nRet = -1;
        }
        return nRet;

    }

    /**
     * Both names come from the lowercased md5. resumeDownload writes the temporary name, which is
     * then renamed to the final name that getUpdateApk looks for; returns 0 or -1.
     */
    private int downloadApk(UpdateJson update) {
        int nRet = 0;
        String strAPK = getUpdateDir() + "/" + update.md5Sum.toLowerCase(Locale.getDefault()) + ".apk";
        String strTemp = getUpdateDir() + "/" + update.md5Sum.toLowerCase(Locale.getDefault()) + ".apk.download";

        String cmdBuf = String.format(Locale.getDefault(), "%s?aid=%s&did=%s&t=%d", update.updateUrl, appId, deviceId, Calendar.getInstance().getTimeInMillis());
        nRet = resumeDownload(cmdBuf, strTemp, update.md5Sum);
        Logger2.debug(LOG_TAG, "ManualUpdateDlg DownloadAPK nRet from wGetB = " + nRet);
        if (nRet == 0) {
            File oldAPKFile = new File(strTemp);
            File newAPKFile = new File(strAPK);
            replaceFile(oldAPKFile, newAPKFile);
            nRet = 0;
        } else {
            nRet = -1;
        }
        return nRet;
    }

    /**
     * Returns the APK path only if the file exists, its md5 matches case-insensitively and
     * isSignedLikeInstalledApp accepts it; otherwise null.
     */
    private String getUpdateApk(String md5Sum) {
        String strAPK = getUpdateDir() + "/" + md5Sum.toLowerCase(Locale.getDefault()) + ".apk";
        File f = new File(strAPK);
        String strMD5 = null;
        if (f.isFile()) {
            Logger2.info("AutoUpdate", "GetUpdateAPK::strAPKFile = " + strAPK);
            strMD5 = FileUtil.getFileMd5(f);

            if (!strMD5.toLowerCase().equals(md5Sum.toLowerCase())) {
                return null;
            }
            if (!isSignedLikeInstalledApp(strAPK)) {
                Logger2.error(TAG, "GetUpdateAPK::signature mismatch apk = " + strAPK);
                return null;
            }
            return strAPK;
        }
        return null;
    }

    /**
     * Returns false when the archive cannot be read or has no signatures. Otherwise it needs the
     * same package name as this app and signature arrays that are equal element by element to
     * those of the installed package.
     */
    private boolean isSignedLikeInstalledApp(String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return context.getPackageName().equals(archive.packageName)
                    && installed.signatures != null
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Resets state to 0 so later messages are no longer routed to the manual dialog. A null path
     * only resets state; otherwise the package installer is opened on the file through
     * ACTION_VIEW.
     */
    int launchApk(Activity activity, String strAPK) {
        Logger2.debug(LOG_TAG, "LaunchAPK2 strAPK = " + strAPK);
        state = 0;
        if (strAPK != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(strAPK)), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }

        return 0;
    }


    /**
     * Runs chmod 775 on the path as a child process and waits on the process object for at most 10
     * seconds; returns -1 only when starting it throws or the wait is interrupted.
     */
    private int chmodFile(String permFile) {
        int nRet = 0;
        String chmodCmd = "chmod";
        String destPermissionsCmd = "775";
        String destPermissionsDir = permFile;

        String cmd[] = {chmodCmd, destPermissionsCmd, destPermissionsDir};
        ProcessBuilder builder1 = new ProcessBuilder(cmd);

        Process process;
        try {
            process = builder1.start();
            synchronized (process) {
                process.wait(10000);
            }
        } catch (IOException ex) {
            Logger2.info(TAG, "ChangeMode 1: ec = " + ex.getMessage());
            nRet = -1;
        } catch (InterruptedException ie) {
            Logger2.info(TAG, "ChangeMode 2: ec = " + ie.getMessage());
            nRet = -1;
        }
        return nRet;
    }

    /**
     * Uses external storage when mounted, otherwise the app's private "autoupdate" directory. In
     * both cases a non-directory at the path is deleted and a directory is created; chmod runs
     * only for the private directory and only when it was just created.
     */
    private String getUpdateDir() {
        String updatePath = "";
        String externalStorageState = Environment.getExternalStorageState();
        if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            updatePath = sdcardDir.getAbsolutePath() + "/cwealth/update/" + AppConstants.appType.getValue();
            File folder = new File(updatePath);
            if (folder.exists()) {
                if (!folder.isDirectory()) {
                    deleteRecursive(folder);
                    folder.mkdirs();
                }
            } else folder.mkdirs();
        } else {
            updatePath = context.getDir("autoupdate", Context.MODE_PRIVATE).getAbsolutePath();
            boolean bChanged = false;
            File folder = new File(updatePath);
            if (folder.exists()) {
                if (!folder.isDirectory()) {
                    deleteRecursive(folder);
                    folder.mkdirs();
                    bChanged = true;
                }
            } else {
                folder.mkdirs();
                bChanged = true;
            }
            if (bChanged == true) {
                chmodFile(updatePath);
            }
        }
        return updatePath;
    }

    /**
     * Updates the fields used by isNetworkReady and saves them, so the constructor restores them
     * on the next start.
     */
    public int setNetwork(boolean useWifi, boolean useCell) {
        this.useWifi = useWifi;
        this.useCell = useCell;
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("useWifi", this.useWifi);
        editor.putBoolean("useCell", this.useCell);
        editor.commit();
        Logger2.info(TAG, String.format("AutoUpdate::SetNetwork wifi = %b cell = %b", this.useWifi, this.useCell));
        return 0;
    }

    /**
     * True if any allowed network type is connected. For example, with useWifi true and useCell
     * false and only mobile data connected, it returns false.
     */
    private boolean isNetworkReady() {
        NetworkInfo mobile = null;
        NetworkInfo wifi = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobileStatus = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifiStatus = NetworkInfo.State.UNKNOWN;
        mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobile != null) {
            mobileStatus = mobile.getState();
        }
        wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifi != null) {
            wifiStatus = wifi.getState();
        }
        if ((useCell == true) && (mobileStatus == NetworkInfo.State.CONNECTED))
            return true;
        if ((useWifi == true) && (wifiStatus == NetworkInfo.State.CONNECTED))
            return true;
        return false;
    }

    /**
     * Deletes depth-first, children before their directory; a path that does not exist is left
     * alone.
     */
    private void deleteRecursive(File f) {
        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (files == null || files.length == 0)
                f.delete();
            else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursive(files[i]);
                }
                f.delete();
            }
        }
    }

    /**
     * Returns 0 after reading the stream to its end, even with zero bytes, and -1 on any I/O or
     * URL exception. The target is deleted first because RandomAccessFile in "rw" mode does not
     * truncate, so a longer old file would keep its tail.
     */
    private int downloadFile(String url, String file) {
        int nRet = 0;
        Logger2.info(TAG, "wGetA: url = " + url);
        Logger2.info(TAG, "wGetA: file = " + file);
        int bytesum = 0;
        File oldf = new File(file);
        deleteRecursive(oldf);
        try {
            URL urlObj = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
            RandomAccessFile f = new RandomAccessFile(file, "rw");
            InputStream inStream = conn.getInputStream();
            byte[] buffer = new byte[4096];
            int nread;
            while ((nread = inStream.read(buffer, 0, buffer.length)) > 0) {
                f.write(buffer, 0, nread);
                bytesum += nread;
            }

            Logger2.info(TAG, String.format("wGetA: status = success size = %d file = %s", bytesum, f.getFilePointer(), file));
            f.close();
            inStream.close();
        } catch (MalformedURLException e1) {
            Logger2.error(TAG, "wGetA e0 = " + e1.getLocalizedMessage());
            nRet = -1;
        } catch (IOException e2) {
            Logger2.error(TAG, "wGetA e1 = " + e2.getLocalizedMessage());
            nRet = -1;
        }
        return nRet;
    }


    /**
     * Writes into file + ".main" while DownloadConfig in file + ".conf" tracks the byte position
     * and expected hash. After a completed read the hash decides whether .main becomes the final
     * file or both are deleted. An exception leaves both in place for a later resume and returns
     * -1.
     */
    private int resumeDownload(String url, String file, String md5) {
        int nRet = -1;
        String mainFile = file + ".main";
        String confFile = file + ".conf";
        DownloadConfig dconf = new DownloadConfig(this, confFile, md5);
        dconf.load();
        Logger2.info(TAG, "wGetB url = " + url);
        Logger2.info(TAG, "wGetB file = " + file);
        Logger2.info(TAG, "wGetB main = " + mainFile);
        Logger2.info(TAG, "wGetB conf = " + confFile);
        try {
            URL urlObj = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) urlObj.openConnection();
            RandomAccessFile f = new RandomAccessFile(mainFile, "rw");
            // 从配置文件记录的位置继续下载
            conn.setRequestProperty("Range", String.format("bytes=%d-", dconf.pos));
            f.seek(dconf.pos);
            Logger2.info(TAG, String.format("wGetB: StartPos = %d", dconf.pos));
            InputStream inStream = conn.getInputStream();
            int size = conn.getContentLength();
            byte[] buffer = new byte[4096];
            int nread;
            while ((nread = inStream.read(buffer, 0, buffer.length)) > 0) {
                f.write(buffer, 0, nread);
                dconf.pos = nread + dconf.pos;
                if (size > 0) {
                    // For example, with pos 512000 and size 1024000 this posts "50". Nothing is
                    // posted when the server reports no length.
                    int percent = (int) (dconf.pos * 100 / size);
                    postMessage(MSG_PROGRESS, 0, 0,
                            "" + percent, null);
                }
                // Saved after every chunk, so an interrupted download resumes from the last
                // written byte.
                dconf.save();
            }
            f.close();
            inStream.close();
            String md5Str = FileUtil.getFileMd5(new File(mainFile));
            if (md5Str.toLowerCase(Locale.getDefault()).equals(dconf.hash.toLowerCase(Locale.getDefault()))) {
                deleteRecursive(new File(file));
                deleteRecursive(new File(confFile));
                new File(mainFile).renameTo(new File(file));
                chmodFile(file);
                Logger2.info(TAG, "wGetB: status = success file = " + file);
                nRet = 0;
            } else {
                // On a hash mismatch both files are deleted, so the next attempt starts again from
                // position 0.
                deleteRecursive(new File(mainFile));
                deleteRecursive(new File(confFile));
                Logger2.error(TAG, String.format("AutoUpdate::wGetB status = md5fail wish = %s current = %s", dconf.hash, md5Str));
                nRet = -1;
            }
        } catch (MalformedURLException e1) {
            Logger2.error(TAG, "wGetB e0 = " + e1.getLocalizedMessage());

        } catch (IOException e2) {
            Logger2.error(TAG, "wGetB e1 = " + e2.getLocalizedMessage());
        }

        return nRet;
    }


}
