package com.selnotix.cwealth.adapter.portfolio;

/**
 * The table a row comes from. nocontent marks a placeholder row for an empty table.
 */
enum TradersMustReadAdapter$Type {
	zxzb, ylyc, gsjj, srgchy, srgcdq, srgccp, nocontent
}
