/*
 * Click listener that closes the ConfirmDialog it was built with, so any view given it acts as
 * that dialog's close button.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.view.View;

import com.selnotix.cwealth.widget.dialog.ConfirmDialog;

/**
 * Dialog dismiss listener: closes the {@link ConfirmDialog} directly.
 */
class DialogDismissListener implements View.OnClickListener {

	final PortfolioFragment portfolioFragment;
	final ConfirmDialog dialog;

	DialogDismissListener(PortfolioFragment fragment, ConfirmDialog dialog) {
		portfolioFragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
