/*
 * Declares an empty package-private class with no members.
 */
package com.selnotix.cwealth.adapter.portfolio;

class PlaceholderStubB {
}
