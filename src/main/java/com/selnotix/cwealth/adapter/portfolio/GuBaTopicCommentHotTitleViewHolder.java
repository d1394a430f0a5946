/*
 * Holder type for the row opening the hot-comments section; adds no fields.
 */
package com.selnotix.cwealth.adapter.portfolio;

class GuBaTopicCommentHotTitleViewHolder extends GuBaTopicCommentViewHolder {
}
