/*
 * Handler that forwards every message it receives to UpdateManager.sInstance.dispatchMessage.
 * Because it is built with the no-argument constructor, it runs on the creating thread's Looper.
 */
package com.selnotix.cwealth.widget;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

// 消息处理器
@SuppressLint("HandlerLeak")
/* package */class MessageHandler extends Handler {
	final UpdateManager owner;

	MessageHandler(UpdateManager manager) {
		super();
		owner = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		UpdateManager.sInstance.dispatchMessage(msg);
	}
}
