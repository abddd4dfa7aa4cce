package com.valneno.sdkoffer;

import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	final Bmanager manager;
	private final String downloadUrl;
	private final String label;
	private final String adId;
	private final String appName;
	private final String detail;

	DownloadConfirmListener(Bmanager manager, String downloadUrl, String label, String adId, String appName, String detail) {
		this.manager = manager;
		this.downloadUrl = downloadUrl;
		this.label = label;
		this.adId = adId;
		this.appName = appName;
		this.detail = detail;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bmanager.startDownload(manager, downloadUrl, label, adId, appName, detail);
	}
}
