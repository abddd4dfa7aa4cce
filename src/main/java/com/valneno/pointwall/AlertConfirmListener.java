package com.valneno.pointwall;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class AlertConfirmListener implements DialogInterface.OnClickListener {
	final AlertWebChromeClient client;
	private final JsResult result;

	AlertConfirmListener(AlertWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
