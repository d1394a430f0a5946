/*
 * The private constructor inflates dialog_confirm, fills the title and message, sets the content
 * and widens the window; each public constructor calls it first and then shows one button form and
 * hides the other. Both button forms exist in every dialog, but only one is visible, so only its
 * listener setters matter. Listeners are set after construction through the setters; until then a
 * click has no effect.
 */
package com.selnotix.cwealth.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.util.Logger2;

/**
 * Message dialog with an optional title and either one button or a left and a right button.
 * The buttons do nothing until a listener is set; the listeners close the dialog themselves.
 */
public class ConfirmDialog extends Dialog {
	private static final String TAG = ConfirmDialog.class.getSimpleName();

	/**
	 * Public, unlike the other views, so a caller can reach the title view after construction.
	 */
	public TextView titleView;
	private TextView messageView;
	private Button singleButton;
	private LinearLayout twoButtonsLayout;
	private Button leftButton;
	private Button rightButton;

	/** One-button form. */
	public ConfirmDialog(Activity activity, String title, String message, String button) {
		// Must come first: it inflates the layout and assigns singleButton and twoButtonsLayout,
		// which are null before it.
		this(activity, title, message);
		singleButton.setText(button);
		singleButton.setVisibility(View.VISIBLE);
		twoButtonsLayout.setVisibility(View.GONE);
	}

	/** Two-button form. */
	public ConfirmDialog(Activity activity, String title, String message, String leftText, String rightText) {
		// Same shared setup; the left and right buttons only exist once it has run.
		this(activity, title, message);
		leftButton.setText(leftText);
		rightButton.setText(rightText);
		singleButton.setVisibility(View.GONE);
		twoButtonsLayout.setVisibility(View.VISIBLE);
	}

	@SuppressLint("InflateParams")
	private ConfirmDialog(Activity activity, String title, String message) {
		super(activity, R.style.DialogTheme);
		Logger2.info(TAG, "ConfirmDialog: " + message);
		// Has to happen before setContentView below; the platform refuses window features
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null);
		titleView = (TextView) view.findViewById(R.id.tv_dialog_title);
		messageView = (TextView) view.findViewById(R.id.tv_dialog_message);
		singleButton = (Button) view.findViewById(R.id.bt_dialog_single);
		twoButtonsLayout = (LinearLayout) view.findViewById(R.id.ll_dialog_two_buttons);
		leftButton = (Button) view.findViewById(R.id.bt_dialog_left);
		rightButton = (Button) view.findViewById(R.id.bt_dialog_right);
		// A null or empty title hides the title view, leaving the message at the top.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		messageView.setText(message);
		setContentView(view);

		// Same width as the update dialogs: 90% of the display.
		Window window = getWindow();
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The cast truncates: a display 1080 px wide gives a window width of (int) (1080 * 0.90) =
		// 972 px; the height is left as the window attributes had it.
		lp.width = (int) (display.getWidth() * 0.90);
		window.setAttributes(lp);
	}

	/** Listener of the button of the one-button form. */
	public void setOnButtonClickListener(View.OnClickListener listener) {
		// Only reaches the user in the one-button form; in the two-button form this button is
		// hidden.
		singleButton.setOnClickListener(listener);
	}

	public void setLeftButtonListener(View.OnClickListener listener) {
		// Left and right buttons are hidden in the one-button form, so these listeners only take
		// effect in the two-button form.
		leftButton.setOnClickListener(listener);
	}

	public void setRightButtonListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}
}
