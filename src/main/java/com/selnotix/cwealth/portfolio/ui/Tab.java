/*
 * Identifies the three content fragments; each name doubles as that fragment's tag.
 */
package com.selnotix.cwealth.portfolio.ui;

enum Tab {
    HOT,
    RECENTLY,
	NO_RECENTLY_VIEWED;
}
