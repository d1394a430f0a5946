/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

/** Shares a single message. */
public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
