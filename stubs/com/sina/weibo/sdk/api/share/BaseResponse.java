/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.sina.weibo.sdk.api.share;

/** The client's answer to a request. errCode 0: shared, 2: failed. */
public class BaseResponse {
    public int errCode;
    public String errMsg;
}
