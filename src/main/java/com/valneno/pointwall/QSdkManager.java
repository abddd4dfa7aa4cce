package com.valneno.pointwall;

import android.content.Context;

/**
 * Entry point of the offer wall: keeps the application context and the app's id and secret.
 */
public class QSdkManager {
	public static Context ctx;
	public static String andatastr;
	public static boolean wlst = true;
	public static boolean dcflg = false;
	public static String appId;
	public static String appSecret;
	private static QSdkManager instance;

	public static void init(Context context, String id, String secret) {
		ctx = context.getApplicationContext();
		appId = id;
		appSecret = secret;
	}

	public static QSdkManager getsdkInstance() {
		if (instance == null) {
			instance = new QSdkManager();
		}
		return instance;
	}

	public static QSdkManager getsdkInstance(Context context) {
		return getsdkInstance();
	}

	public void initOfferAd(Context context) {
		new QmOs(context).initAndUnzipAssets(context);
	}

	public void showOffers(QEarnNotifier notifier) {
		QmOs.show(notifier);
	}
}
