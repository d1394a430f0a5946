/*
 * Runnable that scrolls the AssetFragment's scrollView to the top and skips the scroll when
 * scrollView is null.
 */
package com.selnotix.cwealth.fragment;

class ScrollToTopTask implements Runnable {
    final AssetFragment fragment;

    ScrollToTopTask(AssetFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        if (fragment.scrollView != null)
            fragment.scrollView.scrollTo(0, 0);
    }
}
