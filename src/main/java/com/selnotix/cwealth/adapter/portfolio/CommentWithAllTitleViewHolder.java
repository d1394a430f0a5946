/*
 * Marks rows inflated from the all-comments title layout; it adds no fields.
 */
package com.selnotix.cwealth.adapter.portfolio;

class CommentWithAllTitleViewHolder extends CommentViewHolder {
}
