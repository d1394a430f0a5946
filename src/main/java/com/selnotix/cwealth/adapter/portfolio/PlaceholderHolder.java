/*
 * Declares an empty class with no fields or methods.
 */
package com.selnotix.cwealth.adapter.portfolio;

class PlaceholderHolder {
}
