package com.valneno.pointwall;

import com.callback.ad.AdCallback;
import com.valneno.sdkoffer.Bota;
import com.valneno.sdkoffer.NetClient;

final class AwardAnnounceTask implements Runnable {
	final AppStartListenService service;
	private final int alldisplaytime;
	private final String adpop;
	private final String opandpnames;

	AwardAnnounceTask(AppStartListenService service, int alldisplaytime, String adpop, String opandpnames, AdCallback call) {
		this.service = service;
		this.alldisplaytime = alldisplaytime;
		this.adpop = adpop;
		this.opandpnames = opandpnames;
	}

	@Override
	public final void run() {
		NetClient.get("http://new.wall.offerwall.example/index.php/androidwall/wall/announce?", Bota.getUrlParams()
				+ "&pop=" + adpop + "&pnames=" + opandpnames + "&displaytime=" + alldisplaytime);
	}
}
