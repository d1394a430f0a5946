/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.selnotix.cwealth.adapter;

class InternetProductGridAdapterStub {
}
