/*
 * Opens the detail screen for a tapped item in the short-term fund list, passing that fund's
 * fund_code under the internet_prd_key extra.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.ShortTermFund;
import com.selnotix.cwealth.ui.ShortFundDetailsActivity;
import com.selnotix.cwealth.util.Logger2;

class ShortFundItemClickListener implements AdapterView.OnItemClickListener {
	
	final ShortFundFragment fragment;

    ShortFundItemClickListener(ShortFundFragment fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger2.info(ShortFundFragment.TAG, "onItemClick position = " + position);
		// Position 0 and positions above the list size are ignored. The list index is position
		// minus fragment.rowState, so with rowState 1 a tap at position 3 opens funds item 2.
		if (fragment.funds != null && position != 0 && position <= fragment.funds.size()) {
			Intent intent = new Intent(fragment.getActivity(), ShortFundDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("internet_prd_key", ((ShortTermFund) fragment.funds.get(position - fragment.rowState)).fund_code);
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
		}
	}

}
