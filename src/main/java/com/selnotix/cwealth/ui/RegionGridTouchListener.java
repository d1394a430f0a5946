package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

class RegionGridTouchListener  implements OnTouchListener {

    final PreferenceOfBankFinancingActivity activity;
    RegionGridTouchListener(PreferenceOfBankFinancingActivity activity) {
        this.activity = activity;
    }
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.actionRegion.setBackgroundResource(R.color.item_select);
			break;
		case MotionEvent.ACTION_UP:
			if (!CommonUtils.isRepeatClick(view)) {
				activity.actionRegion.setBackgroundResource(R.color.item_color);
				if (event.getX() > 0
						&& event.getX() < view.getWidth()
						&& event.getY() > 0 && event.getY() < view.getHeight()) {
					Logger2.i(PreferenceOfBankFinancingActivity.TAG,
							"regionGridView onItemClick");
					Intent intent = new Intent(activity,
							RegionPrefActivity.class);
					intent.putExtra("use_type", 0);
					activity.startActivity(intent);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			activity.actionRegion.setBackgroundResource(R.color.item_color);
			break;
		case MotionEvent.ACTION_MOVE:
			// During a move the highlight is recomputed from the current point, so dragging out
			// and back in restores it.
			if (event.getX() > 0
					&& event.getX() < view.getWidth()
					&& event.getY() > 0 && event.getY() < view.getHeight()) {
				activity.actionRegion
						.setBackgroundResource(R.color.item_select);
			} else {
				activity.actionRegion
						.setBackgroundResource(R.color.item_color);
			}
			break;
		default:
			break;
		}
		// Returning true claims the whole gesture, so later move and up events reach this method.
		return true;
	}

}
