/*
 * Refreshes the message header when a message arrives on this handler's thread. It puts the
 * activity's pageCursor into the new-message count text and shows the details button only when
 * derivativeType is exactly "s". Any other type leaves the button's visibility as it was, so a
 * button shown earlier stays shown.
 */
package com.selnotix.cwealth.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.selnotix.cwealth.util.Logger2;

class MessageNoticeHandler extends Handler {
    final MessageNoticeActivity activity;

    MessageNoticeHandler(MessageNoticeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.newMessageCountText.setText(activity.pageCursor);
        if (!TextUtils.isEmpty(activity.derivativeType)
                && activity.derivativeType.equals("s")) {
            Logger2.debug(MessageNoticeActivity.TAG, "qmx mHandler 股票");
            activity.stockDetailsButton.setVisibility(View.VISIBLE);
        } else {
            Logger2.debug(MessageNoticeActivity.TAG, "qmx mHandler 不是股票");
        }
    }
}
