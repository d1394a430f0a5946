/*
 * Opens the product manual screen on click, passing the activity's current prdKey as the "prd_key"
 * extra.
 */
package com.selnotix.cwealth.ui;

import android.content.Intent;
import android.view.View;

class ShortBankManualClickListener implements View.OnClickListener{


	final ShortBankDetailsActivity activity;

	ShortBankManualClickListener(ShortBankDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View paramAnonymousView)
	{
		Intent localIntent = new Intent(this.activity.getBaseContext(), ShortBankProductManualActivity.class);
		localIntent.putExtra("prd_key", this.activity.prdKey);
		this.activity.startActivity(localIntent);
	}
}
