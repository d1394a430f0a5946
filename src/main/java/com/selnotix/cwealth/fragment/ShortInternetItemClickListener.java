/*
 * Opens the detail screen for a tapped item in the short-term internet product list, passing that
 * product's prd_key under the internet_prd_key extra.
 */
package com.selnotix.cwealth.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.ShortTermInternet;
import com.selnotix.cwealth.ui.ShortInternetDetailsActivity;
import com.selnotix.cwealth.util.Logger2;

class ShortInternetItemClickListener implements AdapterView.OnItemClickListener {
	
	final ShortInternetFragment fragment;

    ShortInternetItemClickListener(ShortInternetFragment fragment) {
        this.fragment = fragment;
    }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger2.info(ShortInternetFragment.TAG, "onItemClick position = " + position);
		// Position 0 and positions above the list size are ignored. The list index is position
		// minus fragment.listReady, so with listReady 1 a tap at position 3 opens orderList item
		// 2.
		if (fragment.orderList != null && position != 0 && position <= fragment.orderList.size()) {
			Intent intent = new Intent(fragment.getActivity(), ShortInternetDetailsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("internet_prd_key", ((ShortTermInternet) fragment.orderList.get(position - fragment.listReady)).prd_key);
            intent.putExtras(bundle);
            fragment.getActivity().startActivity(intent);
		}
	}

}
