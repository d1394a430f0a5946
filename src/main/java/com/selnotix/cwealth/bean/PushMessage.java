/*
 * Serializable holder for one push notification: id, type, title, text, creation time, related
 * object id, product type and unique key, all in public fields.
 */
package com.selnotix.cwealth.bean;

import java.io.Serializable;

public class PushMessage implements Serializable {

    private static final long serialVersionUID = -4229339030255187435L;
    public int msg_id;

    public String type;

    public String title;

    public String text;

    /**
     * Kept as an int, unlike the long trade_timestamp in HistoryRecord.
     */
    public int create_time;

    public int object_id;

    public String prd_type;

    public String uniq_key;

    @Override
    public String toString() {
        return "PushMessage [msg_id=" + msg_id + ", type=" + type + ", title=" + title + ", text=" + text + ", create_time=" + create_time
                + ", object_id=" + object_id + ", prd_type=" + prd_type + ", uniq_key=" + uniq_key + "]";
    }

}
