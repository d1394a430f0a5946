package com.selnotix.cwealth.bean;

import java.io.Serializable;

/**
 * One entry of a stock's message list: a notice or news item, or a forum post when type is
 * "guba" (then post_id, post_time and the poster's avatar, nickname, level and age are set;
 * user_level -1 means no level).
 */
public class MessageNoticeBaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String title;

    public String thumb_url;

    public String brief;

    public String content;

    public String source;

    public String time_text;

    public String type;

    public String post_id;

    public String post_time;

    public String user_avatar;

    public String user_nickname;

    public String user_age;

    public int user_level;

    @Override
    public String toString() {
        return "MessageNoticeBaseBean [id=" + id + ", title=" + title + ", type=" + type + ", time_text="
                + time_text + ", source=" + source + "]";
    }

}
