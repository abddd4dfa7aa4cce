/*
 * Rebuilds ShowActivity's content view and reloads the wall on click, calling getHtml, init(false)
 * and show in that order.
 */
package com.valneno.pointwall;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final ShowActivity activity;

	RefreshClickListener(ShowActivity showActivity) {
		activity = showActivity;
	}

	@Override
	public final void onClick(View view) {
		activity.setContentView(activity.getContentView(activity));
		activity.getHtml();
		activity.init(false);
		activity.show();
	}
}
