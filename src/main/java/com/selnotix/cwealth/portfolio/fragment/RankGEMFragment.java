package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;

import com.selnotix.cwealth.util.Logger2;

public class RankGEMFragment extends RankBaseFragment{

    private static final String LOG_TAG = RankGEMFragment.class.getSimpleName();
    private  String rankType4 = "6";
    protected String channelName = "gem";

    public RankGEMFragment(){

    }

    @SuppressLint("ValidFragment")
    public RankGEMFragment(String type) {
        super(type);
        // The first show of a newly added fragment is not reported through onHiddenChanged, so
        // the tab's own rank id and tab are set here for its first load.
        setRankId(rankType4);
        setCurrentTab(channelName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger2.debug(LOG_TAG, "tnt__ hiddenresume__ gem onHiddenChanged()");
        Logger2.debug(LOG_TAG, "tnt__ rp__ onHiddenChanged() hidden = " + hidden + " mAutoRefreshState = " + autoRefreshState);
        // This is the same pattern as the other rank tabs, but here the tab is set before the rank
        // id. Both run before super.onHiddenChanged.
        if(!hidden){
            setCurrentTab(channelName);
            setRankId(rankType4);
        }
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        Logger2.debug(LOG_TAG, "tnt__ hiddenresume__ gem onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger2.debug(LOG_TAG, "tnt__ hiddenresume__ gem onPause()");
        super.onPause();
    }

}
