/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.tencent.mm.sdk.modelmsg;

/** The web page a message links to. */
public class WXWebpageObject {
    public String webpageUrl;
}
