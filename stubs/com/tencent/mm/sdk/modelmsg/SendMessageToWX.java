/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * what the app calls.
 */
package com.tencent.mm.sdk.modelmsg;

/** Holder of the share request. */
public class SendMessageToWX {

    /** A request to share one message to a chat session or to the timeline. */
    public static class Req {
        /** Share to a chat session. */
        public static final int WXSceneSession = 0;
        /** Share to the timeline. */
        public static final int WXSceneTimeline = 1;

        /** Id that tells this request apart. */
        public String transaction;
        public WXMediaMessage message;
        /** WXSceneSession or WXSceneTimeline. */
        public int scene;
    }
}
