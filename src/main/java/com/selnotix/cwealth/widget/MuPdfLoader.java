/*
 * Shared singleton that downloads, verifies and loads a native PDF library. download2 fetches an
 * archive whose checked content becomes the library file, isAvailable reports whether that file
 * exists, and loadLibrary loads it at most once per instance. setContext must be called first,
 * because every file path is derived from the context.
 */
package com.selnotix.cwealth.widget;

import android.content.Context;

import com.selnotix.cwealth.util.Logger2;
import com.lidroid.xutils.HttpUtils;

import java.io.File;

public class MuPdfLoader {

	public static MuPdfLoader instance = new MuPdfLoader();
	static String TAG = MuPdfLoader.class.getSimpleName();

	private static String BASE_URL = "http://downloads.example";
	private static String LIB_NAME = "libmupdf.so";
	private static String ZIP_PATH = "/android/plugin/libmupdf.zip";

	private static String EXPECTED_MD5 = "56e521426c910907dcf58df5f2c2c28a";
	private static int VERSION = 5150383;

	/**
	 * Null until setContext is called; download2 and getLibFile dereference it.
	 */
	private Context context = null;

	private boolean loaded = false;

	public void setContext(Context context) {
		this.context = context;
	}

	public boolean isAvailable() {
		File file = getLibFile();
		boolean has = file.exists();
		Logger2.debug(TAG, "check pdf has=" + has);
		return has;
	}

	public boolean loadLibrary() {
		boolean success = true;
		// Once loaded, later calls return true without touching the file.
		if (!loaded) {
			if (!isAvailable()) {
				success = false;
			} else {
				try {
					System.load(getLibFile().getAbsolutePath());
					loaded = true;
					Logger2.debug(TAG, "load pdf code success");
				} catch (Throwable e) {
					Logger2.error(TAG, "load pdf code fail e=" + e);
					success = false;
				}
			}
		}
		return success;
	}

	public void download2(OnMuPdfLoadListener callback) {
		String url = BASE_URL + ZIP_PATH;
		File cacheDir = context.getCacheDir();
		// The temporary zip lives in the cache directory; MuPdfDownloadCallback deletes it when
		// the download ends.
		String zipPath = cacheDir.getAbsolutePath() + "/tmp.zip";

		HttpUtils http = new HttpUtils();
		http.download(url, zipPath, true, true, new MuPdfDownloadCallback(this, cacheDir, zipPath, callback));
	}

	public int getVersion() {
		return VERSION;
	}

	boolean isValidMd5(String md5) {
		return EXPECTED_MD5.equals(md5);
	}

	final File getLibFile() {
		// getDir creates the private directory when it is absent, so the returned path is valid
		// before the library file exists.
		File cacheDir = context.getDir("libs", Context.MODE_PRIVATE);
		File codeFile = new File(cacheDir, LIB_NAME);
		return codeFile;
	}
}
