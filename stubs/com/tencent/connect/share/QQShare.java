/*
 * Stand-in for the QQ open SDK (com.tencent.connect.share), which no registry serves. It holds
 * only what the app calls.
 */
package com.tencent.connect.share;

/** Keys of the share parameters (the same keys QqShareListener writes as literals). */
public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    /** A link with title, summary and image. */
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
}
