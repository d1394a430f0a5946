/*
 * Click handler for the floating header of HotFragment; a click only writes a debug log line under
 * the fragment's tag and changes no state.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class PlateItemClickListener implements View.OnClickListener {

    final HotFragment hotFragment;

    PlateItemClickListener(HotFragment fragment) {
        this.hotFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug(hotFragment.TAG, "tnt__ floatheader__ clicked__ ");
    }

}
