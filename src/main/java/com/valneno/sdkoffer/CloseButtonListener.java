package com.valneno.sdkoffer;

import android.view.View;

final class CloseButtonListener implements View.OnClickListener {
	final AdView adView;

	CloseButtonListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public final void onClick(View view) {
		adView.setVisibility(View.GONE);
	}
}
