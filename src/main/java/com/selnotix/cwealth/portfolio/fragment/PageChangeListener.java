/*
 * Keeps the market screen's three page indicators in step with the selected ViewPager page. The
 * selected page's indicator gets the red drawable and the other two get the white one.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.support.v4.view.ViewPager;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

class PageChangeListener implements ViewPager.OnPageChangeListener {

	final MarketFragment fragment;

	PageChangeListener(MarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		Logger2.info(MarketFragment.TAG, "onPageSelected::position = " + position);
		// Positions outside 0 to 2 leave all indicators as they were; for example, selecting page
		// 1 turns the second indicator red and the first and third white.
		if (position == 0) {
			this.fragment.firstIndicator.setBackgroundResource(R.drawable.red_indicator);
			this.fragment.secondIndicator.setBackgroundResource(R.drawable.white_indicator);
			this.fragment.thirdIndicator.setBackgroundResource(R.drawable.white_indicator);
		} else if (position == 1) {
			this.fragment.firstIndicator.setBackgroundResource(R.drawable.white_indicator);
			this.fragment.secondIndicator.setBackgroundResource(R.drawable.red_indicator);
			this.fragment.thirdIndicator.setBackgroundResource(R.drawable.white_indicator);
		} else if (position == 2) {
			this.fragment.firstIndicator.setBackgroundResource(R.drawable.white_indicator);
			this.fragment.secondIndicator.setBackgroundResource(R.drawable.white_indicator);
			this.fragment.thirdIndicator.setBackgroundResource(R.drawable.red_indicator);
		}
	}
	
}
