/*
 * Shows a loading view and then makes sure MuPdfLoader's library is loaded. If it loads, the PDF
 * is fetched and shown; if not, the library is downloaded and StorageCheckCallback takes over.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.widget.MuPdfLoader;

class ShowPdfRunnable implements Runnable{
	
	final WebViewActivity activity;
	final String url ;
	
	ShowPdfRunnable(WebViewActivity activity,String url){
		this.activity = activity ;
		this.url = url ;
	}

	@Override
	public void run() {
	    activity.showLoading();
        MuPdfLoader.instance.setContext(activity.getBaseContext());
        if(MuPdfLoader.instance.loadLibrary()){
            activity.downloadAndShowPdf(url);
        }else {
            MuPdfLoader.instance.download2(new StorageCheckCallback(this));
        }
	}

}
