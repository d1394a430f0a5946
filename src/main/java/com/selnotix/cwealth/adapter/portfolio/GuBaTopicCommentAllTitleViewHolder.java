/*
 * Holder type for the row opening the all-comments section; adds no fields.
 */
package com.selnotix.cwealth.adapter.portfolio;

class GuBaTopicCommentAllTitleViewHolder extends GuBaTopicCommentViewHolder {
}
