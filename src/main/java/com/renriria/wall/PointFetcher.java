package com.renriria.wall;

import com.valneno.sdkoffer.NetClient;
import com.valneno.sdkoffer.QuMiActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class PointFetcher implements Runnable {

	private final String url;

	PointFetcher(String url) {
		this.url = url;
	}

	@Override
	public final void run() {
		final String wallpoints = NetClient.get(url, "");
		if (wallpoints != null) {
			try {
				JSONObject resobject = new JSONObject(wallpoints);
				String state = resobject.getString("state");
				if (state.equalsIgnoreCase("success")) {
					String data = resobject.getString("data");
					JSONObject dataobject = new JSONObject(data);
					String point = dataobject.getString("point");
					QuMiActivity.todop=Integer.parseInt(point);
					
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
