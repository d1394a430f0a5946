package com.selnotix.cwealth.adapter.portfolio;

/**
 * List view types. Codes must stay unique and run from 0 to the constant count minus one, as
 * getViewTypeCount returns values().length.
 */
enum ViewType {
    general_title(0), no_data(1), mgzb_body(2), cznlzb_body(3), ylnlzb_body(4), ylzlzb_body(5), yynlzb_body(6), lrb_page_head(7), lrb_body(8), zcfzb_page_head(9), zc_body(
            10), fz_body(11), qy_body(12), jy_page_head(13), jy_body(14), tz_body(15), cz_body(16);

    int code;

    ViewType(int code) {
        this.code = code;
    }
}
