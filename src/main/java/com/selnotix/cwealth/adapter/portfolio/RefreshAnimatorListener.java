/*
 * Connects one row's highlight animation back to PortfolioAdapter. On start it has the adapter
 * draw the row with the price fields deferred. On end it restores the selector background that the
 * colour animation replaced and marks the item as played. position indexes owner.items as captured
 * when the animation began.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.animation.Animator;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

class RefreshAnimatorListener implements Animator.AnimatorListener {
	final PortfolioAdapter owner;
	final PortfolioViewHolder holder;
	final int position;
     RefreshAnimatorListener(PortfolioAdapter owner, PortfolioViewHolder holder,int position){
    	 this.owner = owner;
          this.holder = holder;
          this.position = position;
     }
     
     @Override
     public void onAnimationStart(Animator arg0) {
    	 owner.handleViewDisplay(holder,position,true);  //动画开始时延迟刷新显示内容
     }

     @Override
     public void onAnimationRepeat(Animator arg0) {
     }

     @Override
     public void onAnimationEnd(Animator arg0) {
    	 Logger2.debug(PortfolioAdapter.TAG, "---onAnimationEnd---");
          holder.shortItemLayout
                    .setBackgroundResource(R.drawable.list_item_selector_bg);
          owner.items.get(position).isAnimPlayed = true;
     }

     @Override
     public void onAnimationCancel(Animator arg0) {
     }

}
