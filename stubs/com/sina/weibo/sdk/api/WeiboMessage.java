/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.sina.weibo.sdk.api;

/** A share of one web page (for older clients). */
public class WeiboMessage {
    public WebpageObject mediaObject;
}
