/*
 * Background loop that repeatedly calls UpdateManager.sInstance.performUpdate, waking early when
 * go releases a semaphore permit. A wake from go passes true and a timeout passes false. After a
 * -1 result the next wait is 15 seconds, otherwise 300. The loop never ends, and each go call adds
 * one permit, so several calls cause that many immediate rounds.
 */
package com.selnotix.cwealth.widget;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import com.selnotix.cwealth.util.Logger2;

// 自动升级的管理线程
/* package */class UpdateThread extends Thread {
	private Semaphore sema;

	final UpdateManager owner;

	/* package */UpdateThread(UpdateManager manager) {
		super();
		owner = manager;

		// Starts with no permits, so the first wait lasts up to 15 seconds unless go is called.
		sema = new Semaphore(0);
	}

	@Override
	public void run() {
		Logger2.debug(UpdateManager.LOG_TAG, "UpdateThread run() start");
		boolean aRegular = true;
		long aDelay = 15;

		while (true) {
			boolean aTockenGet = false;

			try {
				aTockenGet = sema.tryAcquire(aDelay, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Logger2.e(owner.TAG, "UpdateThread::run get a InterruptedException");
				// An interrupt skips performUpdate and waits again with the same delay.
				continue;
			}

			if (aTockenGet) {
				aRegular = true;
				Logger2.info(owner.TAG, "UpdateThread::run get a regular tocken");
			} else {
				aRegular = false;
				Logger2.info(owner.TAG, "UpdateThread::run get a timeout tocken");
			}

			if (UpdateManager.sInstance.performUpdate(aRegular) == -1) { // 如果是错误结果，在15秒后再次轮询
				aDelay = 15;
			} else { // 每5分钟周期性检查
				aDelay = 300;
			}
		}
	}

	/* package */void go() {
		Logger2.debug(UpdateManager.LOG_TAG, "UpdateThread Go() start");
		Logger2.info(owner.TAG, "UpdateThread::Go set a run tag");
		sema.release();
	}
}
