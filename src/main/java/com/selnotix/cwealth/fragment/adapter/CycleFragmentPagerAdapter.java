/*
 * Supplies a fixed three-page pager of WindVaneFragment instances, each created fresh in getItem
 * and configured only through its arguments bundle. All pages share the same stock key and differ
 * in chart type and derivative type. FragmentPagerAdapter calls getItem only when a position has
 * no fragment attached yet.
 */
package com.selnotix.cwealth.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selnotix.cwealth.portfolio.fragment.WindVaneFragment;
import com.selnotix.cwealth.portfolio.graphics.view.TrendChartView;
import com.selnotix.cwealth.util.Logger2;

public class CycleFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = CycleFragmentPagerAdapter.class.getSimpleName();

    public CycleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Logger2.info(TAG, "pos = " + position);
        WindVaneFragment windvaneFragment = new WindVaneFragment();
        Bundle bundle = new Bundle();
        // Position 0 gets the ACCOUNT chart with derivative type 7, position 1 gets MARGIN_MARKET
        // with 6, and position 2 gets HUGUTONG with 9. Any other position would get an empty
        // bundle.
        if(position == 0){
            bundle.putString("stock_key", "000000");
            bundle.putSerializable("ChartType", TrendChartView.ChartType.ACCOUNT);
            bundle.putSerializable("DerivativeType", 7);
        }else if(position == 1){
            bundle.putString("stock_key", "000000");
            bundle.putSerializable("ChartType", TrendChartView.ChartType.MARGIN_MARKET);
            bundle.putSerializable("DerivativeType", 6);
        }else if(position == 2){
            bundle.putString("stock_key", "000000");
            bundle.putSerializable("ChartType", TrendChartView.ChartType.HUGUTONG);
            bundle.putSerializable("DerivativeType", 9);
        }
        windvaneFragment.setArguments(bundle);
        return windvaneFragment;
    }

    @Override
    public int getCount() {
        // Must stay in step with the branches in getItem; a larger count without a matching branch
        // produces pages with empty arguments.
        return 3;
    }
}
