/*
 * Download callback for xUtils that logs start, progress and failure. On success it opens the
 * downloaded file in the zoomable image viewer through ImageUtils.jumpToDisplayImage, using the
 * Activity given at construction. A failed download is only logged, so the user sees nothing.
 */
package com.selnotix.cwealth.util;

import android.app.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

final class ImageDownloadCallback extends RequestCallBack<File> {

    /**
     * Held for the whole download so the viewer can be started from this Activity once the file
     * arrives.
     */
    final Activity activity;

    ImageDownloadCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        Logger2.debug(ImageUtils.TAG, "start ...");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        Logger2.debug(ImageUtils.TAG, "onLoading ..." + current + "/" + total);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        // result is the File written at the cache path chosen by ImageUtils.downloadImage.
        Logger2.debug(ImageUtils.TAG, "onSuccess ..." + responseInfo.result.getPath());
        //新下载完的照片
        ImageUtils.jumpToDisplayImage(activity, responseInfo.result.getPath());
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger2.debug(ImageUtils.TAG, "onFailure ... error = " + error + ", msg = " + msg);
    }
}
