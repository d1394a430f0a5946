/*
 * Reacts to a PlateListAdapter row's highlight animation. At its start the row's name is bound and
 * its values are deferred. At its end the row gets its normal background back and is marked as
 * played.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.animation.Animator;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

class AutoRefreshAnimListener implements Animator.AnimatorListener {

	final PlateListAdapter adapter;
	final PlateViewHolder holder;
	final int position;

	AutoRefreshAnimListener(PlateListAdapter adapter, PlateViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		// delayValues true posts bindValues 750 ms later, partway through the animation.
		adapter.bindRow(holder, position, true);
	}

	@Override
	public void onAnimationCancel(Animator arg0) {
	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		Logger2.debug(PlateListAdapter.TAG, "----onAnimationEnd----");
		CommonUtils.setBackgroundCompat(holder.rowContainer, adapter.context.getResources().getDrawable(R.drawable.list_item_selector_bg));
		// Lets getView bind this row directly from now on.
		adapter.data.get(position).isAnimPlayed = true;
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {
	}

}
