/*
 * Completion callback for the MuPdfLoader download started by ShowPdfRunnable. The download must
 * succeed and the library must load before the PDF is fetched and shown; otherwise the content
 * view returns with a failure toast.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.ToastUtils;
import com.selnotix.cwealth.widget.MuPdfLoader;
import com.selnotix.cwealth.widget.OnMuPdfLoadListener;

class StorageCheckCallback implements OnMuPdfLoadListener{
	
	final ShowPdfRunnable outer ;
	
	StorageCheckCallback(ShowPdfRunnable outer){
		this.outer = outer ;
	}

	@Override
	public void onLoaded(boolean success) {
        if(success && MuPdfLoader.instance.loadLibrary()){
            outer.activity.downloadAndShowPdf(outer.url);
        }else {
            outer.activity.showContent();
            ToastUtils.showToast("下载失败");
        }
		
	}

}
