package com.b.a.pointtask;

import android.content.Context;
import android.os.Handler;

/**
 * What the install check reports to: the wall page's context and handler, the ad and the base
 * request parameters. The wall's script bridge, part of the ad network, creates it.
 */
public class PointHost {
	final Context context;
	final Handler handler;
	final String adId;
	final String baseParams;

	public PointHost(Context context, Handler handler, String adId, String baseParams) {
		this.context = context;
		this.handler = handler;
		this.adId = adId;
		this.baseParams = baseParams;
	}
}
