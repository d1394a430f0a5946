/*
 * The two plain forms are the platform's own toast, the text form resolving a resource id first;
 * the status form inflates cf_toast, fills its icon and text views, and returns an unshown Toast
 * built on the application context with that view, centred and offset, which the caller must show.
 */
package com.selnotix.cwealth.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnotix.cwealth.R;

/**
 * The app's toast: a plain message, or a centred card with a status icon, the message and an
 * optional second line (the time of a failed update), shifted vertically by the given offset.
 */
public class CFToast
{
	public enum Status
	{
		Failed, Ongoing, Success
	}

	public static Toast makeText(Context context, CharSequence text, int duration)
	{
		return Toast.makeText(context, text, duration);
	}

	public static Toast makeText(Context context, int resId, int duration)
	{
		// The resource id is turned into its text here, so both plain forms end in the same
		// Toast.makeText call.
		return makeText(context, context.getResources().getText(resId), duration);
	}

	public static Toast makeText(Context context, CharSequence text, int duration, Status status, String subText, int yOffset)
	{
		View view = LayoutInflater.from(context).inflate(R.layout.cf_toast, null);
		ImageView icon = (ImageView) view.findViewById(R.id.iv_toast_icon);
		TextView textView = (TextView) view.findViewById(R.id.tv_toast_text);
		TextView subTextView = (TextView) view.findViewById(R.id.tv_toast_sub_text);
		// Success and any other value not listed fall to the default branch and get the success
		// icon.
		switch (status)
		{
		case Failed:
			icon.setImageResource(R.drawable.icon_toast_failed);
			break;
		case Ongoing:
			icon.setImageResource(R.drawable.icon_toast_ongoing);
			break;
		default:
			icon.setImageResource(R.drawable.icon_toast_success);
			break;
		}
		textView.setText(text);
		// Null or empty hides the second line entirely, so the card holds only the icon and the
		// message.
		if (TextUtils.isEmpty(subText))
		{
			subTextView.setVisibility(View.GONE);
		}
		else
		{
			subTextView.setText(subText);
			subTextView.setVisibility(View.VISIBLE);
		}
		Toast toast = new Toast(context.getApplicationContext());
		toast.setView(view);
		toast.setDuration(duration);
		// The offset counts from the centre of the screen: with yOffset 0 the card sits exactly in
		// the middle.
		toast.setGravity(Gravity.CENTER, 0, yOffset);
		return toast;
	}
}
