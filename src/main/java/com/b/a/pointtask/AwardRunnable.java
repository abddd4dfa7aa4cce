package com.b.a.pointtask;

import com.valneno.pointwall.ShowActivity;
import com.valneno.sdkoffer.NetClient;

import org.json.JSONException;
import org.json.JSONObject;

final class AwardRunnable implements Runnable {
	final InstallChecker checker;
	private final int adId;
	private final int score;
	private final String trackId;
	private final String apkName;
	private final String installPkg;

	AwardRunnable(InstallChecker checker, int adId, int score, String trackId, String apkName, String installPkg) {
		this.checker = checker;
		this.adId = adId;
		this.score = score;
		this.trackId = trackId;
		this.apkName = apkName;
		this.installPkg = installPkg;
	}

	@Override
	public final void run() {
		String json = NetClient.get("http://new.wall.ixvarex.com/index.php/api/sdk/clickedandroid/award?",
				checker.host.baseParams + "&ad_id=" + adId + "&track_id=" + trackId + "&score=" + score
						+ "&apk=" + apkName + "&package=" + installPkg + "&");
		boolean success = false;
		try {
			success = json != null && new JSONObject(json).getString("state").equalsIgnoreCase("success");
		} catch (JSONException e) {
		}
		// 12: submitted; 10: not enough time in the app yet
		ShowActivity.mUiHandler.sendEmptyMessage(success ? 12 : 10);
	}
}
