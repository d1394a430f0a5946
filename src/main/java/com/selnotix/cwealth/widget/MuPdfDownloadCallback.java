/*
 * Completes a MuPdfLoader download. After the HTTP download succeeds, it extracts the archive into
 * a temporary file in the cache directory, checks that file's MD5 through the loader, and copies
 * it to the library location. Each of onFailure and onSuccess ends in a single fail or succeed
 * call, which deletes the downloaded zip and then reports the outcome to the listener.
 */
package com.selnotix.cwealth.widget;

import com.selnotix.cwealth.util.FileUtil;
import com.selnotix.cwealth.util.Logger2;
import com.lidroid.xutils.exception.HttpException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipInputStream;

class MuPdfDownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<File> {
	final MuPdfLoader loader;
	final File cacheDir;
	final String zipPath;
	final OnMuPdfLoadListener callback;

	MuPdfDownloadCallback(MuPdfLoader loader1, File cacheDir1, String zipPath1, OnMuPdfLoadListener callback1) {
		this.loader = loader1;
		this.cacheDir = cacheDir1;
		this.zipPath = zipPath1;
		this.callback = callback1;
	}

	@Override
	public void onStart() {
		Logger2.debug(MuPdfLoader.TAG, "downloaded  onStart  ");
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		Logger2.debug(MuPdfLoader.TAG, "downloaded  onLoading  " + current + "/" + total);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Logger2.debug(MuPdfLoader.TAG, "downloaded  onFailure  error = " + error + ", msg = " + msg);
		fail();
	}
	
	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> responseInfo) {
		Logger2.debug(MuPdfLoader.TAG, "downloaded  onSuccess  " + responseInfo.result.getPath());

		// The temporary name is fixed, so each download writes to the same file.
		File unzipFile = new File(cacheDir, "tmp.unzip");

		try {
			FileInputStream inStream = new FileInputStream(responseInfo.result);
			OutputStream outStream = new FileOutputStream(unzipFile.getAbsoluteFile());
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(inStream));

			// Only the first entry of the archive is extracted.
			if (zis.getNextEntry() != null) {
				int size;
				byte[] buffer = new byte[1024];
				// read returns -1 at the end of the current entry, not at the end of the archive.
				while ((size = zis.read(buffer)) != -1) {
					outStream.write(buffer, 0, size);
				}
			}
			outStream.close();
			zis.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logger2.warn(MuPdfLoader.TAG, "fail unzip");
			FileUtil.deleteFile(unzipFile.getAbsolutePath());
			fail();
			return;
		}

		String md5 = FileUtil.getFileMd5(unzipFile);
		// equals is case-sensitive, so the digest is lowercased first; any mismatch deletes the
		// extracted file and reports failure.
		if (!this.loader.isValidMd5(md5.toLowerCase())) {
			Logger2.warn(MuPdfLoader.TAG, "fail validate md5=" + md5);
			FileUtil.deleteFile(unzipFile.getAbsolutePath());
			fail();
			return;
		} else {
			// The extracted file is copied, not moved, to the path from getLibFile, which is where
			// loadLibrary looks for it.
			FileUtil.copyFile(unzipFile.getAbsolutePath(), this.loader.getLibFile().getAbsolutePath());
			succeed();
		}
	}
	
	/**
	 * fail and succeed differ only in the flag passed to the listener; both remove the downloaded
	 * archive first.
	 */
	private void fail() {
		FileUtil.deleteFile(zipPath);
		callback.onLoaded(false);
	}

	private void succeed() {
		FileUtil.deleteFile(zipPath);
		callback.onLoaded(true);
	}

}
