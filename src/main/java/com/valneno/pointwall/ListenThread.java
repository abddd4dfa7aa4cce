package com.valneno.pointwall;

import com.renriria.wall.WallHelper;

import java.util.ArrayList;

final class ListenThread extends Thread {
	final AppStartListenService service;
	private final ArrayList awarded = new ArrayList();

	ListenThread(AppStartListenService service) {
		this.service = service;
	}

	@Override
	public final void run() {
		while (service.isListen) {
			for (int i = 0; i < service.mTestAds.size(); i++) {
				String packageName = ((AdInfo) service.mTestAds.get(i)).getPackageName();
				if (!awarded.contains(packageName) && WallHelper.isAppRunning(service, packageName)) {
					awarded.add(packageName);
					service.award();
				}
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
