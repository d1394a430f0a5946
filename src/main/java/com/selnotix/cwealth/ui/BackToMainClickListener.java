/*
 * Click handler that sends the owner's activity back to MainActivity with a "from" extra, then
 * finishes that activity.
 */
package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.View;

// 返回主页的点击监听器
class BackToMainClickListener implements View.OnClickListener{
	final TradeResultListener owner;
	BackToMainClickListener(TradeResultListener owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.activity, MainActivity.class);
		// CLEAR_TOP reuses a MainActivity already in the task and removes the activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("from", "from_stock_business");
		owner.activity.startActivity(intent);
		owner.activity.finish();
	}	
	

}
