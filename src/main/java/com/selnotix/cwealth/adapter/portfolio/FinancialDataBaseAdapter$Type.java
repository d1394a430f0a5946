package com.selnotix.cwealth.adapter.portfolio;

/**
 * Table and data groups of a row; nocontent marks an empty-data placeholder row.
 */
enum Type {
    mgzb, cznlzb, ylnlzb, ylzlzb, yynlzb, lrb, zc, fz, qy, jy, tz, cz, nocontent;
}
