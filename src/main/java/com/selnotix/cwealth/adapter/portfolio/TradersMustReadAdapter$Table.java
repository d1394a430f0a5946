package com.selnotix.cwealth.adapter.portfolio;

/**
 * The part of a table a row belongs to. Placeholder rows leave it unset.
 */
enum TradersMustReadAdapter$Table {
	title, head, body
}
