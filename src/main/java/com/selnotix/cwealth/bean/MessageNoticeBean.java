/*
 * Server answer for one stock's message list: BaseResult's status and one MessageNoticeData. That
 * inner type names the stock by uniq_key, prd_type, family, code and name, and holds the page of
 * News items.
 */
package com.selnotix.cwealth.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 个股消息: the stock the list belongs to and one page of its messages.
 */
public class MessageNoticeBean extends BaseResult {

    private static final long serialVersionUID = 1L;

    public MessageNoticeData data;

    public static class MessageNoticeData implements Serializable {

        private static final long serialVersionUID = 1L;

        public String uniq_key;

        public String prd_type;

        public String name;

        public String family;

        public String code;

        /**
         * Kept as text as the server sends it; nothing here parses it into a number.
         */
        public String today_num;

        /**
         * Starts as an empty ArrayList, so it is non-null until something assigns it.
         */
        public List<News> list = new ArrayList<News>();

        @Override
        public String toString() {
            return "MessageNoticeData [uniq_key=" + uniq_key + ", prd_type=" + prd_type + ", name=" + name
                    + ", family=" + family + ", code=" + code + ", today_num=" + today_num + ", list=" + list + "]";
        }
    }

    @Override
    public String toString() {
        return "MessageNoticeBean [status=" + status + ", data=" + data + "]";
    }

}
