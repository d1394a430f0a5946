/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.sina.weibo.sdk.api.share;

/** A request handed to the Weibo client. */
public abstract class BaseRequest {
    /** Id that tells this request apart. */
    public String transaction;
}
