/*
 * Collects free-text feedback and posts it to a server. The title bar's send button checks the
 * trimmed text, shows a progress toast and calls submitFeedback; the outcome goes to the response
 * and error listeners, which are built with this activity. The toast field lets onDestroy cancel a
 * toast that is still showing. dispatchTouchEvent uses isTouchOutsideEditText to drop focus and
 * hide the keyboard when the user taps away from the focused field.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.CommonRawResult;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.data.RequestManager;
import com.selnotix.cwealth.util.AppInfo;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.DensityUtil;
import com.selnotix.cwealth.util.DeviceInfo;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.widget.CFToast;
import com.selnotix.cwealth.widget.CFToast.Status;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题反馈
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

	private View contentView = null;
	private EditText feedbackInput;
	TextView countView;
	Toast toast;

	@SuppressLint("InflateParams") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		contentView = getLayoutInflater().inflate(R.layout.activity_feedback, null);
		rootLayout.addView(contentView);

		setupTitleBar();

		feedbackInput = (EditText) contentView.findViewById(R.id.feedback_txt);
		countView = (TextView)contentView.findViewById(R.id.text_count);
		String text = "欢迎您提出使用"+AppInfo.getAppName()+"客户端的建议与感受，让我们一同进步。";
		feedbackInput.setHint(text);
		feedbackInput.addTextChangedListener(new FeedbackTextWatcher(this));
		feedbackInput.setOnFocusChangeListener(new FeedbackHintFocusListener(this, text));
	}

	private void setupTitleBar() {
		header.setTitle("问题反馈");
		header.setLeftButton(R.drawable.title_bar_back_button_bg);
		header.getLeftButton().setOnClickListener(this);

		header.setRightTxtButton("发送");
		header.getRightTxtButton().setOnClickListener(this);
	}

	/**
	 * 提交问题反馈
	 */
	private void submitFeedback(String s) {

		Map<String, String> params = new HashMap<String, String>();
		// Device identity is packed into one query-style value, shaped like aid=A&did=D&chid=C,
		// and sent as the single app_id parameter.
		String app_id = "aid=" + DeviceInfo.getInstance().getAppId() + "&did=" + DeviceInfo.getInstance().getDeviceId()
				+ "&chid=" + DeviceInfo.getInstance().getChannelId();
		params.put("app_id", app_id);
		params.put("content", s);

		// Base parameters are merged into the map before logging, so the log shows the full set
		// that is sent.
		params = CommonUtils.addBaseParams(params);

		Logger2.debug("FeedbackActivity", params.toString());

		String url = CommonUtils.buildUrlWithParams("http://d.appvendor.example/feedback.json.php?v=2", null);
		GsonRequest<CommonRawResult> gsonObjRequest = new GsonRequest<CommonRawResult>(1, url,
				CommonRawResult.class, null, params, new FeedbackResponseListener(this),
				new FeedbackErrorListener(this));

		RequestManager.add(gsonObjRequest, this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_btn:
			finish();
			break;

		case R.id.right_txt_btn:
			String s = feedbackInput.getText().toString().trim();
			// Empty text only shows a failure toast, and text of 1 to 140 characters is sent.
			// Longer text matches neither branch, so nothing is sent and no toast appears.
			if (s.equals(""))
            {
            	toast = CFToast.makeText(this, getResources().getString(R.string.toast_cannot_feedback), Toast.LENGTH_SHORT, Status.Failed, null, DensityUtil.dip2px(this, -30f));
                toast.show();
            }else if(s.length() <= 140){
            	toast = CFToast.makeText(this, getResources().getString(R.string.toast_feedbacking), Toast.LENGTH_SHORT, Status.Ongoing, null, DensityUtil.dip2px(this, -30f));
            	toast.show();
            	
				submitFeedback(s);
            }
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(toast != null)
		{
			toast.cancel();
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean handled = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// Only ACTION_DOWN is checked. The check returns false for null, so v is never null
			// when the keyboard is hidden.
			if (isTouchOutsideEditText(v, event)) {
				feedbackInput.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0); 
				}
			}
			handled = super.dispatchTouchEvent(event);
		} else {
			// Later events of the gesture go to the window first and fall back to onTouchEvent
			// when the window does not consume them.
			handled = getWindow().superDispatchTouchEvent(event) ? true : onTouchEvent(event);
		}
		return handled;
	}

	public boolean isTouchOutsideEditText(View v, MotionEvent event) {
		boolean bool = false;
		if (v != null && v instanceof EditText) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The bounds are strict, so a touch on the edge counts as outside. For example, a
			// field at left 20 with width 100 spans 20 to 120, and x = 120 gives true.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				bool = false;
			} else {
				bool = true;
			}
		}
		return bool;
	}
}
