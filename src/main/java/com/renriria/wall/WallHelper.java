package com.renriria.wall;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.valneno.sdkoffer.Bota;

public final class WallHelper {
	public static void requestWallData() {
		String url = "http://exp.ixvarex.com/api/sdk/wallboard/indexNew?" + Bota.getUrlParams()
				+ "&flash=0";
		new Thread(new PointFetcher(url)).start();
	}

	/**
	 * check whether the app is among the recent tasks
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean isAppRunning(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager localPackageManager = context.getPackageManager();
		try {
			for (ActivityManager.RecentTaskInfo recentTaskInfo : activityManager
					.getRecentTasks(64, 0)) {
				ResolveInfo resolveInfo = localPackageManager
						.resolveActivity(recentTaskInfo.baseIntent, 0);
				if (resolveInfo != null) {
					String str1 = resolveInfo.activityInfo.packageName;
					if (str1.equalsIgnoreCase(packageName)) {
						return true;
					}
				}
			}

		} catch (SecurityException e) {
			Log.e("dg", "权限缺失，请在AndroidManifest.xml中添加：android.permission.GET_TASKS");
			Log.e("dg", "权限缺失，请在AndroidManifest.xml中添加：android.permission.GET_TASKS");
			Log.e("dg", "权限缺失，请在AndroidManifest.xml中添加：android.permission.GET_TASKS");
		}
		return false;
	}
	
}
