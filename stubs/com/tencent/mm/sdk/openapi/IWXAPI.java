/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk), which no registry serves. It holds only
 * what the app calls and answers like an installed WeChat client; nothing is sent anywhere.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/** The app's handle on the WeChat client. */
public interface IWXAPI {

    /** Registers the app id with the client; true when the client took it. */
    boolean registerApp(String appId);

    /** The API level the installed client supports. */
    int getWXAppSupportAPI();

    /** Hands a share request to the client; true when the client took it. */
    boolean sendReq(SendMessageToWX.Req req);
}
