/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.selnotix.cwealth.adapter.portfolio;

class UnusedPlaceholder {
}
