/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selnotix.cwealth.widget.pullrefresh.library;

class PullToRefreshSwitchMap
{
}
