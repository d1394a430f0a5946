/*
 * Holder for rows with neither title nor picture; the base fields suffice.
 */
package com.selnotix.cwealth.adapter;

class NoTitleViewHolder extends ViewHolder {
}
