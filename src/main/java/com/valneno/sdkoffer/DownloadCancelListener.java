package com.valneno.sdkoffer;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {
	final Bmanager manager;

	DownloadCancelListener(Bmanager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// the dialog closes itself
	}
}
