/*
 * Watches touches and acts only on an ACTION_DOWN that lands inside the on-screen bounds of the
 * fragment's mFilterLayout: it clicks that layout and dismisses mPopupWindow.
 */
package com.selnotix.cwealth.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class FilterTouchListener implements View.OnTouchListener {
    final BankFinancialFragment fragment;

    FilterTouchListener(BankFinancialFragment f) {
        fragment = f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Logger2.info(BankFinancialFragment.TAG, "onTouch::v = " + v + " event = " + event);
        Rect rect = new Rect();
        fragment.mFilterLayout.getGlobalVisibleRect(rect);
        // Raw coordinates are screen-based, like the global visible rect; a tap at raw x 120.7 is
        // truncated to 120 before the containment test.
        if (rect.contains(Float.valueOf(event.getRawX()).intValue(),
                Float.valueOf(event.getRawY()).intValue())) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Logger2.info(BankFinancialFragment.TAG, "onTouch::filter button on touched");
                fragment.mFilterLayout.performClick();
                fragment.mPopupWindow.dismiss();
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }

}
