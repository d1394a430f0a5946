/*
 * Adapts the push SDK's logger interface to Logger2 under the APP tag, logging plain messages at
 * info and messages with a throwable at error.
 */
package com.selnotix.cwealth;

import com.selnotix.cwealth.util.Logger2;

class MiPushLogger implements com.xiaomi.mipush.sdk.LoggerInterface {

    final App app;

    MiPushLogger(App app) {
        this.app = app;
    }


    @Override
    public void log(String content, Throwable t) {
        Logger2.error("APP", content, t);

    }

    @Override
    public void log(String content) {
        Logger2.info("APP", content);
    }
}
