package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;

import com.selnotix.cwealth.util.Logger2;

/**
 * The rank id and tab are pointed at this fragment's own values only when it becomes visible, and
 * before super.onHiddenChanged, so the base class already sees them when it reacts.
 */
public class RankFMFragment extends RankBaseFragment{

    private static final String LOG_TAG = RankFMFragment.class.getSimpleName();
    private  String rankType3 = "2";
    protected String channelName = "fm";

    public RankFMFragment(){

    }

    @SuppressLint("ValidFragment")
    public RankFMFragment(String type) {
        super(type);
        // The first show of a newly added fragment is not reported through onHiddenChanged, so
        // the tab's own rank id and tab are set here for its first load.
        setRankId(rankType3);
        setCurrentTab(channelName);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        Logger2.debug(LOG_TAG, "tnt__ hiddenresume__ fm onHiddenChanged()");
        Logger2.debug(LOG_TAG, "tnt__ rp__ onHiddenChanged() hidden = " + hidden + " mAutoRefreshState = " + autoRefreshState);
        // Hiding leaves the rank id and tab as they were. Here the rank id is set before the tab.
        if(!hidden){
            setRankId(rankType3);
            setCurrentTab(channelName);
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        Logger2.debug(LOG_TAG, "tnt__ rp__ onResume()");
        Logger2.debug(LOG_TAG, "tnt__ hiddenresume__ fm onResume()");
        super.onResume();
    }

    @Override
    public void onPause() {
        Logger2.debug(LOG_TAG, "tnt__ rp__ onPause()");
        Logger2.debug(LOG_TAG, "tnt__ hiddenresume__ fm onPause()");
        super.onPause();
    }

}
