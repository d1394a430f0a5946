package com.selnotix.cwealth.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnotix.cwealth.util.Logger2;

/**
 * Cleans up each loaded page, ends the loading state and shows the error view on load or SSL
 * failures.
 */
class DetailWebViewClient extends WebViewClient {
    
    /**
     * activity where this listener is instantiated.
     */
    final GuBaTopicDetailsFromNewsActivity activity;

    DetailWebViewClient(GuBaTopicDetailsFromNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "onPageStarted url = " + url);
        Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "tnt__　webview__　onPageStarted url = "
                + url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "onPageFinished url = " + url);
        Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "tnt__　webview__　onPageFinished url = "
                + url);
        // The script runs after every finished load. It strips font tags inside links and swaps
        // ordinary links for spans holding their inner HTML. Links containing ':pdf' or ':report'
        // are removed outright, and ':picture' links are kept. It adds an initial-colour rule for
        // anchors to the last stylesheet, where the page has one it may change, and removes '.ad'
        // elements.
        super.onPageFinished(view, url);
        // strips link styling, links and ad elements from the loaded page
        activity.detailsWebView.loadUrl("javascript: (function(){  var a = document.getElementsByTagName('a');  var arr = [];  var b = null;  var span = null;  for(var i in a){    b = a[i];    if(b.innerHTML){      b.innerHTML = b.innerHTML.replace(/<font[^>]*>/g, '');    }    if(b.href){      if(b.href.indexOf(':pdf')>=0 ||b.href.indexOf(':report')>=0  ){        arr.push(b);      }      else if(b.href.indexOf(':picture') > 0){      }      else{        span = document.createElement('span');        span.innerHTML = b.innerHTML;        b.parentElement.insertBefore(span, b);        arr.push(b);      }    }  }  try{    var sheet = document.styleSheets[document.styleSheets.length -1];    sheet.insertRule('a{color: initial !important;}', 0);  }catch(e){}  var qry = document.querySelectorAll('.ad');  for(i=0; i<qry.length; ++i){    arr.push(qry.item(i));  }  arr.forEach(function(item){    if(item.remove){      item.remove();    }else if(item.parentNode){      item.parentNode.removeChild(item);    }  });})();");
        // The title bar's right button is made clickable here, once a page has finished.
        activity.isForeground = true;
        activity.onHideLoading("from_onPageFinished");
        activity.header.getRightButton().setClickable(true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag, "onReceivedError::errorCode = "
                + errorCode);
        Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "tnt__　webview__　onReceivedError errorCode = "
                + errorCode);
        activity.showError(activity.pageDataRequest);
    }
    
    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler,
            SslError error) {
        // The base implementation cancels the load; the error view is then shown.
        super.onReceivedSslError(view, handler, error);
        Logger2.d(GuBaTopicDetailsFromNewsActivity.logTag,
                "onReceivedSslError::SslError = \t" + error);
        Logger2.i(GuBaTopicDetailsFromNewsActivity.logTag, "tnt__　webview__　onReceivedError SslError = "
                + error);
        activity.showError(activity.pageDataRequest);
    }
}
