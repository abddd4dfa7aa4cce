package com.valneno.pointwall;

import com.valneno.sdkoffer.NetClient;

class AwardPointsTask implements Runnable {
	final QmOs os;
	private final String action;
	private final String points;

	AwardPointsTask(QmOs os) {
		this(os, "award", os.pointsAward);
	}

	AwardPointsTask(QmOs os, String action, String points) {
		this.os = os;
		this.action = action;
		this.points = points;
	}

	@Override
	public final void run() {
		String response = NetClient.get("http://new.wall.offerwall.example/index.php/androidwall/points/" + action + "?",
				QmOs.urlParams + "&points=" + points);
		if (response == null || !os.parsePointsResponse(response)) {
			QmOs.notifier.getPointsFailed("积分" + action + "失败");
		}
	}
}
