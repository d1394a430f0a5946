/*
 * Maps a PDF url to a file under cwealth/stock_notices on external storage, then shows that file
 * at once if it exists or asks the activity to download it there first.
 */
package com.selnotix.cwealth.ui;

import android.os.Environment;

import com.selnotix.cwealth.util.Logger2;

import java.io.File;

class DownloadPdfRunnable implements Runnable {
	
	final WebViewActivity activity ;
	final String url ;

	DownloadPdfRunnable(WebViewActivity activity,String url){
		this.activity = activity ;
		this.url = url ;
	}

	@Override
	public void run() {
          Logger2.i(WebViewActivity.TAG, "downloadAndShowPDF showLoadingLayout");  
          String mDiskCacheDirPath = Environment.getExternalStorageDirectory().toString()
                  + File.separator
                  + "cwealth"
                  + File.separator
                  + "stock_notices"
                  + File.separator;
          String fileRealName = url.replace("/", "").replace(".", "").replace(":", "");
          fileRealName += ".pdf";
          String path = mDiskCacheDirPath + fileRealName;
          File pdfFile = new File(path);
          if(pdfFile.exists()){
              Logger2.i(WebViewActivity.TAG, "tnt_pdf_ exists  yes");  
              activity.showPdf(path);
          }else {
              Logger2.i(WebViewActivity.TAG, "tnt_pdf_ exists  no");  
              activity.downloadFile(url,path);
          }
          
	}

}
