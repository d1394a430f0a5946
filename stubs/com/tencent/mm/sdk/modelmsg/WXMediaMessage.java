/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.tencent.mm.sdk.modelmsg;

/** A message that carries one web page link, with a title, a description and a thumbnail. */
public class WXMediaMessage {
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    /** Thumbnail image bytes. */
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
