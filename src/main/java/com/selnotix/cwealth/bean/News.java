package com.selnotix.cwealth.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资讯列表条目 (news feed and the news of the watch list). type "guba" marks a forum post, which
 * also carries post_id, post_time and the poster's avatar, nickname, level and age. Each tag is a
 * [searchKey, displayText] pair.
 */
public class News implements Serializable {

    private static final long serialVersionUID = 1L;

    public String id;

    public String title;

    public String thumb_url;

    public String brief;

    public String content;

    public String source;

    public String time_text;

    /**
     * Compare with "guba" before reading the post_ and user_ fields; other types need not carry
     * them.
     */
    public String type;

    public String post_id;

    public String post_time;

    public String user_avatar;

    public String user_nickname;

    public String user_age;

    /**
     * An int, so a missing level reads as 0.
     */
    public int user_level;

    /**
     * Each inner list holds key then display text; check its size before reading index 1.
     */
    public ArrayList<ArrayList<String>> tags = new ArrayList<ArrayList<String>>();

    @Override
    public String toString() {
        return "News [id=" + id + ", title=" + title + ", type=" + type + ", source=" + source + ", time_text="
                + time_text + ", thumb_url=" + thumb_url + ", tags=" + tags + "]";
    }

}
