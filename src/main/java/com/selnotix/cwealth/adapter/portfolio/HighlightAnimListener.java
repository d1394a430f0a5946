/*
 * Runs one row's highlight animation. At its start it schedules the row's normal rebind 750 ms
 * later on the adapter's handler. At its end it restores the selector background and marks the
 * stock as played, so getView binds that row without animating.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

class HighlightAnimListener implements AnimatorListener {

	final StockRankAdapter adapter;
	final ItemViewHolder holder;
	final int position;

	HighlightAnimListener(StockRankAdapter adapter, ItemViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Posted on the adapter's handler; a holder recycled for another row by then is left alone.
		adapter.handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (holder.position == position) {
					adapter.updateItemViews(holder, position);
				}
			}
		}, 750);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {// 颜色恢复默认背景
		Logger2.debug(StockRankAdapter.TAG, "----onAnimationEnd----");
		CommonUtils.setBackgroundCompat(holder.itemLayout,
				adapter.context.getResources().getDrawable(R.drawable.list_item_selector_bg));

		// The list may have shrunk while the animation ran, so the index is checked before the
		// flag is set.
		if (position < adapter.data.size()) {
			adapter.data.get(position).isAnimPlayed = true;
		}

	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

}
