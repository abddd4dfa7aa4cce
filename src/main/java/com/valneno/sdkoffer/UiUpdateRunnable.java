package com.valneno.sdkoffer;

final class UiUpdateRunnable implements Runnable {
	final AdView adView;

	UiUpdateRunnable(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		adView.updateResultsInUi();
	}
}
