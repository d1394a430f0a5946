/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.sina.weibo.sdk.api;

/** A share of text, an image and a web page together. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
