package com.valneno.sdkoffer;

final class MbanAppInfoFetchThread implements Runnable {
	final Bmanager manager;

	MbanAppInfoFetchThread(Bmanager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		// the list is known already: show its next banner
		new RotationTimerTask(manager).run();
	}
}
