/*
 * Receives a loaded bitmap from Volley and shows it in the market screen's new-stock image view,
 * logging the bitmap first.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.selnotix.cwealth.util.Logger2;

class ImageLoadListener implements Response.Listener<Bitmap> {

	final MarketFragment fragment;

	ImageLoadListener(MarketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Bitmap bitmap) {
		showStockImage(bitmap);
	}
	
	public void showStockImage(Bitmap bitmap) {
		Logger2.info(MarketFragment.TAG, "new stock image onResponse:: bitmap = " + bitmap);
		this.fragment.newStockImage.setImageBitmap(bitmap);
	}
	
}
