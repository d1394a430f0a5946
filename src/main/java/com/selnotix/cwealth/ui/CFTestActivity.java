/*
 * Shows one text view with fixed text below the base header, and its click handler finishes on the
 * back button.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

public class CFTestActivity extends BaseActivity implements View.OnClickListener {

	private TextView contentText;
	private View contentView;

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView = getLayoutInflater().inflate(R.layout.activity_cf_test, null);
		rootLayout.addView(contentView);
		// Looked up on the whole activity rather than on contentView; this finds it because
		// contentView is already attached to rootLayout.
		contentText = (TextView) findViewById(R.id.tv_content);

		contentText.setText("string");

	}

	@Override
	public void onClick(View v) {
		Logger2.i("CFTestActivity", "onClick ");
		switch (v.getId()) {
		case R.id.left_btn:
			Logger2.i("CFTestActivity", "onClick left_btn");
			finish();
			break;
		case R.id.title:

			break;
		}
	}

}
