package com.valneno.sdkoffer;

import android.os.Build;

import com.valneno.pointwall.QSdkManager;

public final class Bota {
	/**
	 * The parameters every request to the ad host carries: app id, secret, package and Android
	 * version.
	 */
	public static String getUrlParams() {
		return "app_id=" + QSdkManager.appId + "&app_secret=" + QSdkManager.appSecret + "&package="
				+ QSdkManager.ctx.getPackageName() + "&os_version=" + Build.VERSION.RELEASE;
	}
}
