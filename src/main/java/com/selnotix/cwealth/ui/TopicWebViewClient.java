/*
 * Drives the topic article web view. When a page finishes, it injects a script that rewrites links
 * and removes ad elements, sets contentLoaded and calls hideLoadingIfReady. That check also
 * depends on the comments' contentReady, set by TopicCommentsResponseCallback. The header's right
 * button is then enabled. Load and SSL errors show the retry view for articleRequest, and links in
 * the custom picture scheme are intercepted and opened through ImageUtils.
 */
package com.selnotix.cwealth.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnotix.cwealth.util.ImageUtils;
import com.selnotix.cwealth.util.Logger2;

class TopicWebViewClient extends WebViewClient {
    final GuBaTopicDetailsActivity activity;

    TopicWebViewClient(GuBaTopicDetailsActivity guBaTopicDetailsActivity) {
        this.activity = guBaTopicDetailsActivity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The start of a page load is only logged; loading state is handled elsewhere.
        super.onPageStarted(view, url, favicon);
        Logger2.info(GuBaTopicDetailsActivity.TAG, "onPageStarted url = " + url);
        Logger2.info(GuBaTopicDetailsActivity.TAG, "tnt__\u3000webview__\u3000onPageStarted url = " + url);
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        Logger2.info(GuBaTopicDetailsActivity.TAG, "onPageFinished url = " + url);
        Logger2.info(GuBaTopicDetailsActivity.TAG, "tnt__\u3000webview__\u3000onPageFinished url = " + url);
        // The injected script does several things. It strips font tags inside anchors. It removes
        // pdf and report links outright, and replaces each other plain link with a span holding
        // its inner HTML. It leaves picture links in place so they still reach
        // shouldOverrideUrlLoading. It adds a rule to the last stylesheet that resets anchor
        // color, and it removes every element with class ad.
        super.onPageFinished(view, url);

        // strip link styling, plain links and ads from the loaded page
        activity.webView.loadUrl("javascript: (function(){  var a = document.getElementsByTagName('a');  var arr = [];  var b = null;  var span = null;  for(var i in a){    b = a[i];    if(b.innerHTML){      b.innerHTML = b.innerHTML.replace(/<font[^>]*>/g, '');    }    if(b.href){      if(b.href.indexOf(':pdf')>=0 ||b.href.indexOf(':report')>=0  ){        arr.push(b);      }      else if(b.href.indexOf(':picture') > 0){      }      else{        span = document.createElement('span');        span.innerHTML = b.innerHTML;        b.parentElement.insertBefore(span, b);        arr.push(b);      }    }  }  var sheet = document.styleSheets[document.styleSheets.length -1];  sheet.insertRule('a{color: initial !important;}', 0);  var qry = document.querySelectorAll('.ad');  for(i=0; i<qry.length; ++i){    arr.push(qry.item(i));  }  arr.forEach(function(item){    if(item.remove){      item.remove();    }else if(item.parentNode){      item.parentNode.removeChild(item);    }  });})();");
        // contentLoaded is set before hideLoadingIfReady, so that check sees the article side as
        // ready.
        activity.contentLoaded = true;
        activity.hideLoadingIfReady("from_onPageFinished");

        // The header's right button is made clickable here, once the article page has finished.
        activity.header.getRightButton().setClickable(true);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // A page load error shows the retry view, built from the same articleRequest that the
        // Volley error path uses.
        Logger2.error(GuBaTopicDetailsActivity.TAG, "onReceivedError::errorCode = " + errorCode);
        Logger2.info(GuBaTopicDetailsActivity.TAG, "tnt__\u3000webview__\u3000onReceivedError errorCode = " + errorCode);
        //show error and load again
        activity.showErrorWithRetry(activity.articleRequest);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                   SslError error) {
        // The base call cancels the load, so the page is not shown over a failed certificate and
        // the retry view appears instead.
        super.onReceivedSslError(view, handler, error);
        Logger2.error(GuBaTopicDetailsActivity.TAG, "onReceivedSslError::SslError = \t" + error);
        Logger2.info(GuBaTopicDetailsActivity.TAG, "tnt__\u3000webview__\u3000onReceivedError SslError = " + error);
        //show error and load again
        activity.showErrorWithRetry(activity.articleRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL gets the default handling.
        if (null == url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        Logger2.error(GuBaTopicDetailsActivity.TAG, "hijack app picture url= " + url);

        // The prefix is matched case-insensitively, but the substring is taken from the original
        // URL. The prefix and the final character are cut, so prefix plus "x/p.jpg)" yields
        // "x/p.jpg".
        if (url.toLowerCase().startsWith("eastmoneyapp:picture(url=")) {
            String img_url = url.substring("eastmoneyapp:picture(url=".length(), url.length() - 1);
            Logger2.error(GuBaTopicDetailsActivity.TAG, "hijack app picture img_url=%s", img_url);
            ImageUtils.handleClickImage(activity, img_url);
            return true;
        }

        // Returning false lets the WebView load every other URL itself.
        return false;

    }
}
