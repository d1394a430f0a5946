/*
 * Listens to one row's background flash. On start, it posts a rebind of the row 750 ms later,
 * halfway through the adapter's 1500 ms flash. On end, it restores the selector background and
 * marks the stock at that position as played, so later binds skip the flash.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.animation.Animator;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Stock;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

class RankItemAnimListener implements Animator.AnimatorListener {
	final RankListAdapter adapter;
	final ViewHolder holder;
	final int position;

	RankItemAnimListener(RankListAdapter adapter, ViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		adapter.handler.postDelayed(new ItemRefreshTask(this) , 750);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		Logger2.debug(RankListAdapter.TAG, "----onAnimationEnd----");
		CommonUtils.setBackgroundCompat(holder.itemContainer, adapter.context.getResources().getDrawable(R.drawable.list_item_selector_bg));
		// The position was captured when the flash began, and the list may have been replaced or
		// shortened since, so it is bounds-checked before the stock is marked.
		if (position < adapter.data.size()) {
			Stock stock = (Stock) adapter.data.get(position);
			stock.isAnimPlayed = true;
		}
	}
	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
	}
}
