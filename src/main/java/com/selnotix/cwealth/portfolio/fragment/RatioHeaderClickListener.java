/*
 * Click handler for the floating header in HotIndustryRecentlyViewedFragment; a click only writes
 * a debug log line under the fragment's tag.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class RatioHeaderClickListener implements View.OnClickListener {

    final HotIndustryRecentlyViewedFragment industryFragment;

    RatioHeaderClickListener(HotIndustryRecentlyViewedFragment industryFragment) {
        this.industryFragment = industryFragment;
    }

    @Override
    public void onClick(View view) {
        Logger2.debug(industryFragment.TAG, "tnt__ floatheader__ clicked__ ");
    }

}
