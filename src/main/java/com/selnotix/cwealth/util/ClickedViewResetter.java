/*
 * Runnable that clears CommonUtils.clickedView, ending the same-view repeat-click window.
 */
package com.selnotix.cwealth.util;

final class ClickedViewResetter implements Runnable {
    @Override
    public void run() {
        Logger2.debug("Utils", "clean mClickedView");
        CommonUtils.clickedView = null;
    }
}
