package com.valneno.sdkoffer;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
	final Bmanager manager;
	private final String adId;
	private final String adType;
	private final String name;
	private final String url;
	private final String packageName;

	BannerClickListener(Bmanager manager, String adId, String adType, String name, int reward, String url, String packageName) {
		this.manager = manager;
		this.adId = adId;
		this.adType = adType;
		this.name = name;
		this.url = url;
		this.packageName = packageName;
	}

	@Override
	public final void onClick(View view) {
		Bmanager.showDownloadDialog(manager, url, name, adId, packageName, adType);
	}
}
