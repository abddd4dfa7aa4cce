package com.valneno.sdkoffer;

import android.content.Context;
import android.view.View;

/**
 * Stands between a Bmanager and the banner view: while not focused the rotation shows nothing, and
 * once not running (the view is gone) it stops.
 */
final class AdRefreshController implements DisplayAdResponseListener {
	boolean running = true;
	private boolean focused = true;
	private final Bmanager manager;
	private DisplayAdResponseListener listener;

	AdRefreshController(Context context) {
		this.manager = new Bmanager(context);
	}

	final void setListener(DisplayAdResponseListener listener) {
		this.listener = listener;
		manager.requestAd(this);
	}

	final void setFocused(boolean focused) {
		this.focused = focused;
	}

	@Override
	public final void getDisplayAdResponse(View view) {
		if (running && focused) {
			listener.getDisplayAdResponse(view);
		}
	}

	@Override
	public final void getDisplayAdResponseFailed(String error) {
		listener.getDisplayAdResponseFailed(error);
	}
}
