package com.valneno.sdkoffer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class MbanListFetchThread implements Runnable {
	final Bmanager manager;

	MbanListFetchThread(Bmanager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		String json = NetClient.get("http://new.wall.offerwall.example/index.php/androidwall/banner/list?", Bota.getUrlParams());
		if (json != null) {
			try {
				JSONObject root = new JSONObject(json);
				JSONArray data = root.getJSONArray("data");
				List infos = QuMiConnect.getQumiConnectInstance().getMbanAppInfo();
				JSONArray ids = new JSONArray();
				for (int i = 0; i < data.length(); i++) {
					JSONObject item = data.getJSONObject(i);
					MbanAppInfo info = new MbanAppInfo();
					info.adId = item.getString("adid");
					info.imagePath = item.getString("image");
					info.url = item.getString("url");
					info.name = item.getString("name");
					info.reward = item.getInt("reward");
					info.adType = item.getString("adtype");
					info.packageName = item.getString("package");
					infos.add(info);
					ids.put(item.getInt("adid"));
				}
				QuMiConnect.mbanList = ids;
				QuMiConnect.myrtime = root.getInt("rtime");
				new RotationTimerTask(manager).run();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		manager.listener.getDisplayAdResponseFailed("没有获取到广告");
	}
}
