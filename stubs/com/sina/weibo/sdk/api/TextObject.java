/*
 * Stand-in for the Weibo share SDK (com.sina.weibo.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.sina.weibo.sdk.api;

/** The text of a share. */
public class TextObject {
    public String text;
}
