package com.valneno.pointwall;

import com.valneno.sdkoffer.Bota;
import com.valneno.sdkoffer.NetClient;

final class DisplayThread extends Thread {
	final PageWebViewClient client;

	DisplayThread(PageWebViewClient client) {
		this.client = client;
	}

	@Override
	public final void run() {
		NetClient.get("http://new.wall.offerwall.example/index.php/androidwall/wall/display?", Bota.getUrlParams());
	}
}
