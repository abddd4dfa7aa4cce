package com.valneno.sdkoffer;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Shows the next banner, on the main thread, until the banner view is gone.
 */
final class RotationTimerTask extends TimerTask {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	final Bmanager manager;

	RotationTimerTask(Bmanager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mainHandler.post(this);
			return;
		}
		if (manager.listener instanceof AdRefreshController && !((AdRefreshController) manager.listener).running) {
			return;
		}
		int index = manager.findNextAdIndex();
		QuMiConnect.getQumiConnectInstance().prvsadnum = index;
		manager.showAd(index);
	}
}
