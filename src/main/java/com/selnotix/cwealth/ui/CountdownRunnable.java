package com.selnotix.cwealth.ui;

import android.os.Handler;

class CountdownRunnable implements Runnable {

    final VerifyCodeResponseListener outer;
    final Handler handler;
    CountdownRunnable(VerifyCodeResponseListener outer, Handler handler) {
        this.outer = outer;
        this.handler = handler;
    }

	@Override
	public void run() {
		outer.activity.mode--;
        // Starting from 60, the ticks show 59 down to 1; the 60th tick reaches 0, restores the
        // send label and stops rescheduling.
        if (outer.activity.mode > 0) {
        	outer.activity.securityCodeBtn.setText("等待" + outer.activity.mode + "秒");
            handler.postDelayed(this, 1000);
        } else {
        	outer.activity.securityCodeBtn.setText("发送验证码");
        	outer.activity.sendingCode = false;
        	outer.activity.updateSecurityButton();
        }
	}

}
