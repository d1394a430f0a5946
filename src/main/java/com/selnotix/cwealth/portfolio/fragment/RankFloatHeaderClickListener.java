/*
 * Handles clicks on the rank list's floating header by writing a debug log entry only; it changes
 * no fragment state.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class RankFloatHeaderClickListener implements android.view.View.OnClickListener{
    final RankBaseFragment fragment;

    @Override
    public void onClick(View view)
    {
        Logger2.debug(RankBaseFragment.TAG, "tnt__ floatheader__ clicked__ ");
    }

    RankFloatHeaderClickListener(RankBaseFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
}
