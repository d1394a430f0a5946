/*
 * Declares an empty holder class with no fields or methods.
 */
package com.selnotix.cwealth.adapter.portfolio;

class NewStockStrategyEmptyHolder {
}
