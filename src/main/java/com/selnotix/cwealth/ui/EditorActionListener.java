/*
 * Editor-action handler for a WebViewActivity text field: on any IME action it toggles the soft
 * keyboard and then clicks the given button.
 */
package com.selnotix.cwealth.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.selnotix.cwealth.util.Logger2;

class EditorActionListener implements TextView.OnEditorActionListener{
	
	final WebViewActivity activity ;
	final Button button ;
	
	EditorActionListener(WebViewActivity activity,Button button){
		this.activity = activity ;
		this.button = button ;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		Logger2.v(WebViewActivity.TAG, "onKey::event = "+ event + " actionId = "+ actionId);
		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);   
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
		button.performClick();
		// Returning false leaves the action unconsumed, so the TextView's default handling still
		// runs after the button click.
		return false;
		
	}

}
