/*
 * xUtils download callback for a file requested by WebViewActivity. Progress is only logged. A
 * failure restores the content view, shows a toast and deletes the file at path. A success records
 * path as a cached file and opens it as a PDF.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.FileUtil;
import com.selnotix.cwealth.util.FileUtils;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class DownloadCallback extends RequestCallBack<File> {
final WebViewActivity activity ;
	
    /**
     * Free storage size passed in by the caller; it is only written to the progress log.
     */
    final long sdAvailableSize ;
    final String path ;
    
    DownloadCallback(WebViewActivity activity,long sdSize,String path){
        
        this.activity = activity ;
        
        this.sdAvailableSize = sdSize ;
        this.path = path ;
    }

    @Override
    public void onStart() {
        Logger2.i(WebViewActivity.TAG, "downloaded  onStart  ");
    }
    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        Logger2.i(WebViewActivity.TAG, "downloaded  onLoading  "+ current + "/" + total + " ,sdAvailableSize = " + sdAvailableSize);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        Logger2.i(WebViewActivity.TAG, "downloaded  onFailure  " + msg);
        activity.showContent();
        ToastUtils.showToast("下载失败");
        // 下载失败删除文件
        FileUtil.deleteFile(path);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        Logger2.i(WebViewActivity.TAG, "downloaded  onSuccess  " + responseInfo.result.getPath());
        // The file is registered with FileUtils before it is shown, using the path given at
        // construction rather than the result's path.
        FileUtils.addCachedFile(path);
        activity.showPdf(path);
    }
}
