/*
 * Records a Home key press by setting the activity's homePressed flag; long presses are ignored.
 */
package com.selnotix.cwealth.ui;

import com.selnotix.cwealth.util.HomeKeyListener;
import com.selnotix.cwealth.util.Logger2;

/**
 * 观察home键按的情况
 */
class FocusHomeKeyListener implements HomeKeyListener {

    /**
     * Enclosing class
     */
    final FocusListOfBankFinancingActivity activity;

    FocusHomeKeyListener(FocusListOfBankFinancingActivity focusListOfBankFinancingActivity) {
        this.activity = focusListOfBankFinancingActivity;
    }

    @Override
    public void onHomePressed() {
        Logger2.info(FocusListOfBankFinancingActivity.TAG, "-----onHomePressed-----");
        // This listener only ever sets the flag to true and never clears it.
        activity.homePressed = true;
    }

    @Override
    public void onHomeLongPressed() {}

}
