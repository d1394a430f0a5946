/*
 * Fans scroll changes out to registered listeners. dispatchScrolled calls each non-null listener
 * in registration order, and a listener registered twice is called twice.
 */
package com.selnotix.cwealth.widget;

import java.util.ArrayList;
import java.util.List;

// 监听scroll值相关的类
public class ScrollListenerHub {
	List<OnScrollChangedListener> listeners = new ArrayList<OnScrollChangedListener>();

	public void addListener(OnScrollChangedListener listener) {
		listeners.add(listener);
	}

	public void dispatchScrolled(int oldx, int oldy, int leftx, int lefty) {
		if (listeners == null || listeners.size() == 0) {
			return;
		}

		for (int i = 0; i < listeners.size(); i++) {
			// Null entries, which addListener accepts, are skipped here.
			if (listeners.get(i) != null) {
				listeners.get(i).onScrolled(oldx, oldy, leftx, lefty);
			}
		}
	}

}
