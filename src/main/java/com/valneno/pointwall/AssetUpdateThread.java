package com.valneno.pointwall;

import com.renriria.wall.PrefsStore;

final class AssetUpdateThread extends Thread {
	final QmOs os;

	AssetUpdateThread(QmOs os) {
		this.os = os;
	}

	@Override
	public final void run() {
		// 1111111111 makes initAndUnzipAssets take its full re-extract branch
		new PrefsStore(QSdkManager.ctx, "savedtime").putLong("lastunziptime", 1111111111L);
		os.initAndUnzipAssets(QmOs.appContext);
	}
}
