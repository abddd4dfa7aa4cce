package com.valneno.sdkoffer;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The banner's state: the banners the ad host listed, which was shown last and how long each stays.
 */
public class QuMiConnect {
	public interface BannerListener {
		void onShow(String name);
	}

	public static int myrtime;
	public static boolean closebutton;
	private static QuMiConnect instance;
	static JSONArray mbanList = new JSONArray();
	int prvsadid;
	int prvsadnum;
	private final List mbanAppInfo = new ArrayList();
	private BannerListener bannerlistener;

	public static void ConnectQuMi(Context context, String appId, String appSecret) {
		instance = new QuMiConnect();
	}

	public static QuMiConnect getQumiConnectInstance() {
		return instance;
	}

	public static JSONArray getMbanList() {
		return mbanList;
	}

	public List getMbanAppInfo() {
		return mbanAppInfo;
	}

	public BannerListener getBannerlistener() {
		return bannerlistener;
	}
}
