/*
 * Opens the detail screen for a tapped item in the short-term bank list, passing that product's
 * prd_key under the internet_prd_key extra.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.ShortTermBank;
import com.selnotix.cwealth.ui.ShortBankDetailsActivity;
import com.selnotix.cwealth.util.Logger2;

class ShortBankItemClickListener implements AdapterView.OnItemClickListener {
	final ShortBankFragment fragment;

    ShortBankItemClickListener(ShortBankFragment fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger2.info(ShortBankFragment.TAG, "onItemClick position = " + position);
		// Position 0 and positions above the list size are ignored. The list index is position
		// minus fragment.rowState, so with rowState 1 a tap at position 3 opens banks item 2.
		if (fragment.banks != null && position != 0 && position <= fragment.banks.size()) {
			Intent intent = new Intent(fragment.getActivity(), ShortBankDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("internet_prd_key", ((ShortTermBank) fragment.banks.get(position - fragment.rowState)).prd_key);
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
		}
	}

}
