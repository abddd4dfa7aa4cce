package com.valneno.pointwall.util;

import com.valneno.pointwall.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdParser {
	public static AdInfo parse(String json) throws JSONException {
		AdInfo info = new AdInfo();
		info.setPackageName(new JSONObject(json).getString("adpackagename"));
		return info;
	}
}
