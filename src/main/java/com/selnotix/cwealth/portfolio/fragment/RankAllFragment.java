/*
 * Rank list for the "all" type, built on RankBaseFragment; it adds only lifecycle logging and a
 * tab switch.
 */
package com.selnotix.cwealth.portfolio.fragment;

import com.selnotix.cwealth.util.Logger2;

public class RankAllFragment extends RankBaseFragment {
    private static final String TAG2 = RankAllFragment.class.getSimpleName();
    /**
     * Separate from the rankType passed to super; onHiddenChanged passes this value to
     * setCurrentTab.
     */
    protected String rankType2 = "all";

    public RankAllFragment() {
        super();
    }

    public RankAllFragment(String rankType) {
        super(rankType);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger2.info(TAG2, "tnt__ hiddenresume__ all onHiddenChanged()");
        Logger2.info(TAG2, "tnt__ rp__ onHiddenChanged() hidden = " + hidden + " mAutoRefreshState = " + autoRefreshState);
        // When the fragment becomes visible, the current tab is set to "all" before the base class
        // handles the change.
        if (!hidden) {
            setCurrentTab(rankType2);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        Logger2.info(TAG2, "tnt__ hiddenresume__ all onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger2.info(TAG2, "tnt__ hiddenresume__ all onResume()");
        super.onPause();
    }
}
