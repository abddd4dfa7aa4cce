package com.valneno.pointwall;

final class PageDataTask implements Runnable {
	private final PageDataCallback callback;

	PageDataTask(PageWebViewClient client, PageDataCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		new AdListFetchThread().run();
		callback.run();
	}
}
