/*
 * Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves. It holds
 * only what the app calls; there is no push server, so nothing is sent anywhere.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

/** A push message as the app's receiver gets it. */
public class MiPushMessage implements Serializable {

    private final String content;
    private final String description;
    private final String topic;
    private final String alias;
    private final Map<String, String> extra;

    public MiPushMessage(String content, String description, String topic, String alias, Map<String, String> extra) {
        this.content = content;
        this.description = description;
        this.topic = topic;
        this.alias = alias;
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", description=" + description + ", topic=" + topic + ", alias="
                + alias + ", extra=" + extra + "}";
    }
}
