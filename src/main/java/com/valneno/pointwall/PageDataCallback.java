package com.valneno.pointwall;

final class PageDataCallback implements Runnable {
	final PageWebViewClient client;

	PageDataCallback(PageWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		// the next load of index.html fetches the list again
		client.activity.isgetting = false;
	}
}
