/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.sina.weibo.sdk.api.share;

/** Receivers of what the Weibo client sends back. */
public interface IWeiboHandler {

    /** Told the answer to a share request. */
    interface Response {
        void onResponse(BaseResponse baseResp);
    }
}
