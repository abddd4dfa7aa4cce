package com.valneno.pointwall;

import android.content.Intent;

final class LaunchAppTask implements Runnable {
	final AppStartListenService service;
	private final String packageName;

	LaunchAppTask(AppStartListenService service, String packageName) {
		this.service = service;
		this.packageName = packageName;
	}

	@Override
	public final void run() {
		Intent intent = service.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			service.startActivity(intent);
		}
	}
}
