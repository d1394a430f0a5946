package com.selnotix.cwealth.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 历史反馈: the user's questions and the answers, oldest first.
 */
public class HistoryFeedbackData extends BaseResult {

    private static final long serialVersionUID = 1L;

    /**
     * Oldest first, so a new message belongs at the end to keep the order.
     */
    public List<Feedback> data = new ArrayList<Feedback>();

    /**
     * One message; is_admin is 1 for an answer of the service staff.
     */
    public static class Feedback implements Serializable {

        private static final long serialVersionUID = 1L;

        public String content;

        public String post_user;

        public String time_str;

        /**
         * Any value other than 1 is the user's own message.
         */
        public int is_admin;

        @Override
        public String toString() {
            return "Feedback [post_user=" + post_user + ", time_str=" + time_str + ", is_admin=" + is_admin
                    + ", content=" + content + "]";
        }
    }

    @Override
    public String toString() {
        return "HistoryFeedbackData [status=" + status + ", data=" + data + "]";
    }

}
