/*
 * Receives a comment row's position, expand state and count when it toggles.
 */
package com.selnotix.cwealth.adapter.portfolio;

public interface OnCommentExpandListener {
	public abstract void onExpandStateChange(int position, boolean isExpanded,
			int numbers);
}
