package com.selnotix.cwealth.adapter.portfolio;

/**
 * Each constant is one row layout. Its typeCode is what getItemViewType returns and must stay
 * unique, contiguous and starting at 0.
 */
enum TradersMustReadAdapter$ViewType {
	general_title(0),
	no_data(1),
	zxzb_body(2),
	ylyc_head(3),
	ylyc_body(4),
	gsjj_body(5),
	srgcHy_head(6),
	srgcHy_body(7),
	srgcDq_head(8),
	srgcDq_body(9),
	srgcCp_head(10),
	srgcCp_body(11);

	int typeCode;

	private TradersMustReadAdapter$ViewType(int code) {
		this.typeCode = code;
	}
}
