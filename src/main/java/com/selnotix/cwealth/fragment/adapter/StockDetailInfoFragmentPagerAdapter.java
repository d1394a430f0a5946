/*
 * Backs a two-page pager of StockBaseInfoFragment views that show a stock's quote figures. Both
 * fragments are created up front and kept in a list. instantiateItem overwrites the list entries
 * with the fragments the FragmentManager actually attaches, so refreshData reaches the live
 * instances. getItem fills arguments from the current StockDetails: eight title/content pairs for
 * page 0 and two for page 1, each with a "tab" tag.
 */
package com.selnotix.cwealth.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;
import android.view.ViewGroup;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.StockDetails;
import com.selnotix.cwealth.portfolio.fragment.StockBaseInfoFragment;
import com.selnotix.cwealth.portfolio.graphics.chart2.ChartTextUtils;
import com.selnotix.cwealth.portfolio.graphics.uiconfig.KLineConfig;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class StockDetailInfoFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = StockDetailInfoFragmentPagerAdapter.class.getSimpleName();
    private Context context;
    private StockDetails stockDetails;
    /**
     * Indexed by page position and sized 2 in the constructor to match getCount.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public StockDetailInfoFragmentPagerAdapter(Context c, FragmentManager fm, StockDetails result) {
        super(fm);
        context = c;
        stockDetails = result;
        // Creating both fragments here lets refreshData call into them before the pager has shown
        // either page.
        StockBaseInfoFragment stockBaseInfoFragment1 = new StockBaseInfoFragment();
        StockBaseInfoFragment stockBaseInfoFragment2 = new StockBaseInfoFragment();
        fragments.add(stockBaseInfoFragment1);
        fragments.add(stockBaseInfoFragment2);
    }

    /**
     * Stores the details for later getItem calls, pushes them straight into both fragments, then
     * notifies the pager.
     */
    public void refreshData(StockDetails result) {
        Logger2.info(TAG, "-----refreshData-----");
        stockDetails = result;
        ((StockBaseInfoFragment)fragments.get(0)).refreshData(result);
        ((StockBaseInfoFragment)fragments.get(1)).refreshData(result);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        Logger2.info(TAG, "getItem::position = " + position);
        StockBaseInfoFragment baseInfoFragment = (StockBaseInfoFragment)fragments.get(position);
        // With null details the fragment is returned without arguments.
        if (stockDetails != null) {
            if (position == 0) {
                Bundle b1 = new Bundle();
                b1.putString("title1", context.getResources().getString(R.string.today_open));
                b1.putString("title2", context.getResources().getString(R.string.yes_close));
                b1.putString("title3", context.getResources().getString(R.string.max_price));
                b1.putString("title4", context.getResources().getString(R.string.min_price));
                b1.putString("title5", context.getResources().getString(R.string.volume));
                b1.putString("title6", context.getResources().getString(R.string.hs));
                b1.putString("title7", context.getResources().getString(R.string.price_earning_ratio));
                b1.putString("title8", context.getResources().getString(R.string.market_value));
                b1.putString("content1", FormatUtils.formatTwoDecimals(stockDetails.open_price));
				b1.putString("content2", FormatUtils.formatTwoDecimals(stockDetails.yest_close_price));
				b1.putString("content3", FormatUtils.formatTwoDecimals(stockDetails.high_price));
				b1.putString("content4", FormatUtils.formatTwoDecimals(stockDetails.low_price));
                //设置成交量单位
                Pair<String, String> labe3 = ChartTextUtils
                        .formatVolumeWithUnit(KLineConfig.StockExchangeType.A, 0, stockDetails.volume);
                // content5 is set only when formatting returns a pair, and it joins the number and
                // unit text with no separator.
                if(labe3 != null ){
                    Logger2.info(TAG, "labe3.first = " +labe3.first + "_labe3.second = " + labe3.second);
                    b1.putString("content5", labe3.first + labe3.second);
                }
                b1.putString("content6", FormatUtils.formatTwoDecimals(stockDetails.hs) + "%");
                // A price-earnings ratio of zero or below is shown as "--".
                b1.putString("content7", stockDetails.pe > 0? FormatUtils.formatTwoDecimals(stockDetails.pe) : "--");
                b1.putString("content8", FormatUtils.formatStockMarketValue(stockDetails.market_value));
                b1.putString("tab", "tab1");
                // An already added fragment keeps its arguments unchanged and receives new values
                // only through refreshData.
                if(!baseInfoFragment.isAdded()){
                    baseInfoFragment.setArguments(b1);
                }
            } else if (position == 1) {
                Bundle b2 = new Bundle();
                b2.putString("title1", context.getResources().getString(R.string.lb));
                b2.putString("title2", context.getResources().getString(R.string.mgsy));
                b2.putString("content1", FormatUtils.formatTwoDecimals(stockDetails.lb));   //量比
                b2.putString("content2", FormatUtils.formatTwoDecimals(stockDetails.income));   //每股收益
                b2.putString("tab", "tab2");
                if(!baseInfoFragment.isAdded()){
                    baseInfoFragment.setArguments(b2);
                }
            }
        }
        return baseInfoFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The FragmentManager may return an existing fragment instead of the one getItem built, so
        // it is stored to keep refreshData aimed at the attached instance.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the two list entries created in the constructor, which getItem and
        // instantiateItem index by position.
        return 2;
    }
}
