/*
 * Marks rows inflated from the hot-comments title layout; it adds no fields.
 */
package com.selnotix.cwealth.adapter.portfolio;

class CommentWithHotTitleViewHolder extends CommentViewHolder {
}
